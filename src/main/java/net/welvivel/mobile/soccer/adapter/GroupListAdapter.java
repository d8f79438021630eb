/*
 * Lists the games of one group, headed by its standings table. For groups named "PLAYOFF" or
 * "BEST_RESULTS" there is no table row and positions map straight to games; any other group gets
 * the Group itself at position 0 and its games after it. getCount and getItem both make this name
 * check, while getItemViewType and getView branch on the runtime class of what getItem returns.
 */
package net.welvivel.mobile.soccer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.welvivel.mobile.shareditems.adapter.AbstractListAdapter;
import net.welvivel.mobile.soccer.R;
import net.welvivel.mobile.soccer.data.objects.Game;
import net.welvivel.mobile.soccer.data.objects.Group;
import net.welvivel.mobile.soccer.support.GameResultHelper;
import net.welvivel.mobile.soccer.support.GameResultHelper.GameViewHolder;
import net.welvivel.mobile.soccer.support.TableHelper;
import net.welvivel.mobile.soccer.support.TableHelper.GroupOverviewViewHolder;
import net.welvivel.mobile.soccer.support.TranslationHelper;

public class GroupListAdapter extends AbstractListAdapter {

	private Group currentGroup;

	public GroupListAdapter(Context context, Group group) {
		super(context);
		this.currentGroup = group;
	}

	@Override
	public int getCount() {
		// For example, a group with 6 games gives 7 rows, but a "PLAYOFF" group with 6 games gives
		// 6.
		return (currentGroup.getGroupName().equals("PLAYOFF") || currentGroup.getGroupName().equals("BEST_RESULTS")) ? currentGroup
				.getGroupGames().size() : currentGroup.getGroupGames().size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// In ordinary groups position 0 returns the Group itself, which marks the table row; game
		// positions shift by one.
		return (currentGroup.getGroupName().equals("PLAYOFF") || currentGroup.getGroupName()
				.equals("BEST_RESULTS")) ? currentGroup.getGroupGames().get(position)
				: (position == 0 ? currentGroup : currentGroup.getGroupGames().get(position - 1));
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Type 0 is the table row and type 1 a game row, so recycled views always carry the holder
		// class that getView casts to.
		return (getItem(position) instanceof Group ? 0 : 1);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// getItem re-runs the group-name check on each call, so the same position always gives
			// the same kind of row.
			if (getItem(position) instanceof Game) {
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
			} else if (getItem(position) instanceof Group) {
				convertView = LayoutInflater.from(currentContext).inflate(R.layout.listview_cell_groupoverview, parent,
						false);
				GroupOverviewViewHolder holder = new GroupOverviewViewHolder();
				holder.groupName = (TextView) convertView.findViewById(R.id.groupname);
				holder.groupEntryContainer = (LinearLayout) convertView
						.findViewById(R.id.listview_cell_groupoverview_container);
				convertView.setTag(holder);
			}
		}

		if (getItem(position) instanceof Game) {
			GameViewHolder holder = (GameViewHolder) convertView.getTag();
			Game currentGame = (Game) getItem(position);
			// The game row is filled by the shared helper; unlike the head-to-head adapter, it
			// passes 0 as the last argument.
			GameResultHelper.fillResultViewHolder(holder, currentGame, currentContext, 0);
		} else if (getItem(position) instanceof Group) {
			GroupOverviewViewHolder holder = (GroupOverviewViewHolder) convertView.getTag();
			// The stored group name is passed through TranslationHelper before it is shown.
			holder.groupName.setText(TranslationHelper.convertGroupName(currentGroup.getGroupName(), currentContext));
			// A fresh TableHelper fills the holder's container from the group's entries on each
			// bind, including when the view is recycled.
			new TableHelper().fillGroupTable(holder, currentGroup.getGroupEntries(), currentContext);
		}
		return convertView;
	}
}
