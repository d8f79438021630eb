/*
 * Backs a country spinner that lists every country from Appdata together with one extra blank
 * Country entry, sorted as a whole. Position 0 is drawn as a prompt with no image. All other
 * positions show the country name and an icon loaded by image id.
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

public class SelectCountrySpinnerAdapter extends AbstractListAdapter {

    private ArrayList<Country> supportedCountries = new ArrayList<>();

    public SelectCountrySpinnerAdapter(Context context) {
        super(context);
        // The default-constructed Country is an extra entry, so getCount is one more than the
        // number of countries Appdata returns.
        this.supportedCountries.add(new Country());
        this.supportedCountries.addAll(Appdata.getInstance(context).getCountries());
        // The blank entry is sorted together with the real countries by Country's natural
        // ordering.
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
        // Every row reports id 0, so item ids carry no identity.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(currentContext).inflate(R.layout.listview_cell_select_country_small, null);
        Country currentCountry = supportedCountries.get(position);
        TextView headline = (TextView) convertView.findViewById(R.id.cell_select_small_country_name);
        ImageView icon = (ImageView) convertView.findViewById(R.id.cell_select_country_small_imageView);
        // The position alone decides this branch: index 0 always shows the prompt string, whatever
        // Country is stored there.
        if(position == 0) {
            headline.setText(currentContext.getString(R.string.spinner_search_select_country));
            // The bitmap is cleared because a recycled cell may still show the icon of a previous
            // country.
            icon.setImageBitmap(null);
        } else {
            headline.setText(currentCountry.getName());
            Appdata.getInstance(null).loadBitmap(currentCountry.getImage_id(), icon, true);
        }
        return convertView;
    }


}
