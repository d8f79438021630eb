/*
 * Drives the game detail screens through the running app. Each test opens a list of games, either
 * the Gold Cup event screen or a main activity started with a game in its intent, and taps a row.
 * It then reads the titles and texts of the detail pager's pages. Each tap is followed by a
 * settle, so the fragments a tap loads are attached before anything is read. The pager, page,
 * strip, list, rows and titles helpers come from EventScreensTest, so these tests share its view
 * lookups.
 */
package net.welvivel.mobile.soccer;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Arrays;

import net.welvivel.mobile.gc2015.AppTestRunner;
import net.welvivel.mobile.gc2015.AppTestSupport;
import net.welvivel.mobile.gc2015.MainActivity;
import net.welvivel.mobile.gc2015.R;
import net.welvivel.mobile.soccer.data.Appdata;
import net.welvivel.mobile.soccer.data.SQLiteData;
import net.welvivel.mobile.soccer.data.objects.Game;
import net.welvivel.mobile.soccer.fragments.GameHistoryFragment;
import net.welvivel.mobile.soccer.fragments.holder.GameDetailFragmentHolder;

import static net.welvivel.mobile.soccer.EventScreensTest.list;
import static net.welvivel.mobile.soccer.EventScreensTest.page;
import static net.welvivel.mobile.soccer.EventScreensTest.pager;
import static net.welvivel.mobile.soccer.EventScreensTest.rows;
import static net.welvivel.mobile.soccer.EventScreensTest.strip;
import static net.welvivel.mobile.soccer.EventScreensTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(AppTestRunner.class)
public class GameScreensTest {

