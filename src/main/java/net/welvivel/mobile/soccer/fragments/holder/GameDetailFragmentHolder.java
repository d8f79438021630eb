/*
 * Shows one game's details as swipeable tabbed pages. It starts with an empty pager, then runs a
 * background task that loads the game's countries, lineups, goal events and earlier meetings of
 * the two countries. When loading finishes, the adapter is replaced with a detail page, a lineup
 * page per team that has players, and a history page. The game arrives through the arguments
 * bundle set by newInstance. The sliding tab layout is found through the activity, so it is bound
 * to this pager in onActivityCreated and onResume, and unbound and hidden in onPause.
 */
package net.welvivel.mobile.soccer.fragments.holder;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.welvivel.mobile.soccer.R;
import net.welvivel.mobile.soccer.adapter.Objects.LineUpMember;
import net.welvivel.mobile.soccer.adapter.Objects.LineUpMember.LineUpMemberType;
import net.welvivel.mobile.soccer.data.Appdata;
import net.welvivel.mobile.soccer.data.objects.Country;
import net.welvivel.mobile.soccer.data.objects.Game;
import net.welvivel.mobile.soccer.data.objects.Game_event;
import net.welvivel.mobile.soccer.data.objects.Game_team;
import net.welvivel.mobile.soccer.data.objects.Participant;
import net.welvivel.mobile.soccer.fragments.GameDetailFragment;
import net.welvivel.mobile.soccer.fragments.GameHistoryFragment;
import net.welvivel.mobile.soccer.fragments.GameLineupFragment;
import net.welvivel.mobile.soccer.fragments.TitleFragment;
import net.welvivel.mobile.soccer.support.SlidingTabLayout;


public class GameDetailFragmentHolder extends Fragment {

	/**
	 * Waiting view, found in onViewCreated. It is shown by LoadDataTask before loading and hidden
	 * once the pages are built.
	 */
	private View loadingScreen;
	/**
	 * Stays null until onActivityCreated runs, which is why onResume and onPause check it before
	 * use.
	 */
	private SlidingTabLayout tablayout;
	private ViewPager viewPager;

