/*
 * Appdata is a single shared object through which screens reach the soccer database and a few
 * stored user settings. The constructor reads the settings from SharedPreferences once, and each
 * setter updates the in-memory field and then writes it back. Every query builds a WHERE string
 * and runs it through a new ObjectBroker over SQLiteData's database, with DEFAULT_PREFIX as the
 * table prefix. Countries and events are cached in memory after their first load, so the static
 * APP_FOR_EVENT filter has to be set before the first call that fills those caches.
 */
package net.welvivel.mobile.soccer.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import net.welvivel.mobile.data.ObjectBroker;
import net.welvivel.mobile.data.SerializableObject;
import net.welvivel.mobile.soccer.data.objects.Country;
import net.welvivel.mobile.soccer.data.objects.Event;
import net.welvivel.mobile.soccer.data.objects.Event_group;
import net.welvivel.mobile.soccer.data.objects.Event_organization;
import net.welvivel.mobile.soccer.data.objects.Game;
import net.welvivel.mobile.soccer.data.objects.Game_event;
import net.welvivel.mobile.soccer.data.objects.Game_extra;
import net.welvivel.mobile.soccer.data.objects.Game_team;
import net.welvivel.mobile.soccer.data.objects.Image;
import net.welvivel.mobile.soccer.data.objects.Participant;
import net.welvivel.mobile.soccer.data.objects.Stadium;
import net.welvivel.mobile.soccer.data.remoteobject.RemoteUpdate;
import net.welvivel.mobile.soccer.support.BitmapHelper;
import net.welvivel.mobile.soccer.support.TranslationHelper;

public class Appdata {

    public static String PACKAGE_NAME = "";
    public static boolean IS_PRO_VERSION = false;

    public static final String ALL_EVENTS = "ALL";
    public static final String SERVER_URL = "https://server.example";

    /**
     * When this equals ALL_EVENTS, the country, event, game-pair and organization queries are
     * unfiltered; otherwise it is compared with event type, or with event_abbreviation for
     * organizations.
     */
    public static String APP_FOR_EVENT = ALL_EVENTS;
    public static int APP_EVENT_ID = 0;

    /**
     * Chooses the image source in loadBitmap: bundled assets when false, remote images when true.
     */
    public static boolean IS_UPDATABLE = true;
    public static boolean IS_LEAGUE = false;

    /**
     * Prepended to every table name inside hand-written subqueries and passed to each
     * ObjectBroker, so both must agree on the same tables.
     */
    public static String DEFAULT_PREFIX = "v2_wch";

    private static Appdata ourInstance = null;
    private Context currentContext;
    private int numAppStarts;
    private boolean hideRatingCard = false;

    /**
     * Stays -1 until a value has been stored, matching the default read in initSharedPreferences.
     */
    private int defaultCountry = -1;
    private boolean executedOnTablet = false;


    /**
     * Handed out and replaced by reference: callers of getLiveGameIds see and modify this same
     * list.
     */
    private ArrayList<Integer> liveGameIds = new ArrayList<>();

    private static final String SHARED_PREFERENCES_NAME = "inflation_SP";
    private static final String SP_APPSTARTCOUNT_NAME = "inflation_SP_appstart_count";
    private static final String SP_HIDERATINGCARD_NAME = "inflation_SP_hideratingcard";
    private static final String SP_DEFAULT_COUNTRY_NAME = "wch_default_country";
    private static final String SP_WIDGET_EVENT_ID = "wch_widget_event_id";




    /**
     * An empty list means not loaded yet, so a query that finds no countries is repeated on every
     * call.
     */
    private List<Country> currentCountries = new ArrayList<>();
    /**
     * Same rule as currentCountries: an empty result is not cached and triggers a fresh query next
     * time.
     */
    private List<Event> currentEvents = new ArrayList<>();
    private int widgetEventId;

    /**
     * Creates the instance on the first call only. Later calls return that instance and ignore
     * their context argument, so the first caller's context is the one used for all database and
     * preference access.
     */
    public static Appdata getInstance(Context context) {
        if (ourInstance == null) {
            ourInstance = new Appdata(context);
        }
        return ourInstance;
    }

    /**
     * A null context is rejected here because every query and preference write goes through it.
     */
    private Appdata(Context context) {
        if (context == null)
            throw new IllegalArgumentException();
        currentContext = context;
        initSharedPreferences();
    }

