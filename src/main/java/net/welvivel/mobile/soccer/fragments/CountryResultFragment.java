/*
 * Packs a Country into the fragment arguments and inflates the shared list layout. Once the
 * activity exists, it reads the Country back to build a CountryResultAdapter. Taps go to
 * GameRowClickListener, which opens only rows whose item is a Game.
 */
package net.welvivel.mobile.soccer.fragments;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.welvivel.mobile.soccer.R;
import net.welvivel.mobile.soccer.adapter.CountryResultAdapter;
import net.welvivel.mobile.soccer.data.objects.Country;

/**
 * Lists how far a country got in each tournament, one row per tournament with its last game.
 * Tapping a row opens that game.
 */
public class CountryResultFragment extends ListFragment {

    /**
     * Only instances made here carry the country argument that onActivityCreated reads; the
     * arguments bundle survives fragment recreation.
     */
    public static CountryResultFragment newInstance(Country country) {
        CountryResultFragment fragment = new CountryResultFragment();
        Bundle args = new Bundle();
        args.putSerializable("country", country);
        fragment.setArguments(args);
        return fragment;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This runs after onCreateView, so the list view already exists here.
        getListView().setAdapter(new CountryResultAdapter(getActivity(), (Country) getArguments().getSerializable("country")));
        getListView().setOnItemClickListener(new GameRowClickListener());
    }
}
