/*
 * Feeds rows to a home-screen collection widget from a snapshot held by the ListProviderParameter
 * singleton. The snapshot is taken at construction and again on each onDataSetChanged. It is
 * either a plain ArrayList of dates, groups and games, or a Map from Date to game lists. The Map
 * is flattened as a date divider followed by that date's games. getCount and getItem walk the same
 * flattening, so a position means the same item in both. getViewAt picks one of three layouts by
 * item type and fills it with Appdata lookups and flag images that Picasso loads synchronously.
 */
package net.welvivel.mobile.gc2015.widget;

import android.annotation.TargetApi;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import net.welvivel.mobile.gc2015.R;
import net.welvivel.mobile.soccer.data.Appdata;
import net.welvivel.mobile.soccer.data.objects.Country;
import net.welvivel.mobile.soccer.data.objects.Event_group;
import net.welvivel.mobile.soccer.data.objects.Game;
import net.welvivel.mobile.soccer.data.objects.Game_team;
import net.welvivel.mobile.soccer.data.objects.Group;
import net.welvivel.mobile.soccer.support.BitmapHelper;
import net.welvivel.mobile.soccer.support.TranslationHelper;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ListProvider implements RemoteViewsService.RemoteViewsFactory {

    private Context context = null;
    /**
     * Id of the widget being served, or INVALID_APPWIDGET_ID when the intent carries none.
     */
    private int appWidgetId;

    /**
     * Long date format from the device locale, used for divider rows.
     */
    private DateFormat longDayFormat;

    /**
     * Either an ArrayList or a Map<Date, ArrayList<Game>>; null or any other type gives no rows.
     */
    private Object currentData;

    /**
     * Parses server dates written as two-digit day, two-digit month and four-digit year, separated
     * by dots. Each provider has its own, since providers build rows on several threads.
     */
    private SimpleDateFormat serverDateFormat = new SimpleDateFormat("dd.MM.yyyy");
    
    public ListProvider(Context context, Intent intent) {
        longDayFormat = android.text.format.DateFormat.getLongDateFormat(context);

        this.context = context;
        appWidgetId = intent.getIntExtra(
                AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID);

        // Reading the snapshot here provides rows even before the first onDataSetChanged call.
        currentData = ListProviderParameter.getInstance().getCurrentData();
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDataSetChanged() {
        // The host calls this after the widget's data is reported as changed, then asks for the
        // count and views again, so the new snapshot is picked up here.
        currentData = ListProviderParameter.getInstance().getCurrentData();
    }

    @Override
    public void onDestroy() {
        // In onDestroy() you should tear down anything that was setup for your
        // data source, eg. cursors, connections, etc.
    }

    @Override
    public int getCount() {
        int count = 0;
        if(currentData != null) {
            if (currentData instanceof ArrayList) {
                count = ((ArrayList) currentData).size();
            } else if (currentData instanceof Map) {
                // Each date adds one divider row plus its games, so a date with an empty list
                // still counts 1. Example: d1 with two games and d2 with one game give (2 + 1) +
                // (1 + 1) = 5.
                for (Map.Entry<Date, ArrayList<Game>> currentEntry : ((Map<Date, ArrayList<Game>>) currentData).entrySet()) {
                    count += currentEntry.getValue().size() + 1;
                }
            }
        }
        return count;
    }

    @Override
    public RemoteViews getViewAt(int position) {
        // position will always range from 0 to getCount() - 1.

        // We construct a remote views item based on our widget item xml file, and
        // set the text based on the position.

        RemoteViews rv = null;
        Object item = getItem(position);
        if (item != null) {
            // Items are told apart by runtime type. A null item or any other type returns a null
            // view.
            if (item instanceof Date) {
                rv = new RemoteViews(context.getPackageName(), R.layout.listview_cell_divider_single_line);
                rv.setTextViewText(R.id.listview_cell_divider_textview, longDayFormat.format((Date) item));
            } else if (item instanceof Group) {
                rv = new RemoteViews(context.getPackageName(), R.layout.listview_cell_groupoverview);
                // A fresh holder has no cached rows, so fillGroupTable builds a new row view for
                // each entry.
                GroupOverviewViewHolder currentHolder =  new GroupOverviewViewHolder();
                currentHolder.parentRemoteViews = rv;
                rv.setTextViewText(R.id.groupname, TranslationHelper.convertGroupName(((Group) item).getGroupName(), context));
                fillGroupTable(currentHolder, ((Group) item).getGroupEntries(), context);
            } else if (item instanceof Game) {
                rv = new RemoteViews(context.getPackageName(), R.layout.listview_cell_game_small);
                Game currentGame = (Game) item;
                // In schedule mode the date line of each game is hidden. Otherwise the server date
                // is parsed and shown in long form, followed by a comma and the time unless the
                // time is empty; for example, a time of 18:00 adds ", 18:00".
                if(ListProviderParameter.getInstance().isDataSchedule()) {
                    rv.setViewVisibility(R.id.cell_game_small_date, View.GONE);
                } else {
                    DateFormat longDayFormat = android.text.format.DateFormat.getLongDateFormat(context);
                    try {
                        Date date = serverDateFormat.parse(currentGame.getDate());
                        rv.setViewVisibility(R.id.cell_game_small_date, View.VISIBLE);
                        rv.setTextViewText(R.id.cell_game_small_date, longDayFormat.format(date) + (currentGame.getTime().equals("") ? "" : ", " + currentGame.getTime()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

                // If no country is found, the name and flag stay as the layout defines them.
                Country country = Appdata.getInstance(context).getCountryById(currentGame.getCountry_id_home());
                if (country != null) {
                    rv.setTextViewText(R.id.cell_game_small_name_home, country.getName());

                    // An image id of -1 hides the flag.
                    if (country.getImage_id() != -1) {
                        try {
                            rv.setViewVisibility(R.id.cell_game_small_imageViewHome, View.VISIBLE);
                            // Picasso's get loads synchronously, which is allowed here because the
                            // host calls getViewAt off the main thread. Example: image id 12 gives
                            // a URL ending in /12.png. On IOException the image stays visible with
                            // no bitmap, because its visibility was set before loading.
                            String imgUrl = "http://flags.example/wch/images/" + country.getImage_id() + ".png";
                            Bitmap bitmap = Picasso.with(context).load(imgUrl).transform(new BitmapHelper()).get();
                            rv.setImageViewBitmap(R.id.cell_game_small_imageViewHome, bitmap);
                        } catch (IOException e) {
                            // did not work
                            e.printStackTrace();
                        }
                    } else {
                        rv.setViewVisibility(R.id.cell_game_small_imageViewHome, View.GONE);
                    }
                }

                // The away side goes through the same steps as the home side above.
                country = Appdata.getInstance(context).getCountryById(currentGame.getCountry_id_away());
                if (country != null) {
                    rv.setTextViewText(R.id.cell_game_small_name_away, country.getName());

                    if (country.getImage_id() != -1) {
                        try {
                            rv.setViewVisibility(R.id.cell_game_small_imageViewAway, View.VISIBLE);
                            String imgUrl = "http://flags.example/wch/images/" + country.getImage_id() + ".png";
                            Bitmap bitmap = Picasso.with(context).load(imgUrl).transform(new BitmapHelper()).get();
                            rv.setImageViewBitmap(R.id.cell_game_small_imageViewAway, bitmap);
                        } catch (IOException e) {
                            // did not work
                            e.printStackTrace();
                        }
                    } else {
                        rv.setViewVisibility(R.id.cell_game_small_imageViewAway, View.GONE);
                    }
                }

                // A team id of -1 blanks the goal cell; otherwise getResultText shows the
                // regular-time goals.
                if (currentGame.getGame_team_id_home() != -1) {
                    Game_team gameTeam = Appdata.getInstance(context).getGameTeam(currentGame.getGame_team_id_home());
                    rv.setTextViewText(R.id.cell_game_small_goals_home, getResultText(gameTeam));
                } else {
                    rv.setTextViewText(R.id.cell_game_small_goals_home, "");
                }

                if (currentGame.getGame_team_id_away() != -1) {
                    Game_team gameTeam = Appdata.getInstance(context).getGameTeam(currentGame.getGame_team_id_away());
                    rv.setTextViewText(R.id.cell_game_small_goals_away, getResultText(gameTeam));
                } else {
                    rv.setTextViewText(R.id.cell_game_small_goals_away, "");
                }

                // The host merges this fill-in intent into the list's click template, so a tap
                // carries the game under the key wchGAME.
                Intent extras = new Intent();
                extras.putExtra("wchGAME", currentGame);
                rv.setOnClickFillInIntent(R.id.listview_game_small_container, extras);
            }
        }

        // Return the remote views object.
        return rv;
    }

    @Override
    public RemoteViews getLoadingView() {
        // Returning null makes the host use its default loading view.
        return null;
    }

    @Override
    public int getViewTypeCount() {
        // There is one type each for the divider, group and small game layouts. Any new layout
        // returned by getViewAt needs this count raised.
        return 3;
    }

    @Override
    public long getItemId(int position) {
        // Positions also serve as ids. Since ids are not stable, the host cannot match rows by id
        // across data changes.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Maps a flat position back to an item, or returns null when the position is out of range.
     * Example with the map from getCount: 0 is d1, 1 and 2 are its games, 3 is d2, 4 is its game,
     * and 5 returns null. A position past the end of an ArrayList throws, and the exception is
     * caught and turned into null. The map walk relies on the same iteration order that getCount
     * saw.
     */
    private Object getItem(int i) {
        try {
            if (currentData == null) {
                return null;
            }
            if (currentData instanceof ArrayList) {
                return ((ArrayList) currentData).get(i);
            } else if (currentData instanceof Map) {
                int count = 0;
                for (Map.Entry<Date, ArrayList<Game>> currentEntry : ((Map<Date, ArrayList<Game>>) currentData).entrySet()) {
                    if (count == i) {
                        return currentEntry.getKey();
                    } else {
                        count++;
                        for (Game game : currentEntry.getValue()) {
                            if (count == i) {
                                return game;
                            } else {
                                count++;
                            }
                        }
                    }
                }
            }
        } catch (IndexOutOfBoundsException e) {
            return null;
        }
        return null;
    }

    private static String getResultText(Game_team gt) {
        // A goal count of -1 gives an empty cell; otherwise the number is shown as text, so 2
        // gives "2".
        return gt.getGoals_end_regular() == -1 ? "" : "" + gt.getGoals_end_regular();
    }

    /**
     * Sorts the given list in place by the natural order of Event_group, then adds one row per
     * entry under the group container. Rows in the holder are reused by index, and new ones are
     * appended to the holder. Clearing the container first keeps rows from piling up on top of any
     * children already there.
     */
    private void fillGroupTable(GroupOverviewViewHolder holder, List<Event_group> groupEntries, Context currentContext) {
        Collections.sort(groupEntries);

        holder.parentRemoteViews.removeAllViews(R.id.listview_cell_groupoverview_container);
        for (int i = 0; i < groupEntries.size(); i++) {
            RemoteViews rv = null;
            if(holder.entries.size() > i) {
                rv = holder.entries.get(i);
            } else {
                rv = new RemoteViews(context.getPackageName(), R.layout.listview_cell_group);
                holder.entries.add(rv);
            }
            holder.parentRemoteViews.addView(R.id.listview_cell_groupoverview_container, rv);

            Country currentCountry = Appdata.getInstance(null).getCountryById(groupEntries.get(i).getCountry_id());

            rv.setTextViewText(R.id.listview_cell_group_place, "" + groupEntries.get(i).getPlace());
            rv.setTextViewText(R.id.listview_cell_group_name, currentCountry.getName());
            rv.setTextViewText(R.id.listview_cell_group_points, "" + groupEntries.get(i).getPts());
            // The goals cell shows getGf, a colon and getGa, so 5 and 2 give 5:2.
            rv.setTextViewText(R.id.listview_cell_group_goals, groupEntries.get(i).getGf() + ":" + groupEntries.get(i).getGa());

            if (currentCountry.getImage_id() == -1) {
                rv.setViewVisibility(R.id.listview_cell_group_flag, View.GONE);
            } else {
                try {
                    String imgUrl = "http://flags.example/wch/images/" + currentCountry.getImage_id() + ".png";
                    Bitmap bitmap = Picasso.with(context).load(imgUrl).transform(new BitmapHelper()).get();
                    // Visibility is set only after a successful load, so on IOException the flag
                    // keeps the layout's own visibility.
                    rv.setViewVisibility(R.id.listview_cell_group_flag, View.VISIBLE);
                    rv.setImageViewBitmap(R.id.listview_cell_group_flag, bitmap);
                } catch (IOException e) {
                    // did not work
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Holds the parent view of a group cell and its row views by index; fillGroupTable reuses the
     * row at index i when one exists and appends new ones otherwise.
     */
    public static class GroupOverviewViewHolder {
        public RemoteViews parentRemoteViews;
        public ArrayList<RemoteViews> entries = new ArrayList<>();
    }

}
