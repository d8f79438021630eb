/*
 * Tests the app's helper rules against the bundled game data: group, event and country names, how
 * a game row is filled and coloured, and group table rendering. It also covers date ranges,
 * relative date texts, recent and upcoming game queries, Appdata lookups and how EventDataLoader
 * sorts an event's games. setUp resets the singletons and fixes Appdata's static settings to the
 * Gold Cup, with event 9 and table prefix parser_v2_. It then creates the Appdata and SQLiteData
 * singletons, so every test reads the same event. Some tests insert rows or change the default
 * country before checking results.
 */
package net.welvivel.mobile.soccer.support;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

import net.welvivel.mobile.gc2015.AppTestRunner;
import net.welvivel.mobile.gc2015.AppTestSupport;
import net.welvivel.mobile.gc2015.R;
import net.welvivel.mobile.soccer.data.Appdata;
import net.welvivel.mobile.soccer.data.SQLiteData;
import net.welvivel.mobile.soccer.data.fragmentdata.EventData;
import net.welvivel.mobile.soccer.data.fragmentdata.EventDataLoader;
import net.welvivel.mobile.soccer.data.objects.Country;
import net.welvivel.mobile.soccer.data.objects.Event_group;
import net.welvivel.mobile.soccer.data.objects.Game;
import net.welvivel.mobile.soccer.data.objects.Group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(AppTestRunner.class)
public class SupportRulesTest {

    /**
     * One day and one hour in milliseconds, used as offsets from the current time.
     */
    private static final long DAY = 86400000L;
    private static final long HOUR = 3600000L;

