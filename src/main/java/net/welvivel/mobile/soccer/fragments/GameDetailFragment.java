/*
 * Shows one game in detail: the result header, a share button, the list of goal events, and the
 * viewer count and referee names. newInstance stores the game, its events and both countries as
 * serializable arguments, and onActivityCreated reads them back and fills the screen. It finds
 * every view through the activity rather than through the fragment's own view, so the inflated
 * layout must already be attached to the activity when onActivityCreated runs. Team goals,
 * participants and extras come from the Appdata singleton, looked up by the ids the game and its
 * events carry.
 */
package net.welvivel.mobile.soccer.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.welvivel.mobile.shareditems.support.DeviceTest;
import net.welvivel.mobile.soccer.R;
import net.welvivel.mobile.soccer.SoccerActivity;
import net.welvivel.mobile.soccer.data.Appdata;
import net.welvivel.mobile.soccer.data.objects.Country;
import net.welvivel.mobile.soccer.data.objects.Game;
import net.welvivel.mobile.soccer.data.objects.Game_event;
import net.welvivel.mobile.soccer.data.objects.Game_extra;
import net.welvivel.mobile.soccer.data.objects.Game_team;
import net.welvivel.mobile.soccer.data.objects.Participant;
import net.welvivel.mobile.soccer.support.GameResultHelper;

public class GameDetailFragment extends Fragment implements TitleFragment {
	/**
	 * Only setTitle assigns this, so getTitle returns null until a caller sets it.
	 */
	private String title;
	private Game currentGame;
	private ArrayList<Game_event> gameEvents;
	private Country homeCountry, awayCountry;
	
