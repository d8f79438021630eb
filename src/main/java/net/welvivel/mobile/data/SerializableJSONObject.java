/*
 * Maps the instance fields of a concrete subclass to and from JSON text by reflection, matching
 * JSON keys to field names. The JSON constructor fills fields from an object and Base64-decodes
 * strings, byte arrays and list entries. toJSONString writes fields back in the same shapes. Both
 * read only the fields declared on the runtime class itself, not inherited ones. Lists are stored
 * as arrays of objects, and each object holds one Base64 text under the key listentry.
 */
package net.welvivel.mobile.data;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;

import net.welvivel.mobile.data.annotation.Ignore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class SerializableJSONObject implements SerializableObject {

    public SerializableJSONObject() {
    }

    /**
     * Unknown keys are skipped, and fields with no key keep their defaults. Fields marked Ignore
     * are filled too, because only toJSONString checks that annotation. Each key has its own try
     * block, so a JSON or access error is printed and the loop goes on with the next key. Other
     * exceptions, such as a failed cast, leave the constructor.
     */
    public SerializableJSONObject(JSONObject initialJSON) {
        Field[] fields = getClass().getDeclaredFields();
        if (initialJSON != null) {
            Iterator iter = initialJSON.keys();
            while (iter.hasNext()) {
                try {
                    String key = (String) iter.next();
                    for (Field f : fields) {
                        if (f.getName().equals(key)) {
                            f.setAccessible(true);
                            if(f.getType().equals(String.class)) {
                                // Strings arrive Base64-encoded, and the decoded bytes become text
                                // through the platform default charset, as getBytes uses when
                                // writing.
                                f.set(this, new String(Base64.decode(initialJSON.getString(key), Base64.DEFAULT)));
                            } else if(f.getType().equals(byte[].class)) {
                                f.set(this, Base64.decode(initialJSON.getString(key), Base64.DEFAULT));
                            } else if(f.getType().equals(ArrayList.class)) {
                                if(initialJSON.getJSONArray(key) != null) {
                                    Log.v("###", f.getName());
                                    ArrayList<String> currentList = new ArrayList<String>();
                                    JSONArray array = initialJSON.getJSONArray(key);
                                    JSONObject jsonObject;
                                    Log.v("####### array ", array.toString());
                                    for (int i = 0; i < array.length(); i++) {
                                        // Each element must be a JSON object. An element without
                                        // listentry makes get throw, and the field stays unset.
                                        // The list is always filled with Strings, whatever element
                                        // type the field declares.
                                        jsonObject = (JSONObject)array.get(i);
                                        Log.v("####### ", jsonObject.toString());
                                        if(jsonObject.get("listentry") != null) {
                                            Log.v("####### ", "" + jsonObject.get("listentry"));
                                            currentList.add(new String(Base64.decode(jsonObject.getString("listentry"), Base64.DEFAULT)));
                                        }
                                    }
                                    Log.v("####", "" + currentList);
                                    f.set(this, currentList);
                                }
                            } else {
                                // Any other type takes the raw JSON value. Field.set unboxes it
                                // and may widen it, so an Integer fits a long field, while a
                                // mismatched type throws IllegalArgumentException out of the
                                // constructor.
                                f.set(this, initialJSON.get(key));
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Writes only int, long, boolean, String, byte[] and ArrayList fields; other types are left
     * out. Null Strings, byte arrays and lists are omitted. With no written fields, the result is
     * "{\n\n}".
     */
    public String toJSONString() {
        String jsonString = "{\n";
            try {
                // Keys follow the order getDeclaredFields returns, and that order is not fixed.
                Field[] fields = getClass().getDeclaredFields();
                ArrayList<String> entries = new ArrayList<String>();
                for (Field f : fields) {
                    f.setAccessible(true);
                    if(f.getAnnotation(Ignore.class) == null) {
                        // Types are matched by simple name, so boxed Integer, Long or Boolean
                        // fields are skipped. Example: int count = 3 and boolean done = true give
                        // the entries "count": 3 and "done": true, each indented by two spaces.
                        if (f.getType().getSimpleName().equals("int")) {
                            entries.add("  \"" + f.getName() + "\": " + f.get(this));
                        }
                        if (f.getType().getSimpleName().equals("String")) {
                            if(f.get(this) != null) {
                                entries.add("  \"" + f.getName() + "\": \"" + Base64.encodeToString(((String) f.get(this)).getBytes(), Base64.DEFAULT) + "\"");
                            }
                        }
                        if (f.getType().getSimpleName().equals("long")) {
                            entries.add("  \"" + f.getName() + "\": " + f.get(this));
                        }
                        if (f.getType().getSimpleName().equals("boolean")) {
                            entries.add("  \"" + f.getName() + "\": " + ((Boolean)f.get(this) ? "true" : "false"));
                        }
                        if(f.getType().equals(byte[].class) && f.get(this) != null) {
                            entries.add("  \"" + f.getName() + "\": \"" + Base64.encodeToString((byte[])f.get(this), Base64.DEFAULT) + "\"");
                        }
                        // Each element is written through toString, so on reading back every entry
                        // becomes a String. A null element throws out of the method, since only
                        // access errors are caught.
                        if(f.getType().equals(ArrayList.class)) {
                            ArrayList<Object> currentList = (ArrayList<Object>)f.get(this);
                            if(currentList != null) {
                                String jsonArrayEntry = "  \"" + f.getName() + "\": [";
                                ArrayList<String> listentries = new ArrayList<String>();
                                for (Object entry : currentList) {
                                    listentries.add("  {\"listentry\": \"" + Base64.encodeToString(entry.toString().getBytes(), Base64.DEFAULT) + "\"}");
                                }
                                jsonArrayEntry += TextUtils.join(",\n", listentries);
                                jsonArrayEntry += "\n  ]";
                                entries.add(jsonArrayEntry);
                            }
                        }
                    }
                }
                jsonString += TextUtils.join(",\n", entries);
            } catch (IllegalAccessException e) {
                // An access error skips the join, so the result falls back to the empty form and
                // nothing is written.
                e.printStackTrace();
            }
        jsonString += "\n}";
        return jsonString;
    }

    public static String DATAFOLDER;
    public static String MULTIMEDIAFOLDER;

}