	/**
	 * Stores the game under the "GAME" key, which onActivityCreated reads back, so instances must
	 * be made here or the arguments are missing. Passing the game to putSerializable requires Game
	 * to be Serializable.
	 */
	public static GameDetailFragmentHolder newInstance(Game game) {
		GameDetailFragmentHolder fragment = new GameDetailFragmentHolder();
		Bundle bundle = new Bundle();
		bundle.putSerializable("GAME", game);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup group,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.fragment_event_holder, group, false);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Re-binds the shared tab layout on every resume, because onPause detached it from this
		// pager.
		if (tablayout != null) {
			tablayout.setViewPager(viewPager);
			tablayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onPause() {
		// Unbinds and hides the tab layout while paused, so the tab strip is not left showing this
		// fragment's pages.
		if (tablayout != null) {
			tablayout.setViewPager(null);
			tablayout.setVisibility(View.GONE);
		}
		super.onPause();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		loadingScreen = view.findViewById(R.id.fragment_holder_waiting_view);
	}

	@Override
	public void onActivityCreated(Bundle instance) {
		super.onActivityCreated(instance);

		viewPager = (ViewPager) getActivity().findViewById(
				R.id.fragment_event_holder_viewpager);
		// An empty adapter is set first so the pager and tab layout have something to bind to
		// before data exists. LoadDataTask later swaps in a filled adapter.
		viewPager.setAdapter(new GameDetailPagerAdapter(getChildFragmentManager(),
				new ArrayList<TitleFragment>()));
		Game currentGame = (Game) getArguments().getSerializable("GAME");
		// viewPager must be assigned before this call, because execute runs onPreExecute at once
		// on this thread and that hides the pager.
		new LoadDataTask(getActivity()).execute(currentGame);


		tablayout = (SlidingTabLayout) getActivity().findViewById(
				R.id.slidingtablayout);
		tablayout.setSelectedIndicatorColors(getActivity().getResources()
				.getColor(R.color.primary_500));
		tablayout.setCustomTabView(R.layout.toolbar_tab,
				R.id.toolbar_tab_textview);
		tablayout.setViewPager(viewPager);

	}

	/**
	 * Does all data lookups off the UI thread, then builds the page fragments in onPostExecute.
	 */
	private class LoadDataTask extends AsyncTask<Game, Void, GameDetailData> {

		private Context currentContext;

		protected LoadDataTask(Context context) {
			currentContext = context;
		}

		@Override
		protected void onPreExecute() {
			loadingScreen.setVisibility(View.VISIBLE);
			((TextView) loadingScreen
					.findViewById(R.id.fragment_holder_waiting_detail))
					.setText(currentContext
							.getString(R.string.gamedetailfragment_loading_gamedate));
			viewPager.setVisibility(View.GONE);
		}

		@Override
		protected GameDetailData doInBackground(Game... params) {
			GameDetailData returnData = new GameDetailData();
			returnData.currentGame = params[0];
			Log.v("###", "" + returnData.currentGame);
			Appdata.getInstance(currentContext).getRemoteGameData(
					returnData.currentGame.getId());

			Game_team homeTeam = Appdata.getInstance(null).getGameTeam(
					returnData.currentGame.getGame_team_id_home());
			Game_team awayTeam = Appdata.getInstance(null).getGameTeam(
					returnData.currentGame.getGame_team_id_away());
			// The game names both countries; a game without team records yet keeps these.
			returnData.homeCountry = Appdata.getInstance(null).getCountryById(returnData.currentGame.getCountry_id_home());
			returnData.awayCountry = Appdata.getInstance(null).getCountryById(returnData.currentGame.getCountry_id_away());

			// When a team record exists, the team's own country replaces the one taken from the
			// game.
			if (homeTeam != null) {
				returnData.homeCountry = Appdata.getInstance(null)
						.getCountryById(homeTeam.getCountry_id());
				Log.v("###", "" + returnData.homeCountry);
				// A lineup is built only for a non-empty players string. Otherwise homeMember
				// stays null, and onPostExecute adds no lineup page for this team.
				if (homeTeam.getPlayers() != null
						&& !homeTeam.getPlayers().equals("")) {

					List<Game_event> events = Appdata.getInstance(
							currentContext).getGameEvents(
							homeTeam.getGame_id());

					// List order is the coach first, then starting players in string order, then,
					// if there are substitutes, a BREAK marker followed by the substitutes.
					returnData.homeMember = new ArrayList<LineUpMember>();

					LineUpMember trainer = new LineUpMember();
					trainer.type = LineUpMemberType.TRAINER;
					trainer.participant = Appdata.getInstance(currentContext)
							.getParticipantById(homeTeam.getCoach());

					returnData.homeMember.add(trainer);
					
					
					// Players are participant ids separated by semicolons. For example, "12;7;;30"
					// yields 12, 7 and 30, and empty pieces are skipped. A piece that is not a
					// number makes Integer.parseInt throw NumberFormatException.
					for (String player : homeTeam.getPlayers().split(";")) {
						if (player != null && !player.equals("")) {
							Participant currentParticipant = Appdata
									.getInstance(null).getParticipantById(
											Integer.parseInt(player));
							
							LineUpMember current = new LineUpMember();
							current.type = LineUpMemberType.PLAYER;
							current.participant = currentParticipant;
							
							// The events list covers the whole game, so each player keeps only the
							// events whose participant id matches their own.
							for(Game_event ev: events){
								if(ev.getParticipant_id() == currentParticipant.getId()){
									current.events.add(ev);
								}
							}
							
							returnData.homeMember.add(current);
						}
					}

					if (homeTeam.getSubstitutes() != null
							&& !homeTeam.getSubstitutes().equals("")) {
						
						// The BREAK entry has no participant; it only separates the starters from
						// the substitutes in the list.
						LineUpMember current = new LineUpMember();
						current.type = LineUpMemberType.BREAK;
						returnData.homeMember.add(current);
						
						for (String player : homeTeam.getSubstitutes().split(
								";")) {
							
							if (player != null && !player.equals("")) {
								Participant currentParticipant = Appdata
										.getInstance(null).getParticipantById(
												Integer.parseInt(player));
								
								current = new LineUpMember();
								current.type = LineUpMemberType.SUBSTITUTE;
								current.participant = currentParticipant;
								
								for(Game_event ev: events){
									if(ev.getParticipant_id() == currentParticipant.getId()){
										current.events.add(ev);
									}
								}
								
								returnData.homeMember.add(current);
							}
						}
					}

				}
			}

			// Same steps as for the home team, writing to awayCountry and awayMember.
			if (awayTeam != null) {
				returnData.awayCountry = Appdata.getInstance(null)
						.getCountryById(awayTeam.getCountry_id());
				Log.v("###", "" + returnData.awayCountry);
				if (awayTeam.getPlayers() != null
						&& !awayTeam.getPlayers().equals("")) {

					List<Game_event> events = Appdata.getInstance(
							currentContext).getGameEvents(
							awayTeam.getGame_id());

					returnData.awayMember = new ArrayList<LineUpMember>();

					LineUpMember trainer = new LineUpMember();
					trainer.type = LineUpMemberType.TRAINER;
					trainer.participant = Appdata
							.getInstance(currentContext).getParticipantById(
									awayTeam.getCoach());

					returnData.awayMember.add(trainer);
					
					for (String player : awayTeam.getPlayers().split(";")) {
						if (player != null && !player.equals("")) {
							Participant currentParticipant = Appdata
									.getInstance(null).getParticipantById(
											Integer.parseInt(player));
							
							LineUpMember current = new LineUpMember();
							current.type = LineUpMemberType.PLAYER;
							current.participant = currentParticipant;
							
							for(Game_event ev: events){
								if(ev.getParticipant_id() == currentParticipant.getId()){
									current.events.add(ev);
								}
							}
							
							returnData.awayMember.add(current);
						}
					}

					if (awayTeam.getSubstitutes() != null
							&& !awayTeam.getSubstitutes().equals("")) {
						
						LineUpMember current = new LineUpMember();
						current.type = LineUpMemberType.BREAK;
						returnData.awayMember.add(current);
						
						for (String player : awayTeam.getSubstitutes().split(
								";")) {
							
							if (player != null && !player.equals("")) {
								Participant currentParticipant = Appdata
										.getInstance(null).getParticipantById(
												Integer.parseInt(player));
								
								current = new LineUpMember();
								current.type = LineUpMemberType.SUBSTITUTE;
								current.participant = currentParticipant;
								
								for(Game_event ev: events){
									if(ev.getParticipant_id() == currentParticipant.getId()){
										current.events.add(ev);
									}
								}
								
								returnData.awayMember.add(current);
							}
						}
					}


				}
			}

			// Goal events for this game, later handed to the detail page.
			returnData.gameEvents = new ArrayList<>(
					Appdata.getInstance(null).getGoalEvents(
							returnData.currentGame.getId()));

			// Games between the two countries. The tally below, and the history page, are only
			// produced when more than one game comes back.
			returnData.otherEncounters = new ArrayList<>(Appdata.getInstance(
					null).getGames(returnData.homeCountry.getId(),
					returnData.awayCountry.getId()));

			if (returnData.otherEncounters.size() > 1) {

				for (Game g : returnData.otherEncounters) {
					homeTeam = Appdata.getInstance(currentContext)
							.getGameTeam(g.getGame_team_id_home());
					awayTeam = Appdata.getInstance(currentContext)
							.getGameTeam(g.getGame_team_id_away());

					if (homeTeam != null && awayTeam != null) {
						
						// A team's score is regular-time goals plus penalty goals, and a penalty
						// value of -1 adds nothing. For example, 1 + 4 against 1 + 3 gives a
						// result of 1, so the home side of that game won.
						int homeGoals = homeTeam.getGoals_end_regular();
						homeGoals += homeTeam.getGoals_penalty() == -1 ? 0 : homeTeam.getGoals_penalty(); 
						
						int awayGoals = awayTeam.getGoals_end_regular();
						awayGoals += awayTeam.getGoals_penalty() == -1 ? 0 : awayTeam.getGoals_penalty(); 

						int result = homeGoals - awayGoals;

						// Wins are credited by country, not by home/away slot in the past game.
						// For example, if the current home country played away and the result was
						// 0-2, result is -2 and it counts in winshome. Since && binds tighter than
						// ||, the condition is two whole alternatives.
						if (result == 0) {
							returnData.draws++;
						} else if (result > 0
								&& g.getCountry_id_home() == returnData.homeCountry
										.getId()
								|| result < 0
								&& g.getCountry_id_away() == returnData.homeCountry
										.getId()) {

							returnData.winshome++;
						} else {
							returnData.winsaway++;
						}
					}

				}
			}

			return returnData;
		}

		@Override
		protected void onPostExecute(GameDetailData data) {
			// Pages are added in a fixed order: detail, home lineup, away lineup, history.
			super.onPostExecute(data);

			ArrayList<TitleFragment> returnFragments = new ArrayList<>();

			// getActivity() is null if the fragment was detached during loading. The results are
			// then dropped, and getString, which needs an attached fragment, is never reached.
			if (getActivity() != null) {
				GameDetailFragment detailFragment = GameDetailFragment
						.newInstance(data.currentGame, data.gameEvents,
								data.homeCountry, data.awayCountry);
				// Title of the detail tab, for example "Home - Away" built from the two country
				// names.
				detailFragment.setTitle(data.homeCountry.getName() + " - "
						+ data.awayCountry.getName());
				returnFragments.add(detailFragment);

				if (data.homeMember != null) {

					GameLineupFragment gameFragmentHome = GameLineupFragment
							.newInstance(data.homeCountry, data.homeMember);
					gameFragmentHome
							.setTitle(getString(R.string.gamedetailfragmentholder_lineup)
									+ data.homeCountry.getName());
					returnFragments.add(gameFragmentHome);
				}

				if (data.awayMember != null) {

					GameLineupFragment gameFragmentAway = GameLineupFragment
							.newInstance(data.awayCountry, data.awayMember);
					gameFragmentAway
							.setTitle(getString(R.string.gamedetailfragmentholder_lineup)
									+ data.awayCountry.getName());

					returnFragments.add(gameFragmentAway);
				}
				
				// Uses the same more-than-one threshold as doInBackground, so the draw and win
				// counts are only passed on when they were computed.
				if (data.otherEncounters.size() > 1) {

					GameHistoryFragment gameHistoryFragment = GameHistoryFragment
							.newInstance(data.homeCountry.getId(),
									data.awayCountry.getId(), data.draws,
									data.winshome, data.winsaway,
									data.otherEncounters);

					gameHistoryFragment
							.setTitle(getString(R.string.gamedetailfragmentholder_other_encounters));
					returnFragments.add(gameHistoryFragment);

				}

				loadingScreen.setVisibility(View.GONE);
				viewPager.setVisibility(View.VISIBLE);
				// The whole page set is replaced at once. The tab layout is then re-bound so its
				// tabs match the new pages, if this fragment is the one shown; onResume binds it
				// otherwise.
				viewPager.setAdapter(new GameDetailPagerAdapter(
						getChildFragmentManager(), returnFragments));
				if (isResumed()) tablayout.setViewPager(viewPager);
			}
		}
	}

	/**
	 * Carries results from doInBackground to onPostExecute. The member lists stay null when a team
	 * has no players, and the counters stay 0 unless the tally ran.
	 */
	private class GameDetailData {
		Game currentGame;
		Country homeCountry, awayCountry;
		ArrayList<Game_event> gameEvents;
		ArrayList<LineUpMember> awayMember, homeMember;
		ArrayList<Game> otherEncounters;
		
		int draws = 0, winshome = 0, winsaway = 0;
	}

	/**
	 * Serves a fixed list of pages. New data is shown by setting a new adapter rather than by
	 * changing the list.
	 */
	private class GameDetailPagerAdapter extends FragmentStatePagerAdapter {

		private ArrayList<TitleFragment> childFragments = new ArrayList<>();

		public GameDetailPagerAdapter(FragmentManager fm,
				ArrayList<TitleFragment> fragments) {
			super(fm);
			// The given list is used directly rather than copied, and it replaces the empty list
			// from the field initializer.
			childFragments = fragments;
			notifyDataSetChanged();
		}

		@Override
		public Fragment getItem(int position) {
			// Entries must also be Fragment instances, or this cast throws ClassCastException.
			return (Fragment) childFragments.get(position);
		}

		@Override
		public int getCount() {
			return childFragments.size();
		}

		@Override
		public String getPageTitle(int position) {
			// Tab text comes from the titles that onPostExecute set on each page.
			return childFragments.get(position).getTitle();
		}
	}
}
