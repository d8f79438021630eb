/*
 * Opens the Gold Cup 2015 event from the overview and checks its pager. The checks cover the round
 * titles, the tab strip, the matchday, group and knock-out lists, tab switching with its indicator
 * bar, and the extra tab for a favourite country. setUp resets the singletons and points
 * soccer.data.server at port 1 of the local host, and tearDown clears it. Static helpers open the
 * event, wait for the pager to fill, select a page and read the texts of every row of its list.
 */
package net.welvivel.mobile.soccer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import net.welvivel.mobile.gc2015.AppTestRunner;
import net.welvivel.mobile.gc2015.AppTestSupport;
import net.welvivel.mobile.gc2015.MainActivity;
import net.welvivel.mobile.gc2015.R;
import net.welvivel.mobile.soccer.data.Appdata;
import net.welvivel.mobile.soccer.data.objects.Event;
import net.welvivel.mobile.soccer.data.objects.Game;
import net.welvivel.mobile.soccer.fragments.holder.EventFragmentHolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(AppTestRunner.class)
public class EventScreensTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetSingletons();
        // No test here starts a server; the property is cleared in tearDown so it does not reach
        // other tests.
        System.setProperty("soccer.data.server", "http://127.0.0.1:1");
    }

    @After
    public void tearDown() {
        System.clearProperty("soccer.data.server");
    }

    static MainActivity openGoldCup(int defaultCountry) {
        MainActivity activity = AppTestSupport.startMain(null);
        // -1 leaves the favourite country unset. Any other value is stored after the overview
        // starts but before the tap, so the holder sees it when it builds its tabs.
        if (defaultCountry != -1) {
            Appdata.getInstance(activity).setDefaultCountry(defaultCountry);
        }
        tapGoldCup(activity);
        return activity;
    }

    /** Taps the Gold Cup 2015 row of the overview shown. */
    static void tapGoldCup(MainActivity activity) {
        // The overview is the ListFragment in fragment_container. Every item that is event 9 gets
        // clicked, with 0 passed as the id.
        ListView lv = ((ListFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container)).getListView();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            Object item = lv.getAdapter().getItem(i);
            if (item instanceof Event && ((Event) item).getId() == 9) {
                lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, 0);
            }
        }
    }

    /** The holder's pager once its background load has filled it. */
    static ViewPager pager(MainActivity activity) {
        // Each settle sleeps 15 x 15 ms, so 200 tries wait at most about 45 seconds of real time
        // before failing.
        for (int i = 0; i < 200; i++) {
            ViewPager vp = (ViewPager) activity.findViewById(R.id.fragment_event_holder_viewpager);
            // The pager counts as loaded only once it is visible and holds at least one page.
            if (vp != null && vp.getVisibility() == View.VISIBLE && vp.getAdapter().getCount() > 0) {
                return vp;
            }
            AppTestSupport.settle();
        }
        throw new AssertionError("pages not loaded");
    }

    static List<String> titles(ViewPager vp) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < vp.getAdapter().getCount(); i++) {
            titles.add(String.valueOf(vp.getAdapter().getPageTitle(i)));
        }
        return titles;
    }

    static ViewGroup strip(MainActivity activity) {
        // The tab strip is the first child of the sliding tab layout, and its children are the
        // tabs.
        return (ViewGroup) ((ViewGroup) activity.findViewById(R.id.slidingtablayout)).getChildAt(0);
    }

    static Fragment page(ViewPager vp, int position) {
        // Selecting the page first makes the pager create its fragment; instantiateItem then hands
        // back that fragment.
        vp.setCurrentItem(position);
        AppTestSupport.settle();
        return (Fragment) vp.getAdapter().instantiateItem(vp, position);
    }

    static ListAdapter list(ViewPager vp, int position) {
        return ((ListFragment) page(vp, position)).getListView().getAdapter();
    }

    /** Texts of every row of the list, not only the rows on screen. */
    static String rows(ListAdapter adapter) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            // getView with no convert view builds each row fresh, so rows off screen are included
            // too.
            sb.append(AppTestSupport.texts(adapter.getView(i, null, null)));
        }
        return sb.toString();
    }

    /** Left and right of the bar under the selected tab, the strip's last drawn rectangle. */
    private static float[] indicator(ViewGroup strip) {
        final float[] leftRight = new float[2];
        // A Canvas that records only drawRect. Each call overwrites the last, so the rectangle
        // drawn last, the selected-tab bar, is what remains.
        strip.draw(new Canvas() {
            @Override
            public void drawRect(float left, float top, float right, float bottom, Paint paint) {
                leftRight[0] = left;
                leftRight[1] = right;
            }
        });
        return leftRight;
    }

    /** Robolectric draws no frames, so the pager's smooth scroll is run by drawing the window. */
    private static void assertIndicatorUnder(ViewGroup strip, int tab) {
        AppTestSupport.settle();
        for (int i = 0; i < 2; i++) {
            // Drawing twice lets the scroll advance and the strip repaint at its final place
            // before the bar is read.
            strip.getRootView().draw(new Canvas());
        }
        float[] indicator = indicator(strip);
        // The bar must match the tab's left and right edges to within 0.01 pixel.
        assertEquals(strip.getChildAt(tab).getLeft(), indicator[0], 0.01f);
        assertEquals(strip.getChildAt(tab).getRight(), indicator[1], 0.01f);
    }

    @Test
    public void eventShowsMatchdaysGroupTablesAndKnockOutRounds() {
        MainActivity activity = openGoldCup(-1);
        ViewPager vp = pager(activity);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                instanceof EventFragmentHolder);
        assertEquals(Arrays.asList("Matchdays", "Group stage", "Quarter-finals", "Semi-finals", "Third place", "Final"),
                titles(vp));
        // The strip has one tab per round, six in all, with the round titles as its texts.
        assertEquals(6, strip(activity).getChildCount());
        assertEquals("Matchdays\nGroup stage\nQuarter-finals\nSemi-finals\nThird place\nFinal\n",
                AppTestSupport.texts(strip(activity)));

        ListAdapter matchdays = list(vp, 0);
        List<Integer> gameIds = new ArrayList<>();
        for (int i = 0; i < matchdays.getCount(); i++) {
            if (matchdays.getItem(i) instanceof Game) {
                gameIds.add(((Game) matchdays.getItem(i)).getId());
            }
        }
        // The matchday list starts with a Date divider and holds the 26 games in id order, 1501
        // through 1526.
        assertTrue(matchdays.getItem(0) instanceof Date);
        assertEquals(26, gameIds.size());
        for (int i = 0; i < 26; i++) {
            assertEquals(1501 + i, (int) gameIds.get(i));
        }

        String groups = rows(list(vp, 1));
        // Each table gives the group, then rank, team, goals and points per place. Comparing the
        // indexes also proves the groups come in A, B, C order.
        int a = groups.indexOf("Group A\n1\nUSA\n4:2\n7\n2\nHaiti\n2:2\n4\n3\nPanama\n3:3\n3\n4\nHonduras\n2:4\n1\n");
        int b = groups.indexOf("Group B\n1\nJamaica\n4:2\n7\n2\nCosta Rica\n3:3\n3\n");
        int c = groups.indexOf("Group C\n1\nTrinidad and Tobago\n9:5\n7\n2\nMexico\n10:4\n5\n");
        assertTrue(groups, a >= 0 && a < b && b < c);
        // A group's section also lists its games, so USA 2:1 Honduras appears between Group A and
        // Group B.
        assertTrue(groups, groups.substring(a, b).contains("USA\n2\n1\nHonduras"));
        assertTrue(groups, groups.substring(c).contains("Mexico\n6\n0\nCuba"));

        String quarterFinals = rows(list(vp, 2));
        assertTrue(quarterFinals, quarterFinals.contains("Haiti\n0\n1\nJamaica")
                && quarterFinals.contains("USA\n6\n0\nCuba") && quarterFinals.contains("Trinidad and Tobago\n1\n1\nPanama")
                && quarterFinals.contains("Mexico\n1\n0\nCosta Rica"));
        // Knock-out pages hold only games: four quarter-finals, two semi-finals, then one
        // third-place game and one final.
        assertEquals(4, list(vp, 2).getCount());
        String semiFinals = rows(list(vp, 3));
        assertTrue(semiFinals, semiFinals.contains("USA\n1\n2\nJamaica") && semiFinals.contains("Mexico\n2\n1\nPanama"));
        assertEquals(2, list(vp, 3).getCount());
        assertTrue(rows(list(vp, 4)).endsWith("USA\n1\n1\nPanama\n"));
        assertEquals(1, list(vp, 4).getCount());
        assertTrue(rows(list(vp, 5)).endsWith("Jamaica\n1\n3\nMexico\n"));
        assertEquals(1, list(vp, 5).getCount());
    }

    @Test
    public void tabsSwitchByTapAndFollowSwipes() {
        MainActivity activity = openGoldCup(-1);
        ViewPager vp = pager(activity);
        ViewGroup strip = strip(activity);
        // With no favourite country the pager opens on tab 1, Group stage, not on Matchdays.
        assertEquals(1, vp.getCurrentItem());
        assertIndicatorUnder(strip, 1);

        // Tapping tab 4 selects that page, and the bar moves under it.
        strip.getChildAt(4).performClick();
        assertEquals(4, vp.getCurrentItem());
        assertIndicatorUnder(strip, 4);

        // Changing the page in code, as a swipe does, moves the bar as well.
        vp.setCurrentItem(2);
        assertIndicatorUnder(strip, 2);
    }

    @Test
    public void defaultCountryGetsItsGamesTabFirst() {
        MainActivity activity = openGoldCup(10);
        ViewPager vp = pager(activity);
        // With country 10 stored, a Games of USA tab is placed first, making seven tabs.
        assertEquals(Arrays.asList("Games of USA", "Matchdays", "Group stage", "Quarter-finals", "Semi-finals",
                "Third place", "Final"), titles(vp));
        assertEquals(7, strip(activity).getChildCount());
        ListAdapter usaGames = list(vp, 0);
        int games = 0;
        for (int i = 0; i < usaGames.getCount(); i++) {
            if (usaGames.getItem(i) instanceof Game) {
                Game g = (Game) usaGames.getItem(i);
                // Every game on that tab has country 10 at home or away, and there are six such
                // games.
                assertTrue(g.getCountry_id_home() == 10 || g.getCountry_id_away() == 10);
                games++;
            }
        }
        assertEquals(6, games);
    }
}
