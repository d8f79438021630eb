/*
 * Runs the app against a local HTTP stub server that is started for each test. The server serves
 * stubs/soccerdata and the app's assets, and NetworkManager is pointed at it through a system
 * property. The tests check that the detail and live screens show the server's data and that
 * RemoteUpdate stores newer rows and calls back. They also check that, with the property aimed at
 * a dead port, the screens fall back to local rows. Loading happens off the test's thread, so
 * screens are polled with settleUntil and updates are awaited through a latch.
 */
package net.welvivel.mobile.soccer;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import net.welvivel.mobile.gc2015.AppTestRunner;
import net.welvivel.mobile.gc2015.AppTestSupport;
import net.welvivel.mobile.gc2015.MainActivity;
import net.welvivel.mobile.gc2015.R;
import net.welvivel.mobile.soccer.data.Appdata;
import net.welvivel.mobile.soccer.data.SQLiteData;
import net.welvivel.mobile.soccer.data.objects.Game;
import net.welvivel.mobile.soccer.data.objects.Game_event;
import net.welvivel.mobile.soccer.data.objects.Game_extra;
import net.welvivel.mobile.soccer.data.remoteobject.RemoteUpdate;
import net.welvivel.mobile.soccer.fragments.LiveMatchdayFragment;
import net.welvivel.mobile.soccer.network.NetworkManager;

import soccerdata.SoccerDataServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(AppTestRunner.class)
public class NetworkTest {

    /**
     * Started in setUp and stopped in tearDown, so each test gets a fresh server.
     */
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetSingletons();
        // Port 0 lets the system pick a free port, which is read back to build the address.
        server = SoccerDataServer.start(0, Paths.get("stubs/soccerdata"), Paths.get("src/main/assets"));
        System.setProperty(NetworkManager.DATA_SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        // The property is cleared before the server stops.
        System.clearProperty(NetworkManager.DATA_SERVER_PROPERTY);
        server.stop(0);
    }

    @Test
    public void gameDetailShowsTheGoalsTheServerSent() {
        String texts = openGame(1520);
        assertTrue(texts, texts.contains("USA - Cuba"));
        assertTrue(texts, texts.contains("1:0\nClint Dempsey, 4'"));
        assertTrue(texts, texts.contains("6:0\nChris Wondolowski, 89'"));
        assertTrue(texts, texts.contains("37994\nRoberto Moreno"));
    }

    @Test
    public void liveScreenListsTheLiveGameAndTheNextMatchday() {
        assertEquals(Arrays.asList(1520, 1526), openLiveScreen());
    }

    @Test
    public void updateStoresTheNewerRowsAndCallsBack() throws Exception {
        MainActivity activity = AppTestSupport.startMain(null);
        assertTrue(update());
        Appdata appdata = Appdata.getInstance(activity);
        Game game = appdata.getGameById(1520);
        // Version 2 shows the server's row replaced the stored one. The extra's referee field
        // holds participant id 6, whose name comes from the stub data.
        assertEquals(2, game.getVersion());
        Game_extra extra = appdata.getExtra(game.getGame_extra_id());
        assertEquals(37994, extra.getViewers());
        assertEquals("6", extra.getReferees());
        assertEquals("Roberto Moreno", appdata.getParticipantById(6).getName());
        Game_event first = appdata.getGoalEvents(1520).get(0);
        assertEquals("4", first.getMinute());
        assertEquals("1:0", first.getGoals());
        assertEquals(Arrays.asList(1520), appdata.getLiveGameIds());
    }