    /**
     * Matches the dd.MM.yyyy text stored on games. Locale.US keeps parsing and formatting fixed.
     */
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.US);
    private Application app;
    private Appdata appdata;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetSingletons();
        // These statics are set on every run because encountersCountries changes APP_FOR_EVENT.
        Appdata.APP_FOR_EVENT = "GC";
        Appdata.APP_EVENT_ID = 9;
        Appdata.IS_UPDATABLE = false;
        Appdata.DEFAULT_PREFIX = "parser_v2_";
        app = RuntimeEnvironment.getApplication();
        appdata = Appdata.getInstance(app);
        SQLiteData.getInstance(app);
    }

    private static List<Integer> ids(List<Game> games) {
        List<Integer> ids = new ArrayList<>();
        for (Game g : games) ids.add(g.getId());
        return ids;
    }

    private Date day(String text) throws Exception {
        return dayFormat.parse(text);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private int color(int id) {
        return app.getResources().getColor(id);
    }

    @Test
    public void groupEventAndCountryNames() {
        // Each pair is a raw group code and its shown label. QUALI_ and SR_ prefixes and the _REP
        // suffix drop out of group names, round codes map to round names, and an unknown code such
        // as XY is returned unchanged.
        String[][] groups = {{"A", "Group A"}, {"QUALI_B_REP", "Group B"}, {"SR_Final Round", "Final round"},
                {"SR_2", "Group 2"}, {"BestThird", "Best third-placed teams"}, {"RO16", "Round of 16"},
                {"QF", "Quarter-finals"}, {"SF", "Semi-finals"}, {"TP", "Third place"}, {"Final", "Final"},
                {"XY", "XY"}};
        for (String[] g : groups) assertEquals(g[1], TranslationHelper.convertGroupName(g[0], app));
        assertEquals("Gold Cup", TranslationHelper.eventAbbreviationToName("GC", app));
        // The event lookup is case-sensitive: lower-case gc gives an empty name.
        assertEquals("", TranslationHelper.eventAbbreviationToName("gc", app));

        // Pairs of country id and expected name. Id 68 gives an empty name, and the last three ids
        // give Loser, Winner and Third placeholders.
        Object[][] countries = {{10, "USA"}, {16, "Mexico"}, {31, "Cuba"}, {43, "El Salvador"}, {44, "Haiti"},
                {51, "Honduras"}, {54, "Canada"}, {58, "Costa Rica"}, {66, "Jamaica"},
                {80, "Trinidad and Tobago"}, {420, "Guatemala"}, {422, "Panama"}, {68, ""},
                {358, "Loser Semi-finals 1"}, {376, "Winner Round of 16 3"}, {383, "Third Group ACD"}};
        for (Object[] c : countries) {
            Country country = new Country();
            country.setId((Integer) c[0]);
            assertEquals(c[1], TranslationHelper.idToCountryName(country, app));
            // isAbstract is true exactly for names starting with Loser, Winner or Third.
            assertEquals(((String) c[1]).matches("(Loser|Winner|Third) .*"), country.isAbstract());
        }
        Country a = new Country();
        a.setId(14);
        Country b = new Country();
        b.setId(334);
        // Ids 14 and 334 resolve to the same name.
        assertEquals(TranslationHelper.idToCountryName(a, app), TranslationHelper.idToCountryName(b, app));
    }

    @Test
    public void gameRowShowsGoalsPlaceAndColours() throws Exception {
        GameResultHelper.GameViewHolder h = new GameResultHelper.GameViewHolder();
        h.hometeam = new TextView(app);
        h.awayteam = new TextView(app);
        h.homegoals = new TextView(app);
        h.awaygoals = new TextView(app);
        h.stadium = new TextView(app);
        h.date = new TextView(app);
        h.flagHome = new ImageView(app);
        h.flagAway = new ImageView(app);
        // With USA (10) as default country, USA's side of game 1525 uses primary_500 while Panama
        // stays in black text.
        appdata.setDefaultCountry(10);

        // With mode 1, the stadium view shows the stadium with its city and the date view shows
        // round and event. With mode 0, below, the stadium view shows round and event and the date
        // view shows the long date.
        GameResultHelper.fillResultViewHolder(h, appdata.getGameById(1525), app, 1);
        assertEquals("USA 1 1 Panama", h.hometeam.getText() + " " + h.homegoals.getText() + " "
                + h.awaygoals.getText() + " " + h.awayteam.getText());
        assertEquals("PPL Park (Chester, Pennsylvania)", h.stadium.getText().toString());
        assertEquals("Third place, Gold Cup 2015", h.date.getText().toString());
        assertEquals(color(R.color.primary_500), h.hometeam.getCurrentTextColor());
        assertEquals(color(R.color.black_text), h.awayteam.getCurrentTextColor());

        // Adding 1520 to Appdata's live id list turns the row's texts to the live colour.
        appdata.getLiveGameIds().add(1520);
        GameResultHelper.fillResultViewHolder(h, appdata.getGameById(1520), app, 1);
        assertEquals("USA 6 0 Cuba", h.hometeam.getText() + " " + h.homegoals.getText() + " "
                + h.awaygoals.getText() + " " + h.awayteam.getText());
        assertEquals(color(R.color.live), h.hometeam.getCurrentTextColor());
        assertEquals(color(R.color.live), h.awaygoals.getCurrentTextColor());

        Game replay = new Game();
        replay.setId(1);
        replay.setGroup_name("SF_REP");
        replay.setDate("24.07.2013");
        replay.setEvent_id(8);
        replay.setStadium_id(99);
        replay.setCountry_id_home(10);
        replay.setCountry_id_away(51);
        // The unsaved game has no goals, so its goal views are empty and black. Its SF_REP group
        // yields Semi-finals for the round and (Replay) after the date.
        GameResultHelper.fillResultViewHolder(h, replay, app, 0);
        assertEquals("", h.homegoals.getText().toString());
        assertEquals("Semi-finals, Gold Cup 2013", h.stadium.getText().toString());
        assertEquals(android.text.format.DateFormat.getLongDateFormat(app).format(day("24.07.2013")) + " (Replay)",
                h.date.getText().toString());
        assertEquals(color(R.color.black_text), h.homegoals.getCurrentTextColor());

        // The overload with false hides the date view.
        GameResultHelper.fillResultViewHolder(h, replay, app, 0, false);
        assertEquals(View.GONE, h.date.getVisibility());
    }

    @Test
    public void groupTableSortsReusesAndTrimsRows() {
        TableHelper.GroupOverviewViewHolder vh = new TableHelper.GroupOverviewViewHolder();
        vh.groupEntryContainer = new LinearLayout(app);
        List<Event_group> b = appdata.getGroupsForLeague(9, "B");
        Collections.reverse(b);
        // Group B is reversed and its first entry's place is forced to 3, so the input arrives out
        // of order. The rows come out sorted by place, with two teams on 3.
        b.get(0).setPlace(3);
        new TableHelper().fillGroupTable(vh, b, app);
        List<String> rows = new ArrayList<>();
        for (View v : vh.entries) {
            rows.add(text(v, R.id.listview_cell_group_place) + " " + text(v, R.id.listview_cell_group_name) + " "
                    + text(v, R.id.listview_cell_group_points) + " " + text(v, R.id.listview_cell_group_goals));
        }
        // Each row reads place, name, points and goals.
        assertEquals(Arrays.asList("1 Jamaica 7 4:2", "2 Costa Rica 3 3:3", "3 El Salvador 2 1:2", "3 Canada 2 0:1"),
                rows);
        View first = vh.groupEntryContainer.getChildAt(0);

        // Refilling with two Group A entries must shrink both the container and the entries list
        // to two. It must also keep the first row view rather than build a new one.
        List<Event_group> a = appdata.getGroupsForLeague(9, "A");
        new TableHelper().fillGroupTable(vh, a.subList(0, 2), app);
        assertEquals(2, vh.groupEntryContainer.getChildCount());
        assertEquals(2, vh.entries.size());
        assertSame(first, vh.groupEntryContainer.getChildAt(0));
        assertEquals("Haiti", text(vh.groupEntryContainer.getChildAt(1), R.id.listview_cell_group_name));
    }

    @Test
    public void dateRangesOfGivenDatesAndOfEvents() throws Exception {
        // A null start gives an empty string, and the same day gives one date. Dates in the same
        // month share month and year (07.-26.07.2015), dates in the same year share only the year,
        // and dates in different years are both printed in full.
        assertEquals("", DateHelper.formatDateRange(null, day("01.07.2015")));
        assertEquals("25.07.2015", DateHelper.formatDateRange(day("25.07.2015"), day("25.07.2015")));
        assertEquals("07.-26.07.2015", DateHelper.formatDateRange(day("07.07.2015"), day("26.07.2015")));
        assertEquals("30.06.-02.07.2015", DateHelper.formatDateRange(day("30.06.2015"), day("02.07.2015")));
        assertEquals("31.12.2014-01.01.2015", DateHelper.formatDateRange(day("31.12.2014"), day("01.01.2015")));

        DateHelper dh = new DateHelper();
        // Event 9 spans 08.-27.07.2015 and event 8 spans 20.-28.07.2013.
        DateHelper.FromToDate gc2015 = dh.getDatesForEvent(9, false);
        assertEquals("08.-27.07.2015", DateHelper.formatDateRange(gc2015.getFromDate(), gc2015.getToDate()));
        DateHelper.FromToDate gc2013 = dh.getDatesForEvent(8, false);
        assertEquals("20.-28.07.2013", DateHelper.formatDateRange(gc2013.getFromDate(), gc2013.getToDate()));
        // Passing true yields a range with no start date.
        assertNull(dh.getDatesForEvent(9, true).getFromDate());
    }

    private String diff(DateHelper dh, long from, long to) {
        // FromToDate is an inner class, so it is built on the helper instance.
        DateHelper.FromToDate range = dh.new FromToDate();
        range.setFromDate(new Date(from));
        range.setToDate(new Date(to));
        return dh.getDiffString(range, app);
    }

    @Test
    public void relativeEventTexts() {
        DateHelper dh = new DateHelper();
        long now = System.currentTimeMillis();
        // Offsets carry an extra hour so no case sits on a whole-day edge. A start one day and an
        // hour ahead reads tomorrow, and three days and an hour ahead reads in 3 days.
        assertEquals("Starts tomorrow", diff(dh, now + DAY + HOUR, now + 5 * DAY));
        assertEquals("Starts in 3 days", diff(dh, now + 3 * DAY + HOUR, now + 5 * DAY));
        // A range around now, or one that ended two hours ago, still reads Running now. An end one
        // day and an hour back reads yesterday, and four days and an hour back reads 4 days ago.
        assertEquals("Running now", diff(dh, now - DAY - HOUR, now + DAY + HOUR));
        assertEquals("Running now", diff(dh, now - 3 * DAY, now - 2 * HOUR));
        assertEquals("Ended yesterday", diff(dh, now - 5 * DAY, now - DAY - HOUR));
        assertEquals("Ended 4 days ago", diff(dh, now - 9 * DAY, now - 4 * DAY - HOUR));
        // The 2015 event ended long ago, so only the wording and a day count of three or more
        // digits are checked.
        String gc2015 = dh.getDiffString(dh.getDatesForEvent(9, false), app);
        assertTrue(gc2015, gc2015.matches("Ended \\d{3,} days ago"));
    }

    @Test
    public void recentAndUpcomingGamesFollowTheCalendarDate() {
        DateHelper dh = new DateHelper();
        // In the bundled data, Panama's recent games are 1525 then 1524, the event's are 1526 then
        // 1525, and USA has no upcoming game.
        assertEquals(Arrays.asList(1525, 1524), ids(dh.getRecentGamesForCountry(422)));
        assertEquals(Arrays.asList(1526, 1525), ids(dh.getRecentGamesForEvent(9)));
        assertEquals(0, dh.getUpcomingGamesForCountry(10).size());

        // Two USA games are added in the far future, with the later date inserted first.
        String insert = "INSERT INTO parser_v2_game (id, group_name, date, time, country_id_home, country_id_away,"
                + " event_id) VALUES (?, 'A', ?, '20:00', 10, 16, 9)";
        SQLiteData.getInstance(app).getDatabase().execSQL(insert, new Object[]{9001, "01.01.2099"});
        SQLiteData.getInstance(app).getDatabase().execSQL(insert, new Object[]{9002, "15.06.2098"});
        // 9002 (2098) comes before 9001 (2099), so upcoming games follow the date rather than id
        // or insert order.
        assertEquals(Arrays.asList(9002, 9001), ids(dh.getUpcomingGamesForCountry(10)));
        assertEquals(Arrays.asList(9002, 9001), ids(dh.getNextMatchdayGames(9)));
        // The calendar intent for a game carries a begin time but no recurrence rule.
        Intent calendar = DateHelper.getCalendarIntent(appdata.getGameById(9001));
        assertTrue(calendar.hasExtra("beginTime"));
        assertFalse(calendar.hasExtra("rrule"));
        assertEquals(Arrays.asList(1525, 1523), ids(dh.getRecentGamesForCountry(10)));
    }

    @Test
    public void encountersCountriesAndEventsOfTheAppsEventType() {
        // Encounters are found whichever side each team played on, and come in the same order both
        // ways.
        assertEquals(Arrays.asList(1525, 1514, 1307), ids(appdata.getGames(10, 422)));
        assertEquals(Arrays.asList(1525, 1514, 1307), ids(appdata.getGames(422, 10)));
        // getObjectCount takes a raw SQL where clause; Cuba (31) played 5 games.
        assertEquals(5, appdata.getObjectCount(Game.class, "country_id_home = 31 OR country_id_away = 31"));
        // Countries come sorted by name, Canada first and USA last of 12. Event 9 is the only
        // current event.
        List<Country> countries = appdata.getCountries();
        assertEquals(12, countries.size());
        assertEquals("Canada", countries.get(0).getName());
        assertEquals("USA", countries.get(11).getName());
        assertEquals(1, appdata.getCurrentEvents().size());
        assertEquals(9, appdata.getCurrentEvents().get(0).getId());
        // Under another event type the same pair has no games. The finally block restores GC even
        // when the assertion fails.
        Appdata.APP_FOR_EVENT = "WM";
        try {
            assertEquals(0, appdata.getGames(10, 422).size());
        } finally {
            Appdata.APP_FOR_EVENT = "GC";
        }
    }

    @Test
    public void eventDataGroupsDaysGroupsAndRounds() {
        EventData d = EventDataLoader.load(app, appdata.getEventById(9));
        int games = 0;
        for (Map.Entry<Date, ArrayList<Game>> e : d.getMatchdayItems().entrySet()) {
            // Each matchday key is a date, and every game under it carries that date in dd.MM.yyyy
            // form.
            for (Game g : e.getValue()) assertEquals(dayFormat.format(e.getKey()), g.getDate());
            games += e.getValue().size();
        }
        // 26 games in all: 3 groups of 6 make 18, plus 4 quarter-finals and 1 final, leaving 3 for
        // the semi-finals and third place. Without a default country there are no country games,
        // and only the first group stage is filled.
        assertEquals(26, games);
        assertNull(d.getCountryGames());
        assertNull(d.getQualiGroupData());
        assertNull(d.getSecondGroupStageData());
        List<String> names = new ArrayList<>();
        // Groups A, B and C each have 4 teams and 6 games.
        for (Group g : d.getFirstGroupStageData()) {
            names.add(g.getGroupName());
            assertEquals(4, g.getGroupEntries().size());
            assertEquals(6, g.getGroupGames().size());
        }
        assertEquals(Arrays.asList("A", "B", "C"), names);
        // Playoff games are keyed Fi, QF, SF and TP; the final is game 1526.
        assertEquals(new TreeSet<>(Arrays.asList("Fi", "QF", "SF", "TP")), new TreeSet<>(d.getPlayoffGames().keySet()));
        assertEquals(4, d.getPlayoffGames().get("QF").size());
        assertEquals(Arrays.asList(1526), ids(d.getPlayoffGames().get("Fi")));

        // With USA (10) as default country, a reload lists USA's 6 games.
        appdata.setDefaultCountry(10);
        d = EventDataLoader.load(app, appdata.getEventById(9));
        assertEquals(6, d.getCountryGames().size());
    }
}
