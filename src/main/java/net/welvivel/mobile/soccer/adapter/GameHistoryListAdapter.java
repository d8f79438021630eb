/*
 * Backs a head-to-head list for two teams: row 0 is a summary header with both team names, flags,
 * win and draw counts and a share button, and each later row is one past game from the supplied
 * list. getCount, getItem and getItemViewType all rely on this "header at position 0, games
 * shifted by one" layout. getView inflates the matching layout and tags it with a view holder when
 * no recycled view is given, then binds the row on every call. Binding the header caches both team
 * names in fields, and the share click handler reads them back later.
 */
package net.welvivel.mobile.soccer.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.welvivel.mobile.shareditems.adapter.AbstractListAdapter;
import net.welvivel.mobile.shareditems.support.DeviceTest;
import net.welvivel.mobile.soccer.R;
import net.welvivel.mobile.soccer.SoccerActivity;
import net.welvivel.mobile.soccer.data.Appdata;
import net.welvivel.mobile.soccer.data.objects.Country;
import net.welvivel.mobile.soccer.data.objects.Game;
import net.welvivel.mobile.soccer.support.GameResultHelper;
import net.welvivel.mobile.soccer.support.GameResultHelper.GameViewHolder;

public class GameHistoryListAdapter extends AbstractListAdapter {

	/**
	 * Past games shown below the header; the constructor assigns the caller's list directly, and
	 * its size drives both the row count and the headline number.
	 */
	private List<Game> otherEncounters = new ArrayList<Game>();
	/**
	 * Win and draw totals are taken as given by the constructor and are never recomputed from
	 * otherEncounters.
	 */
	private int winshome = 0;
	private int winsaway = 0;
	private int draws = 0;
	private int homeTeamId;
	private int awayTeamId;

	/**
	 * Stay null until the header row is bound with a country found for the id, and are read only
	 * by the share handler.
	 */
	private String homeTeamName;
	private String awayTeamName;

	/**
	 * teamId1 is treated as the home team and teamId2 as the away team throughout the header.
	 */
	public GameHistoryListAdapter(Context c, int teamId1, int teamId2, int draws, int winshome, int winsaway,
			ArrayList<Game> otherEncounters) {
		super(c);
		this.homeTeamId = teamId1;
		this.awayTeamId = teamId2;
		this.winsaway = winsaway;
		this.winshome = winshome;
		this.draws = draws;
		this.otherEncounters = otherEncounters;
	}

