/*
 * Drives the home-screen widget and its configuration screen the way a launcher host would, and
 * checks what they show. Before each test the app singletons and Appdata globals are reset and a
 * soccer-data server is started on a free port. The JVM reaches that server both as its HTTP proxy
 * and through the soccer.data.server property, and tearDown clears both. A widget id is bound
 * through the shadow AppWidgetManager, its buttons are clicked and the looper settled, and its
 * header and list rows are read back. The rows are rebuilt through WidgetService's factory as a
 * launcher would rebuild them. Two tests then start MainActivity from a widget tap or from an
 * event extra.
 */
package net.welvivel.mobile.gc2015.widget;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.welvivel.mobile.gc2015.AppTestRunner;
import net.welvivel.mobile.gc2015.AppTestSupport;
import net.welvivel.mobile.gc2015.MainActivity;
import net.welvivel.mobile.gc2015.R;
import net.welvivel.mobile.soccer.SoccerActivity;
import net.welvivel.mobile.soccer.data.Appdata;
import net.welvivel.mobile.soccer.fragments.holder.EventFragmentHolder;
import net.welvivel.mobile.soccer.fragments.holder.GameDetailFragmentHolder;
import soccerdata.SoccerDataServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home-screen widget driven as a launcher drives it (Robolectric's AppWidgetManager is the
 * host), and the app started on a game or an event. The flags come from the data-server stand-in,
 * which the JVM uses as its HTTP proxy.
 */
@RunWith(AppTestRunner.class)
public class WidgetTest {

