/*
 * Stores two team ids, three counts and a list of games in the arguments, then hands them
 * unchanged to GameHistoryListAdapter once the activity exists. Tapped rows go to
 * GameRowClickListener, which opens a row only when its item is a Game. The title is held apart
 * from the arguments to serve the TitleFragment interface.
 */
package net.welvivel.mobile.soccer.fragments;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import net.welvivel.mobile.soccer.R;
import net.welvivel.mobile.soccer.adapter.GameHistoryListAdapter;
import net.welvivel.mobile.soccer.data.objects.Game;

/**
 * Tab page with the head-to-head record of two teams: the summary row with the counts, then their
 * games. The counts are computed by the caller.
 */
public class GameHistoryFragment extends ListFragment implements TitleFragment {
    /**
     * Lives only in this field and not in the arguments, so it reads null until setTitle is called
     * on this instance.
     */
    private String title;

    /**
     * Each value goes under its own string key, and onActivityCreated reads the same keys back, so
     * renaming a key here means renaming it there too.
     */
    public static GameHistoryFragment newInstance(int teamId1, int teamId2, int draws, int winshome, int winsaway,
            ArrayList<Game> otherEncounters) {
        GameHistoryFragment fragment = new GameHistoryFragment();
        Bundle args = new Bundle();
        args.putInt("teamId1", teamId1);
        args.putInt("teamId2", teamId2);
        args.putInt("draws", draws);
        args.putInt("winshome", winshome);
        args.putInt("winsaway", winsaway);
        args.putSerializable("otherEncounters", otherEncounters);
        fragment.setArguments(args);
        return fragment;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle args = getArguments();
        // The ArrayList cast is unchecked; the value read back is whatever was stored under
        // otherEncounters.
        getListView().setAdapter(
                new GameHistoryListAdapter(getActivity(), args.getInt("teamId1"), args.getInt("teamId2"),
                        args.getInt("draws"), args.getInt("winshome"), args.getInt("winsaway"),
                        (ArrayList<Game>) args.getSerializable("otherEncounters")));
        getListView().setOnItemClickListener(new GameRowClickListener());
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