    /**
     * Singletons are reset so data cached by an earlier test is not reused. The data server is
     * pointed at the same local port that NetworkTest uses for its server-down case, so these
     * screens show only the local data the assertions expect.
     */
    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetSingletons();
        System.setProperty("soccer.data.server", "http://127.0.0.1:1");
    }

    @After
    public void tearDown() {
        // System properties are process-wide, so the address is cleared to keep it out of later
        // test classes.
        System.clearProperty("soccer.data.server");
    }

    /** Taps the list row showing the given game and waits for its detail pages. */
    private static ViewPager tapGame(MainActivity activity, ListView lv, int gameId) {
        // Checks that the container now holds the game detail holder, so a tap that opened nothing
        // fails here rather than later inside pager().
        tapRow(lv, gameId);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                instanceof GameDetailFragmentHolder);
        return pager(activity);
    }

    /**
     * Matches by game id rather than by position because the lists mix Game rows with other items.
     * The first matching row is clicked with a freshly built row view and then settled. If no row
     * holds the game, it throws an AssertionError.
     */
    private static void tapRow(ListView lv, int gameId) {
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            Object item = lv.getAdapter().getItem(i);
            if (item instanceof Game && ((Game) item).getId() == gameId) {
                lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, 0);
                AppTestSupport.settle();
                return;
            }
        }
        throw new AssertionError("no row for game " + gameId);
    }

    /**
     * The tab index counts along the strip shown in gameLeftWhileItLoads: Matchdays 0, Group stage
     * 1, Quarter-finals 2, Semi-finals 3, Third place 4, Final 5.
     */
    private static ListView eventTab(MainActivity activity, int tab) {
        return ((ListFragment) page(pager(activity), tab)).getListView();
    }

    @Test
    public void finalShowsResultGoalsExtrasAndBothLineUps() {
        MainActivity activity = EventScreensTest.openGoldCup(-1);
        // Tab 5 is the Final. The three titles and three strip children show a detail page
        // followed by one line-up page per team.
        ViewPager vp = tapGame(activity, eventTab(activity, 5), 1526);
        assertEquals(Arrays.asList("Jamaica - Mexico", "Lineup Jamaica", "Lineup Mexico"), titles(vp));
        assertEquals(3, strip(activity).getChildCount());

        String detail = AppTestSupport.texts(page(vp, 0).getView());
        // The expected text assumes that texts ends each view's text with a newline: home name,
        // home goals, away goals, away name.
        assertTrue(detail, detail.contains("Jamaica\n1\n3\nMexico\n"));
        // Each goal is the running score followed by scorer and minute. The two texts after the
        // goals are the viewer count and the referee, the same order NetworkTest checks for game
        // 1520.
        assertTrue(detail, detail.contains("Goals\n0:1\nAndrés Guardado, 31'\n0:2\nJesús Manuel Corona, 47'\n"
                + "0:3\nOribe Peralta, 61'\n1:3\nDarren Mattocks, 80'\n68930\nJoel Aguilar\n"));

        String jamaica = rows(list(vp, 1));
        assertTrue(jamaica, jamaica.startsWith("Jamaica\nCoach: Winfried Schäfer\nRyan Thompson\n"));
        assertTrue(jamaica, jamaica.endsWith("Darren Mattocks\n80'\nSubstitutes\nSimon Dawkins\nDeshorn Brown\nAlvas Powell\n"));
        String mexico = rows(list(vp, 2));
        assertTrue(mexico, mexico.startsWith("Mexico\nCoach: Miguel Herrera\n13\nGuillermo Ochoa\n"));
        assertTrue(mexico, mexico.contains("19\nOribe Peralta\n61'\nSubstitutes\nCarlos Vela\n"));
        // The count is checked on its own because the prefix and substring checks above would
        // still pass with extra rows.
        assertEquals(16, list(vp, 2).getCount());
    }

    @Test
    public void upcomingGameWithoutTeamsShowsItsCountries() {
        MainActivity start = AppTestSupport.startMain(null);
        // The inserted game has -1 for both team ids and for the extra id, so the screen can name
        // its sides only from the country ids 66 and 10. The titles show a head-to-head page but
        // no line-up pages.
        SQLiteData.getInstance(start).getDatabase().execSQL("INSERT INTO parser_v2_game (id, group_name, date, time,"
                + " country_id_home, country_id_away, event_id, game_team_id_home, game_team_id_away, game_extra_id)"
                + " VALUES (?, 'A', '01.07.2099', '02:00', 66, 10, 9, -1, -1, -1)", new Object[]{9001});
        Game game = Appdata.getInstance(start).getGameById(9001);
        MainActivity activity = AppTestSupport.startMain(new Intent().putExtra(SoccerActivity.INTENT_GAME, game));
        assertEquals(Arrays.asList("Jamaica - USA", "Head to head"), titles(pager(activity)));
    }

    @Test
    public void gameLeftWhileItLoadsLeavesTheTabsToTheEventShown() {
        MainActivity activity = EventScreensTest.openGoldCup(-1);
        ListView finalGames = eventTab(activity, 5);
        // The game load is held while the user leaves through drawer entry 1 and reopens the Gold
        // Cup. Only then is the held load run. The strip must still show the event tabs, so a late
        // result must not swap in the game's pages.
        Runnable load = AppTestSupport.holdNextTask();
        tapRow(finalGames, 1526);
        NavigationTest.openDrawerEntry(activity, 1);
        EventScreensTest.tapGoldCup(activity);
        pager(activity);
        load.run();
        assertEquals("Matchdays\nGroup stage\nQuarter-finals\nSemi-finals\nThird place\nFinal\n",
                AppTestSupport.texts(strip(activity)));
    }

    @Test
    public void thirdPlaceListsEarlierEncountersThatOpenTheirDetail() {
        MainActivity activity = EventScreensTest.openGoldCup(-1);
        // Tab 4 is Third place. Game 1525 has only a detail page and a head-to-head page.
        ViewPager vp = tapGame(activity, eventTab(activity, 4), 1525);
        assertEquals(Arrays.asList("USA - Panama", "Head to head"), titles(vp));
        String detail = AppTestSupport.texts(page(vp, 0).getView());
        // Where the final shows its viewer count and referee, this game's detail ends with two
        // Unknown texts.
        assertTrue(detail, detail.contains("USA\n1\n1\nPanama\n") && detail.endsWith("Unknown\nUnknown\n"));

        Fragment history = page(vp, 1);
        assertTrue(history instanceof GameHistoryFragment);
        ListView lv = ((GameHistoryFragment) history).getListView();
        String encounters = rows(lv.getAdapter());
        // The summary row sits at position 0, showing 3 encounters with one USA win, one Panama
        // win and one draw. It is followed by the three games in the order 1525, 1514, 1307, which
        // makes 4 adapter items.
        assertTrue(encounters, encounters.startsWith("3 encounters\nWins USA\n1\nWins Panama\n1\nDraws\n1\n"));
        ListAdapter adapter = lv.getAdapter();
        assertEquals(4, adapter.getCount());
        assertEquals(1525, ((Game) adapter.getItem(1)).getId());
        assertEquals(1514, ((Game) adapter.getItem(2)).getId());
        assertEquals(1307, ((Game) adapter.getItem(3)).getId());

        // Tapping an encounter opens that game's own detail in the same holder; game 1307 is the
        // USA 1:0 win.
        vp = tapGame(activity, lv, 1307);
        detail = AppTestSupport.texts(page(vp, 0).getView());
        assertTrue(detail, detail.contains("USA\n1\n0\nPanama\n"));
    }
}
