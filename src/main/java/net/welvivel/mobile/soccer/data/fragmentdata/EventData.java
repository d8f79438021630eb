/*
 * Plain holder for what one event screen shows: games grouped by day, the default country's games,
 * the groups of each stage and the playoff games. EventDataLoader fills it. The setters store the
 * given collection itself and the getters hand back that same object, so callers share the maps
 * and lists and can change them.
 */
package net.welvivel.mobile.soccer.data.fragmentdata;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.TreeMap;

import net.welvivel.mobile.soccer.data.objects.Game;
import net.welvivel.mobile.soccer.data.objects.Group;

public class EventData {
    private TreeMap<Integer, ArrayList<Game>> matchdayOverview;
    /**
     * Games keyed by their parsed day; as a TreeMap it iterates the days in ascending order.
     */
    private TreeMap<Date, ArrayList<Game>> matchdayItems;
    /**
     * Same grouping limited to the default country's games; stays null when no default country is
     * set or that country has no games in the event.
     */
    private TreeMap<Date, ArrayList<Game>> countryGames;
    /**
     * Like the two stage lists below, stays null when the loader finds no group entries for that
     * stage, so readers must check for null rather than for an empty list.
     */
    private ArrayList<Group> qualiGroupData;
    private ArrayList<Group> firstGroupStageData;
    private ArrayList<Group> secondGroupStageData;
    /**
     * Playoff games under string keys, taken as the data layer returns them; a HashMap gives no
     * key order.
     */
    private HashMap<String, ArrayList<Game>> playoffGames;

    public TreeMap<Date, ArrayList<Game>> getMatchdayItems() {
        return matchdayItems;
    }

    public void setMatchdayItems(TreeMap<Date, ArrayList<Game>> matchdayItems) {
        this.matchdayItems = matchdayItems;
    }

    public TreeMap<Date, ArrayList<Game>> getCountryGames() {
        return countryGames;
    }

    public void setCountryGames(TreeMap<Date, ArrayList<Game>> countryGames) {
        this.countryGames = countryGames;
    }

    public ArrayList<Group> getQualiGroupData() {
        return qualiGroupData;
    }

    public void setQualiGroupData(ArrayList<Group> qualiGroupData) {
        this.qualiGroupData = qualiGroupData;
    }

    public ArrayList<Group> getFirstGroupStageData() {
        return firstGroupStageData;
    }

    public void setFirstGroupStageData(ArrayList<Group> firstGroupStageData) {
        this.firstGroupStageData = firstGroupStageData;
    }

    public ArrayList<Group> getSecondGroupStageData() {
        return secondGroupStageData;
    }

    public void setSecondGroupStageData(ArrayList<Group> secondGroupStageData) {
        this.secondGroupStageData = secondGroupStageData;
    }

    public HashMap<String, ArrayList<Game>> getPlayoffGames() {
        return playoffGames;
    }

    public void setPlayoffGames(HashMap<String, ArrayList<Game>> playoffGames) {
        this.playoffGames = playoffGames;
    }

    public TreeMap<Integer, ArrayList<Game>> getMatchdayOverview() {
        return matchdayOverview;
    }

    public void setMatchdayOverview(TreeMap<Integer, ArrayList<Game>> matchdayOverview) {
        this.matchdayOverview = matchdayOverview;
    }

    @Override
    public String toString() {
        return "EventData{" +
                "matchdayOverview=" + matchdayOverview +
                ", matchdayItems=" + matchdayItems +
                ", countryGames=" + countryGames +
                ", qualiGroupData=" + qualiGroupData +
                ", firstGroupStageData=" + firstGroupStageData +
                ", secondGroupStageData=" + secondGroupStageData +
                ", playoffGames=" + playoffGames +
                '}';
    }
}
