/*
 * Passes a TreeMap from date to that day's games through the fragment arguments to
 * MatchdayListAdapter. Taps go to GameRowClickListener, which opens a row only when its item is a
 * Game. A TreeMap iterates its dates in ascending order.
 */
package net.welvivel.mobile.soccer.fragments;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Date;
import java.util.TreeMap;

import net.welvivel.mobile.soccer.R;
import net.welvivel.mobile.soccer.adapter.MatchdayListAdapter;
import net.welvivel.mobile.soccer.data.objects.Game;

/**
 * Tab page listing games grouped by date: a header row per date followed by that day's games.
 */
public class MatchdayFragment extends ListFragment implements TitleFragment {
    /**
     * Held only in this field, so it is null until setTitle runs on this instance.
     */
    private String title;

    public static MatchdayFragment newInstance(TreeMap<Date, ArrayList<Game>> games) {
        MatchdayFragment fragment = new MatchdayFragment();
        Bundle args = new Bundle();
        args.putSerializable("games", games);
        fragment.setArguments(args);
        return fragment;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The cast is unchecked; the stored TreeMap comes back as a TreeMap with its date ordering
        // intact.
        TreeMap<Date, ArrayList<Game>> games = (TreeMap<Date, ArrayList<Game>>) getArguments().getSerializable("games");
        getListView().setAdapter(new MatchdayListAdapter(getActivity(), games));
        getListView().setOnItemClickListener(new GameRowClickListener());
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
