/*
 * Lists one row per matchday from a map keyed by matchday number. Each row shows the group name of
 * its first game, a translated form of that name, and the span from its earliest to its latest
 * game date. Positions map to keys by adding one, and game dates are parsed from their string form
 * each time a row is bound.
 */
package net.welvivel.mobile.soccer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TreeMap;

import net.welvivel.mobile.shareditems.adapter.AbstractListAdapter;
import net.welvivel.mobile.soccer.R;
import net.welvivel.mobile.soccer.data.objects.Game;
import net.welvivel.mobile.soccer.support.DateHelper;
import net.welvivel.mobile.soccer.support.TranslationHelper;

public class MatchdayOverviewListAdapter extends AbstractListAdapter {
    private TreeMap<Integer, ArrayList<Game>> items;
    /**
     * A fixed pattern with Locale.US, so parsing game date strings does not depend on the device's
     * locale; the static instance is shared by all adapters of this class.
     */
    private static SimpleDateFormat serverDateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.US);

    public MatchdayOverviewListAdapter(Context c, TreeMap<Integer, ArrayList<Game>> gamesByMatchday) {
        super(c);
        items = gamesByMatchday;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Row 0 stands for matchday 1, so the map's keys are expected to run from 1 to its size
        // without gaps.
        return position + 1;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertview, ViewGroup parent) {
        View view = convertview;

        if (convertview == null) {
            view = LayoutInflater.from(currentContext).inflate(R.layout.listview_cell_matchdayoverview, parent, false);
        }
        ArrayList<Game> games = items.get(position+1);

        // Texts are set only for a matchday that has games.
        if (games.size() > 0) {
            ((TextView) view.findViewById(R.id.listview_cell_matchday_overview_name)).setText(games.get(0).getGroup_name());
            ((TextView) view.findViewById(R.id.listview_cell_matchday_full_name)).setText(TranslationHelper.convertGroupName(games.get(0).getGroup_name(), currentContext));
            Date firstDay = null;
            Date lastDay = null;
            for (Game g : games) {
                try {
                    Date gameDate = serverDateFormat.parse(g.getDate());
                    // The first date that parses seeds both ends; games on days D+2, D and D+4 end
                    // with firstDay D and lastDay D+4. Dates that fail to parse are skipped, and
                    // if none parse, both ends stay null when handed to
                    // DateHelper.formatDateRange.
                    if (firstDay == null) {
                        firstDay = gameDate;
                    }
                    if (lastDay == null) {
                        lastDay = gameDate;
                    }
                    if (gameDate.before(firstDay)) {
                        firstDay = gameDate;
                    }
                    if (gameDate.after(lastDay)) {
                        lastDay = gameDate;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            ((TextView) view.findViewById(R.id.listview_cell_matchday_dates)).setText(DateHelper.formatDateRange(firstDay, lastDay));
        }
        return view;
    }
}
