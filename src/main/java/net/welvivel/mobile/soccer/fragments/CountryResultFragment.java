package net.welvivel.mobile.soccer.fragments;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import net.welvivel.mobile.soccer.R;
import net.welvivel.mobile.soccer.SoccerActivity;
import net.welvivel.mobile.soccer.adapter.CountryResultAdapter;
import net.welvivel.mobile.soccer.data.objects.Country;
import net.welvivel.mobile.soccer.data.objects.Game;
import net.welvivel.mobile.soccer.fragments.holder.GameDetailFragmentHolder;

/**
 * Lists how far a country got in each tournament, one row per tournament with its last game.
 * Tapping a row opens that game.
 */
public class CountryResultFragment extends ListFragment {
    private CountryResultAdapter listAdapter;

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

        listAdapter = new CountryResultAdapter(getActivity(), (Country) getArguments().getSerializable("country"));
        getListView().setAdapter(listAdapter);
        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                if (getActivity() != null && listAdapter.getItem(position) instanceof Game) {
                    ((SoccerActivity) getActivity()).switchFragment(
                            GameDetailFragmentHolder.newInstance((Game) listAdapter.getItem(position)), true);
                }
            }
        });
    }
}
