/*
 * Row of a group table for one country in one event, with event_id, country_id and group_name
 * marked @Unique, holding place, the integer counters pld through gd and pts as text; compareTo
 * sorts rows by place and then by id.
 */
package net.welvivel.mobile.soccer.data.objects;

import net.welvivel.mobile.data.SerializableObject;
import net.welvivel.mobile.data.annotation.Entity;
import net.welvivel.mobile.data.annotation.ID;
import net.welvivel.mobile.data.annotation.Unique;

@Entity("v2_event_group")
public class Event_group implements SerializableObject, Comparable {

    @ID
    private int id;
    @Unique
    private int event_id;

    @Unique
    private int country_id;
    /**
     * place drives compareTo; the counters below it are stored and returned exactly as set, with
     * no check between them.
     */
    private int place;
    private int pld;
    private int w;
    private int d;
    private int l;
    private int gf;
    private int ga;
    private int gd;

    @Unique
    private String group_name;

    /**
     * Stays 0 unless set, as do the other int fields here except version, which starts at 1.
     */
    private int abstract_country_id;

    private int version = 1;

    /**
     * Unlike the counters, pts is a String and starts null.
     */
    private String pts;

    public int getId(){
        return this.id;
    }

    public void setId(int value){
        this.id = value;
    }

    public int getEvent_id(){
        return this.event_id;
    }
    public void setEvent_id(int value){
        this.event_id= value;
    }

    public int getCountry_id(){
        return this.country_id;
    }
    public void setCountry_id(int value){
        this.country_id=value;
    }

    public int getPlace(){
        return this.place;
    }
    public void setPlace(int value){
        this.place=value;
    }

    public int getPld(){
        return this.pld;
    }
    public void setPld(int value){
        this.pld=value;
    }

    public int getW(){
        return this.w;
    }
    public void setW(int value){
        this.w=value;
    }

    public int getD(){
        return this.d;
    }

    public void setD(int value){
        this.d=value;
    }

    public int getL(){
        return this.l;
    }
    public void setL(int value){
        this.l=value;
    }

    public int getGf(){
        return this.gf;
    }
    public void setGf(int value){
        this.gf=value;
    }

    public int getGa(){
        return this.ga;
    }

    public void setGa(int value){
        this.ga=value;
    }

    public int getGd(){
        return this.gd;
    }

    public void setGd(int value){
        this.gd=value;
    }

    public String getGroup_name(){
        return this.group_name;
    }

    public void setGroup_name(String value){
        this.group_name=value;
    }

    public int getAbstract_country_id(){
        return this.abstract_country_id;
    }

    public void setAbstract_country_id(int value){
        this.abstract_country_id=value;
    }

    public int getVersion(){
        return version;
    }
    public void setVersion(int value){
        this.version=value;
    }

    public String getPts() {
        return pts;
    }

    public void setPts(String pts) {
        this.pts = pts;
    }

    @Override
    public int compareTo(Object another) {
        int result = 0;
        if (another instanceof Event_group){
            // Ascending place, then ascending id on a tie. Example: places 2 and 2 with ids 7 and
            // 4 give 0, then 7 - 4 = 3, so the row with id 4 comes first.
            result = this.place - ((Event_group)another).place;
            if (result == 0){
                result = this.id - ((Event_group)another).id;
            }

        }
        // A non-Event_group argument leaves result at 0, so it counts as equal.
        return result;
    }
}
