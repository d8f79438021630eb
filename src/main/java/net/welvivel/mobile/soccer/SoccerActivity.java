/*
 * Main screen that hosts the content fragments in one container and drives them from a navigation
 * drawer and a two-spinner match search. onCreate records start data in Appdata, wires the drawer,
 * starts a RemoteUpdate on the SQLite database when Appdata.IS_UPDATABLE is set and, on a fresh
 * start, shows a game, an event or the overview depending on the intent. Drawer clicks go through
 * selectItem, which maps item ids to fragments or outside intents, and later fragment changes go
 * through switchFragment, which shows or hides the detail pane. finishedUpdating moves to the main
 * thread, clears the progress indicator and notifies registered observers.
 */
package net.welvivel.mobile.soccer;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.ArrayList;

import net.welvivel.mobile.shareditems.AdActivity;
import net.welvivel.mobile.shareditems.fragments.ImprintFragment;
import net.welvivel.mobile.shareditems.support.DeviceTest;
import net.welvivel.mobile.soccer.adapter.DrawerListAdapter;
import net.welvivel.mobile.soccer.adapter.SelectCountrySpinnerAdapter;
import net.welvivel.mobile.soccer.data.Appdata;
import net.welvivel.mobile.soccer.data.SQLiteData;
import net.welvivel.mobile.soccer.data.objects.Country;
import net.welvivel.mobile.soccer.data.objects.Event;
import net.welvivel.mobile.soccer.data.objects.Game;
import net.welvivel.mobile.soccer.data.remoteobject.RemoteUpdate;
import net.welvivel.mobile.soccer.data.remoteobject.RemoteUpdateInterface;
import net.welvivel.mobile.soccer.fragments.CountryResultFragment;
import net.welvivel.mobile.soccer.fragments.EventOverviewFragment;
import net.welvivel.mobile.soccer.fragments.LiveMatchdayFragment;
import net.welvivel.mobile.soccer.fragments.OverviewFragment;
import net.welvivel.mobile.soccer.fragments.SearchResultFragment;
import net.welvivel.mobile.soccer.fragments.SelectCountryFragment;
import net.welvivel.mobile.soccer.fragments.holder.EventFragmentHolder;
import net.welvivel.mobile.soccer.fragments.holder.GameDetailFragmentHolder;

/**
 * Die Hauptaktivität der App. Verwaltet alle untergeordneten Fragments und bindet andere
 * Funktionen ein.
 */
public class SoccerActivity extends AdActivity implements RemoteUpdateInterface{

    // Liste der Kürzel für verfügbare Events, zum Vergleich mit ListAdapter Ids.
    ArrayList<String> eventAbbreviations;

    // Liste der Objekte, die dem Abschluss des Updates lauscht.
    ArrayList<RemoteUpdateInterface> updateObserverList = new ArrayList<>();

    // Drawer Variables
    private DrawerLayout mDrawerLayout;
    /**
     * The list inside the drawer; its adapter switches between the main menu and a country list,
     * and item ids, not positions, decide what a click does.
     */
    private ListView mDrawerList;
    /**
     * The whole drawer panel, passed to closeDrawer after a choice.
     */
    private View mDrawerView;
    private ActionBarDrawerToggle mDrawerToggle;

    // Optionsmenü für Update-Status
    private Menu optionsMenu;
    /**
     * True from the start of an update until finishedUpdating runs; while set, the progress menu
     * item does not start another update.
     */
    private boolean refreshing = false;

    // Schlüssel für im Intent übergebene Objekte
    public static final String INTENT_EVENT = "wchEVENT";
    /**
     * Keys for the serializable Game and Event extras that onCreate reads from the launching
     * intent.
     */
    public static final String INTENT_GAME = "wchGAME";

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Copied before super.onCreate, so the superclass already sees the pro flag while it sets
        // itself up.
        AdActivity.IS_PRO = Appdata.IS_PRO_VERSION;
        super.onCreate(savedInstanceState);

        // Beziehe Appdata, um Startdaten mitzuziehen
        Appdata.getInstance(this);
        // Each onCreate adds one to the stored start count, so a recreated activity counts again.
        Appdata.getInstance(this).setNumAppStarts(Appdata.getInstance(this).getNumAppStarts()+1);

        // Masking keeps only the size class: LARGE or XLARGE marks the device as a tablet, while
        // SMALL or NORMAL do not.
        int screenSize = getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK;
        Appdata.getInstance(this).setExecutedOnTablet(screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE ||
                screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE);

