/*
 * Event record whose fields marked @Unique are host country, second country, year and type, with a
 * winner country id and a version; compareTo sorts events newest year first. It also carries a
 * date range and lists of Event_group and Game objects, all three marked @Ignore.
 */
package net.welvivel.mobile.soccer.data.objects;

import java.util.ArrayList;

import net.welvivel.mobile.data.SerializableObject;
import net.welvivel.mobile.data.annotation.Entity;
import net.welvivel.mobile.data.annotation.ID;
import net.welvivel.mobile.data.annotation.Ignore;
import net.welvivel.mobile.data.annotation.Unique;
import net.welvivel.mobile.soccer.support.DateHelper;

@Entity("v2_event")
public class Event implements SerializableObject, Comparable {

    @Unique
    private int country_id;

    @ID
    private int id;
    @Unique
    private int year;

    /**
     * Defaults to -1 until set, as does country_id_winner.
     */
    @Unique
    private int second_country_id=-1;

    private int country_id_winner=-1;

    private int version=1;

    /**
     * Defaults to "WM" when no type is set.
     */
    @Unique
    private String type="WM";

    @Ignore
    private DateHelper.FromToDate fromToDate;

    @Ignore
    private ArrayList<Event_group> eventGroup = new ArrayList<Event_group>();

    @Ignore
    private ArrayList<Game> eventGames = new ArrayList<Game>();

    public int getYear(){
        return this.year;
    }

    public int getId(){
        return id;
    }

    public void setId(int value){
        this.id = value;
    }

    public int getCountry_id(){
        return this.country_id;
    }
    public void setCountry_id(int value){
        this.country_id=value;
    }

    /**
     * Plain decimal text of year, e.g. 2014 gives "2014", with no padding or separators.
     */
    public String getFormattedYear(){
        return year+"";
    }
    public void setYear(int value){
        this.year=value;
    }

    public String getType(){
        return this.type;
    }

    public void setType(String value){
        this.type=value;
    }

    public int getSecond_country_id(){
        return this.second_country_id;
    }

    public void setSecond_country_id(int value){
        this.second_country_id=value;
    }

    public int getVersion(){
        return this.version;
    }
    public void setVersion(int value){
        this.version=value;
    }

    @Override
    public String toString() {
        // Includes the eventGroup and eventGames lists, printed through ArrayList.toString and so
        // through each element's own toString.
        return "Event{" +
                "country_id=" + country_id +
                ", id=" + id +
                ", year=" + year +
                ", second_country_id=" + second_country_id +
                ", version=" + version +
                ", type='" + type + '\'' +
                ", eventGroup=" + eventGroup +
                ", eventGames=" + eventGames +
                '}';
    }

    @Override
    public int compareTo(Object another) {
        if (another instanceof  Event){
            // Subtracts this year from the other's, so the later year sorts first: this 2014
            // against 2010 gives -4, placing 2014 ahead; non-Event arguments give 0.
            return ((Event)another).getYear()-this.year;
        }
        return 0;
    }

    public DateHelper.FromToDate getFromToDate() {
        return fromToDate;
    }

    public void setFromToDate(DateHelper.FromToDate fromToDate) {
        this.fromToDate = fromToDate;
    }

    public int getCountry_id_winner() {
        return country_id_winner;
    }

    public void setCountry_id_winner(int country_id_winner) {
        this.country_id_winner = country_id_winner;
    }
}
