/*
 * Stadium record whose fields marked @Unique are name, location, country and event_id, with
 * capacity, image id and version. name and location are kept Base64-encoded: the setters encode
 * the given text and the getters decode it back as UTF-8, so the fields hold the encoded form, not
 * the readable one.
 */
package net.welvivel.mobile.soccer.data.objects;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

import net.welvivel.mobile.data.SerializableObject;
import net.welvivel.mobile.data.annotation.Entity;
import net.welvivel.mobile.data.annotation.ID;
import net.welvivel.mobile.data.annotation.Unique;

@Entity("v2_stadium")
public class Stadium implements SerializableObject {

    @ID
    private int id;

    @Unique
    private String name;

    @Unique
    private String location;

    @Unique
    private int country;

    private int capacity;

    /**
     * image_id and event_id default to -1 until set.
     */
    private int image_id=-1;

    @Unique
    private int event_id=-1;

    private int version =1;

    @Override
    public int getId() {
        return this.id;
    }

    @Override
    public void setId(int value) {
        this.id = value;
    }

    public String getName() {
        // A null or empty stored value returns null rather than an empty string.
        if (this.name != null && !this.name.equals("")){
            try {
                return new String(Base64.decode(this.name,Base64.DEFAULT),"UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public void setName(String value) {
        // value must not be null. Base64.DEFAULT wraps long output and ends it with a line break,
        // e.g. "Wembley" is stored as "V2VtYmxleQ==" followed by a newline.
        this.name = Base64.encodeToString(value.getBytes(), Base64.DEFAULT);
    }

    public String getLocation() {
        if (this.location != null && !this.location.equals("")){
            try {
                return new String(Base64.decode(this.location, Base64.DEFAULT),"UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public void setLocation(String value) {
        // Same encoding as setName; a null value throws NullPointerException.
        this.location = Base64.encodeToString(value.getBytes(), Base64.DEFAULT);
    }

    public int getCountry() {
        return country;
    }

    public void setCountry(int value) {
        this.country = value;
    }

    public int getCapacity() {
        return this.capacity;
    }

    public void setCapacity(int value) {
        this.capacity = value;
    }

    public int getImage_id() {
        return image_id;
    }

    public void setImage_id(int image_id) {
        this.image_id = image_id;
    }

    public int getEvent_id() {
        return event_id;
    }

    public void setEvent_id(int event_id) {
        this.event_id = event_id;
    }

    public int getVersion(){
        return this.version;
    }
    public void setVersion(int value){
        this.version=value;
    }

}
