/*
 * Hosts tabbed pages for one event: a ViewPager whose pages are built from event data loaded in
 * the background, linked to the activity's SlidingTabLayout. onActivityCreated reads the event
 * from the arguments, installs an empty adapter, starts LoadDataTask with the loading screen on
 * and binds the tab strip. When loading ends, onPostExecute turns each non-null part of the
 * EventData into a titled child fragment in a fixed order and installs a new adapter. While
 * resumed the fragment observes updates from SoccerActivity, and each update reloads the data
 * without the loading screen. onPause unbinds the tab strip and onResume binds it again.
 */
package net.welvivel.mobile.soccer.fragments.holder;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import net.welvivel.mobile.soccer.R;
import net.welvivel.mobile.soccer.SoccerActivity;
import net.welvivel.mobile.soccer.data.Appdata;
import net.welvivel.mobile.soccer.data.fragmentdata.EventData;
import net.welvivel.mobile.soccer.data.fragmentdata.EventDataLoader;
import net.welvivel.mobile.soccer.data.objects.Country;
import net.welvivel.mobile.soccer.data.objects.Event;
import net.welvivel.mobile.soccer.data.remoteobject.RemoteUpdateInterface;
import net.welvivel.mobile.soccer.fragments.GroupOverviewFragment;
import net.welvivel.mobile.soccer.fragments.MatchdayFragment;
import net.welvivel.mobile.soccer.fragments.MatchdayOverviewListFragment;
import net.welvivel.mobile.soccer.fragments.PlayoffFragment;
import net.welvivel.mobile.soccer.fragments.TitleFragment;
import net.welvivel.mobile.soccer.support.SlidingTabLayout;
import net.welvivel.mobile.soccer.support.TranslationHelper;

public class EventFragmentHolder extends Fragment implements RemoteUpdateInterface {

    /**
     * Read from the arguments in onActivityCreated and used by onResume and the loading task for
     * the title, subtitle and waiting text.
     */
    private Event currentEvent;
    /** Special parameter for the matchday overview to display the current matchday. */
    private String currentMatchDay;

    /**
     * Found through the activity, so it is detached from the pager in onPause and attached again
     * in onResume.
     */
    private SlidingTabLayout tablayout;
    private ViewPager viewPager;
    /**
     * Overlay shown while the first load runs; it is looked up from this fragment's own view in
     * onViewCreated.
     */
    private View loadingScreen;


    /**
     * Same as the one-argument version, but also puts a matchday name in the bundle under the key
     * "matchday".
     */
    public static EventFragmentHolder newInstance(Event event, String currentMatchDay) {

        EventFragmentHolder f = new EventFragmentHolder();

        Bundle bundle = new Bundle();
        bundle.putSerializable("event", event);
        bundle.putString("matchday", currentMatchDay);
        f.setArguments(bundle);

        return f;
    }

    /**
     * onActivityCreated reads the event back under the key "event", so it must be Serializable to
     * fit in the bundle.
     */
    public static EventFragmentHolder newInstance(Event event) {

        EventFragmentHolder f = new EventFragmentHolder();

        Bundle bundle = new Bundle();
        bundle.putSerializable("event", event);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
    }

    /**
     *
     * {@inheritDoc}
     *
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        // inflate fragment
        View v = inflater.inflate(R.layout.fragment_event_holder, container, false);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadingScreen = view.findViewById(R.id.fragment_holder_waiting_view);
    }

    @Override
    public void onResume() {
        super.onResume();

        // restore slidingtablayout
        if (this.tablayout != null) {
            // Rebinds the tab strip that onPause cleared; tablayout stays null until
            // onActivityCreated has set it.
            this.tablayout.setViewPager(this.viewPager);
            this.tablayout.setVisibility(View.VISIBLE);
        }


        if (getActivity() != null) {
            // The subtitle is built from the host country looked up by the event's country id,
            // then a space and the event's formatted year.
            Country hostCountry = Appdata.getInstance(null).getCountryById(currentEvent.getCountry_id());
            getActivity().setTitle(TranslationHelper.eventAbbreviationToName(currentEvent.getType(), getActivity()));
            (( SoccerActivity) getActivity()).setSubtitle(hostCountry.getName() + " " + this.currentEvent.getFormattedYear());
            ((SoccerActivity) getActivity()).registerUpdateObserver(this);
        }
    }

    @Override
    public void onPause() {
        // hide sliding tab layout
        if (this.tablayout != null) {
            // Unbinding here stops the tab strip from showing or driving this fragment's pages
            // while another fragment is in front.
            this.tablayout.setViewPager(null);
            this.tablayout.setVisibility(View.GONE);
        }

        if (getActivity() != null) {
            ((SoccerActivity) getActivity()).unregisterUpdateObserver(this);
        }
        super.onPause();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // get event data
        if (this.getArguments() != null) {
            this.currentEvent = (Event) getArguments().getSerializable("event");
        }

        this.viewPager = ((ViewPager) getActivity().findViewById(R.id.fragment_event_holder_viewpager));

        // Starts with an empty list, so the pager has zero pages until onPostExecute installs the
        // loaded adapter.
        viewPager.setAdapter(new EventPagerAdapter(getChildFragmentManager(), new ArrayList<TitleFragment>()));

        // The first load shows the loading screen; reloads from finishedUpdating pass false and
        // keep the current pages visible.
        new LoadDataTask(getActivity(), true).execute(this.currentEvent);

        this.tablayout = (SlidingTabLayout) getActivity().findViewById(R.id.slidingtablayout);
        this.tablayout.setSelectedIndicatorColors(getActivity().getResources().getColor(R.color.primary_500));
        // Each tab is inflated from toolbar_tab, and its title goes into the toolbar_tab_textview
        // inside it.
        this.tablayout.setCustomTabView(R.layout.toolbar_tab, R.id.toolbar_tab_textview);

        this.tablayout.setViewPager(this.viewPager);

    }



    /**
     * Pager adapter over a fixed list of TitleFragments; whenever the pages change a new instance
     * is built, and the list is never changed in place.
     */
    private class EventPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * The list passed to the constructor replaces this initial one.
         */
        private ArrayList<TitleFragment> childFragments = new ArrayList<>();