	/**
	 * Arguments are used instead of constructor fields because they survive the fragment being
	 * re-created; onActivityCreated reads them back under these same four keys, so a renamed key
	 * must change in both places.
	 */
	public static GameDetailFragment newInstance(Game game, ArrayList<Game_event> gameEvents, Country home, Country away) {
		GameDetailFragment fragment = new GameDetailFragment();
		Bundle args = new Bundle();
		args.putSerializable("game", game);
		args.putSerializable("gameEvents", gameEvents);
		args.putSerializable("homeCountry", home);
		args.putSerializable("awayCountry", away);
		fragment.setArguments(args);
		return fragment;
	}
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_game_detail, container, false);
		return view;
	}
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The arguments are read here, not in onCreate, because the view lookups below need the
		// activity anyway; the list cast is unchecked and trusts that newInstance stored an
		// ArrayList of Game_event.
		currentGame = (Game) getArguments().getSerializable("game");
		gameEvents = (ArrayList<Game_event>) getArguments().getSerializable("gameEvents");
		homeCountry = (Country) getArguments().getSerializable("homeCountry");
		awayCountry = (Country) getArguments().getSerializable("awayCountry");
		
		// Fill the Game Detail:
		
		GameResultHelper.GameViewHolder holder = new GameResultHelper.GameViewHolder();
		// Each lookup goes through getActivity(), so these ids must be unique in the activity's
		// view tree for the right views to be found.
		holder.date = (TextView) getActivity().findViewById(R.id.cell_game_date);
        holder.stadium = (TextView) getActivity().findViewById(R.id.cell_game_stadium);
        holder.hometeam = (TextView) getActivity().findViewById(R.id.cell_game_name_home);
        holder.awayteam = (TextView) getActivity().findViewById(R.id.cell_game_name_away);
        holder.homegoals = (TextView) getActivity().findViewById(R.id.cell_game_goals_home);
        holder.awaygoals = (TextView) getActivity().findViewById(R.id.cell_game_goals_away);
        holder.flagHome = (ImageView) getActivity().findViewById(R.id.cell_game_imageViewHome);
        holder.flagAway = (ImageView) getActivity().findViewById(R.id.cell_game_imageViewAway);
        
        GameResultHelper.fillResultViewHolder(holder, currentGame, getActivity(), 0);
        
        // The button is made visible explicitly before its click listener is attached.
        ImageButton shareButton = (ImageButton) getActivity().findViewById(R.id.cell_game_share);
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A click can arrive after the fragment has been detached, in which case
				// getActivity() is null and the share is skipped.
				if(getActivity() != null) {
					// "-" stays when a side has no game team (id -1), and "" is used when the team
					// exists but has no regular-time goals yet (-1). For example, a home team with
					// 2 goals and no away team gives "A - B 2:-".
					String homegoals = "-";
					String awaygoals = "-";
					
					if (currentGame.getGame_team_id_home() != -1) {
						Game_team home = Appdata.getInstance(getActivity())
								.getGameTeam(currentGame.getGame_team_id_home());
						if (home.getGoals_end_regular() == -1) {
							homegoals = "";
						} else {
							homegoals = "" + home.getGoals_end_regular();
						}
					}

					if (currentGame.getGame_team_id_away() != -1) {
						Game_team away = Appdata.getInstance(getActivity())
								.getGameTeam(currentGame.getGame_team_id_away());
						if (away.getGoals_end_regular() == -1) {
							awaygoals = "";
						} else {
							awaygoals = "" + away.getGoals_end_regular();
						}
					}
					
					// Only regular-time goals go into the headline, so a penalty shoot-out does
					// not change the shared score.
					String headlineText = homeCountry.getName()+" - "+awayCountry.getName()+" "+homegoals+":"+awaygoals;
					// The headline is passed to getCustomIntent as its first argument and,
					// followed by a recommendation line, as its second; on a Kindle Fire a
					// different recommendation string is used, and the intent is wrapped in a
					// chooser titled with the share headline.
					getActivity().startActivity(
		                    Intent.createChooser(((SoccerActivity)getActivity()).getCustomIntent(headlineText, 
				                            headlineText + "\n\n" + 
				                            (DeviceTest.isKindleFire()? 
				                                    getActivity().getString(R.string.default_intent_recommend_amazon) : 
				                                    getActivity().getString(R.string.default_intent_recommend))),
		                            getActivity().getString(R.string.gamedetailfragment_share_headline)));
				}
			}
		});
        
        /**
         * this will fill the [Game Events] in the UI
         */
        LinearLayout eventHolder = (LinearLayout)getActivity().findViewById(R.id.fragment_game_detail_event_holder);
        // With no events, the event container and the goals headline are hidden rather than
        // showing an empty section.
        if(gameEvents.size() > 0) {
        	// The flag makes sure one divider is inserted, right before the first event whose type
        	// is "penalty"; every later event is listed beneath it, so the list relies on penalty
        	// events coming after the regular ones.
        	boolean penaltyDividerAdded = false;
        	for (Game_event current : gameEvents) {
        		Participant participant = Appdata.getInstance(getActivity()).getParticipantById(current.getParticipant_id());
        		
        		if(current.getType().equals("penalty") && !penaltyDividerAdded) {
        			penaltyDividerAdded = true;
					View dividerView = LayoutInflater.from(getActivity()).inflate(R.layout.listview_cell_divider_single_line, eventHolder, false);
					TextView dividerText = (TextView)dividerView.findViewById(R.id.listview_cell_divider_textview);
					dividerText.setText(getString(R.string.fragment_game_detail_penalty));
					eventHolder.addView(dividerView);
				}
        		
        		// Each row is inflated against eventHolder so it gets the right layout params, but
        		// with attach set to false so that addView adds it exactly once. The detail line
        		// is the participant's name, followed by ", 67'" when the minute is not null.
        		View rowView = LayoutInflater.from(getActivity()).inflate(R.layout.listview_cell_game_event, eventHolder, false);
        		((TextView)rowView.findViewById(R.id.cell_game_event_headline)).setText(current.getGoals());
        		((TextView)rowView.findViewById(R.id.cell_game_event_detail)).setText(participant.getName()+(current.getMinute()!=null?", "+current.getMinute()+"'":""));
        		eventHolder.addView(rowView);
			}
        }
        else {
        	eventHolder.setVisibility(View.GONE);
        	getActivity().findViewById(R.id.fragment_game_detail_goals_headline).setVisibility(View.GONE);
        }
        
        /**
         * fill the 'Viewers'-Text
         */
        Game_extra extra = Appdata.getInstance(getActivity()).getExtra(currentGame.getGame_extra_id());
        
        // With no extra record, both viewers and referees show the "unknown" text.
        if(extra != null) {
        	// A viewer count of zero or less is treated as unknown.
        	if(extra.getViewers() > 0) {
        		((TextView)getActivity().findViewById(R.id.fragment_game_detail_viewers)).setText(""+extra.getViewers());
        	}
        	else {
        		((TextView)getActivity().findViewById(R.id.fragment_game_detail_viewers)).setText(getString(R.string.fragment_game_detail_unknown));
        	}
        	
        	// Referees are stored as participant ids separated by ";", and empty pieces are
        	// skipped; "12;;34" gives ids 12 and 34, whose names are joined one per line. A piece
        	// that is not a number makes Integer.parseInt throw a NumberFormatException.
        	String[] referees = extra.getReferees().split(";");
        	ArrayList<String> refereeNames = new ArrayList<String>();
        	for (String refereeId : referees) {
				if(refereeId != null && !refereeId.equals("")) {
					refereeNames.add(Appdata.getInstance(getActivity()).getParticipantById(Integer.parseInt(refereeId)).getName());
				}
			}
        	
        	// If no referee ids were found, the "unknown" text is shown instead of an empty field.
        	if(refereeNames.size() > 0) {
        		((TextView)getActivity().findViewById(R.id.fragment_game_detail_referees)).setText(TextUtils.join("\n", refereeNames));
        	}
        	else {
        		((TextView)getActivity().findViewById(R.id.fragment_game_detail_referees)).setText(getString(R.string.fragment_game_detail_unknown));
        	}
        }
        else {
        	((TextView)getActivity().findViewById(R.id.fragment_game_detail_viewers)).setText(getString(R.string.fragment_game_detail_unknown));
        	((TextView)getActivity().findViewById(R.id.fragment_game_detail_referees)).setText(getString(R.string.fragment_game_detail_unknown));
        }
	}
	
	/**
	 * This implements TitleFragment and returns whatever setTitle last stored.
	 */
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
}
