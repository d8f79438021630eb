/*
 * Shows a list of events from Appdata: either all of them, or only those of one type abbreviation
 * passed as an argument. When the app covers all events, it also drives a spinner owned by
 * SoccerActivity whose choices filter the list. Each load, whether at creation or from a spinner
 * pick, runs a LoadDataTask that filters events off the main thread, keeps the list behind a
 * loading view meanwhile, and then hands the result to the EventAdapter. Tapping an event opens
 * its EventFragmentHolder and shows an interstitial.
 */
package net.welvivel.mobile.soccer.fragments;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

import net.welvivel.mobile.soccer.R;
import net.welvivel.mobile.soccer.SoccerActivity;
import net.welvivel.mobile.soccer.adapter.EventAdapter;
import net.welvivel.mobile.soccer.data.Appdata;
import net.welvivel.mobile.soccer.data.objects.Event;
import net.welvivel.mobile.soccer.fragments.holder.EventFragmentHolder;
import net.welvivel.mobile.soccer.support.DateHelper;
import net.welvivel.mobile.soccer.support.TranslationHelper;

public class EventOverviewFragment extends ListFragment {

	private EventAdapter mAdapter;

	/**
	 * Type abbreviation from the arguments; null means no filter and loads all events.
	 */
	private String type;
	/**
	 * abbreviations and spinnerList share indexes: slot 0 holds ALL_EVENTS and its label, and each
	 * later slot pairs an abbreviation with its translated name, so a spinner position maps
	 * straight back to an abbreviation.
	 */
	private ArrayList<String> abbreviations;
	private List<String> spinnerList;
	private View loadingScreen;

	/**
	 * Use this factory method to create a new instance of this fragment using
	 * the provided parameters.
	 * 
	 * @return A new instance of fragment EventOverviewFragment.
	 */
	public static EventOverviewFragment newInstance(String type) {
		EventOverviewFragment fragment = new EventOverviewFragment();
		// With a null type no arguments are set, and onActivityCreated reads that as null.
		if (type != null) {
			Bundle bundle = new Bundle();
			bundle.putString("TYPE", type);
			fragment.setArguments(bundle);
		}
		return fragment;
	}

	public EventOverviewFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_list, container, false);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The spinner lists are built in onActivityCreated, which runs before the first onResume,
		// so they exist here.
		if (getActivity() != null && Appdata.APP_FOR_EVENT.equals(Appdata.ALL_EVENTS)) {
			initSpinner();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Hides the activity's spinner when leaving, mirroring initSpinner in onResume.
		if (getActivity() != null && Appdata.APP_FOR_EVENT.equals(Appdata.ALL_EVENTS)) {
			((SoccerActivity) getActivity()).hideSpinner();
		}
	}

	private void initSpinner() {
		final Spinner spinner = ((SoccerActivity) getActivity())
				.showSpinner();
		if (spinner != null) {
			// Creating adapter for spinner
			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
					getActivity(), android.R.layout.simple_spinner_item,
					spinnerList);

			// Drop down layout style - list view with radio button
			dataAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			// attaching data adapter to spinner
			spinner.setAdapter(dataAdapter);
			// Preselects the argument type. With abbreviations [ALL_EVENTS, X, Y] and type Y,
			// position 2 is chosen; an unknown type leaves the spinner at its default.
			if (type != null && abbreviations.indexOf(type) != -1) {
				spinner.setSelection(abbreviations.indexOf(type));
			}
			spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					// Each pick starts a new task and earlier tasks are not cancelled, so the last
					// task to finish sets the list.
					new LoadDataTask(getActivity()).execute(abbreviations.get(position));

				}

				public void onNothingSelected(AdapterView<?> parent) {
					// doInBackground turns a null abbreviation into ALL_EVENTS.
					new LoadDataTask(getActivity()).execute(new String[]{null});
				}
			});
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		loadingScreen = view.findViewById(R.id.fragment_holder_waiting_view);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (getArguments() != null) {
			type = getArguments().getString("TYPE");
		} else {
			type = null;
		}
		abbreviations = new ArrayList<String>();
		abbreviations.add(Appdata.ALL_EVENTS);
		abbreviations.addAll(Appdata.getInstance(getActivity())
				.getEventAbbreviations());
		spinnerList = new ArrayList<String>();
		for (String currentAbbreviation : abbreviations) {
			if (currentAbbreviation.equals(Appdata.ALL_EVENTS)) {
				spinnerList.add(getActivity().getString(
						R.string.spinner_all_tournaments));
			} else {
				spinnerList.add(TranslationHelper.eventAbbreviationToName(
						currentAbbreviation, getActivity()));
			}
		}
		// Must come after both lists are built, since initSpinner hands spinnerList to the adapter
		// and reads abbreviations.
		if (Appdata.APP_FOR_EVENT.equals(Appdata.ALL_EVENTS)) {
			initSpinner();
		}
		mAdapter = new EventAdapter(getActivity(), type);
		getListView().setAdapter(mAdapter);
		getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Guards against a detached fragment or an empty adapter slot before switching
				// fragments.
				if (getActivity() != null && mAdapter != null
						&& mAdapter.getItem(position) != null) {
					Event event = mAdapter.getItem(position);
					((SoccerActivity) getActivity())
							.switchFragment(EventFragmentHolder
									.newInstance(event), true);
					((SoccerActivity) getActivity()).displayInterstitial();
				}

			}
		});
		if (type != null) {
			getActivity().setTitle(
					TranslationHelper.eventAbbreviationToName(type,
							getActivity()));
		}
		// The initial load uses the argument type, so a null type shows every event.
		new LoadDataTask(getActivity()).execute(type);
	}

	private class LoadDataTask extends AsyncTask<String, Void, ArrayList<Event>> {

		private Context currentContext;

		protected LoadDataTask(Context currentContext) {
			this.currentContext = currentContext;
		}

		@Override
		protected void onPreExecute() {
			loadingScreen.setVisibility(View.VISIBLE);
			getListView().setVisibility(View.GONE);
		}

		@Override
		protected ArrayList<Event> doInBackground(String... params) {
			String abbreviation = params[0];
			if (abbreviation == null) {
				abbreviation = Appdata.ALL_EVENTS;
			}
			ArrayList<Event> loadingEvents = new ArrayList<Event>();
			DateHelper dateHelper = new DateHelper();

			for (Event event : Appdata.getInstance(currentContext)
					.getEvents()) {
				// Keeps an event whose type equals the abbreviation, or every event for
				// ALL_EVENTS; each kept event's from-to dates are set on the shared Event object
				// taken from Appdata.
				if (event.getType().equals(abbreviation)
						|| abbreviation.equals(Appdata.ALL_EVENTS)) {
					event.setFromToDate(dateHelper.getDatesForEvent(
							event.getId(), false));
					loadingEvents.add(event);
				}
			}

			return loadingEvents;
		}

		protected void onPostExecute(ArrayList<Event> loadingEvents) {
			super.onPostExecute(loadingEvents);

			// If the fragment's view was destroyed while loading, the result is dropped and the
			// views are left alone.
			if (getView() != null) {
			
				mAdapter.setData(loadingEvents);
				mAdapter.notifyDataSetChanged();
				loadingScreen.setVisibility(View.GONE);
				getListView().setVisibility(View.VISIBLE);
			}
		}
	}
}