    @Test
    public void updateAsksOnlyForRowsAboveTheLocalVersion() throws Exception {
        MainActivity activity = AppTestSupport.startMain(null);
        // The local row is set to version 2 and its group is marked local. Had the update still
        // overwritten this game, the marker would be gone. It stays, while game 1520's extra is
        // still stored.
        database().execSQL("UPDATE " + Appdata.DEFAULT_PREFIX + "game SET version = ?, group_name = ? WHERE id = ?",
                new Object[]{2, "local", 1520});
        assertTrue(update());
        Game game = Appdata.getInstance(activity).getGameById(1520);
        assertEquals("local", game.getGroup_name());
        assertEquals(37994, Appdata.getInstance(activity).getExtra(1520).getViewers());
    }

    @Test
    public void withTheServerDownTheScreensShowLocalDataAndUpdateCallsBack() throws Exception {
        // Overrides the property after setUp, so every request goes to a dead port. tearDown still
        // clears it.
        System.setProperty(NetworkManager.DATA_SERVER_PROPERTY, "http://127.0.0.1:1");
        String texts = openGame(1520);
        assertTrue(texts, texts.contains("USA - Cuba"));
        assertFalse(texts, texts.contains("Clint Dempsey"));
        // A detail fetch with no server answers false.
        assertFalse(new RemoteUpdate(database()).getGameDetails(1520));
        // Only the game moved into the future is listed; the live game 1520 is missing. The update
        // still calls back.
        assertEquals(Arrays.asList(1526), openLiveScreen());
        assertTrue(update());
    }

    private String openGame(int gameId) {
        MainActivity start = AppTestSupport.startMain(null);
        Game game = Appdata.getInstance(start).getGameById(gameId);
        MainActivity activity = AppTestSupport.startMain(new Intent().putExtra(SoccerActivity.INTENT_GAME, game));
        // The viewers view is taken as the sign that the detail page is built. The whole window's
        // text is returned, so titles count too.
        settleUntil(() -> activity.findViewById(R.id.fragment_game_detail_viewers) != null);
        return AppTestSupport.texts(activity.getWindow().getDecorView());
    }

    /** The ids of the games the live & upcoming screen lists, after one game is made upcoming. */
    private List<Integer> openLiveScreen() {
        MainActivity activity = AppTestSupport.startMain(null);
        // Moving game 1526 to 2099 makes it upcoming, so it lands in the next-matchday part of the
        // live screen.
        database().execSQL("UPDATE " + Appdata.DEFAULT_PREFIX + "game SET date = ? WHERE id = ?",
                new Object[]{"27.07.2099", 1526});
        ListView drawer = (ListView) activity.findViewById(R.id.left_drawer_listView);
        for (int pos = 0; pos < drawer.getAdapter().getCount(); pos++) {
            // Entry 11 is found by item id and clicked with that id.
            if (drawer.getAdapter().getItemId(pos) == 11) {
                drawer.performItemClick(drawer.getAdapter().getView(pos, null, drawer), pos, 11);
            }
        }
        AppTestSupport.settle();
        LiveMatchdayFragment fragment = (LiveMatchdayFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        // The list fills in the background, so it is polled until it has rows. Non-Game rows such
        // as headings are left out of the returned ids.
        settleUntil(() -> fragment.getListView().getAdapter().getCount() > 0);
        ListAdapter adapter = fragment.getListView().getAdapter();
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof Game) {
                ids.add(((Game) adapter.getItem(i)).getId());
            }
        }
        return ids;
    }

    private static boolean update() throws InterruptedException {
        // The update's callback counts the latch down. await returns false if 20 seconds pass
        // first, which the tests assert on.
        CountDownLatch finished = new CountDownLatch(1);
        new RemoteUpdate(database()).initiateUpdate(finished::countDown);
        return finished.await(20, TimeUnit.SECONDS);
    }

    private static SQLiteDatabase database() {
        return SQLiteData.getInstance(null).getDatabase();
    }

    private static void settleUntil(BooleanSupplier done) {
        // Stops after at most 40 settle passes without failing, leaving the assertion that follows
        // to report a condition that never held.
        for (int i = 0; i < 40 && !done.getAsBoolean(); i++) {
            AppTestSupport.settle();
        }
    }
}