        public EventPagerAdapter(FragmentManager fm, ArrayList<TitleFragment> childFragments) {
            super(fm);
            this.childFragments = childFragments;
            this.notifyDataSetChanged();
        }


        @Override
        public Fragment getItem(int i) {
            // Each entry must be a Fragment as well as a TitleFragment, since it is cast here.
            return (Fragment) this.childFragments.get(i);
        }

        @Override
        public int getCount() {
            return this.childFragments.size();
        }

        @Override
        public String getPageTitle(int position) {
            return childFragments.get(position).getTitle();
        }
    }

    /**
     * This task will create a list containing all available group stages for an event with readable names.
     */
    private class LoadDataTask extends AsyncTask<Event, Void, EventData> {
        /**
         * The activity captured when the task was created; it is used for loading and for some
         * titles.
         */
        private Context currentContext;
        private boolean showLoadingScreen = false;

        protected LoadDataTask(Context currentContext, boolean showLoadingScreen) {
            this.currentContext = currentContext;
            this.showLoadingScreen = showLoadingScreen;
        }

        /**
         * Runs on the main thread before loading, so it can hide the pager and fill in the waiting
         * text.
         */
        protected void onPreExecute() {
            if (showLoadingScreen) {
                loadingScreen.setVisibility(View.VISIBLE);
                // The waiting text has three lines: the progress message, the event's readable
                // name, then the host country and the year.
                Country hostCountry = Appdata.getInstance(null).getCountryById(currentEvent.getCountry_id());
                ((TextView) loadingScreen.findViewById(R.id.fragment_holder_waiting_detail)).setText(getString(R.string.progress_detail) + "\n" + TranslationHelper.eventAbbreviationToName(currentEvent.getType(), getActivity()) + "\n" + hostCountry.getName() + " " + currentEvent.getFormattedYear());
                viewPager.setVisibility(View.GONE);
            }
        }

        protected EventData doInBackground(Event... params) {
            // Runs off the main thread; only params[0] is read, so each execute loads one event.
            return EventDataLoader.load(currentContext, params[0]);
        }

        protected void onPostExecute(EventData data) {
            super.onPostExecute(data);
            // The order of the checks below fixes the tab order: matchday overview, country games,
            // matchdays, qualification, first and second group stage, then the playoff rounds.
            ArrayList<TitleFragment> returnFragments = new ArrayList<>();

            // initialize matchday overview fragment
            if (data.getMatchdayOverview() != null) {
                MatchdayOverviewListFragment fragment = MatchdayOverviewListFragment.newInstance(data.getMatchdayOverview(), currentEvent);
                if (getActivity() != null) {
                    // Each title is set only while attached; the fragment is added to the list
                    // either way.
                    fragment.setTitle(currentContext.getString(R.string.title_all_matchdays));
                }
                returnFragments.add(fragment);

            }

            // create countrygames-match-day tab
            if (data.getCountryGames() != null) {
                MatchdayFragment fragment = MatchdayFragment.newInstance(data.getCountryGames());
                if (getActivity() != null) {
                    // The label is the country-games prefix followed by the name of Appdata's
                    // default country.
                    fragment.setTitle(currentContext.getString(R.string.title_countrygames) + Appdata.getInstance(null).getCountryById(Appdata.getInstance(null).getDefaultCountry()).getName());
                }
                returnFragments.add(fragment);
            }

            if (data.getMatchdayItems() != null) {
                MatchdayFragment fragment = MatchdayFragment.newInstance(data.getMatchdayItems());
                if (getActivity() != null) {
                    fragment.setTitle(getString(R.string.title_matchdays));
                }
                returnFragments.add(fragment);
            }
            if (data.getQualiGroupData() != null) {
                GroupOverviewFragment fragment = GroupOverviewFragment.newInstance(data.getQualiGroupData());
                if (getActivity() != null) {
                    fragment.setTitle(getString(R.string.name_qualification));
                }
                returnFragments.add(fragment);
            }
            if (data.getFirstGroupStageData() != null) {
                GroupOverviewFragment fragment = GroupOverviewFragment.newInstance(data.getFirstGroupStageData());
                if (getActivity() != null) {
                    fragment.setTitle(getString(R.string.name_group_stage));
                }
                returnFragments.add(fragment);
            }
            if (data.getSecondGroupStageData() != null) {
                GroupOverviewFragment fragment = GroupOverviewFragment.newInstance(data.getSecondGroupStageData());
                if (getActivity() != null) {
                    // If only the second group stage exists it takes the plain group-stage label;
                    // when both exist it gets the second-stage label.
                    if (data.getFirstGroupStageData() == null) {
                        // case: there is only this group stage
                        fragment.setTitle(getString(R.string.name_group_stage));
                    } else {
                        fragment.setTitle(getString(R.string.name_second_group_stage));
                    }
                }
                returnFragments.add(fragment);
            }

            if (data.getPlayoffGames() != null) {

                // Rounds are checked in the fixed key order RO, QF, SF, TP, Fi, so tabs follow
                // that order whatever order the map holds, and keys outside these five get no tab.
                if (data.getPlayoffGames().containsKey("RO")) {
                    PlayoffFragment fragment = PlayoffFragment.newInstance(data.getPlayoffGames().get("RO"));
                    if (getActivity() != null) {
                        fragment.setTitle(TranslationHelper.convertGroupName("RO", getActivity()));
                    }
                    returnFragments.add(fragment);
                }
                if (data.getPlayoffGames().containsKey("QF")) {
                    PlayoffFragment fragment = PlayoffFragment.newInstance(data.getPlayoffGames().get("QF"));
                    if (getActivity() != null) {
                        fragment.setTitle(TranslationHelper.convertGroupName("QF", getActivity()));
                    }
                    returnFragments.add(fragment);
                }
                if (data.getPlayoffGames().containsKey("SF")) {
                    PlayoffFragment fragment = PlayoffFragment.newInstance(data.getPlayoffGames().get("SF"));
                    if (getActivity() != null) {
                        fragment.setTitle(TranslationHelper.convertGroupName("SF", getActivity()));
                    }
                    returnFragments.add(fragment);
                }
                if (data.getPlayoffGames().containsKey("TP")) {
                    PlayoffFragment fragment = PlayoffFragment.newInstance(data.getPlayoffGames().get("TP"));
                    if (getActivity() != null) {
                        fragment.setTitle(TranslationHelper.convertGroupName("TP", getActivity()));
                    }
                    returnFragments.add(fragment);
                }
                if (data.getPlayoffGames().containsKey("Fi")) {
                    PlayoffFragment fragment = PlayoffFragment.newInstance(data.getPlayoffGames().get("Fi"));
                    if (getActivity() != null) {
                        fragment.setTitle(TranslationHelper.convertGroupName("Fi", getActivity()));
                    }
                    returnFragments.add(fragment);
                }

            }
            // When detached, no adapter is set and the built fragments are dropped.
            if (getActivity() != null)  {
                if (showLoadingScreen) {
                    loadingScreen.setVisibility(View.GONE);
                    viewPager.setVisibility(View.VISIBLE);
                }

                // A new adapter replaces the old one, so the pager rebuilds every page from the
                // new list.
                viewPager.setAdapter(new EventPagerAdapter(getChildFragmentManager(), returnFragments));
                // Only the fragment shown drives the activity's tab layout; onResume binds it
                // otherwise.
                if (isResumed()) tablayout.setViewPager(viewPager);
                // Selects index 1, the second tab; with the fixed order above, that is the
                // country-games tab when both the overview and country games exist.
                viewPager.setCurrentItem(1);
            }

        }
    }

    /**
     * Called through the observer registered in onResume; it refreshes the current matchday name
     * from Appdata.
     */
    @Override
    public void finishedUpdating() {
        // Reloads only while attached, with the loading screen off so the current pages stay
        // visible during the refresh.
        if (getActivity() != null) {
            // update event
            currentMatchDay = Appdata.getInstance(null).getCurrentMatchdayName(currentEvent.getId());
            // update list
            new LoadDataTask(getActivity(), false).execute(this.currentEvent);

        }
    }
}
