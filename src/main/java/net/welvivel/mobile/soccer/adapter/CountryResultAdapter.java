/*
 * Lists a country's most recent tournament games, one row per game, naming the tournament and how
 * far the country got. The games are fetched once from Appdata in the constructor, so a new
 * adapter is needed to see changed data. getView fills each row through a view holder, looks up
 * the game's event for the title line, and derives the stage text from the game's group name.
 */
package net.welvivel.mobile.soccer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import net.welvivel.mobile.shareditems.adapter.AbstractListAdapter;
import net.welvivel.mobile.soccer.R;
import net.welvivel.mobile.soccer.data.Appdata;
import net.welvivel.mobile.soccer.data.objects.Country;
import net.welvivel.mobile.soccer.data.objects.Event;
import net.welvivel.mobile.soccer.data.objects.Game;
import net.welvivel.mobile.soccer.support.TranslationHelper;

/**
 * List adapter for showing a countries last games
 */
public class CountryResultAdapter extends AbstractListAdapter {

    private List<Game> countryLastGames;
    private Country currentCountry;

    public CountryResultAdapter(Context currentContext, Country country) {
        super(currentContext);
        // The country must be non-null, since its id is read here; the list is loaded once and
        // never refreshed by this adapter.
        countryLastGames = Appdata.getInstance(currentContext).getLastTournamentGamesForCountry(country.getId());
        currentCountry = country;
    }

    @Override
    public int getCount() {
        return countryLastGames.size();
    }

    @Override
    public Object getItem(int i) {
        return countryLastGames.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so row ids cannot tell games apart; use the position or getItem
        // instead.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A holder is created and attached only when inflating a new cell; recycled cells already
        // carry one in their tag.
        if (view == null && getItem(i) instanceof Game) {
            view = LayoutInflater.from(currentContext).inflate(R.layout.listview_cell_countryresult, viewGroup, false);
            ResultViewHolder rvh = new ResultViewHolder();
            rvh.detail = (TextView) view.findViewById(R.id.country_result_cell_detail);
            rvh.title = (TextView) view.findViewById(R.id.country_result_cell_headline);
            view.setTag(rvh);
        }
        ResultViewHolder holder = (ResultViewHolder)view.getTag();
        Game currentGame = countryLastGames.get(i);
        Event e = Appdata.getInstance(currentContext).getEventById(currentGame.getEvent_id());

        holder.title.setText(TranslationHelper.eventAbbreviationToName(e.getType(), currentContext) + " " + e.getFormattedYear());
        // A one-character group name such as "A" marks a first group stage game, an "SR_" prefix a
        // second group stage game; any other name is turned into a stage label by convertGroupName
        // and appended to the "reached" text.
        if (currentGame.getGroup_name().length() == 1) {
            holder.detail.setText(currentContext.getString(R.string.countryresult_drop_out_groustage));
        } else if (currentGame.getGroup_name().startsWith("SR_")) {
             holder.detail.setText(currentContext.getString(R.string.countryresult_drop_out_second_group_stage));
        } else {
            holder.detail.setText(currentContext.getString(R.string.countryresult_reached) + TranslationHelper.convertGroupName(currentGame.getGroup_name(), currentContext));
        }
        if (currentGame.getGroup_name().equals("Final")) {

        }
        return view;
    }

    /**
     * Caches the two text views of a cell so findViewById runs only once per inflated cell.
     */
    private static class ResultViewHolder {
        TextView title;
        TextView detail;
    }
}