	@Override
	public int getCount() {
		// The extra row is the header, so an empty game list still yields one row, for example 4
		// games give 5 rows.
		return otherEncounters.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// The header has no backing item, so it returns null and game rows shift by one, for
		// example position 3 returns otherEncounters.get(2).
		return position == 0 ? null : otherEncounters.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		// Header rows get type 1 and game rows type 0, so the list only recycles a view into a row
		// of the same kind, which the holder check in getView depends on.
		return position == 0 ? 1 : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// New views are inflated only when nothing is recycled; the holder stored as the tag saves
		// the findViewById lookups on later binds.
		if (convertView == null) {
			if (position == 0) {
				convertView = LayoutInflater.from(currentContext).inflate(R.layout.listview_cell_other_encounters,
						parent, false);
				EncounterViewHolder evh = new EncounterViewHolder();
				evh.hometeam = (TextView) convertView.findViewById(R.id.cell_other_encounters_name_home);
				evh.awayteam = (TextView) convertView.findViewById(R.id.cell_other_encounters_name_away);
				evh.homewins = (TextView) convertView.findViewById(R.id.cell_other_encounters_wins_home);
				evh.awaywins = (TextView) convertView.findViewById(R.id.cell_other_encounters_wins_away);
				evh.draws = (TextView) convertView.findViewById(R.id.cell_other_encounters_draws);
				evh.flagHome = (ImageView) convertView.findViewById(R.id.cell_other_encounters_imageViewHome);
				evh.flagAway = (ImageView) convertView.findViewById(R.id.cell_other_encounters_imageViewAway);
				evh.headline = (TextView) convertView.findViewById(R.id.cell_other_encounters_headline);
				evh.titleGames = (TextView) convertView.findViewById(R.id.cell_other_encounters_title);
				evh.shareButton = (ImageButton) convertView.findViewById(R.id.cell_other_encounters_share);
				convertView.setTag(evh);
			} else {
				convertView = LayoutInflater.from(currentContext).inflate(R.layout.listview_cell_game_small, parent,
						false);
				GameViewHolder holder = new GameViewHolder();
				holder.date = (TextView) convertView.findViewById(R.id.cell_game_small_date);
				holder.hometeam = (TextView) convertView.findViewById(R.id.cell_game_small_name_home);
				holder.awayteam = (TextView) convertView.findViewById(R.id.cell_game_small_name_away);
				holder.homegoals = (TextView) convertView.findViewById(R.id.cell_game_small_goals_home);
				holder.awaygoals = (TextView) convertView.findViewById(R.id.cell_game_small_goals_away);
				holder.flagHome = (ImageView) convertView.findViewById(R.id.cell_game_small_imageViewHome);
				holder.flagAway = (ImageView) convertView.findViewById(R.id.cell_game_small_imageViewAway);
				convertView.setTag(holder);
			}
		}

		// The row kind is read from the holder's class rather than from the position; this matches
		// because view types keep header and game views apart.
		if (convertView.getTag() instanceof GameViewHolder) {
			GameViewHolder holder = (GameViewHolder) convertView.getTag();
			Game currentGame = (Game) getItem(position);
			GameResultHelper.fillResultViewHolder(holder, currentGame, currentContext, 1);
		} else {
			final EncounterViewHolder holder = (EncounterViewHolder) convertView.getTag();
			// If no country is found for an id, that side's name, color and flag are left as they
			// were in the recycled view.
			Country t = Appdata.getInstance(currentContext).getCountryById(homeTeamId);
			if (t != null) {
				holder.hometeam.setText(currentContext.getString(R.string.gamelistadapter_wins) + t.getName());
				homeTeamName = t.getName();

				// The default country's name is colored with the primary color; both branches set
				// a color because a recycled view may still carry the other one.
				if (t.getId() == Appdata.getInstance(currentContext).getDefaultCountry()) {
					holder.hometeam.setTextColor(currentContext.getResources().getColor(R.color.primary_500));
				} else {
					holder.hometeam.setTextColor(currentContext.getResources().getColor(R.color.black_text));
				}
				Appdata.getInstance(null).loadBitmap(t.getImage_id(), holder.flagHome, true);
			}
			t = Appdata.getInstance(currentContext).getCountryById(awayTeamId);
			if (t != null) {
				holder.awayteam.setText(currentContext.getString(R.string.gamelistadapter_wins) + t.getName());
				awayTeamName = t.getName();

				if (t.getId() == Appdata.getInstance(currentContext).getDefaultCountry()) {
					holder.awayteam.setTextColor(currentContext.getResources().getColor(R.color.primary_500));
				} else {
					holder.awayteam.setTextColor(currentContext.getResources().getColor(R.color.black_text));
				}
				Appdata.getInstance(null).loadBitmap(t.getImage_id(), holder.flagAway, true);
			}
			// The counts are turned into strings first, because TextView.setText(int) would treat
			// the number as a resource id.
			holder.homewins.setText("" + winshome);
			holder.awaywins.setText("" + winsaway);
			holder.draws.setText("" + draws);

			// For example, 5 past games give "5 " followed by the encounters title string.
			holder.headline.setText(otherEncounters.size() + " "
					+ currentContext.getString(R.string.gamelistadapter_title_encounters));

			// The title above the game rows is hidden when there are no past games.
			if (otherEncounters.size() > 0) {
				holder.titleGames.setVisibility(View.VISIBLE);
			} else {
				holder.titleGames.setVisibility(View.GONE);
			}

			// A new listener replaces the previous one on each bind; it captures this row's holder
			// so the share text uses the labels just set.
			holder.shareButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only a SoccerActivity supplies getCustomIntent, so in any other context the
					// click does nothing.
					if (currentContext != null && currentContext instanceof SoccerActivity) {
						String headlineText = currentContext.getString(R.string.share_other_encounters) + homeTeamName
								+ currentContext.getString(R.string.share_other_encounters_and) + awayTeamName;
						// The text holds the headline, the game count, each team's label from the
						// header with its win count, the draws, a blank line and a recommendation
						// string chosen by DeviceTest.isKindleFire().
						String gameText = headlineText + "\n" + otherEncounters.size() + " "
								+ currentContext.getString(R.string.gamelistadapter_title_encounters) + "\n"
								+ holder.hometeam.getText().toString() + ": " + winshome + "\n"
								+ holder.awayteam.getText().toString() + ": " + winsaway + "\n"
								+ currentContext.getString(R.string.cell_other_encounters_title_draws) + ": " + draws
								+ "\n\n" +
								(DeviceTest.isKindleFire() ? currentContext.getString(R.string.default_intent_recommend_amazon) : currentContext.getString(R.string.default_intent_recommend));

						// The intent is wrapped in a chooser so the user picks the app to share
						// with.
						currentContext.startActivity(Intent
								.createChooser(((SoccerActivity) currentContext).getCustomIntent(headlineText,
										gameText),
										currentContext.getString(R.string.share_other_encounters_headline)));
					}
				}
			});
		}
		return convertView;
	}

	/**
	 * Caches the header row's views; it is attached as the view tag when the header layout is
	 * inflated.
	 */
	private static class EncounterViewHolder {
		TextView hometeam;
		TextView awayteam;
		TextView homewins;
		TextView awaywins;
		TextView draws;
		ImageView flagHome;
		ImageView flagAway;

		TextView headline;
		TextView titleGames;
		ImageButton shareButton;
	}
}
