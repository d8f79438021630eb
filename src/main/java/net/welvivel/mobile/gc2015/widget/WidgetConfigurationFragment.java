/*
 * Lists the events of one type so the user can pick the event the home screen widget will show.
 * The type arrives as a fragment argument, and a background task fills the list once the activity
 * exists. A tap stores the chosen event's id in Appdata as the widget event and hands control to
 * the hosting WidgetConfigurationActivity, which redraws the widget and finishes. A null type
 * lists events of every type.
 */
package net.welvivel.mobile.gc2015.widget;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import net.welvivel.mobile.gc2015.R;
import net.welvivel.mobile.soccer.adapter.EventAdapter;
import net.welvivel.mobile.soccer.data.Appdata;
import net.welvivel.mobile.soccer.data.objects.Event;
import net.welvivel.mobile.soccer.support.DateHelper;

public class WidgetConfigurationFragment extends ListFragment {

    private EventAdapter mAdapter;
    private String type;
    private View loadingScreen;

    /**
     * With a null type no arguments are set; onActivityCreated then reads null and the task falls
     * back to all events.
     */
    public static WidgetConfigurationFragment newInstance(String type) {

        WidgetConfigurationFragment f = new WidgetConfigurationFragment();

        // Supply parameters as an argument
        if (type != null) {
            Bundle args = new Bundle();
            args.putString("TYPE", type);
            f.setArguments(args);
        }

        return f;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewCreated runs before onActivityCreated, so loadingScreen is set before the task's
        // onPreExecute uses it.
        loadingScreen = view.findViewById(R.id.fragment_holder_waiting_view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.widget_configuration_fragment, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // The getArguments() will return a Bundle if the arguments were supplied
        // when the fragment was created
        if (getArguments() != null) {
            type = getArguments().getString("TYPE");
        } else {
            type = null;
        }
        // The adapter starts empty; rows appear only when the task's onPostExecute hands it the
        // filtered events.
        mAdapter = new EventAdapter(getActivity(), type);
        ListView lv = getListView();
        lv.setAdapter(mAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // The tap is skipped when the activity is gone or the adapter yields no item for
                // that row.
                if ( getActivity() != null && mAdapter != null && mAdapter.getItem(position) != null) {
                    Event event = mAdapter.getItem(position);
                    // Must come before returnWithResult, because that call redraws the widget,
                    // which reads this stored id. The cast also requires the host to be
                    // WidgetConfigurationActivity.
                    Appdata.getInstance(getActivity()).setWidgetEventId(event.getId());
                    ((WidgetConfigurationActivity)getActivity()).returnWithResult();
                }
            }
        });
        //Create LoadDataTask and execute them
        new LoadDataTask(getActivity()).execute(new String[]{type});
    }

    /**
     * Filters events off the main thread. onPreExecute and onPostExecute touch the views;
     * onPostExecute leaves them alone once the fragment's view is gone.
     */
    private class LoadDataTask extends AsyncTask<String, Void, ArrayList<Event>> {

        /**
         * The activity captured when the task is created; Appdata is looked up with it in the
         * background.
         */
        private Context currentContext;

        protected LoadDataTask(Context context) {
            currentContext = context;
        }

        @Override
        protected void onPreExecute() {
            loadingScreen.setVisibility(View.VISIBLE);
            getListView().setVisibility(View.GONE);
            // before task starts
        }
        @Override
        protected ArrayList<Event> doInBackground(String... params) {
            String type = params[0];
            if (type == null) {
                // ALL_EVENTS makes the second test of the filter below true for every event.
                type = Appdata.ALL_EVENTS;
            }
            ArrayList<Event> loadingEvents = new ArrayList<>();
            DateHelper dateHelper = new DateHelper();
            for (Event event : Appdata.getInstance(currentContext).getEvents()) {
                if (event.getType().equals(type) || type.equals(Appdata.ALL_EVENTS)) {
                    // Sets the date range on the Event objects Appdata returns, so they carry it
                    // for the adapter.
                    event.setFromToDate(dateHelper.getDatesForEvent(event.getId(), false));
                    loadingEvents.add(event);
                }
            }
            return loadingEvents;
        }
        @Override
        protected void onPostExecute(ArrayList<Event> loadingEvents) {
            super.onPostExecute(loadingEvents);
            // The view is gone when the screen was left before loading finished.
            if (getView() == null) return;
            mAdapter.setData(loadingEvents);
            mAdapter.notifyDataSetChanged();
            // Code when task is done
            loadingScreen.setVisibility(View.GONE);
            getListView().setVisibility(View.VISIBLE);
        }
    }
}
