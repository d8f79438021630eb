package net.welvivel.mobile.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.welvivel.mobile.data.annotation.Entity;
import net.welvivel.mobile.data.annotation.Generated;
import net.welvivel.mobile.data.annotation.ID;
import net.welvivel.mobile.data.annotation.Ignore;
import net.welvivel.mobile.gc2015.AppTestRunner;
import net.welvivel.mobile.gc2015.AppTestSupport;
import net.welvivel.mobile.soccer.data.SQLiteData;
import net.welvivel.mobile.soccer.data.objects.Country;
import net.welvivel.mobile.soccer.data.objects.Image;
import net.welvivel.mobile.soccer.data.objects.Stadium;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(AppTestRunner.class)
public class ObjectBrokerTest {

    /** Test-only entity for the field types no entity of the app stores. */
    @Entity("v2_note")
    public static class Note implements SerializableObject {
        @ID
        @Generated
        private int id = -1;
        private String title;
        private boolean done;
        private byte[] data;
        private ArrayList<String> tags;
        private long stamp;
        private double weight;
        @Ignore
        private String scratch = "unsaved";

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

    /** Test-only entity whose enum column cannot be set back from its text. */
    @Entity("v2_mark")
    public static class Mark implements SerializableObject {
        @ID
        private int id = -1;
        private Thread.State state = Thread.State.NEW;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

    /** Test-only JSON object, no entity. */
    public static class Attachment extends SerializableJSONObject {
        private int id = 4;
        private byte[] data;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

    private static Note note(String title, boolean done, String... tags) {
        Note n = new Note();
        n.title = title;
        n.done = done;
        n.data = new byte[]{1, 0, (byte) 0xff};
        n.tags = new ArrayList<>(Arrays.asList(tags));
        n.stamp = 1437865200000L;
        n.weight = 0.5;
        return n;
    }

    private static List<String> titles(List<Note> notes) {
        List<String> t = new ArrayList<>();
        for (Note n : notes) t.add(n.title);
        return t;
    }

    @Test
    public void missingTableIsCreatedAndEveryFieldTypeReadsBack() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        ObjectBroker ob = new ObjectBroker(db, "v2_");
        assertNull(ob.getObjects(Note.class, null, null, -1, -1));
        assertEquals(0, ob.getObjects(Note.class, null, null, -1, -1).size());
        assertNull(ob.getObject(1, Note.class));

        Note a = note("a", true, "x", "y;z");
        a.scratch = "changed";
        assertEquals(1, ob.addOrUpdateObject(a));
        assertEquals(2, ob.addOrUpdateObject(note("b", false)));

        Cursor c = db.rawQuery("SELECT tags, done FROM v2_note WHERE id = 1", null);
        c.moveToFirst();
        assertEquals(Base64.encodeToString("x".getBytes(), Base64.DEFAULT) + ";"
                + Base64.encodeToString("y;z".getBytes(), Base64.DEFAULT), c.getString(0));
        assertEquals(1, c.getInt(1));
        c.close();

        Note r = ob.getObject(1, Note.class);
        assertEquals("a", r.title);
        assertTrue(r.done);
        assertArrayEquals(new byte[]{1, 0, (byte) 0xff}, r.data);
        assertEquals(Arrays.asList("x", "y;z"), r.tags);
        assertEquals(1437865200000L, r.stamp);
        assertEquals(0.5, r.weight, 0);
        assertEquals("unsaved", r.scratch);
        assertFalse(ob.getObject(2, Note.class).done);
    }

    @Test
    public void updateUniqueLimitsOrderCountAndRemove() {
        ObjectBroker ob = new ObjectBroker(SQLiteDatabase.create(null), "v2_");
        for (String t : new String[]{"c", "a", "b"}) ob.addOrUpdateObject(note(t, true));
        Note first = ob.getObject(1, Note.class);
        first.title = "d";
        first.done = false;
        assertEquals(1, ob.addOrUpdateObject(first));
        assertEquals(3, ob.getObjectCount(first, null));
        assertFalse(ob.getObject(1, Note.class).done);

        assertEquals(Arrays.asList("a", "b", "d"), titles(ob.getObjects(Note.class, null, "title ASC", -1, -1)));
        assertEquals(Arrays.asList("d", "b"), titles(ob.getObjects(Note.class, "title > 'a'", "title DESC", -1, -1)));
        assertEquals(Arrays.asList("a", "b"), titles(ob.getObjects(Note.class, null, "id", 1, 5)));
        assertEquals(3, ob.getObjects(Note.class, null, "id", 0, -1).size());
        assertEquals(2, ob.getObjectCount(first, "done = 1"));
        assertEquals(3, ob.getObjectCount(Note.class, ""));

        assertTrue(ob.removeObject(first));
        assertFalse(ob.removeObject(first));
        assertNull(ob.getObject(1, Note.class));

        Country usa = new Country();
        usa.setId(10);
        usa.setName("USA");
        assertEquals(10, ob.addOrUpdateObject(usa));
        Country same = new Country();
        same.setName("USA");
        same.setImage_id(1010);
        assertEquals(10, ob.addOrUpdateObject(same));
        assertEquals(1, ob.getObjectCount(same, null));
        assertEquals(1010, ob.getObject(10, Country.class).getImage_id());
    }

    @Test
    public void nullFieldsStayNull() {
        ObjectBroker ob = new ObjectBroker(SQLiteDatabase.create(null), "v2_");
        Note n = note(null, true);
        n.tags = null;
        assertEquals(1, ob.addOrUpdateObject(n));
        Note r = ob.getObject(1, Note.class);
        assertNull(r.title);
        assertNull(r.tags);
        assertEquals(1437865200000L, r.stamp);
        assertEquals("{\n  \"id\": 4\n}", new Attachment().toJSONString());
    }

    @Test
    public void failedLoadsAndCountsEndTheirTransaction() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        ObjectBroker ob = new ObjectBroker(db, "v2_");
        Mark m = new Mark();
        m.id = 1;
        m.state = Thread.State.RUNNABLE;
        assertEquals(1, ob.addOrUpdateObject(m));
        assertEquals(1, ob.getObject(1, Mark.class).getId());
        assertFalse(db.inTransaction());

        assertEquals(0, ob.getObjectCount(Attachment.class, null));
        assertFalse(db.inTransaction());
        try {
            ob.getObjectCount(Mark.class, "no_such_column = 1");
            fail();
        } catch (SQLiteException expected) {
            assertFalse(db.inTransaction());
        }
    }

    @Test
    public void appEntitiesThroughTheTablePrefix() throws Exception {
        AppTestSupport.resetSingletons();
        ObjectBroker ob = new ObjectBroker(
                SQLiteData.getInstance(RuntimeEnvironment.getApplication()).getDatabase(), "parser_v2_");
        Stadium s = ob.getObject(10, Stadium.class);
        assertEquals("M&T Bank Stadium", s.getName());
        assertEquals("Baltimore, Maryland", s.getLocation());
        assertEquals(14, ob.getObjects(Stadium.class, "event_id = 9", null, -1, -1).size());
        assertNull(ob.getObject(999, Country.class));

        Image img = ob.getObject(2001, Image.class);
        assertNull(img.getImageRawData());
        byte[] png = {(byte) 0x89, 'P', 'N', 'G'};
        img.setBase64EncodedImage(Base64.encodeToString(png, Base64.DEFAULT));
        ob.addOrUpdateObject(img);
        assertArrayEquals(png, ob.getObject(2001, Image.class).getImageRawData());
    }
}
