/*
 * Builds an EventData for one event by reading games and groups through the Appdata singleton and
 * regrouping them. Games are bucketed by the calendar day parsed from their date string: first all
 * games, then, if a default country is set, only that country's games. Group entries are read for
 * three stages, merged into Group objects that carry their games and entries, and sorted. Playoff
 * games are stored as delivered. Each call builds a fresh object and leaves the country and group
 * sections null when there is nothing to show.
 */
package net.welvivel.mobile.soccer.data.fragmentdata;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

import net.welvivel.mobile.soccer.data.Appdata;
import net.welvivel.mobile.soccer.data.objects.Event;
import net.welvivel.mobile.soccer.data.objects.Event_group;
import net.welvivel.mobile.soccer.data.objects.Game;
import net.welvivel.mobile.soccer.data.objects.Group;

public class EventDataLoader {

    /**
     * Parses dates such as 14.06.2018 into a Date at midnight of that day, so all games on one day
     * share one map key; Locale.US keeps parsing independent of the device language.
     */
    private static SimpleDateFormat serverDateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.US);

    public static EventData load(Context currentContext, Event currentEvent) {
        // Delegates with no group name.
        return load(currentContext, currentEvent, null);
    }

    public static EventData load(Context currentContext, Event currentEvent, String groupName) {
        EventData returnData = new EventData();
        // Always set, so callers get an empty map rather than null when the event has no games.
        returnData.setMatchdayItems(new TreeMap<Date, ArrayList<Game>>());

        List<Game> unorderedGames = Appdata.getInstance(currentContext).getGamesForEvent(currentEvent.getId());
        for (Game currentGame : unorderedGames) {
            try {
                // A game whose date string does not match the pattern throws ParseException and is
                // left out of the map; the rest of the load goes on.
                Date date = serverDateFormat.parse(currentGame.getDate());
                if (!returnData.getMatchdayItems().containsKey(date)) {
                    returnData.getMatchdayItems().put(date, new ArrayList<Game>());
                }
                returnData.getMatchdayItems().get(date).add(currentGame);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // -1 means no default country, and then countryGames stays null.
        if (Appdata.getInstance(currentContext).getDefaultCountry() != -1) {
            List<Game> unorderedCountryGames = Appdata.getInstance(currentContext).getCountryGamesForEvent(currentEvent.getId(), Appdata.getInstance(null).getDefaultCountry());
            // The map is created only when there are games, so an empty result also leaves
            // countryGames null.
            if (unorderedCountryGames.size() > 0) {
                returnData.setCountryGames(new TreeMap<Date, ArrayList<Game>>());
                for (Game currentGame : unorderedCountryGames) {
                    try {
                        Date date = serverDateFormat.parse(currentGame.getDate());
                        if (!returnData.getCountryGames().containsKey(date)) {
                            returnData.getCountryGames().put(date, new ArrayList<Game>());
                        }
                        returnData.getCountryGames().get(date).add(currentGame);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }

        }

        // The second argument picks the stage: -1 fills the qualification list, 0 the first group
        // stage and 1 the second.
        List<Event_group> currentEntries = Appdata.getInstance(currentContext).getGroups(currentEvent.getId(), -1);
        if (currentEntries.size() > 0) {
            returnData.setQualiGroupData(new ArrayList<Group>());
            for (Event_group groupEntry : currentEntries) {
                Group g = new Group();
                g.setGroupName(groupEntry.getGroup_name());
                // contains, through Group.equals, decides whether this entry starts a new group;
                // games are fetched only when no equal group exists yet, which avoids reloading
                // them for every entry.
                if (!returnData.getQualiGroupData().contains(g)) {
                    g.setGroupGames(Appdata.getInstance(currentContext).getGroupGames(currentEvent.getId(), g.getGroupName()));
                    returnData.getQualiGroupData().add(g);
                }
                // Adds the entry to every group equal to g, including one added just above, so the
                // first entry of a new group is recorded as well.
                for (Group currentGroup : returnData.getQualiGroupData()) {
                    if (currentGroup.equals(g)) {
                        currentGroup.getGroupEntries().add(groupEntry);
                    }
                }
            }
            // The order comes from Group's own compareTo, not from the order in which the entries
            // arrived.
            Collections.sort(returnData.getQualiGroupData());
        }

        currentEntries = Appdata.getInstance(currentContext).getGroups(currentEvent.getId(), 0);
        if (currentEntries.size() > 0) {
            returnData.setFirstGroupStageData(new ArrayList<Group>());
            for (Event_group groupEntry : currentEntries) {
                Group g = new Group();
                g.setGroupName(groupEntry.getGroup_name());
                if (!returnData.getFirstGroupStageData().contains(g)) {
                    g.setGroupGames(Appdata.getInstance(currentContext).getGroupGames(currentEvent.getId(), g.getGroupName()));
                    returnData.getFirstGroupStageData().add(g);
                }
                for (Group currentGroup : returnData.getFirstGroupStageData()) {
                    if (currentGroup.equals(g)) {
                        currentGroup.getGroupEntries().add(groupEntry);
                    }
                }
            }
            Collections.sort(returnData.getFirstGroupStageData());
        }

        currentEntries = Appdata.getInstance(currentContext).getGroups(currentEvent.getId(), 1);
        if (currentEntries.size() > 0) {
            returnData.setSecondGroupStageData(new ArrayList<Group>());
            for (Event_group groupEntry : currentEntries) {
                Group g = new Group();
                g.setGroupName(groupEntry.getGroup_name());
                if (!returnData.getSecondGroupStageData().contains(g)) {
                    g.setGroupGames(Appdata.getInstance(currentContext).getGroupGames(currentEvent.getId(), g.getGroupName()));
                    returnData.getSecondGroupStageData().add(g);
                }
                for (Group currentGroup : returnData.getSecondGroupStageData()) {
                    if (currentGroup.equals(g)) {
                        currentGroup.getGroupEntries().add(groupEntry);
                    }
                }
            }
            Collections.sort(returnData.getSecondGroupStageData());
        }

        // Stored as returned, without regrouping or sorting.
        returnData.setPlayoffGames(Appdata.getInstance(currentContext).getPlayOffGames(currentEvent.getId()));
        return returnData;
    }
}
