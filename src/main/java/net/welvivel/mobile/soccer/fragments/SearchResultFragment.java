/*
 * Shows the head-to-head record of two sides: every game stored between them, plus counts of draws
 * and of wins for each side, all handed to GameHistoryListAdapter. onActivityCreated loads the
 * games from Appdata, scores each one from regular-time goals plus penalty goals, and tallies the
 * results before attaching the adapter. Tapping a game row opens its detail holder.
 */
package net.welvivel.mobile.soccer.fragments;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.ArrayList;

import net.welvivel.mobile.soccer.R;
import net.welvivel.mobile.soccer.SoccerActivity;
import net.welvivel.mobile.soccer.adapter.GameHistoryListAdapter;
import net.welvivel.mobile.soccer.data.Appdata;
import net.welvivel.mobile.soccer.data.objects.Game;
import net.welvivel.mobile.soccer.data.objects.Game_team;
import net.welvivel.mobile.soccer.fragments.holder.GameDetailFragmentHolder;

public class SearchResultFragment extends ListFragment {
    /**
     * Both ids go into the arguments; teamId1 is later compared with the games' home and away
     * country ids to decide whose win a result counts as.
     */
    public static SearchResultFragment newInstance(int teamId1, int teamId2) {
        SearchResultFragment fragment = new SearchResultFragment();
        Bundle args = new Bundle();
        args.putInt("teamId1", teamId1);
        args.putInt("teamId2", teamId2);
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
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        int teamId1 = getArguments().getInt("teamId1");
        int teamId2 = getArguments().getInt("teamId2");

        // The games are copied into a new list, which is both iterated for the tally and passed to
        // the adapter.
        ArrayList<Game> otherEncounters = new ArrayList<Game>(Appdata.getInstance(null).getGames(
                teamId1, teamId2));
        Game_team home, away;
        int homeG, awayG, homeP, awayP, draws, winshome, winsaway;

        draws = winshome = winsaway = 0;

        for (Game current : otherEncounters) {
            home = Appdata.getInstance(getActivity()).getGameTeam(current.getGame_team_id_home());
            away = Appdata.getInstance(getActivity()).getGameTeam(current.getGame_team_id_away());

            homeG = home.getGoals_end_regular();
            // A penalty count of -1 counts as 0, so a score is regular goals plus shoot-out goals;
            // 1:1 with penalties 4:3 gives 5 against 4, a difference of 1.
            homeP = (home.getGoals_penalty() == -1 ? 0 : home.getGoals_penalty());
            awayG = away.getGoals_end_regular();
            awayP = (away.getGoals_penalty() == -1 ? 0 : away.getGoals_penalty());
            
            int differenz = (homeG+homeP) - (awayG+awayP);
            
            if (differenz == 0) {
                draws++;
            } 
            else {
            	// winshome counts wins for teamId1 whether it played at home or away; for example,
            	// if teamId1 was the away side and the difference is -2, it is still counted here.
            	// Every other decided game goes to winsaway.
            	if((differenz > 0 && current.getCountry_id_home() == teamId1) || 
                		(differenz < 0 && current.getCountry_id_away() == teamId1)) {
                    winshome++;
                } 
                else {
                    winsaway++;
                }
            }
        }

        getListView().setAdapter(
                new GameHistoryListAdapter(getActivity(), teamId1, teamId2, draws, winshome, winsaway,
                        otherEncounters));
        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Positions 0 and 1 are never treated as games, and rows of other kinds are also
                // ignored.
                if (position > 1 && getActivity() != null) {
                    if (getListView().getAdapter().getItem(position) instanceof Game) {
                        ((SoccerActivity) getActivity()).switchFragment(
                                GameDetailFragmentHolder.newInstance((Game) getListView()
                                        .getAdapter().getItem(position)), true);
                    }
                }
            }
        });
    }
}
