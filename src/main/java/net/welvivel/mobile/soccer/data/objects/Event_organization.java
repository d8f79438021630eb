/*
 * Record that links an event abbreviation to an organization abbreviation, an image id and the
 * year the event starts from, plus a version that starts at 1.
 */
package net.welvivel.mobile.soccer.data.objects;

import net.welvivel.mobile.data.SerializableObject;
import net.welvivel.mobile.data.annotation.Entity;
import net.welvivel.mobile.data.annotation.ID;
import net.welvivel.mobile.data.annotation.Unique;

@Entity("v2_event_organization")
public class Event_organization implements SerializableObject {

    @ID
    private int id;

    @Unique
    private String event_abbreviation;

    private int image_id;

    private String organization_abbreviation;

    private int event_from_year;

    private int version =1;

    @Override
    public int getId() {
        return id;
    }

    @Override
    public void setId(int value) {
        this.id = value;
    }

    public String getEvent_abbreviation() {
        return event_abbreviation;
    }

    public void setEvent_abbreviation(String event_abbreviation) {
        this.event_abbreviation = event_abbreviation;
    }

    public int getImage_id() {
        return image_id;
    }

    public void setImage_id(int image_id) {
        this.image_id = image_id;
    }

    public String getOrganization_abbreviation() {
        return organization_abbreviation;
    }

    public void setOrganization_abbreviation(String organization_abbreviation) {
        this.organization_abbreviation = organization_abbreviation;
    }

    public int getEvent_from_year() {
        return event_from_year;
    }

    public void setEvent_from_year(int event_from_year) {
        this.event_from_year = event_from_year;
    }

    @Override
    public String toString() {
        // Lists every field except version.
        return "Event_organization{" +
                "id=" + id +
                ", event_abbreviation='" + event_abbreviation + '\'' +
                ", image_id=" + image_id +
                ", organization_abbreviation='" + organization_abbreviation + '\'' +
                ", event_from_year=" + event_from_year +
                '}';
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
