/*
 * Shows a list of countries and opens a country's results when a country row is tapped. The list
 * adapter is built in onActivityCreated, once the activity exists. The click listener reads rows
 * back from that same adapter and hands the chosen Country to the hosting SoccerActivity, which
 * swaps in a CountryResultFragment. onResume sets the activity title each time the fragment comes
 * back to the front.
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
import net.welvivel.mobile.soccer.adapter.SelectCountryListAdapter;
import net.welvivel.mobile.soccer.data.Appdata;
import net.welvivel.mobile.soccer.data.objects.Country;

public class SelectCountryFragment extends ListFragment {

    /**
     * Created in onActivityCreated and shared with the click listener, which looks up the tapped
     * row by its position in it.
     */
    private SelectCountryListAdapter currentListAdapter;

    /**
     * Factory Method to construct a new instance.
     * @return The new fragment.
     */
    public static SelectCountryFragment newInstance() {
        SelectCountryFragment fragment = new SelectCountryFragment();
        return fragment;
    }

    public SelectCountryFragment() {
        // Required empty public constructor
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
        // infalte fragment
        return inflater.inflate(R.layout.fragment_select_country, container, false);
    }


    @Override
    public void onResume() {
        super.onResume();
        // getActivity() is null once the fragment is detached, so the title is set only while
        // attached.
        if (getActivity() != null) {
            getActivity().setTitle(getActivity().getString(R.string.selectcountryfragment_title));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Built here rather than in onCreateView because it needs the activity as context, and
        // getListView() only works after the view has been created.
        currentListAdapter = new SelectCountryListAdapter(getActivity(), true);
        this.getListView().setAdapter(currentListAdapter);
        this.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows whose item is not a Country are ignored, so tapping them does nothing; the
                // cast expects a SoccerActivity as host.
                if ((getActivity() != null) && (currentListAdapter.getItem(position) instanceof Country)) {
                    (( SoccerActivity) getActivity())
                            .switchFragment(CountryResultFragment.newInstance((Country) currentListAdapter.getItem(position)), true);
                }

            }
        });
        // Only row 0 is marked, once, when the list is first set up.
        if (Appdata.getInstance(null).isExecutedOnTablet()) {
            // on tablets highlight the current item
            this.getListView().setItemChecked(0, true);
        }
    }
}