    /**
     * Loads all four stored values with defaults of 0 starts, card not hidden, and -1 for both the
     * default country and the widget event.
     */
    private void initSharedPreferences() {
        SharedPreferences sp;
        sp = currentContext.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        numAppStarts = sp.getInt(SP_APPSTARTCOUNT_NAME, 0);
        hideRatingCard = sp.getBoolean(SP_HIDERATINGCARD_NAME, false);
        defaultCountry = sp.getInt(SP_DEFAULT_COUNTRY_NAME, -1);
        widgetEventId = sp.getInt(SP_WIDGET_EVENT_ID,-1);
    }

    // Escapes single quotes for use inside an SQL string literal
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    public int getDefaultCountry() {
        return defaultCountry;
    }

    /**
     * Like the other persisted setters, this updates the field first, so the getter returns the
     * new value at once, then saves it with apply(), which writes to disk asynchronously.
     */
    public void setDefaultCountry(int defaultCountry) {
        this.defaultCountry = defaultCountry;
        SharedPreferences sp;
        SharedPreferences.Editor editor;
        sp = currentContext.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        editor = sp.edit();
        editor.putInt(SP_DEFAULT_COUNTRY_NAME, defaultCountry);
        editor.apply();
    }

    public int getNumAppStarts() {
        return numAppStarts;
    }

    /**
     * Persists the counter under its own key; the caller decides when to increment it.
     */
    public void setNumAppStarts(int numAppStarts) {
        this.numAppStarts = numAppStarts;
        SharedPreferences sp;
        SharedPreferences.Editor editor;
        sp = currentContext.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        editor = sp.edit();
        editor.putInt(SP_APPSTARTCOUNT_NAME, numAppStarts);
        editor.apply();
    }

    public boolean isHideRatingCard() {
        return hideRatingCard;
    }

    /**
     * Kept across restarts through the same preferences file as the other settings.
     */
    public void setHideRatingCard(boolean hideRatingCard) {
        this.hideRatingCard = hideRatingCard;
        SharedPreferences sp;
        SharedPreferences.Editor editor;
        sp = currentContext.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        editor = sp.edit();
        editor.putBoolean(SP_HIDERATINGCARD_NAME, hideRatingCard);
        editor.apply();
    }

    public int getWidgetEventId() {
        return widgetEventId;
    }

    /**
     * Stored value is read back at construction, with -1 when nothing was saved.
     */
    public void setWidgetEventId(int widgetEventId) {
        this.widgetEventId = widgetEventId;
        SharedPreferences sp;
        SharedPreferences.Editor editor;
        sp = currentContext.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        editor = sp.edit();
        editor.putInt(SP_WIDGET_EVENT_ID, widgetEventId);
        editor.apply();
    }

    public boolean isExecutedOnTablet() {
        return executedOnTablet;
    }

    /**
     * Held only in memory, unlike the settings above, so it must be set again after each process
     * start.
     */
    public void setExecutedOnTablet(boolean executedOnTablet) {
        this.executedOnTablet = executedOnTablet;
    }

    /**
     * Loads the cache on first use, then on every call rewrites each country's name with its
     * translation and returns a new sorted list without abstract countries. The full cache,
     * abstract entries included, stays in currentCountries.
     */
    public List<Country> getCountries() {
        if (currentCountries.size() == 0) {
            ObjectBroker ob = new ObjectBroker(SQLiteData.getInstance(currentContext).getDatabase(), DEFAULT_PREFIX);

            // With a specific event type, keeps countries that played home or away in any game of
            // an event of that type, plus countries named directly on such events.
            if(APP_FOR_EVENT.equals(ALL_EVENTS)){
                currentCountries = ob.getObjects(Country.class, null, null, -1, -1);
            } else {
                currentCountries = ob.getObjects(Country.class, "(name IN (SELECT DISTINCT("+DEFAULT_PREFIX+"country.name) FROM "+DEFAULT_PREFIX+"country, "+DEFAULT_PREFIX+"game \nWHERE "+DEFAULT_PREFIX+"game.event_id IN (SELECT id FROM "+DEFAULT_PREFIX+"event WHERE type = '"+APP_FOR_EVENT+"') \n" +
                        "AND ("+DEFAULT_PREFIX+"country.id = "+DEFAULT_PREFIX+"game.country_id_home OR "+DEFAULT_PREFIX+"country.id = "+DEFAULT_PREFIX+"game.country_id_away)))"+
                        " OR (id IN (SELECT country_id FROM "+DEFAULT_PREFIX+"event WHERE type = '"+APP_FOR_EVENT+"'));", null, -1, -1);
            }
        }
        ArrayList<Country> noAbstractCountries = new ArrayList<>();
        for (Country c : currentCountries) {
            c.setName(TranslationHelper.idToCountryName(c, currentContext));
            if (!c.isAbstract()) {
                noAbstractCountries.add(c);
            }
        }
        // The cache is sorted too, so getCountryById scans it in sorted order.
        Collections.sort(currentCountries);
        Collections.sort(noAbstractCountries);
        return noAbstractCountries;
    }

