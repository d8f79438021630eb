/*
 * Lists the games that are currently live together with the next matchday's games of one event,
 * grouped by date. onActivityCreated attaches an empty adapter and starts a LoadDataTask. The task
 * fetches the live game ids, refreshes each of those games, merges in the upcoming matchday games,
 * and hands a date-sorted map back to the adapter on the UI thread. Between onResume and onPause
 * the fragment is registered as an update observer, and each finishedUpdating callback reloads the
 * list with a new task. Tapping a game opens its detail holder.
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

import net.welvivel.mobile.soccer.R;
import net.welvivel.mobile.soccer.SoccerActivity;
import net.welvivel.mobile.soccer.adapter.MatchdayListAdapter;
import net.welvivel.mobile.soccer.data.Appdata;
import net.welvivel.mobile.soccer.data.SQLiteData;
import net.welvivel.mobile.soccer.data.objects.Game;
import net.welvivel.mobile.soccer.data.remoteobject.RemoteUpdate;
import net.welvivel.mobile.soccer.data.remoteobject.RemoteUpdateInterface;
import net.welvivel.mobile.soccer.fragments.holder.GameDetailFragmentHolder;
import net.welvivel.mobile.soccer.support.DateHelper;

public class LiveMatchdayFragment extends ListFragment implements TitleFragment, RemoteUpdateInterface {
    private String title;
    private MatchdayListAdapter listAdapter;
    private View loadingScreen;
    /**
     * This selects which event's next matchday DateHelper loads; it is read from the arguments in
     * onActivityCreated.
     */
    private int eventId;
    
    /**
     * This parses day.month.year strings, and Locale.US keeps parsing independent of the device
     * locale. Each parsed Date is midnight in the default time zone, so all games on one day share
     * a TreeMap key.
     */
    private static SimpleDateFormat serverDateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.US);

    public static LiveMatchdayFragment newInstance(int eventId) {
        LiveMatchdayFragment fragment = new LiveMatchdayFragment();
        Bundle args = new Bundle();
        args.putInt("eventId", eventId);
        fragment.setArguments(args);
        return fragment;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        return view;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // LoadDataTask.onPreExecute uses this view, so the task may only start after
        // onViewCreated, which is why it is started from onActivityCreated.
        loadingScreen = view.findViewById(R.id.fragment_holder_waiting_view);
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        eventId = getArguments().getInt("eventId");
        
        // The adapter starts with no data and gets its items only when LoadDataTask finishes.
        listAdapter = new MatchdayListAdapter(getActivity(), null);
        getListView().setAdapter(listAdapter);
        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Only Game items open a detail screen; rows of any other kind ignore the tap.
                if (getActivity() != null && listAdapter != null) {
                    if (listAdapter.getItem(position) instanceof Game) {
                        ((SoccerActivity) getActivity()).switchFragment(
                                GameDetailFragmentHolder.newInstance((Game) getListView()
                                        .getAdapter().getItem(position)), true);
                    }
                }
            }
        });

        new LoadDataTask(getActivity()).execute();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * {@inheritDoc}
     */
    public void onResume() {
        super.onResume();

        if (getActivity() != null) {
            // The title and observer registration are redone on every resume, and onPause removes
            // the observer again, so update callbacks only arrive while the fragment is in the
            // foreground.
            getActivity().setTitle(getString(R.string.overview_upcoming_games));
            ((SoccerActivity) getActivity()).registerUpdateObserver(this);
        }
    }
    
    public void onPause() {
		if(getActivity() != null) {
			((SoccerActivity)getActivity()).unregisterUpdateObserver(this);
		}
		super.onPause();
	}

    /**
     * The result is a TreeMap, so the adapter receives dates in ascending order, with each date's
     * games kept in the order they were added.
     */
    private class LoadDataTask extends AsyncTask<Void, Void, TreeMap<Date, ArrayList<Game>>> {
        /**
         * The context is captured when the task is created and is used on the background thread
         * for the database and Appdata lookups.
         */
        private Context currentContext;
        
        protected LoadDataTask(Context context) {
            currentContext = context;
        }

        /**
         * This runs on the UI thread before doInBackground: it shows the waiting view and hides
         * the list until onPostExecute reverses it.
         */
        protected void onPreExecute() {
            loadingScreen.setVisibility(View.VISIBLE);
            getListView().setVisibility(View.GONE);
        }

        protected TreeMap<Date, ArrayList<Game>> doInBackground(Void... params) {
            TreeMap<Date, ArrayList<Game>> returnData = new TreeMap<Date, ArrayList<Game>>();
            // The live game ids come from the local SQLite database through RemoteUpdate.
            RemoteUpdate update = new RemoteUpdate(SQLiteData.getInstance(currentContext).getDatabase());
            ArrayList<Integer> liveGameIds = update.getLiveGameIds();

            if (liveGameIds.size() > 0) {
                for (Integer id : liveGameIds) {
                    // getRemoteGameData is called before the game is read by id, and whatever it
                    // returns is not used.
                    Appdata.getInstance(currentContext).getRemoteGameData(id);
                    Game currentGame = (Appdata.getInstance(currentContext).getGameById(id));
                    try {
                        Date currentDate = serverDateFormat.parse(currentGame.getDate());

                        // A date's list is created the first time that date appears. The contains
                        // check uses Game.equals, so a game listed both as live and in the
                        // matchday is kept once if equals treats the two objects as equal.
                        if (!returnData.containsKey(currentDate)) {
                            returnData.put(currentDate, new ArrayList<Game>());
                        }
                        if (!returnData.get(currentDate).contains(currentGame)) {
                            returnData.get(currentDate).add(currentGame);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
            
			// Matchday games are merged after the live ones, so within one date the live games
			// come first.
			List<Game> matchdayGames = new DateHelper().getNextMatchdayGames(eventId);
			
			for (Game currentGame : matchdayGames) {
				try {
                    Date currentDate = serverDateFormat.parse(currentGame.getDate());

                    if (!returnData.containsKey(currentDate)) {
                        returnData.put(currentDate, new ArrayList<Game>());
                    }
                    if (!returnData.get(currentDate).contains(currentGame)) {
                        returnData.get(currentDate).add(currentGame);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
			}

            return returnData;
        }

        /**
         * The task can outlive the fragment's view; listAdapter.updateItems replaces the shown
         * data only when the view still exists.
         */
        protected void onPostExecute(TreeMap<Date, ArrayList<Game>> liveData) {
            super.onPostExecute(liveData);

            // The task can finish after the fragment's view is destroyed. In that case, the views
            // are left untouched.
            if (getView() != null) {
                listAdapter.updateItems(liveData);
                listAdapter.notifyDataSetChanged();
                loadingScreen.setVisibility(View.GONE);
                getListView().setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Called by the activity when an update finishes; each call starts a fresh task, because an
     * AsyncTask can only be executed once.
     */
    public void finishedUpdating() {
        if (getActivity() != null) {
            new LoadDataTask(getActivity()).execute();
        }
    }
}
