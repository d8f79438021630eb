/*
 * Flattens a map of dates to game lists into one list: each date becomes a header row, followed by
 * one row per game on that day. getCount and getItem both walk the map in its iteration order to
 * turn a flat position into a header or a game. getItemViewType uses that split so getView can
 * reuse a recycled view with the matching layout. Game rows are filled through GameResultHelper,
 * and the group title is shown only when it differs from the previous row's game.
 */
package net.welvivel.mobile.soccer.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import net.welvivel.mobile.shareditems.adapter.AbstractListAdapter;
import net.welvivel.mobile.soccer.R;
import net.welvivel.mobile.soccer.data.objects.Game;
import net.welvivel.mobile.soccer.support.GameResultHelper;
import net.welvivel.mobile.soccer.support.GameResultHelper.GameViewHolder;

public class MatchdayListAdapter extends AbstractListAdapter {
    /**
     * The constructor replaces this with its own map, which may be null; getCount and getItem
     * treat null like an empty map. Row order follows this map's iteration order, which is
     * ascending by date when it is a TreeMap.
     */
    private Map<Date, ArrayList<Game>> items = new TreeMap<Date, ArrayList<Game>>();
    /**
     * The long date format of the context's locale, fetched once in the constructor and used for
     * every header row.
     */
    private java.text.DateFormat longDayFormat;
    private int eventId;

    public MatchdayListAdapter(Context c, Map<Date, ArrayList<Game>> gamesByDate) {
        super(c);
        items = gamesByDate;
        this.longDayFormat = android.text.format.DateFormat.getLongDateFormat(this.currentContext);
    }

    /**
     * Only swaps the map; the list shows the new rows once notifyDataSetChanged is called.
     */
    public void updateItems(TreeMap<Date, ArrayList<Game>> gamesByDate) {
        items = gamesByDate;
    }

    @Override
    public int getItemViewType(int pos) {
        // Headers are Dates and get type 1, and games get 0; a position past the end yields null
        // and so also gets type 0.
        return (getItem(pos) instanceof Date ? 1 : 0);
    }

    @Override
    public int getViewTypeCount() {
        // Two recycled-view pools keep header and game layouts apart, which getView relies on when
        // it casts a recycled view's tag to GameViewHolder.
        return 2;
    }

    @Override
    public int getCount() {
        int rowCount = 0;

        if (items == null ||items.size()==0) {
            rowCount = 0;
        } else {
            for(Map.Entry<Date, ArrayList<Game>> currentEntry : items.entrySet()) {
                // Each date adds one header row plus its games, so dates with 3 and 2 games give
                // (3+1)+(2+1) = 7 rows; a date with an empty list still shows its header.
                rowCount += currentEntry.getValue().size() + 1;
            }
        }
        return rowCount;
    }

    @Override
    public Object getItem(int position) {
        int count = 0;

        // each date header is followed by the games of that day
        if (items != null) {
            // Same walk as getCount: with 3 and 2 games, position 0 is the first date, 1 to 3 are
            // its games, 4 is the second date and 5 to 6 are its games. Positions past the end
            // return null, and each call scans from the start of the map.
            for(Map.Entry<Date, ArrayList<Game>> currentEntry : items.entrySet()) {
                if (count == position) {
                    return currentEntry.getKey();
                }
                count += 1;
                for (Game game : currentEntry.getValue()) {
                    if (count == position) {
                        return game;
                    }
                    count+= 1;
                }
            }
            return null;
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Only a fresh view is inflated and tagged; a recycled one already has the layout for this
        // position's view type.
        if (convertView == null) {
            if (getItem(position) instanceof Game) {
                convertView = LayoutInflater.from(currentContext).inflate(R.layout.listview_cell_game_small, parent, false);
                GameViewHolder viewHolder = new GameViewHolder();
                viewHolder.date = (TextView) convertView.findViewById(R.id.cell_game_small_date);
                viewHolder.hometeam  = (TextView) convertView.findViewById(R.id.cell_game_small_name_home);
                viewHolder.awayteam  = (TextView) convertView.findViewById(R.id.cell_game_small_name_away);
                viewHolder.homegoals  = (TextView) convertView.findViewById(R.id.cell_game_small_goals_home);
                viewHolder.awaygoals  = (TextView) convertView.findViewById(R.id.cell_game_small_goals_away);
                viewHolder.flagHome  = (ImageView) convertView.findViewById(R.id.cell_game_small_imageViewHome);
                viewHolder.flagAway  = (ImageView) convertView.findViewById(R.id.cell_game_small_imageViewAway);
                convertView.setTag(viewHolder);
            } else {
                convertView = LayoutInflater.from(currentContext).inflate(R.layout.listview_cell_divider_single_line, parent, false);
            }
        }

        if (getItem(position) instanceof Game) {
            GameViewHolder viewHolder = (GameViewHolder) convertView.getTag();
            Game currentGame = (Game) getItem(position);
            boolean showTitle = true;
            if (position > 0) {
                Object lastObject = getItem(position - 1);
                if (lastObject instanceof Game) {
                    // The first game after a header always shows its title, because the previous
                    // row is a Date; later games hide it while the group name repeats.
                    if (((Game) lastObject).getGroup_name().equals(currentGame.getGroup_name())) {
                        showTitle = false;
                    }
                }
            }
            GameResultHelper.fillResultViewHolder(viewHolder, currentGame, currentContext, 1, showTitle);
        } else {
            TextView headerText = (TextView) convertView.findViewById(R.id.listview_cell_divider_textview);
            // Header rows hold the date key itself, so the cast cannot fail for a non-game row
            // inside the range.
            headerText.setText(longDayFormat.format((Date) getItem(position)));
        }

        return convertView;
    }
}