    /**
     * Returns a new list holding only cached events whose year equals one of the three fixed
     * values; every other event is dropped.
     */
    public List<Event> getCurrentEvents() {
        if (currentEvents.size() == 0) {
            getEvents();
        }
        ArrayList<Event> events = new ArrayList<>();
        for (Event event : currentEvents) {
            if (event.getYear() == 2015 || event.getYear() == 2016 || event.getYear() == 20142015) {
                events.add(event);
            }
        }
        return events;
    }


    /**
     * Plain lookup with no cache; each call queries the database again.
     */
    public List<Game> getGamesForEvent(int eventId) {
        ObjectBroker ob = new ObjectBroker(SQLiteData.getInstance(currentContext).getDatabase(), DEFAULT_PREFIX);
        return ob.getObjects(Game.class, "event_id = " + eventId, null, -1, -1);
    }

    /**
     * Matches the country on either side, home or away, within the one event.
     */
    public List<Game> getCountryGamesForEvent(int eventId, int countryId) {
        ObjectBroker ob = new ObjectBroker(SQLiteData.getInstance(currentContext).getDatabase(), DEFAULT_PREFIX);
        return ob.getObjects(Game.class, "event_id = " + eventId + " AND (country_id_home = " + countryId + " OR country_id_away = " + countryId + ")", null, -1, -1);
    }

    /**
     * Single-row lookup by primary id through the broker.
     */
    public Game_team getGameTeam(int gameTeamId) {
        ObjectBroker ob = new ObjectBroker(SQLiteData.getInstance(currentContext).getDatabase(),DEFAULT_PREFIX);
        return ob.getObject(gameTeamId,Game_team.class);
    }

    public Game_extra getExtra(int gameExtraId) {
        ObjectBroker ob = new ObjectBroker(SQLiteData.getInstance(currentContext).getDatabase(),DEFAULT_PREFIX);
        return ob.getObject(gameExtraId,Game_extra.class);
    }



    /**
     * Finds games between the two countries in either home/away order, newest id first. With a
     * specific event type, only games from events of that type are kept.
     */
    public List<Game> getGames(int countryId1, int countryId2) {
        ObjectBroker ob = new ObjectBroker(SQLiteData.getInstance(currentContext).getDatabase(), DEFAULT_PREFIX);
        if(APP_FOR_EVENT.equals(ALL_EVENTS)){
            return ob.getObjects(Game.class, "(country_id_home = " + countryId1 + " AND country_id_away = " + countryId2 + ") OR (country_id_home = " + countryId2 + " AND country_id_away = " + countryId1 + ")", "id DESC", -1, -1);
        } else {
            return ob.getObjects(Game.class, "((country_id_home = " + countryId1 + " AND country_id_away = " + countryId2 + ") OR (country_id_home = " + countryId2 + " AND country_id_away = " + countryId1 + ")) AND event_id IN "+
                    "(SELECT id FROM "+DEFAULT_PREFIX+"event WHERE type = '"+APP_FOR_EVENT+"')", "id DESC", -1, -1);
        }
    }

    /**
     * Searches the full cache, so abstract countries are found here even though getCountries
     * leaves them out; returns null when no id matches.
     */
    public Country getCountryById(int id) {
        Country country = null;
        if (currentCountries.size() == 0) {
            getCountries();
        }
        for (Country c : currentCountries) {
            if (c.getId() == id) {
                country = c;
                break;
            }
        }
        return country;
    }

    /**
     * Returns the cached list itself, not a copy, so callers share it. The country cache is filled
     * first when empty, then events are loaded, narrowed by type unless APP_FOR_EVENT is ALL, and
     * sorted.
     */
    public List<Event> getEvents() {

        if (currentEvents.size() > 0) {
            return currentEvents;
        } else {
            if (currentCountries.size() == 0) {
                getCountries();
            }
            ObjectBroker ob = new ObjectBroker(SQLiteData.getInstance(currentContext).getDatabase(), DEFAULT_PREFIX);

            if(APP_FOR_EVENT.equals(ALL_EVENTS)){
                currentEvents = ob.getObjects(Event.class, null, null, -1, -1);
            } else {
                currentEvents = ob.getObjects(Event.class, "type = '"+ APP_FOR_EVENT+"'", null, -1, -1);
            }
            Collections.sort(currentEvents);
            return currentEvents;
        }
    }

