/*
 * Carries a Country and a list of LineUpMember objects in the fragment arguments and, once the
 * activity exists, passes both to LineupAdapter. No item click listener is set, so tapping a row
 * does nothing in this fragment. The title field serves the TitleFragment interface.
 */
package net.welvivel.mobile.soccer.fragments;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import net.welvivel.mobile.soccer.R;
import net.welvivel.mobile.soccer.adapter.LineupAdapter;
import net.welvivel.mobile.soccer.adapter.Objects.LineUpMember;
import net.welvivel.mobile.soccer.data.objects.Country;

/**
 * Tab page showing one team's line-up: coach, players, and the substitutes after a divider.
 */
public class GameLineupFragment extends ListFragment implements TitleFragment {
    /**
     * This is not saved in the arguments, so it is null until setTitle is called on this instance.
     */
    private String title;

    public static GameLineupFragment newInstance(Country country, ArrayList<LineUpMember> members) {
        GameLineupFragment fragment = new GameLineupFragment();
        Bundle args = new Bundle();
        args.putSerializable("country", country);
        args.putSerializable("members", members);
        fragment.setArguments(args);
        return fragment;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Both values are read under the keys newInstance used. Without those arguments,
        // getArguments() returns null and this line throws.
        Country country = (Country) getArguments().getSerializable("country");
        ArrayList<LineUpMember> members = (ArrayList<LineUpMember>) getArguments().getSerializable("members");
        getListView().setAdapter(new LineupAdapter(getActivity(), country, members));
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
