/*
 * Match between a home and an away country within an event, stored with its group name, date and
 * time strings and int links to stadium, extra data and per-side Game_team rows. getDate and
 * getTime read the stored date and time as Europe/Berlin local time and return them shifted into
 * the device's time zone, so the shown calendar day can differ from the stored one. equals and
 * hashCode compare id together with exactly the fields marked @Unique.
 */
package net.welvivel.mobile.soccer.data.objects;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import net.welvivel.mobile.data.SerializableObject;
import net.welvivel.mobile.data.annotation.Entity;
import net.welvivel.mobile.data.annotation.ID;
import net.welvivel.mobile.data.annotation.Unique;

@Entity("v2_game")
public class Game implements SerializableObject {

    @ID
    private int id;

    @Unique
    private String group_name;
    /**
     * Stored as "dd.MM.yyyy" text, with time as "HH:mm", the forms getDate and getTime parse; text
     * in other forms makes them fall back to the raw values.
     */
    @Unique
    private String date;
    @Unique
    private String time;
    @Unique
    private int country_id_home;
    @Unique
    private int country_id_away;
    /**
     * These link fields default to -1 until set; stadium_id and version start at 0.
     */
    private int abstract_country_id_home=-1;
    private int abstract_country_id_away=-1;
    private int game_extra_id=-1;
    private int game_team_id_home=-1;
    private int game_team_id_away=-1;
    @Unique
    private int event_id;
    private int version;
    private int stadium_id;


    public int getId(){
        return this.id;
    }

    public void setId(int value){
        this.id=value;
    }

    public String getGroup_name(){
        return this.group_name;
    }

    public void setGroup_name(String value){
        this.group_name=value;
    }

    public String getDate(){
        // Without a time there is nothing to convert, so the stored date comes back unchanged,
        // possibly null.
        if (time==null) return date;
        // Calendar.getInstance() uses the default time zone, that is the device's current setting.
        Calendar cal = Calendar.getInstance();
        TimeZone tz = cal.getTimeZone(); //Format the stored server time in the device's timezone
        // Formatters are built on each call, so no SimpleDateFormat instance is shared across
        // calls or threads.
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy", Locale.US);
        sdf.setTimeZone(tz);

        SimpleDateFormat serverformat = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.US);
        TimeZone serverTz = TimeZone.getTimeZone("Europe/Berlin");
        serverformat.setTimeZone(serverTz);
        try {
            // Example: "14.06.2018" and "23:30" in Berlin (UTC+2 in summer) is 21:30 UTC; a device
            // at UTC+9 shows "15.06.2018", one at UTC-4 keeps "14.06.2018".
            Date d = serverformat.parse(date + " " + time);
            return  sdf.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Reached only when parsing fails; the stack trace is printed and the raw date returned.
        return this.date;
    }

    public void setDate(String value){
        this.date=value;
    }

    public int getCountry_id_home(){
        return this.country_id_home;
    }

    public void setCountry_id_home(int value){
        this.country_id_home=value;
    }

    public int getCountry_id_away(){
        return this.country_id_away;
    }

    public void setCountry_id_away(int value){
        this.country_id_away=value;
    }

    public int getAbstract_country_id_away() {
        return abstract_country_id_away;
    }

    public void setAbstract_country_id_away(int abstract_country_id_away) {
        this.abstract_country_id_away = abstract_country_id_away;
    }

    public int getAbstract_country_id_home() {
        return abstract_country_id_home;
    }

    public void setAbstract_country_id_home(int abstract_country_id_home) {
        this.abstract_country_id_home = abstract_country_id_home;
    }

    public int getEvent_id() {
        return event_id;
    }

    public void setEvent_id(int event_id) {
        this.event_id = event_id;
    }

    public int getGame_extra_id() {
        return game_extra_id;
    }

    public void setGame_extra_id(int game_extra_id) {
        this.game_extra_id = game_extra_id;
    }

    public int getGame_team_id_away() {
        return game_team_id_away;
    }

    public void setGame_team_id_away(int game_team_id_away) {
        this.game_team_id_away = game_team_id_away;
    }

    public int getGame_team_id_home() {
        return game_team_id_home;
    }

    public void setGame_team_id_home(int game_team_id_home) {
        this.game_team_id_home = game_team_id_home;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int value) {
        this.version=value;
    }

    public String getTime() {
        // Returns an empty string, not null, when no time is stored, unlike getDate.
        if (time == null) return "";

        Calendar cal = Calendar.getInstance();
        TimeZone tz = cal.getTimeZone(); //Format the stored server time in the device's timezone
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.US);
        sdf.setTimeZone(tz);

        SimpleDateFormat serverformat = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.US);
        TimeZone serverTz = TimeZone.getTimeZone("Europe/Berlin");
        serverformat.setTimeZone(serverTz);
        try {
            // Same parse as getDate, so a shift across midnight changes the day there and the hour
            // here together, e.g. 23:30 Berlin summer time reads 06:30 at UTC+9.
            Date d = serverformat.parse(date + " " + time);
            return sdf.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // A parse failure falls back to the stored time text.
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getStadium_id() {
        return stadium_id;
    }

    public void setStadium_id(int stadium_id) {
        this.stadium_id = stadium_id;
    }

    @Override
    public String toString() {
        return "Game{" +
                "id=" + id +
                ", group_name='" + group_name + '\'' +
                ", date='" + date + '\'' +
                ", time='" + time + '\'' +
                ", country_id_home=" + country_id_home +
                ", country_id_away=" + country_id_away +
                ", game_extra_id=" + game_extra_id +
                ", abstract_country_id_home=" + abstract_country_id_home +
                ", abstract_country_id_away=" + abstract_country_id_away +
                ", game_team_id_home=" + game_team_id_home +
                ", game_team_id_away=" + game_team_id_away +
                ", event_id=" + event_id +
                ", version=" + version +
                ", stadium_id=" + stadium_id +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Game game = (Game) o;

        // Compares raw fields, not the converted getDate/getTime values; the abstract, team,
        // extra, stadium and version fields play no part.
        if (country_id_away != game.country_id_away) return false;
        if (country_id_home != game.country_id_home) return false;
        if (event_id != game.event_id) return false;
        if (id != game.id) return false;
        if (date != null ? !date.equals(game.date) : game.date != null) return false;
        if (group_name != null ? !group_name.equals(game.group_name) : game.group_name != null)
            return false;
        if (time != null ? !time.equals(game.time) : game.time != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Built from the same seven fields that equals compares, using the usual 31 multiplier, so
        // equal games hash alike.
        int result = id;
        result = 31 * result + (group_name != null ? group_name.hashCode() : 0);
        result = 31 * result + (date != null ? date.hashCode() : 0);
        result = 31 * result + (time != null ? time.hashCode() : 0);
        result = 31 * result + country_id_home;
        result = 31 * result + country_id_away;
        result = 31 * result + event_id;
        return result;
    }
}
