/*
 * Shows the app's start list and turns a tap on a row into navigation according to the item's
 * runtime type. An Event_organization opens EventOverviewFragment by its event abbreviation, an
 * Event opens EventFragmentHolder, and a Game opens GameDetailFragmentHolder. While resumed, the
 * fragment is registered with SoccerActivity as an update observer, and finishedUpdating only
 * redraws the adapter.
 */
package net.welvivel.mobile.soccer.fragments;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import net.welvivel.mobile.soccer.R;
import net.welvivel.mobile.soccer.SoccerActivity;
import net.welvivel.mobile.soccer.adapter.OverviewListAdapter;
import net.welvivel.mobile.soccer.data.objects.Event;
import net.welvivel.mobile.soccer.data.objects.Event_organization;
import net.welvivel.mobile.soccer.data.objects.Game;
import net.welvivel.mobile.soccer.data.remoteobject.RemoteUpdateInterface;
import net.welvivel.mobile.soccer.fragments.holder.EventFragmentHolder;
import net.welvivel.mobile.soccer.fragments.holder.GameDetailFragmentHolder;

public class OverviewFragment extends ListFragment implements RemoteUpdateInterface {
    private OverviewListAdapter currentListAdapter;

    /**
     * No arguments are needed, because OverviewListAdapter is built from the activity alone.
     */
    public static OverviewFragment newInstance() {
        OverviewFragment fragment = new OverviewFragment();

        return fragment;
    }

    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);

        return view;
    }

    /**
     * {@inheritDoc}
     */
    public void onResume() {
        super.onResume();

        // The instanceof check guards the casts, and title, subtitle and observer registration are
        // set again on every resume.
        if (getActivity() != null && getActivity() instanceof SoccerActivity) {
            getActivity().setTitle(getString(R.string.app_name));
            ((SoccerActivity) getActivity()).setSubtitle(getString(R.string.fragment_overview_subtitle));
            ((SoccerActivity) getActivity()).registerUpdateObserver(this);
        }
    }

    public void onPause() {
        // The observer is removed before super.onPause, so no update callback reaches a paused
        // fragment.
        if (getActivity() != null && getActivity() instanceof SoccerActivity) {
            ((SoccerActivity) getActivity()).unregisterUpdateObserver(this);
        }
        super.onPause();
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        currentListAdapter = new OverviewListAdapter(getActivity());
        // The adapter is created in onActivityCreated, so finishedUpdating does nothing if it
        // fires before this point, because it checks for null.
        getListView().setAdapter(currentListAdapter);
        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (getActivity() != null && currentListAdapter != null) {
                    // The branches are tested one after another, and each re-checks the activity
                    // and adapter; the item's class alone picks the screen, and the organization
                    // branch passes false to switchFragment where the other two pass true.
                    if (currentListAdapter.getItem(position) instanceof Event_organization) {
                        ((SoccerActivity) getActivity()).switchFragment(
                                EventOverviewFragment.newInstance(((Event_organization) currentListAdapter
                                        .getItem(position))
                                        .getEvent_abbreviation()), false);
                    }
                }
                if (getActivity() != null && currentListAdapter != null) {
                    if (currentListAdapter.getItem(position) instanceof Event) {
                        ((SoccerActivity) getActivity()).switchFragment(
                                EventFragmentHolder.newInstance((Event) currentListAdapter.getItem(position)), true);
                    }
                }
                if (getActivity() != null && currentListAdapter != null) {
                    if (currentListAdapter.getItem(position) instanceof Game) {
                        ((SoccerActivity) getActivity()).switchFragment(
                                GameDetailFragmentHolder.newInstance((Game) currentListAdapter.getItem(position)), true);
                    }
                }
            }
        });
    }

    /**
     * Unlike LiveMatchdayFragment, this reloads nothing itself; it only tells the list to redraw
     * from the adapter's current data.
     */
    public void finishedUpdating() {
        if (currentListAdapter != null) {
            currentListAdapter.notifyDataSetChanged();
        }
    }
}
