/*
 * Builds a country list once, at construction, and shows one cell per country. Only countries that
 * appear as home or away country in at least one game are kept, and they are kept in sorted order.
 * Each cell shows the country name, the current game count with a string resource appended, and an
 * icon loaded by image id. The country that Appdata reports as the default is drawn in the primary
 * color.
 */
package net.welvivel.mobile.soccer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;

import net.welvivel.mobile.shareditems.adapter.AbstractListAdapter;
import net.welvivel.mobile.soccer.R;
import net.welvivel.mobile.soccer.data.Appdata;
import net.welvivel.mobile.soccer.data.objects.Country;
import net.welvivel.mobile.soccer.data.objects.Game;

public class SelectCountryListAdapter extends AbstractListAdapter {


    private ArrayList<Country> supportedCountries = new ArrayList<>();
    private boolean highlightSelectedCountry = false;

    public SelectCountryListAdapter(Context context, boolean highlightSelectedCountry) {
        super(context);
        this.highlightSelectedCountry = highlightSelectedCountry;
        for (Country currentCountry : Appdata.getInstance(context).getCountries()) {
            // A country is kept only when the count of games matching either country column is
            // above zero. Because this runs one count query per country, construction cost grows
            // with the number of countries.
            if (Appdata.getInstance(context).getObjectCount(Game.class, "country_id_home = " + currentCountry.getId() + " OR country_id_away = " + currentCountry.getId()) > 0) {
                this.supportedCountries.add(currentCountry);
            }
        }
        // Sorting uses Country's natural ordering, so list positions in getItem and getView refer
        // to this sorted order.
        Collections.sort(this.supportedCountries);

    }

    @Override
    public int getCount() {
        return supportedCountries.size();
    }

    @Override
    public Object getItem(int position) {
        return supportedCountries.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled cell when one is given. Otherwise it inflates a new cell without
        // attaching it to the parent.
        if (convertView == null)
            convertView = LayoutInflater.from(currentContext).inflate(R.layout.listview_cell_select_country, null);
        Country currentCountry = supportedCountries.get(position);
        TextView detail = (TextView) convertView.findViewById(R.id.select_country_cell_detail);
        TextView headline = (TextView) convertView.findViewById(R.id.select_country_cell_headline);
        ImageView icon = (ImageView) convertView.findViewById(R.id.select_country_cell_icon);
        headline.setText(currentCountry.getName());
        // The text color is set in both branches because a recycled cell may still carry the
        // highlight from another country.
        if(currentCountry.getId() == Appdata.getInstance(currentContext).getDefaultCountry())
            headline.setTextColor(currentContext.getResources().getColor(R.color.primary_500));
        else
            headline.setTextColor(currentContext.getResources().getColor(R.color.black_text));
        // The count is queried again with the same condition as in the constructor, so the number
        // reflects the data at bind time. Appending the resource string directly after it gives
        // text such as 12 followed by that string.
        detail.setText(Appdata.getInstance(currentContext).getObjectCount(Game.class, "country_id_home = " + currentCountry.getId() + " OR country_id_away = " + currentCountry.getId()) + currentContext.getString(R.string.select_country_listadapter_num_games));
        Appdata.getInstance(null).loadBitmap(currentCountry.getImage_id(), icon, true);
        return convertView;
    }



}
