/*
 * Stores a TreeMap of games keyed by Integer, plus an Event, in the arguments. Once the activity
 * exists, it builds a MatchdayOverviewListAdapter from the map. No item click listener is set, so
 * tapping a row does nothing in this fragment.
 */
package net.welvivel.mobile.soccer.fragments;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.TreeMap;

import net.welvivel.mobile.soccer.R;
import net.welvivel.mobile.soccer.adapter.MatchdayOverviewListAdapter;
import net.welvivel.mobile.soccer.data.objects.Event;
import net.welvivel.mobile.soccer.data.objects.Game;

/**
 * Tab page listing an event's matchdays, one row per matchday with its name and date range.
 */
public class MatchdayOverviewListFragment extends ListFragment implements TitleFragment {
    /**
     * Null until setTitle is called, because it is not kept in the arguments.
     */
    private String title;

    public static MatchdayOverviewListFragment newInstance(TreeMap<Integer, ArrayList<Game>> matchdays, Event event) {
        MatchdayOverviewListFragment fragment = new MatchdayOverviewListFragment();
        Bundle args = new Bundle();
        args.putSerializable("matchdays", matchdays);
        args.putSerializable("event", event);
        fragment.setArguments(args);
        return fragment;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A TreeMap iterates its Integer keys in ascending numeric order, for example 1, 2, 10,
        // not in the order the entries were put in.
        TreeMap<Integer, ArrayList<Game>> matchdays = (TreeMap<Integer, ArrayList<Game>>) getArguments().getSerializable("matchdays");
        getListView().setAdapter(new MatchdayOverviewListAdapter(getActivity(), matchdays));
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