    /**
     * Started fresh in each setUp and stopped in tearDown.
     */
    private HttpServer server;
    private Application app;
    /**
     * Shadow of the application's AppWidgetManager. It binds ids, creates widgets from
     * WidgetProvider and returns the view built for each id.
     */
    private ShadowAppWidgetManager host;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetSingletons();
        // The widget's broadcasts often reach a fresh process: Appdata's globals at their initial values.
        Appdata.APP_FOR_EVENT = Appdata.ALL_EVENTS;
        // These are the values a fresh process would have. The event test below changes both
        // globals for its own start.
        Appdata.DEFAULT_PREFIX = "v2_wch";
        app = RuntimeEnvironment.getApplication();
        host = shadowOf(AppWidgetManager.getInstance(app));
        server = SoccerDataServer.start(0, Paths.get("stubs/soccerdata"), Paths.get("src/main/assets"));
        String port = "" + server.getAddress().getPort();
        // With the standard JVM proxy properties, HTTP requests made through java.net, such as the
        // flag downloads, reach the local server whatever host they name.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        // The same server is also named directly in the soccer.data.server property.
        System.setProperty("soccer.data.server", "http://127.0.0.1:" + port);
    }

    @After
    public void tearDown() {
        // System properties live on in the shared JVM, so later tests would still see them without
        // this.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("soccer.data.server");
        server.stop(0);
    }

    @Test
    public void addingTheWidgetStoresThePickedEventAndDrawsIt() {
        // Any id works once it is bound; 7 is the id the result intent must carry back.
        int id = 7;
        WidgetConfigurationActivity activity = configure(id).get();
        ListView events = (ListView) activity.findViewById(android.R.id.list);
        String listed = AppTestSupport.texts(events);
        // Each event row reads name, then place; both Gold Cup editions must be listed.
        assertTrue(listed, listed.contains("Gold Cup 2015\nUSA & Canada") && listed.contains("Gold Cup 2013\nUSA"));

        // The row is found by its adapter id rather than its position, so the test does not depend
        // on list order. The click passes 9 as the id, as a real tap would.
        int pos = 0;
        while (events.getAdapter().getItemId(pos) != 9) pos++;
        events.performItemClick(events.getAdapter().getView(pos, null, events), pos, 9);

        // The picked event is stored, the launcher gets RESULT_OK with the same widget id, and the
        // screen closes.
        assertEquals(9, Appdata.getInstance(app).getWidgetEventId());
        ShadowActivity result = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, result.getResultCode());
        assertEquals(id, result.getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        assertTrue(activity.isFinishing());
        // header joins the event name and the round with " / ", so the widget now draws event 9 at
        // its Matchdays round.
        assertEquals("Gold Cup / 2015 - Matchdays", header(id));
    }

    @Test
    public void configurationListsTheEventsOfTheTypeItIsGiven() {
        WidgetConfigurationActivity activity = configure(8).get();
        // A fragment created for type "WM" replaces the one the screen started with. commitNow
        // swaps it synchronously, before settle lets its load run.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.widget_configuration_fragment_container,
                WidgetConfigurationFragment.newInstance("WM")).commitNow();
        AppTestSupport.settle();
        ListView events = (ListView) activity.findViewById(android.R.id.list);
        assertEquals(View.VISIBLE, events.getVisibility());
        // The list stays visible even though it holds no event of that type.
        assertEquals(0, events.getAdapter().getCount());
    }

    @Test
    public void configurationLeftWhileItLoadsDropsTheEvents() {
        // The next AsyncTask to start is held back. Here it is the load started by the
        // configuration screen, and it stays held until load.run().
        Runnable load = AppTestSupport.holdNextTask();
        ActivityController<WidgetConfigurationActivity> controller = configure(8);
        controller.get().onBackPressed();
        // The activity goes all the way to destroyed before the held load completes and delivers
        // its result.
        controller.pause().stop().destroy();
        load.run();
        // The test passes only if the late result reaches the destroyed activity without throwing.
        assertTrue(controller.get().isDestroyed());
    }

    /** Starts the configuration screen as the launcher does for a new widget with this id. */
    private ActivityController<WidgetConfigurationActivity> configure(int id) {
        // The id is bound to the provider before the activity starts and reads it, as a launcher
        // does before sending ACTION_APPWIDGET_CONFIGURE.
        host.bindAppWidgetId(id, new ComponentName(app, WidgetProvider.class));
        ActivityController<WidgetConfigurationActivity> controller = Robolectric.buildActivity(WidgetConfigurationActivity.class,
                new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup();
        // Lets the event list finish loading before the caller inspects it.
        AppTestSupport.settle();
        return controller;
    }

    @Test
    public void widgetShowsTheRoundsRowsAndItsButtonsStepThroughThem() throws Exception {
        // placeWidget stores event 9 before creating the widget, so the provider draws that event.
        int id = placeWidget();
        assertEquals("Gold Cup / 2015 - Matchdays", header(id));
        List<View> rows = rows(id);
        // Row 0 is a date divider whose text ends with the year. Row 1 is the first game: home
        // team, two scores, away team.
        TextView dateHeader = rows.get(0).findViewById(R.id.listview_cell_divider_textview);
        assertTrue(dateHeader.getText().toString(), dateHeader.getText().toString().endsWith(", 2015"));
        assertEquals("Panama\n1\n1\nHaiti\n", AppTestSupport.texts(rows.get(1)));
        // Under a date divider, a game row hides its own date.
        assertEquals(View.GONE, rows.get(1).findViewById(R.id.cell_game_small_date).getVisibility());
        assertFlag(rows.get(1), R.id.cell_game_small_imageViewHome);
        assertFlag(rows.get(1), R.id.cell_game_small_imageViewAway);

        // Next moves on to the group stage, which has three rows, one table per group.
        press(id, R.id.widget_next);
        assertEquals("Gold Cup / 2015 - Group stage", header(id));
        rows = rows(id);
        assertEquals(3, rows.size());
        String groupA = AppTestSupport.texts(rows.get(0));
        // A table row reads the group name, then for each place: rank, team, goals and points.
        assertTrue(groupA, groupA.startsWith("Group A\n1\nUSA\n4:2\n7\n2\nHaiti\n2:2\n4\n"));
        assertFlag(rows.get(0), R.id.listview_cell_group_flag);

        press(id, R.id.widget_next);
        assertEquals("Gold Cup / 2015 - Quarter-finals", header(id));
        rows = rows(id);
        assertEquals(4, rows.size());
        String game = AppTestSupport.texts(rows.get(1));
        // Row 1 here starts with its own date, which contains "2015, ", before the teams and the
        // score.
        assertTrue(game, game.contains("2015, ") && game.endsWith("\nUSA\n6\n0\nCuba\n"));

        // Previous steps back exactly one round.
        press(id, R.id.widget_previous);
        assertEquals("Gold Cup / 2015 - Group stage", header(id));
    }

    @Test
    public void tappingAGameRowStartsTheAppOnThatGame() throws Exception {
        int id = placeWidget();
        // A plain adapter over the rows from rows(id) lets the host's ListView hand out real child
        // views that can be clicked.
        ListView list = host.getViewFor(id).findViewById(R.id.widget_result_list);
        List<View> rows = rows(id);
        list.setAdapter(new BaseAdapter() {
            public int getCount() { return rows.size(); }
            public Object getItem(int i) { return rows.get(i); }
            public long getItemId(int i) { return i; }
            public View getView(int i, View convert, ViewGroup parent) { return rows.get(i); }
        });
        // Measuring and laying out at 1000 x 5000 makes the list create its children, so
        // getChildAt(pos) returns the row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 5000);
        int pos = 0;
        while (!AppTestSupport.texts(rows.get(pos)).equals("USA\n6\n0\nCuba\n")) pos++;
        // Robolectric records the started activity instead of running it. The test reads that
        // intent and then starts MainActivity with it itself.
        list.performItemClick(list.getChildAt(pos), pos, pos);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        MainActivity main = AppTestSupport.startMain(started);
        String shown = "";
        // The game detail loads in the background, so settling repeats, up to 20 times, until the
        // score appears.
        for (int i = 0; i < 20 && !shown.contains("USA\n6\n0\nCuba\n"); i++) {
            AppTestSupport.settle();
            shown = AppTestSupport.texts(main.getWindow().getDecorView());
        }
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof GameDetailFragmentHolder);
        // The detail heading reads "home - away" above the same score row.
        assertTrue(shown, shown.contains("USA - Cuba\n") && shown.contains("USA\n6\n0\nCuba\n"));
    }

    @Test
    public void startedWithAnEventTheAppShowsThatEventsTabs() {
        // The app's globals are set for a Gold Cup run before event 9 is read and passed under
        // INTENT_EVENT.
        Appdata.APP_FOR_EVENT = "GC";
        Appdata.DEFAULT_PREFIX = "parser_v2_";
        MainActivity main = AppTestSupport.startMain(new Intent()
                .putExtra(SoccerActivity.INTENT_EVENT, Appdata.getInstance(app).getEventById(9)));
        // An event extra opens the event holder instead of the overview, showing the event header
        // and all its round tabs.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof EventFragmentHolder);
        String shown = AppTestSupport.texts(main.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Gold Cup\nUSA 2015\nMatchdays\nGroup stage\nQuarter-finals\nSemi-finals\nThird place\nFinal\n"));
    }

    @Test
    public void roundsStartWithTheFavouriteCountrysGamesAndStopAtBothEnds() {
        // In this data country 10 is USA, so the widget starts on that country's games.
        Appdata.getInstance(app).setDefaultCountry(10);
        int id = placeWidget();
        assertEquals("Gold Cup / 2015 - Games of USA", header(id));
        // Previous on the first round leaves it unchanged.
        press(id, R.id.widget_previous);
        assertEquals("Gold Cup / 2015 - Games of USA", header(id));
        press(id, R.id.widget_next);
        assertEquals("Gold Cup / 2015 - Matchdays", header(id));
        // From Matchdays only five rounds remain, so eight presses overshoot by three; the widget
        // must stay on Final.
        for (int i = 0; i < 8; i++) {
            press(id, R.id.widget_next);
        }
        assertEquals("Gold Cup / 2015 - Final", header(id));
        press(id, R.id.widget_previous);
        assertEquals("Gold Cup / 2015 - Third place", header(id));
    }

    private int placeWidget() {
        // The event has to be stored before createWidget, because creating the widget runs the
        // provider's update, which draws the stored event.
        Appdata.getInstance(app).setWidgetEventId(9);
        return host.createWidget(WidgetProvider.class, R.layout.widget_layout);
    }

    private String header(int id) {
        View widget = host.getViewFor(id);
        return ((TextView) widget.findViewById(R.id.widget_event_name)).getText() + " / "
                + ((TextView) widget.findViewById(R.id.widget_event_group)).getText();
    }

    private void press(int id, int button) {
        // The click goes to the view the host built from the provider's RemoteViews. settle then
        // lets the provider's redraw finish.
        host.getViewFor(id).findViewById(button).performClick();
        AppTestSupport.settle();
    }

    /** The list's rows as the launcher gets them: the factory works on a binder thread, the rows are applied on the main thread. */
    private List<View> rows(int id) throws Exception {
        Intent intent = new Intent(app, WidgetService.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        // setupService takes the service through its creation. onGetViewFactory returns the
        // factory a launcher would bind to for this widget id.
        RemoteViewsService.RemoteViewsFactory factory = Robolectric.setupService(WidgetService.class).onGetViewFactory(intent);
        ExecutorService binder = Executors.newSingleThreadExecutor();
        List<RemoteViews> remote;
        try {
            // onCreate, then onDataSetChanged, then getCount and getViewAt, in launcher order and
            // all on one background thread that stands for the binder thread.
            remote = binder.submit(() -> {
                factory.onCreate();
                factory.onDataSetChanged();
                List<RemoteViews> r = new ArrayList<>();
                for (int i = 0; i < factory.getCount(); i++) {
                    r.add(factory.getViewAt(i));
                }
                return r;
            }).get();
        } finally {
            // Runs in finally so the thread is released even if the factory throws.
            binder.shutdown();
        }
        ViewGroup list = host.getViewFor(id).findViewById(R.id.widget_result_list);
        List<View> views = new ArrayList<>();
        for (RemoteViews rv : remote) {
            // Marking each row a collection child lets its fill-in click intents apply as they do
            // inside a widget list.
            rv.addFlags(RemoteViews.FLAG_WIDGET_IS_COLLECTION_CHILD);
            // Each row is inflated with the host's list as parent, on the calling main thread.
            views.add(rv.apply(app, list));
        }
        return views;
    }

    /** The flag image (48 x 32) came from the server and was cut to a circle. */
    private static void assertFlag(View row, int imageViewId) {
        ImageView flag = row.findViewById(imageViewId);
        assertEquals(View.VISIBLE, flag.getVisibility());
        // 32 is the shorter side of the 48 x 32 image, the expected width after the circle cut.
        // The cast also requires a bitmap drawable rather than some other kind.
        assertEquals(32, ((BitmapDrawable) flag.getDrawable()).getBitmap().getWidth());
    }
}
