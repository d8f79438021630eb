/*
 * Exercises the drawer, the overview list, the search bar and the drawer's side entries by
 * starting the main activity and clicking real views. Drawer rows are found by item id, or by
 * country id or name, through positionOf. tap clicks a row and then settles the looper, so the
 * next fragment is attached before shown() reads what fills the container. Started intents are
 * read from Robolectric's shadow of the activity. Some tests change shared preferences or database
 * rows before opening the screen they check. openDrawerEntry is package-visible and is also used
 * by GameScreensTest.
 */
package net.welvivel.mobile.soccer;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import net.welvivel.mobile.gc2015.AppTestRunner;
import net.welvivel.mobile.gc2015.AppTestSupport;
import net.welvivel.mobile.gc2015.MainActivity;
import net.welvivel.mobile.gc2015.R;
import net.welvivel.mobile.shareditems.fragments.ImprintFragment;
import net.welvivel.mobile.soccer.adapter.DrawerListAdapter;
import net.welvivel.mobile.soccer.adapter.RatingDialogCard;
import net.welvivel.mobile.soccer.data.Appdata;
import net.welvivel.mobile.soccer.data.SQLiteData;
import net.welvivel.mobile.soccer.data.objects.Country;
import net.welvivel.mobile.soccer.data.objects.Game;
import net.welvivel.mobile.soccer.fragments.CountryResultFragment;
import net.welvivel.mobile.soccer.fragments.EventOverviewFragment;
import net.welvivel.mobile.soccer.fragments.OverviewFragment;
import net.welvivel.mobile.soccer.fragments.SearchResultFragment;
import net.welvivel.mobile.soccer.fragments.SelectCountryFragment;
import net.welvivel.mobile.soccer.fragments.holder.EventFragmentHolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class NavigationTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts from fresh singletons. The rating test also resets between its own
        // starts so that nothing from an earlier start is reused.
        AppTestSupport.resetSingletons();
    }

    @Test
    public void ratingCardLeadsTheOverviewFromTheFifthStartUntilAnswered() throws Exception {
        SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("inflation_SP", Context.MODE_PRIVATE);
        // The stored start count is set to 3, so the start that follows comes before the fifth and
        // the list must not open with the card.
        sp.edit().putInt("inflation_SP_appstart_count", 3).commit();
        assertFalse(overviewList(AppTestSupport.startMain(null)).getAdapter().getItem(0) instanceof RatingDialogCard);

        // Both answers are tried. Before each one the hide flag is cleared so the card comes back.
        // After each one the card is gone at once and also after a fresh start, so either answer
        // hides it for good.
        for (int button : new int[]{R.id.cell_button_positive, R.id.cell_button_negative}) {
            sp.edit().putBoolean("inflation_SP_hideratingcard", false).commit();
            AppTestSupport.resetSingletons();
            MainActivity activity = AppTestSupport.startMain(null);
            ListView list = overviewList(activity);
            assertTrue(list.getAdapter().getItem(0) instanceof RatingDialogCard);
            // The card is the list's first item, so its row is child 0 and its button is clicked
            // directly.
            list.getChildAt(0).findViewById(button).performClick();
            AppTestSupport.settle();

            // Only the positive answer starts an activity, a store view intent; the negative
            // answer starts nothing.
            Intent store = shadowOf(activity).getNextStartedActivity();
            if (button == R.id.cell_button_positive) {
                assertEquals(Intent.ACTION_VIEW, store.getAction());
                assertEquals("market://details?id=net.welvivel.mobile.gc2015", store.getDataString());
            } else {
                assertNull(store);
            }
            assertFalse(list.getAdapter().getItem(0) instanceof RatingDialogCard);
            AppTestSupport.resetSingletons();
            assertFalse(overviewList(AppTestSupport.startMain(null)).getAdapter().getItem(0) instanceof RatingDialogCard);
        }
    }

    @Test
    public void countryListOpensACountrysResults() {
        MainActivity activity = AppTestSupport.startMain(null);
        // Drawer entry 6 opens the country picker. It lists 12 countries, the same count that
        // getCountries returns in SupportRulesTest.
        openDrawerEntry(activity, 6);
        assertTrue(shown(activity) instanceof SelectCountryFragment);
        ListView countries = list(activity);
        assertEquals(12, countries.getAdapter().getCount());

        // Panama is found by name. Its results list each Gold Cup it played with the round it
        // reached.
        tap(countries, positionOf(countries.getAdapter(), "Panama"));
        assertTrue(shown(activity) instanceof CountryResultFragment);
        assertEquals("Gold Cup 2013\nReached: Final\nGold Cup 2015\nReached: Third place\n",
                AppTestSupport.texts(shown(activity).getView()));
    }

    @Test
    public void drawerHeaderSetsTheDefaultCountryForTheOverview() {
        MainActivity activity = AppTestSupport.startMain(null);
        ListView drawer = drawer(activity);
        DrawerListAdapter adapter = (DrawerListAdapter) drawer.getAdapter();

        // Tapping the header row toggles the adapter between its entries and the country list.
        tap(drawer, 0);
        assertTrue(adapter.isShowCountries());
        tap(drawer, 0);
        assertFalse(adapter.isShowCountries());
        // Closing the list without a choice leaves the default country at -1.
        assertEquals(-1, Appdata.getInstance(activity).getDefaultCountry());

        // Choosing Jamaica (id 66) closes the list and puts its name in the header. The overview
        // reloads with headings that name Jamaica and with games Jamaica played. The plain Recent
        // games heading disappears.
        tap(drawer, 0);
        tap(drawer, positionOf(drawer.getAdapter(), 66));
        assertFalse(adapter.isShowCountries());
        assertEquals("Jamaica", ((TextView) adapter.getView(0, null, drawer)
                .findViewById(R.id.listview_cell_drawer_headline_textview)).getText().toString());
        assertTrue(shown(activity) instanceof OverviewFragment);
        String texts = AppTestSupport.texts(shown(activity).getView());
        assertTrue(texts, texts.contains("Recent games of Jamaica\n"));
        assertTrue(texts, texts.contains("Jamaica\n1\n3\nMexico"));
        assertTrue(texts, texts.contains("USA\n1\n2\nJamaica"));
        assertFalse(texts, texts.contains("Recent games\n"));
    }

    @Test
    public void gameAfterTodayShowsAsUpcoming() {
        MainActivity activity = AppTestSupport.startMain(null);
        // At first no stored game lies after today, so the overview has no upcoming heading.
        assertFalse(AppTestSupport.texts(shown(activity).getView()).contains("Upcoming games"));

        ContentValues values = new ContentValues();
        // Game 1501 is moved ten days ahead in the dd.MM.yyyy form the table stores. Entry 1 then
        // reopens the overview so the changed row is read.
        values.put("date", LocalDate.now().plusDays(10).format(DateTimeFormatter.ofPattern("dd.MM.yyyy")));
        SQLiteData.getInstance(activity).getDatabase().update("parser_v2_game", values, "id = ?", new String[]{"1501"});
        openDrawerEntry(activity, 1);
        Adapter overview = list(activity).getAdapter();
        // The overview adapter is flat: a heading string, its games, then the next heading.
        assertEquals("Upcoming games", overview.getItem(0));
        assertEquals(1501, ((Game) overview.getItem(1)).getId());
        assertEquals("Recent games", overview.getItem(2));

        ListView drawer = drawer(activity);
        tap(drawer, 0);
        // With Panama (422) as default, 1501 still shows as upcoming, so it is one of Panama's
        // games, and the headings name Panama.
        tap(drawer, positionOf(drawer.getAdapter(), 422));
        overview = list(activity).getAdapter();
        assertEquals("Upcoming games of Panama", overview.getItem(0));
        assertEquals(1501, ((Game) overview.getItem(1)).getId());
        assertEquals("Recent games of Panama", overview.getItem(2));
    }

    @Test
    public void imprintRowsStartMailAndWebsite() {
        MainActivity activity = AppTestSupport.startMain(null);
        openDrawerEntry(activity, 9);
        assertTrue(shown(activity) instanceof ImprintFragment);
        ListView rows = list(activity);

        // Each tap is followed by reading the next started activity: row 0 starts a mail intent
        // and row 1 a web view intent.
        tap(rows, 0);
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:apps@publisher.example", mail.getDataString());
        tap(rows, 1);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://www.publisher.example", web.getDataString());
    }

    @Test
    public void recommendSharesAndBuyProOpensTheStore() {
        MainActivity activity = AppTestSupport.startMain(null);
        // Entry 10 starts a chooser that wraps a send intent carrying the app's recommend string.
        openDrawerEntry(activity, 10);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(activity.getString(R.string.default_intent_recommend), share.getStringExtra(Intent.EXTRA_TEXT));

        // Entry 8 opens a store page for a different package than the one the rating card opens.
        openDrawerEntry(activity, 8);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=net.welvivel.mobile.wchpro", store.getDataString());
    }

    @Test
    public void searchListsTheEncountersOfTwoTeams() {
        MainActivity activity = AppTestSupport.startMain(null);
        View bar = activity.findViewById(R.id.main_match_search);
        // The search bar starts hidden, and the search menu item shows it.
        assertEquals(View.GONE, bar.getVisibility());
        shadowOf(activity).clickMenuItem(R.id.menu_search);
        assertEquals(View.VISIBLE, bar.getVisibility());

        Spinner team1 = (Spinner) activity.findViewById(R.id.main_spinner_team1);
        Spinner team2 = (Spinner) activity.findViewById(R.id.main_spinner_team2);
        team1.setSelection(positionOf(team1.getAdapter(), 10));
        AppTestSupport.settle();
        // With team 10 picked in both spinners the overview stays. Only the second pick of a
        // different team, Panama (422), switches the screen to the search result.
        team2.setSelection(positionOf(team2.getAdapter(), 10));
        AppTestSupport.settle();
        assertTrue(shown(activity) instanceof OverviewFragment);
        team2.setSelection(positionOf(team2.getAdapter(), 422));
        AppTestSupport.settle();

        assertTrue(shown(activity) instanceof SearchResultFragment);
        Adapter result = list(activity).getAdapter();
        // The result holds a summary row followed by the three encounters, in the same order as
        // the head-to-head page in GameScreensTest.
        assertEquals(4, result.getCount());
        assertEquals(1525, ((Game) result.getItem(1)).getId());
        assertEquals(1514, ((Game) result.getItem(2)).getId());
        assertEquals(1307, ((Game) result.getItem(3)).getId());
        // In the summary row, USA wins, draws and Panama wins are each 1.
        View summary = list(activity).getChildAt(0);
        assertEquals("1", text(summary, R.id.cell_other_encounters_wins_home));
        assertEquals("1", text(summary, R.id.cell_other_encounters_draws));
        assertEquals("1", text(summary, R.id.cell_other_encounters_wins_away));

        activity.findViewById(R.id.main_match_search_close).performClick();
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void eventEntryListsTheGoldCupsAndOpensOne() {
        MainActivity activity = AppTestSupport.startMain(null);
        // The event entry's item id is the hash of the abbreviation GC. Row 0 of the list it opens
        // leads to an event holder.
        openDrawerEntry(activity, "GC".hashCode());
        assertTrue(shown(activity) instanceof EventOverviewFragment);
        String texts = AppTestSupport.texts(shown(activity).getView());
        assertTrue(texts, texts.contains("Gold Cup 2015"));
        assertTrue(texts, texts.contains("Gold Cup 2013"));

        // Row 0 of the event list is tapped and must open an event holder.
        tap(list(activity), 0);
        assertTrue(shown(activity) instanceof EventFragmentHolder);
    }

    @Test
    public void listsLeftWhileTheyLoadDropTheirResult() {
        MainActivity activity = AppTestSupport.startMain(null);
        // This runs for the event list and for entry 11, the live screen that NetworkTest opens.
        // Each load is held while the user moves to the imprint. When the held load then runs, its
        // result must not replace the imprint.
        for (int entry : new int[]{"GC".hashCode(), 11}) {
            Runnable load = AppTestSupport.holdNextTask();
            openDrawerEntry(activity, entry);
            openDrawerEntry(activity, 9);
            load.run();
            assertTrue(shown(activity) instanceof ImprintFragment);
        }
    }

    private static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static ListView list(MainActivity activity) {
        // Casts the shown fragment to ListFragment, so it fails on any screen that is not a list.
        return ((ListFragment) shown(activity)).getListView();
    }

    private static ListView overviewList(MainActivity activity) {
        assertTrue(shown(activity) instanceof OverviewFragment);
        return list(activity);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static ListView drawer(MainActivity activity) {
        return (ListView) activity.findViewById(R.id.left_drawer_listView);
    }

    /**
     * The drawer row is found by item id, and its position is then clicked through tap.
     */
    static void openDrawerEntry(MainActivity activity, int id) {
        tap(drawer(activity), positionOf(drawer(activity).getAdapter(), id));
    }

    private static void tap(ListView list, int position) {
        Adapter adapter = list.getAdapter();
        // Passes the adapter's own item id and a freshly built row view, then settles the looper
        // so the fragment the click opens is attached.
        list.performItemClick(adapter.getView(position, null, list), position, adapter.getItemId(position));
        AppTestSupport.settle();
    }

    /** Position of the row whose Country has this id or name, or (drawer) whose item id is this id. */
    private static int positionOf(Adapter adapter, Object idOrName) {
        // The id taken from a Country row is boxed for equals, so an Integer argument can match an
        // id and a String argument a name. Rows that are not Country rows compare their item id
        // narrowed to int, so only an Integer can match them. For example, 66 finds Jamaica's row
        // in the drawer's country list, while "GC".hashCode() finds the event entry.
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof Country ? idOrName.equals(((Country) item).getId()) || idOrName.equals(((Country) item).getName())
                    : idOrName.equals((int) adapter.getItemId(i))) {
                return i;
            }
        }
        throw new AssertionError("no row " + idOrName);
    }
}
