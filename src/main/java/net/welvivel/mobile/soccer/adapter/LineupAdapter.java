/*
 * Shows one team's lineup as list rows built from LineUpMember entries supplied by the caller: a
 * coach header with the country name and flag, player and substitute rows with shirt number and
 * event minutes, and a divider row. The type of each entry selects both its view type and the
 * layout that getView inflates. These two must agree so that a recycled view always has the
 * widgets its row type needs. Event minutes are rebuilt from the member's event list on every
 * bind.
 */
package net.welvivel.mobile.soccer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import net.welvivel.mobile.shareditems.adapter.AbstractListAdapter;
import net.welvivel.mobile.soccer.R;
import net.welvivel.mobile.soccer.adapter.Objects.LineUpMember;
import net.welvivel.mobile.soccer.adapter.Objects.LineUpMember.LineUpMemberType;
import net.welvivel.mobile.soccer.data.Appdata;
import net.welvivel.mobile.soccer.data.objects.Country;
import net.welvivel.mobile.soccer.data.objects.Game_event;

public class LineupAdapter extends AbstractListAdapter {

	private Country currentCountry;
	/**
	 * Replaced by the caller's list in the constructor; the adapter reads it but never changes it.
	 */
	private ArrayList<LineUpMember> data = new ArrayList<LineUpMember>();