        Appdata.PACKAGE_NAME = getApplicationContext().getPackageName();

        // Loaded once here; selectItem compares the hash of each abbreviation with drawer item
        // ids.
        eventAbbreviations = Appdata.getInstance(this).getEventAbbreviations();

        // Implementierung des Drawers.
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerView = findViewById(R.id.left_drawer);
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.drawer_open, R.string.drawer_close) {

            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Opening the drawer refreshes its list. mDrawerList is assigned further down,
                // which works because the field is read only when the callback fires.
                super.onDrawerOpened(drawerView);
                ((DrawerListAdapter) mDrawerList.getAdapter()).notifyDataSetChanged();
            }
        };
        // The toggle listens to the drawer so the home indicator follows its open and closed
        // state.
        mDrawerLayout.setDrawerListener(mDrawerToggle);

        // Together with the toggle, this turns the action bar's home button into the drawer
        // control.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Drawer ListView
        mDrawerList = (ListView) findViewById(R.id.left_drawer_listView);
        mDrawerList.setAdapter(new DrawerListAdapter(this));
        mDrawerList.setOnItemClickListener(new DrawerItemClickListener());

        findViewById(R.id.main_match_search_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSearch();
            }
        });

        // When updates are enabled, one starts at every creation; at this point optionsMenu is
        // normally still null, so setRefreshing only sets the flag, and RemoteUpdate later reports
        // back through finishedUpdating.
        if (Appdata.IS_UPDATABLE) {
            setRefreshing(true);
            new RemoteUpdate(SQLiteData.getInstance(this).getDatabase()).initiateUpdate(this);
        }

        // Fragments are added only on a fresh start; after recreation the FragmentManager restores
        // the ones already shown.
        if (savedInstanceState == null) {

            FragmentManager fragmentManager = getSupportFragmentManager();

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            boolean fragmentShown = false;

            if (getIntent() != null) {

                // A game extra wins: when it is present, the event extra is ignored.
                if (getIntent().getSerializableExtra(INTENT_GAME) != null) {
                    fragmentTransaction.add(R.id.fragment_container, GameDetailFragmentHolder
                            .newInstance((Game) getIntent().getSerializableExtra(INTENT_GAME)));
                    fragmentShown = true;
                }

                if ( (getIntent().getSerializableExtra(INTENT_EVENT) != null) && !fragmentShown) {
                    fragmentTransaction.add(R.id.fragment_container, EventFragmentHolder
                            .newInstance((Event) getIntent().getSerializableExtra(INTENT_EVENT)));
                    fragmentShown = true;
                }

            }

            // With neither extra, or no intent, the overview becomes the start screen.
            if (!fragmentShown) {
                fragmentTransaction.add(R.id.fragment_container, OverviewFragment.newInstance());
            }

            // Commit the transaction
            fragmentTransaction.commit();

        }
    }

    /**
     * Forwards the clicked position to selectItem; the id argument is not used.
     */
    private class DrawerItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {
            selectItem(position);
        }
    }

    /**
     * Reagiert auf einen Klick auf einen bestimmten Eintrag.
     * @param position Die Position des Listeneintrags. Die Id des Eintrags wird geprüft:
     *                 Entspricht sie dem Hashwert eines Event-Kürzels, wird das Event angezeigt.
     *                 Sonst im Switch:
     *                 0: Länder-Fenster als Untermenü anzeigen.
     *                 1: Übersicht
     *                 10: Möglichkeit zum Teilen der App öffnen
     *                 11: Übersicht über Spiele, die gerade stattfinden
     */

    private void selectItem(int position) {

        // The adapter tells which of its two modes is showing, and its getItemId supplies the
        // action code for each row.
        DrawerListAdapter listAdapter = (DrawerListAdapter) mDrawerList.getAdapter();

        // Main-menu mode: event rows are matched first by hash, then fixed ids pick the action.
        if (!listAdapter.isShowCountries()) {
            for(String abbreviation : eventAbbreviations) {
                // A row whose id equals the hashCode of an event abbreviation opens that event's
                // overview, marks the row and closes the drawer, skipping the switch below.
                if (abbreviation.hashCode() == (int) listAdapter.getItemId(position)) {
                    switchFragment(EventOverviewFragment.newInstance(abbreviation), false);
                    mDrawerList.setItemChecked(position, true);
                    mDrawerLayout.closeDrawer(mDrawerView);
                    return;
                }
            }

            switch ((int)listAdapter.getItemId(position)) {

                // Switching the adapter to the country list returns early, so the drawer stays
                // open and no row is checked.
                case 0: {
                    listAdapter.setShowCountries(true);
                    return;
                }

                case 1: {
                    switchFragment(OverviewFragment.newInstance(), false);
                    break;
                }

                // On a tablet the detail pane also shows the results for the country with id 1
                // next to the selection list.
                case 6: {
                    switchFragment(SelectCountryFragment.newInstance(), false);
                    if (Appdata.getInstance(null).isExecutedOnTablet())
                        switchFragment(CountryResultFragment.newInstance(Appdata.getInstance(null).getCountryById(1)), true);
                    break;
                }

                // Opens the store page of the pro app: the market scheme first, the web page if no
                // activity handles it, and a different store scheme when DeviceTest reports that
                // device type.
                case 8: {
                    if (!DeviceTest.isKindleFire()) {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=net.welvivel.mobile.wchpro")));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=net.welvivel.mobile.wchpro")));
                        }
                    } else {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("amzn://apps/android?p=net.welvivel.mobile.wchpro")));
                    }
                    break;
                }

                case 9: {
                    switchFragment(ImprintFragment.newInstance(), false);
                    break;
                }

                // Shows the system chooser for the share intent returned by getDefaultIntent.
                case 10: {
                    startActivity(Intent.createChooser(getDefaultIntent(), getString(R.string.share_destination)));
                    break;
                }

                case 11: {
                    switchFragment(LiveMatchdayFragment.newInstance(Appdata.APP_EVENT_ID), false);
                    break;
                }

            }

            // Item ( Listeneintrag) updaten.
            mDrawerList.setItemChecked(position, true);
            // Ids without a case also reach here, so the row is checked and the drawer closes
            // without any other effect.
            mDrawerLayout.closeDrawer(mDrawerView);
        } else {
            // Country mode: id 0 only returns to the main menu; any other id is stored as the
            // default country and the overview is reloaded, so id 3 sets country 3.
            if (listAdapter.getItemId(position) == 0) {
                listAdapter.setShowCountries(false);
            } else {
                Appdata.getInstance(this).setDefaultCountry((int) listAdapter.getItemId(position));
                switchFragment(OverviewFragment.newInstance(), false);
                listAdapter.setShowCountries(false);
            }
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Aligns the home indicator with the drawer state restored during creation.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Ändern der Konfiguration wird an Drawer weitergeleitet
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes taps on the home button and opens or closes the drawer.
        if (mDrawerToggle.onOptionsItemSelected(item))
            return true;

        // Top Items
        // Suchbutton
        if (item.getItemId() == net.welvivel.mobile.soccer.R.id.menu_search) {
            toggleSearch();
            return true;
        }
        // Update, nur möglich wenn momentan noch kein Update durchgeführt wird
        else if (item.getItemId() == R.id.menu_progress_circular && !refreshing) {
            // Reached only when no update runs; a tap during an update falls through to super.
            // With updates disabled the tap is still consumed and nothing happens.
            if (Appdata.IS_UPDATABLE) {
                setRefreshing(true);
                new RemoteUpdate(SQLiteData.getInstance(this).getDatabase()).initiateUpdate(this);
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Tracks whether the search bar is visible; toggleSearch flips it.
     */
    private boolean searchDisplayed = false;
    /**
     * Showing the bar gives both spinners fresh adapters and one shared listener, so earlier
     * selections are reset; hiding it also turns the action bar title back on.
     */
    private void toggleSearch() {
        if (!searchDisplayed) {
            findViewById(R.id.main_match_search).setVisibility(View.VISIBLE);

            final Spinner team1 = (Spinner) findViewById(R.id.main_spinner_team1);
            final Spinner team2 = (Spinner) findViewById(R.id.main_spinner_team2);
            team1.setAdapter(new SelectCountrySpinnerAdapter(this));
            team2.setAdapter(new SelectCountrySpinnerAdapter(this));

            AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Fires for either spinner. A search runs only when both hold distinct
                    // countries and neither id is -1: ids 3 and 5 open a search for 3 against 5,
                    // while 3 and 3 do nothing.
                    if (team1.getSelectedItem() instanceof Country && team2.getSelectedItem() instanceof Country) {
                        Country c1 = (Country) team1.getSelectedItem();
                        Country c2 = (Country) team2.getSelectedItem();
                        if (c1.getId() != c2.getId() && c1.getId() != -1 && c2.getId() != -1)
                            switchFragment(SearchResultFragment.newInstance(c1.getId(), c2.getId()), false);
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            };

            team1.setOnItemSelectedListener(onItemSelectedListener);
            team2.setOnItemSelectedListener(onItemSelectedListener);

            searchDisplayed = true;
        } else {
            findViewById(R.id.main_match_search).setVisibility(View.GONE);
            getSupportActionBar().setDisplayShowTitleEnabled(true);

            searchDisplayed = false;
        }
    }

    /**
     * Returns null when the layout has no toolbar spinner, and only then keeps the title visible;
     * callers must check the result.
     */
    public Spinner showSpinner() {
        Spinner toolbarSpinner = null;
        if (findViewById(R.id.main_toolbar_spinner) != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            toolbarSpinner = (Spinner) findViewById(R.id.main_toolbar_spinner);
            toolbarSpinner.setVisibility(View.VISIBLE);
        }
        return toolbarSpinner;
    }

    /**
     * The title is turned back on even when no spinner exists.
     */
    public void hideSpinner() {
        if (findViewById(R.id.main_toolbar_spinner) != null) {
            findViewById(R.id.main_toolbar_spinner).setVisibility(View.GONE);
        }
        getSupportActionBar().setDisplayShowTitleEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Kept so setRefreshing can reach the progress item; until then refresh changes only set
        // the flag.
        optionsMenu = menu;
        return super.onCreateOptionsMenu(menu);
    }

    private void setRefreshing(boolean shouldRefresh) {
        refreshing = shouldRefresh;
        if (optionsMenu != null) {
            MenuItem refreshMenuItem = optionsMenu.findItem(R.id.menu_progress_circular);
            if (refreshMenuItem != null) {
                // Action views on menu items need API 11, so older versions get no progress view,
                // only the flag.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    if (shouldRefresh)
                        refreshMenuItem.setActionView(R.layout.actionbar_indeterminate_progress);
                    else
                        refreshMenuItem.setActionView(null);
                }
            }
        }
    }

    @Override
    public void finishedUpdating() {
        // A Handler bound to the main looper runs the toast, the progress reset and the observer
        // calls on the UI thread, whatever thread calls finishedUpdating.
        new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message msg) {
                Toast.makeText(SoccerActivity.this, getString(R.string.async_update_games_success), Toast.LENGTH_LONG).show();
                setRefreshing(false);
                forwardUpdateNotification();
            }
        }.sendEmptyMessage(0);
    }


    @Override
    public void switchFragment(Fragment newFragment, boolean inDetailIfPossible) {
        // Only two-pane layouts have the detail holder: it is shown for detail fragments and
        // hidden otherwise, before the superclass switch runs.
        if (findViewById(R.id.fragment_container_detail_holder) != null) {
            if (inDetailIfPossible) {
                findViewById(R.id.fragment_container_detail_holder).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.fragment_container_detail_holder).setVisibility(View.GONE);
            }
        }

        super.switchFragment(newFragment, inDetailIfPossible);
    }

    /**
     * Erzeugt einen Intent zum Versenden an andere Apps.
     * @return Den Intent, auf den dann eine beliebige App folgt und ausgeführt wird.
     */
    public Intent getCustomIntent(String title, String text) {

        // The title goes into both EXTRA_TITLE and EXTRA_SUBJECT, so receivers reading either one
        // get it; the type is plain text.
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TITLE, title);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        sendIntent.setType("text/plain");
        return sendIntent;
    }

    // -------------------------------------------------------------------------------------------
    // Folgende Funktionen dienen der Weitergabe des Update-Signals.
    // Oberflächen (Fragments werden hier benachrichtigt)
    // Sobald das Update-Verfahren beendet ist, muss die Methode finishedUpdating ausgeführt werden.
    // -------------------------------------------------------------------------------------------

    public void registerUpdateObserver(RemoteUpdateInterface observer) {
        // Duplicates are ignored, so an observer is notified once per update.
        if (!updateObserverList.contains(observer))
            updateObserverList.add(observer);
    }

    public void unregisterUpdateObserver(RemoteUpdateInterface observer) {
        // Removing an observer that was never registered does nothing.
        if (updateObserverList.contains(observer))
            updateObserverList.remove(observer);
    }

    private void forwardUpdateNotification() {
        // Iterating a copy lets observers register or unregister while being notified without a
        // ConcurrentModificationException; null entries are skipped.
        ArrayList<RemoteUpdateInterface> listCopy = new ArrayList<>(updateObserverList);
        for (RemoteUpdateInterface observer : listCopy) {
            if (observer != null)
                observer.finishedUpdating();
        }
    }

}
