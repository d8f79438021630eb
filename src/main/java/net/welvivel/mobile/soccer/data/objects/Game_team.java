/*
 * Per-team line of one game, holding goal counts at halftime, at the end of regular and extended
 * time and from penalties, plus players and substitutes as text, a coach id and a version. Every
 * value is stored and returned as given, with no check that later counts include earlier ones.
 */
package net.welvivel.mobile.soccer.data.objects;

import net.welvivel.mobile.data.SerializableObject;
import net.welvivel.mobile.data.annotation.Entity;
import net.welvivel.mobile.data.annotation.ID;
import net.welvivel.mobile.data.annotation.Unique;

@Entity("v2_game_team")
public class Game_team implements SerializableObject {

    @ID
    private int id;
    @Unique
    private int country_id;
    @Unique
    private int game_id;
    /**
     * Goal fields and coach default to 0, so an unset score reads as 0 goals rather than as
     * missing.
     */
    private int goals_halftime_regular;
    private int goals_end_regular;
    private int goals_end_extended;
    private int goals_penalty;
    /**
     * players and substitutes start as empty strings, so their getters return "" rather than null
     * unless a caller sets null; their text is not parsed here.
     */
    private String players="";
    private String substitutes="";
    private int coach;
    /**
     * Starts at 1; Country and Game start theirs at 0.
     */
    private int version=1;

    public int getCoach() {
        return coach;
    }

    public void setCoach(int coach) {
        this.coach = coach;
    }

    public int getGoals_end_extended() {
        return goals_end_extended;
    }

    public void setGoals_end_extended(int goals_end_extended) {
        this.goals_end_extended = goals_end_extended;
    }

    public int getGoals_end_regular() {
        return goals_end_regular;
    }

    public void setGoals_end_regular(int goals_end_regular) {
        this.goals_end_regular = goals_end_regular;
    }

    public int getGoals_penalty() {
        return goals_penalty;
    }

    public void setGoals_penalty(int goals_penalty) {
        this.goals_penalty = goals_penalty;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPlayers() {
        return players;
    }

    public void setPlayers(String players) {
        this.players = players;
    }

    public String getSubstitutes() {
        return substitutes;
    }

    public void setSubstitutes(String substitutes) {
        this.substitutes = substitutes;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getCountry_id() {
        return country_id;
    }

    public void setCountry_id(int country_id) {
        this.country_id = country_id;
    }

    public int getGoals_halftime_regular() {
        return goals_halftime_regular;
    }

    public void setGoals_halftime_regular(int goals_halftime_regular) {
        this.goals_halftime_regular = goals_halftime_regular;
    }

    public int getGame_id() {
        return game_id;
    }

    public void setGame_id(int game_id) {
        this.game_id = game_id;
    }

    @Override
    public String toString() {
        // Prints every field, including the players and substitutes text, which can make the
        // string long.
        return "Game_team{" +
                "id=" + id +
                ", country_id=" + country_id +
                ", game_id=" + game_id +
                ", goals_halftime_regular=" + goals_halftime_regular +
                ", goals_end_regular=" + goals_end_regular +
                ", goals_end_extended=" + goals_end_extended +
                ", goals_penalty=" + goals_penalty +
                ", players='" + players + '\'' +
                ", substitutes='" + substitutes + '\'' +
                ", coach=" + coach +
                ", version=" + version +
                '}';
    }
}