	public LineupAdapter(Context c, Country currentCountry, ArrayList<LineUpMember> members) {
		super(c);
		this.currentCountry = currentCountry;
		this.data = members;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// rows without a participant (e.g. divider, unknown coach) have no id
		LineUpMember member = data.get(position);
		return member.participant != null ? member.participant.getId() : 0;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		// PLAYER and SUBSTITUTE both fall through to 0 because they share one layout; TRAINER is 1
		// and BREAK is 2.
		int out = 0;
		LineUpMember currentLineUpMember = data.get(position);
		switch (currentLineUpMember.type) {
		case TRAINER: {
			out = 1;
			break;
		}
		case BREAK: {
			out = 2;
			break;
		}
		}
		return out;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LineUpMember currentLineUpMember = data.get(position);

		if (convertView == null) {
			// Inflation follows the same grouping as getItemViewType, so a recycled view already
			// has this type's layout.
			switch (currentLineUpMember.type) {
			case PLAYER:
			case SUBSTITUTE:
				convertView = LayoutInflater.from(currentContext).inflate(R.layout.listview_cell_lineup, parent, false);
				break;
			case TRAINER:
				convertView = LayoutInflater.from(currentContext).inflate(R.layout.listview_cell_select_country,
						parent, false);
				break;
			case BREAK:
				convertView = LayoutInflater.from(currentContext).inflate(R.layout.listview_cell_divider_single_line,
						parent, false);
				break;
			}
		}
		// The coach row shows currentCountry's name and flag, not data taken from the participant.
		if (currentLineUpMember.type == LineUpMemberType.TRAINER) {
			TextView detail = (TextView) convertView.findViewById(R.id.select_country_cell_detail);
			TextView headline = (TextView) convertView.findViewById(R.id.select_country_cell_headline);
			ImageView icon = (ImageView) convertView.findViewById(R.id.select_country_cell_icon);

			headline.setText(currentCountry.getName());
			if (currentCountry.getId() == Appdata.getInstance(currentContext).getDefaultCountry()) {
				headline.setTextColor(currentContext.getResources().getColor(R.color.primary_500));
			} else {
				headline.setTextColor(currentContext.getResources().getColor(R.color.black_text));
			}
			// Without a participant the detail text is cleared so a recycled row does not keep
			// another coach's name.
			if (currentLineUpMember.participant != null) {
				detail.setText(currentContext.getString(R.string.lineup_coach) + currentLineUpMember.participant.getName());
			} else {
				detail.setText("");
			}
			Appdata.getInstance(null).loadBitmap(currentCountry.getImage_id(), icon, true);
		}
		if (currentLineUpMember.type == LineUpMemberType.BREAK) {
			TextView headline = (TextView) convertView.findViewById(R.id.listview_cell_divider_textview);
			headline.setText(currentContext.getString(R.string.lineup_substitutes));
		}
		if (currentLineUpMember.type == LineUpMemberType.PLAYER || currentLineUpMember.type == LineUpMemberType.SUBSTITUTE) {
			TextView headline = (TextView) convertView.findViewById(R.id.listview_cell_lineup_name);
			TextView number = (TextView) convertView.findViewById(R.id.listview_cell_lineup_number);

			TextView in = (TextView) convertView.findViewById(R.id.listview_cell_lineup_in);
			TextView out = (TextView) convertView.findViewById(R.id.listview_cell_lineup_out);

			TextView yellow = (TextView) convertView.findViewById(R.id.listview_cell_lineup_event_yellow);
			TextView orange = (TextView) convertView.findViewById(R.id.listview_cell_lineup_event_orange);
			TextView red = (TextView) convertView.findViewById(R.id.listview_cell_lineup_event_red);
			TextView goals = (TextView) convertView.findViewById(R.id.listview_cell_lineup_event_goal);

			// Event texts are cleared first because the loop below appends whenever text is
			// already present; otherwise a recycled row would carry over another player's minutes.
			yellow.setText("");
			orange.setText("");
			red.setText("");
			goals.setText("");

			// getName is called without a null check, so player and substitute entries must have a
			// participant.
			headline.setText(currentLineUpMember.participant.getName());
			// A number of -1 is shown as an empty field.
			if (currentLineUpMember.participant.getNumber() != -1) {
				number.setText(currentLineUpMember.participant.getNumber() + "");
			} else {
				number.setText("");
			}

			// Substitution minutes start hidden and a later "in" or "out" event overwrites an
			// earlier one, so only the last minute of each kind is shown.
			in.setVisibility(View.GONE);
			out.setVisibility(View.GONE);
			boolean showYellow = false;
			boolean showOrange = false;
			boolean showRed = false;
			boolean showGoals = false;

			// Events are matched on their type string; any type not listed here is ignored.
			for (Game_event ev : currentLineUpMember.events) {
				if (ev.getType().equals("in")) {
					in.setVisibility(View.VISIBLE);
					in.setText(ev.getMinute() + "'");
				} else if (ev.getType().equals("out")) {
					out.setVisibility(View.VISIBLE);
					out.setText(ev.getMinute() + "'");
				} else if (ev.getType().equals("goal")) {
					// Repeated events of one kind are joined with commas, for example goals in
					// minutes 12 and 67 show "12', 67'".
					if (goals.getText() != null && !goals.getText().toString().equals("")) {
						goals.setText(goals.getText().toString() + ", " + ev.getMinute() + "'");
					} else {
						goals.setText(ev.getMinute() + "'");
					}
					showGoals = true;
				} else if (ev.getType().equals("yellow_card")) {
					if (yellow.getText() != null && !yellow.getText().toString().equals("")) {
						yellow.setText(yellow.getText().toString() + ", " + ev.getMinute() + "'");
					} else {
						yellow.setText(ev.getMinute() + "'");
					}
					showYellow = true;
				} else if (ev.getType().equals("red_card")) {
					if (red.getText() != null && !red.getText().toString().equals("")) {
						red.setText(red.getText().toString() + ", " + ev.getMinute() + "'");
					} else {
						red.setText(ev.getMinute() + "'");
					}
					showRed = true;
				} else if (ev.getType().equals("orange_card")) {
					if (orange.getText() != null && !orange.getText().toString().equals("")) {
						orange.setText(orange.getText().toString() + ", " + ev.getMinute() + "'");
					} else {
						orange.setText(ev.getMinute() + "'");
					}
					showOrange = true;
				}
			}
			// Visibility is set once after the loop, from flags that record whether any event of
			// each kind was seen.
			if (showGoals) {
				goals.setVisibility(View.VISIBLE);
			} else {
				goals.setVisibility(View.GONE);
			}
			if (showYellow) {
				yellow.setVisibility(View.VISIBLE);
			} else {
				yellow.setVisibility(View.GONE);
			}
			if (showOrange) {
				orange.setVisibility(View.VISIBLE);
			} else {
				orange.setVisibility(View.GONE);
			}
			if (showRed) {
				red.setVisibility(View.VISIBLE);
			} else {
				red.setVisibility(View.GONE);
			}
		}
		return convertView;
	}
}