    /**
     * Collects each distinct event type once, in the sorted order of getEvents; for example types
     * A, B, A give [A, B].
     */
    public ArrayList<String> getEventAbbreviations() {
        ArrayList<String> abbreviations = new ArrayList<>();
        List<Event> events = getEvents();
        for (Event currentEvent : events) {
            if (!abbreviations.contains(currentEvent.getType())) {
                abbreviations.add(currentEvent.getType());
            }
        }
        return abbreviations;
    }

    /**
     * Organizations are matched on event_abbreviation rather than on type.
     */
    public List<Event_organization> getEventOrganizations() {
        ObjectBroker ob = new ObjectBroker(SQLiteData.getInstance(currentContext).getDatabase(), DEFAULT_PREFIX);

        if(APP_FOR_EVENT.equals(ALL_EVENTS)){
            return ob.getObjects(Event_organization.class, null, null, -1, -1);
        }else{
            return ob.getObjects(Event_organization.class, "event_abbreviation = '"+APP_FOR_EVENT+"'", null, -1, -1);
        }
    }

    /**
     * Only events of type goal or penalty are returned; getGameEvents returns every type.
     */
    public List<Game_event> getGoalEvents(int gameId) {
        ObjectBroker ob = new ObjectBroker(SQLiteData.getInstance(currentContext).getDatabase(), DEFAULT_PREFIX);
        return ob.getObjects(Game_event.class, "game_id = " + gameId + " AND (type = 'goal' OR type = 'penalty')", null, -1, -1);
    }

    public List<Game_event> getGameEvents(int gameId) {
        ObjectBroker ob = new ObjectBroker(SQLiteData.getInstance(currentContext).getDatabase(), DEFAULT_PREFIX);
        return ob.getObjects(Game_event.class, "game_id = " + gameId,null, -1, -1);
    }

    /**
     * Loads the event cache if needed, then scans it; returns null when no event has this id.
     */
    public Event getEventById(int eventId) {
        Event ev = null;
        if (currentEvents.size() == 0) {
            getEvents();
        }
        for (Event event : currentEvents) {
            if (event.getId() == eventId) {
                ev = event;
                break;
            }
        }
        return ev;
    }

    public Participant getParticipantById(int participantId) {
        ObjectBroker ob = new ObjectBroker(SQLiteData.getInstance(currentContext).getDatabase(), DEFAULT_PREFIX);
        return ob.getObject(participantId, Participant.class);
    }

    /**
     * Groups the country's games by event_id, keeping for each event the game with the largest id.
     * Example: games 5 (event 1), 9 (event 2), 7 (event 1) give event 1 → 7 and event 2 → 9,
     * returned as [7, 9] in first-seen event order.
     */
    public List<Game> getLastTournamentGamesForCountry(int countryId) {
        ObjectBroker ob = new ObjectBroker(SQLiteData.getInstance(currentContext).getDatabase(), DEFAULT_PREFIX);
        // One game per event: the country's last one there, the game with the highest id.
        LinkedHashMap<Integer, Game> lastGames = new LinkedHashMap<>();
        for (Game game : ob.getObjects(Game.class, "(country_id_home = " + countryId + " OR country_id_away = " + countryId + ")", null, -1, -1)) {
            if (!lastGames.containsKey(game.getEvent_id()) || lastGames.get(game.getEvent_id()).getId() < game.getId()) {
                lastGames.put(game.getEvent_id(), game);
            }
        }
        return new ArrayList<>(lastGames.values());
    }

    public Stadium getStadiumById(int stadiumId) {
        ObjectBroker ob = new ObjectBroker(SQLiteData.getInstance(currentContext).getDatabase(), DEFAULT_PREFIX);
        return ob.getObject(stadiumId, Stadium.class);
    }

    public List<Stadium> getStadiums(int eventId) {
        ObjectBroker ob = new ObjectBroker(SQLiteData.getInstance(currentContext).getDatabase(), DEFAULT_PREFIX);
        return ob.getObjects(Stadium.class, "event_Id = " + eventId, null, -1, -1);
    }

