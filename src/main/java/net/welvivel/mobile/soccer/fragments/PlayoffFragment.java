/*
 * Keeps a list of games in the arguments and, once the activity exists, wraps it in a new Group so
 * that GroupListAdapter can show it. Taps go to GameRowClickListener, which opens rows holding a
 * Game.
 */
package net.welvivel.mobile.soccer.fragments;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import net.welvivel.mobile.soccer.R;
import net.welvivel.mobile.soccer.adapter.GroupListAdapter;
import net.welvivel.mobile.soccer.data.objects.Game;
import net.welvivel.mobile.soccer.data.objects.Group;

/**
 * Tab page listing the games of one playoff round. The games are wrapped in a group named PLAYOFF,
 * for which GroupListAdapter shows games only, without a table.
 */
public class PlayoffFragment extends ListFragment implements TitleFragment {
    /**
     * Null until setTitle is called, because the arguments don't hold it.
     */
    private String title;

    public static PlayoffFragment newInstance(ArrayList<Game> games) {
        PlayoffFragment fragment = new PlayoffFragment();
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

        // A new Group is built on each call, so no state carries over between recreations; its
        // groupEntries list starts empty.
        Group playoff = new Group();
        playoff.setGroupName("PLAYOFF");
        playoff.setGroupGames((ArrayList<Game>) getArguments().getSerializable("games"));

        getListView().setAdapter(new GroupListAdapter(getActivity(), playoff));
        getListView().setOnItemClickListener(new GameRowClickListener());
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