    /**
     * Round -1 selects groups named like QUALI..., 0 selects one-character names such as A plus
     * BestThird, and 1 selects names starting with SR. Any other value adds no filter and returns
     * all groups of the event.
     */
    public List<Event_group> getGroups(int eventId, int round) {
        String whereClause = "";

        if (round == -1) {
            whereClause = " AND group_name LIKE 'QUALI%'";
        } else if (round == 0) {
            whereClause = " AND (group_name LIKE '_' OR group_name = 'BestThird')";
        } else if (round == 1) {
            whereClause = " AND group_name LIKE 'SR%'";
        }

        ObjectBroker ob = new ObjectBroker(SQLiteData.getInstance(currentContext).getDatabase(), DEFAULT_PREFIX);
        return ob.getObjects(Event_group.class, "event_id = " + eventId + whereClause, null, -1, -1);

    }

    /**
     * A null groupname selects the groups whose group_name equals the largest pld value, cast to
     * an integer, found among the event's groups. Otherwise the name is escaped and matched
     * exactly.
     */
    public List<Event_group> getGroupsForLeague(int eventId,String groupname) {
        String whereClause;

        if (groupname == null) {
            whereClause = "event_id = "+eventId+" AND group_name = (SELECT MAX(CAST(pld as integer)) FROM "+DEFAULT_PREFIX+"event_group WHERE event_id = "+eventId+")";
        } else {
            whereClause = "event_id = "+eventId+" AND group_name = '"+escapeSql(groupname)+"'";
        }
        ObjectBroker ob = new ObjectBroker(SQLiteData.getInstance(currentContext).getDatabase(), DEFAULT_PREFIX);
        return ob.getObjects(Event_group.class, whereClause, null, -1, -1);
    }

    /**
     * Uses the same largest-pld rule as getGroupsForLeague. It passes 0 and 1 where the other
     * queries pass -1, -1, reads only the first group returned, and gives an empty string when
     * none match.
     */
    public String getCurrentMatchdayName(int eventId) {

            String whereClause = "event_id = "+eventId+" AND group_name = (SELECT MAX(CAST(pld as integer)) FROM "+DEFAULT_PREFIX+"event_group WHERE event_id = "+eventId+")";
            ObjectBroker ob = new ObjectBroker(SQLiteData.getInstance(currentContext).getDatabase(), DEFAULT_PREFIX);
            List<Event_group> groups = ob.getObjects(Event_group.class, whereClause, null, 0,1);
            if(groups.size()>0){
                return groups.get(0).getGroup_name();
            } else return "";
    }

    /**
     * The GROUP BY is part of the clause string, so the database returns one game row for each
     * distinct group_name and date pair of the event.
     */
    public List<Game> getMatchdayOverviewGames(int eventId) {

        String whereClause = "event_id = "+eventId+" GROUP BY group_name, date";
        ObjectBroker ob = new ObjectBroker(SQLiteData.getInstance(currentContext).getDatabase(), DEFAULT_PREFIX);
        return ob.getObjects(Game.class, whereClause, null, -1,-1);
    }

    /**
     * Same selection rule as getGroupsForLeague, applied to games instead of groups.
     */
    public List<Game> getGamesForLeague(int eventId, String groupname) {
        String whereClause;

        if (groupname == null) {
            whereClause = "event_id = "+eventId+" AND group_name = (SELECT MAX(CAST(pld as integer)) FROM "+DEFAULT_PREFIX+"event_group WHERE event_id = "+eventId+")";
        } else {
            whereClause = "event_id = "+eventId+" AND group_name = '"+escapeSql(groupname)+"'";
        }
        ObjectBroker ob = new ObjectBroker(SQLiteData.getInstance(currentContext).getDatabase(), DEFAULT_PREFIX);
        return ob.getObjects(Game.class, whereClause, null, -1,-1);
    }

    public List<Event_group> getGroups(int eventId) {
        ObjectBroker ob = new ObjectBroker(SQLiteData.getInstance(currentContext).getDatabase(), DEFAULT_PREFIX);
        return ob.getObjects(Event_group.class, "event_id = " + eventId, null, -1, -1);
    }

    /**
     * The group name is escaped, so a name like O'Hara becomes O''Hara inside the quoted literal.
     */
    public List<Game> getGroupGames(int eventId, String groupName) {
        ObjectBroker ob = new ObjectBroker(SQLiteData.getInstance(currentContext).getDatabase(), DEFAULT_PREFIX);
        return ob.getObjects(Game.class, "event_id = " + eventId + " AND group_name = '" + escapeSql(groupName) + "'", null, -1, -1);
    }

    public Game getGameById(int gameId) {
        ObjectBroker ob = new ObjectBroker(SQLiteData.getInstance(currentContext).getDatabase(), DEFAULT_PREFIX);
        return ob.getObject(gameId, Game.class);
    }

    /**
     * Loads knockout games of the event (names starting with RO16, QF, SF, TP or Final) and
     * buckets them by the first two characters of group_name. For example, QF1 and QF2 share the
     * key QF, RO16_3 maps to RO, and Final maps to Fi.
     */
    public HashMap<String, ArrayList<Game>> getPlayOffGames(int eventId) {
        HashMap<String, ArrayList<Game>> playoffMap = new HashMap<>();
        String s = "SELECT * FROM " + DEFAULT_PREFIX + "game WHERE (group_name LIKE 'RO16%' " +
                " OR group_name LIKE 'QF%' OR group_name LIKE 'SF%' " +
                " OR group_name LIKE 'TP%'\n" +
                "        OR group_name LIKE 'Final%') AND event_id = " + eventId;

        ObjectBroker ob = new ObjectBroker(SQLiteData.getInstance(currentContext).getDatabase(), DEFAULT_PREFIX);
        List<Game> currentGames = ob.getObjects(Game.class, "(group_name LIKE 'RO16%' " +
                " OR group_name LIKE 'QF%' OR group_name LIKE 'SF%' " +
                " OR group_name LIKE 'TP%' OR group_name LIKE 'Final%') AND event_id = " + eventId, null, -1, -1);

        for (Game g : currentGames) {
            ArrayList<Game> groupGameList;
            // Every name matched by the query has at least two characters, so substring(0, 2)
            // cannot go out of range here.
            if (playoffMap.containsKey(g.getGroup_name().substring(0, 2))) {
                groupGameList = playoffMap.get(g.getGroup_name().substring(0, 2));
            } else {
                groupGameList = new ArrayList<>();
                playoffMap.put(g.getGroup_name().substring(0, 2), groupGameList);
            }
            groupGameList.add(g);
        }
        return playoffMap;
    }

    public Image getImage(int id) {
        ObjectBroker ob = new ObjectBroker(SQLiteData.getInstance(currentContext).getDatabase(), DEFAULT_PREFIX);
        return ob.getObject(id, Image.class);
    }

    public Image getImagePlainData(int id) {
        ObjectBroker ob = new ObjectBroker(SQLiteData.getInstance(currentContext).getDatabase(), DEFAULT_PREFIX);
        return ob.getObject(id, Image.class);
    }

    /**
     * Passes the class and raw clause straight through to the broker's count.
     */
    public <T extends SerializableObject> int getObjectCount(Class<T> clazz, String whereClause) {
        ObjectBroker ob = new ObjectBroker(SQLiteData.getInstance(currentContext).getDatabase(), DEFAULT_PREFIX);
        return ob.getObjectCount(clazz, whereClause);
    }

    /**
     * Builds a RemoteUpdate over the same database for this game id and returns nothing, so
     * results are only visible through later queries.
     */
    public void getRemoteGameData(int gameId) {
        new RemoteUpdate(SQLiteData.getInstance(currentContext).getDatabase()).getGameDetails(gameId);
    }

    /**
     * Loads the PNG named after the id into the view with Picasso, from bundled assets when
     * IS_UPDATABLE is false and from the remote image folder otherwise. When clipped is true, the
     * image passes through a BitmapHelper transform first.
     */
    public void loadBitmap(int id, ImageView imageView, boolean clipped) {
        if (!IS_UPDATABLE) {
            if (!clipped) {
                Picasso.with(currentContext).load("file:///android_asset/" + id + ".png").into(imageView);
            } else {
                Picasso.with(currentContext).load("file:///android_asset/" + id + ".png").transform(new BitmapHelper()).into(imageView);
            }
        } else {
            if (!clipped) {
                Picasso.with(currentContext).load("http://images.example/wch/images/" + id + ".png").into(imageView);
            } else {
                Picasso.with(currentContext).load("http://images.example/wch/images/" + id + ".png").transform(new BitmapHelper()).into(imageView);
            }
        }

    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<Integer> getLiveGameIds() {
        return liveGameIds;
    }

    public void setLiveGameIds(ArrayList<Integer> liveGameIds) {
        this.liveGameIds = liveGameIds;
    }
}
