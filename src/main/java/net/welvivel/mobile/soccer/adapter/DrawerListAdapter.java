/*
 * Feeds the navigation drawer with one of two lists, chosen by showCountries: a navigation menu or
 * a country picker. Both lists are built from DrawerListItem entries in the constructor, but only
 * the navigation list is rebuilt on notifyDataSetChanged, so its header follows the current
 * default country while the country list stays as first built. getItemViewType maps each item
 * style to one of four view types so recycled views match their layout, and getView inflates and
 * fills rows by style. getItem returns null, so callers identify a tapped row through getItemId.
 */
package net.welvivel.mobile.soccer.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import net.welvivel.mobile.shareditems.adapter.AbstractListAdapter;
import net.welvivel.mobile.soccer.R;
import net.welvivel.mobile.soccer.data.Appdata;
import net.welvivel.mobile.soccer.data.objects.Country;
import net.welvivel.mobile.soccer.support.TranslationHelper;

/**
 * ListAdapter for the DrawerLayout
 */
public class DrawerListAdapter extends AbstractListAdapter {

    /**
     * False shows the navigation menu, true the country picker; changed only through
     * setShowCountries.
     */
    private boolean showCountries = false;
    private ArrayList<DrawerListItem> navigationListItems;
    private ArrayList<DrawerListItem> countryListItems;

    public DrawerListAdapter(Context c) {
        super(c);
        getNavigationData();
        getCountryData();
    }

    @Override
    public void notifyDataSetChanged() {
        // The navigation list is rebuilt before the base call so the redrawn list shows the
        // current default country in its header; setShowCountries also comes through here.
        getNavigationData();
        super.notifyDataSetChanged();
    }

    /**
     * Builds a header row with id 0, followed by one COUNTRY_ICON row per country from Appdata
     * whose id is the country id, so getItemId yields the chosen country.
     */
    private void getCountryData() {
        countryListItems = new ArrayList<DrawerListItem>();

        DrawerListItem di = new DrawerListItem();
        di.headlineText = currentContext.getString(R.string.drawerlistadapter_selectcountry_headline);
        di.style = DrawerListItemStyle.HEADER;
        di.id = 0;
        countryListItems.add(di);

        for (Country c : Appdata.getInstance(currentContext).getCountries()) {
            di = new DrawerListItem();
            di.style = DrawerListItemStyle.COUNTRY_ICON;
            di.iconResource = c.getImage_id();
            di.headlineText = c.getName();
            di.id = c.getId();
            countryListItems.add(di);
        }
    }

    /**
     * Rebuilds the navigation list from scratch: header, overview, separator, live/upcoming,
     * countries, one row per event type, separator, optional buy-pro, recommend and imprint.
     */
    private void getNavigationData() {
        navigationListItems = new ArrayList<DrawerListItem>();
        DrawerListItem pi;

        // A default country of -1 means none is chosen, so the header shows a prompt and
        // iconResource 0, which getView turns into a hidden icon.
        if (Appdata.getInstance(currentContext).getDefaultCountry() == -1) {
            pi = new DrawerListItem();
            pi.headlineText = currentContext.getString(R.string.drawerlistadapter_taptoselect_headline);
            pi.style = DrawerListItemStyle.HEADER;
            pi.id = 0;
            pi.iconResource = 0;
            navigationListItems.add(pi);
        } else {
            Country c = Appdata.getInstance(currentContext).getCountryById(Appdata.getInstance(currentContext)
                    .getDefaultCountry());

            pi = new DrawerListItem();
            pi.headlineText = c.getName();
            pi.style = DrawerListItemStyle.HEADER;
            pi.id = 0;
            pi.iconResource = c.getImage_id();
            navigationListItems.add(pi);
        }

        pi = new DrawerListItem();
        pi.headlineText = currentContext.getString(R.string.drawerlistadapter_overview_headline);
        pi.detailText = currentContext.getString(R.string.drawerlistadapter_overview_detail);
        pi.iconResource = R.drawable.ic_home_white_24dp;
        pi.style = DrawerListItemStyle.ICON;
        // These ids are what getItemId returns for the navigation list. Overview is 1,
        // live/upcoming 11, countries 6, buy pro 8, recommend 10, imprint 9 and separators -1.
        pi.id = 1;
        navigationListItems.add(pi);

        // This one separator object is added twice, after the overview row and again after the
        // event rows; both rows report id -1.
        DrawerListItem separator = new DrawerListItem();
        separator.style = DrawerListItemStyle.SEPERATOR;
        separator.id = -1;
        navigationListItems.add(separator);

        pi = new DrawerListItem();
        pi.headlineText = currentContext.getString(R.string.drawerlistadapter_live_upcoming_headline);
        pi.iconResource = R.drawable.ic_schedule_white_24dp;
        pi.style = DrawerListItemStyle.ICON;
        pi.id = 11;
        navigationListItems.add(pi);

        pi = new DrawerListItem();
        pi.headlineText = currentContext.getString(R.string.selectcountryfragment_title);
        pi.iconResource = R.drawable.ic_public_grey600_48dp;
        pi.style = DrawerListItemStyle.ICON;
        pi.id = 6;
        navigationListItems.add(pi);

        ArrayList<String> eventAbbreviations = Appdata.getInstance(currentContext).getEventAbbreviations();
        for (String s : eventAbbreviations) {
            pi = new DrawerListItem();
            pi.headlineText = TranslationHelper.eventAbbreviationToName(s, currentContext);
            pi.iconResource = R.drawable.ic_toc_white_24dp;
            pi.style = DrawerListItemStyle.ICON;
            // The row id is the abbreviation's String.hashCode(), so a listener matches a tapped
            // event row by hashing the same abbreviation.
            pi.id = s.hashCode();
            navigationListItems.add(pi);
        }
        navigationListItems.add(separator);

        // The buy-pro row exists only when IS_PRO_VERSION is false, so positions of later rows
        // shift by one between versions while their ids stay the same.
        if (!Appdata.IS_PRO_VERSION) {
            pi = new DrawerListItem();
            pi.headlineText = currentContext.getString(R.string.drawerlistadapter_buy_pro_headline);
            pi.detailText = currentContext.getString(R.string.drawerlistadapter_buy_pro_detail);
            pi.iconResource = R.drawable.ic_shop_white_24dp;
            pi.style = DrawerListItemStyle.ICON;
            pi.id = 8;
            navigationListItems.add(pi);
        }

        pi = new DrawerListItem();
        pi.headlineText = currentContext.getString(R.string.drawerlistadapter_recommend_headline);
        pi.iconResource = R.drawable.ic_share_white_24dp;
        pi.style = DrawerListItemStyle.ICON;
        pi.id = 10;
        navigationListItems.add(pi);

        pi = new DrawerListItem();
        pi.headlineText = currentContext.getString(R.string.drawerlistadapter_imprint_headline);
        pi.detailText = currentContext.getString(R.string.drawerlistadapter_imprint_details);
        pi.iconResource = R.drawable.ic_info_outline_white_24dp;
        pi.style = DrawerListItemStyle.ICON;
        pi.id = 9;
        navigationListItems.add(pi);
    }

    @Override
    public int getCount() {
        // The count follows the current mode, so the ListView must be notified whenever
        // showCountries changes, which setShowCountries does.
        return showCountries ? countryListItems.size() : navigationListItems.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null in both modes; row identity comes only from getItemId.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return showCountries ? countryListItems.get(position).id : navigationListItems.get(position).id;
    }

    @Override
    public int getItemViewType(int position) {
        // ICON and COUNTRY_ICON share type 0 because getView inflates the same icon layout for
        // both; these numbers must stay below getViewTypeCount (4) and match the layout choices in
        // getView.
        DrawerListItemStyle style = showCountries ? countryListItems.get(position).style : navigationListItems.get(position).style;
        switch (style) {
            case TEXT:
                return 1;
            case ICON:
            case COUNTRY_ICON:
                return 0;
            case HEADER:
                return 3;
            case SEPERATOR:
                return 2;
            default:
                return 0;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        DrawerListItem currentItem = showCountries ? countryListItems.get(position) :
                navigationListItems.get(position);

        // Only a missing view is inflated; a recycled view comes from the same view type, so it
        // already has the layout this style needs.
        if (view == null) {
            if (currentItem.style == DrawerListItemStyle.ICON || currentItem.style == DrawerListItemStyle.COUNTRY_ICON) {
                view = LayoutInflater.from(currentContext).inflate(R.layout.listview_cell_drawer_icon, null);
            } else if (currentItem.style == DrawerListItemStyle.SEPERATOR) {
                view = LayoutInflater.from(currentContext).inflate(R.layout.listview_cell_drawer_seperator, null);
            } else if (currentItem.style == DrawerListItemStyle.HEADER) {
                view = LayoutInflater.from(currentContext).inflate(R.layout.listview_cell_drawer_header, null);
            } else {
                view = LayoutInflater.from(currentContext).inflate(R.layout.listview_cell_drawer_text, null);
            }
        }

        // Separator rows have no text or icon to fill.
        if (currentItem.style != DrawerListItemStyle.SEPERATOR) {
            TextView drawerText = (TextView) view.findViewById(R.id.listview_cell_drawer_headline_textview);
            drawerText.setText(currentItem.headlineText);

            if (currentItem.style == DrawerListItemStyle.ICON) {
                ImageView iconImage = (ImageView) view.findViewById(R.id.listview_cell_drawer_icon);
                // An ICON row hides its image when it has neither a resource nor a bitmap; a
                // resource wins over a bitmap when both are present.
                if (currentItem.iconResource == 0 && currentItem.icon == null) {
                    iconImage.setVisibility(View.INVISIBLE);
                } else {
                    if (currentItem.iconResource != 0) {
                        iconImage.setImageDrawable(currentContext.getResources().getDrawable(currentItem.iconResource));
                    } else {
                        iconImage.setImageBitmap(currentItem.icon);
                    }
                    iconImage.setVisibility(View.VISIBLE);
                }
            } else if (currentItem.style == DrawerListItemStyle.COUNTRY_ICON || currentItem.style == DrawerListItemStyle.HEADER) {
                // Country and header rows load their flag through Appdata.loadBitmap; a header
                // with iconResource 0, as when no default country is set, hides the image.
                ImageView iconImage = (ImageView) view.findViewById(R.id.listview_cell_drawer_icon);
                if (currentItem.iconResource != 0) {
                    Appdata.getInstance(currentContext).loadBitmap(currentItem.iconResource, iconImage, true);
                    iconImage.setVisibility(View.VISIBLE);
                } else {
                    iconImage.setVisibility(View.INVISIBLE);
                }
            }

            // The header's trailing arrow points up while the country list is open and down
            // otherwise, showing that the header toggles the picker.
            if (currentItem.style == DrawerListItemStyle.HEADER) {
                if (showCountries) {
                    drawerText.setCompoundDrawablesWithIntrinsicBounds(null,
                            null,
                            currentContext.getResources().getDrawable(R.drawable.ic_arrow_drop_up_white_24dp),
                            null);
                } else {
                    drawerText.setCompoundDrawablesWithIntrinsicBounds(null,
                            null,
                            currentContext.getResources().getDrawable(R.drawable.ic_arrow_drop_down_white_24dp),
                            null);
                }
            }
        }

        return view;
    }

    public boolean isShowCountries() {
        return showCountries;
    }

    /**
     * Switching modes goes through notifyDataSetChanged, which also rebuilds the navigation list
     * before the redraw.
     */
    public void setShowCountries(boolean showCountries) {
        this.showCountries = showCountries;
        notifyDataSetChanged();
    }

    /**
     * Defaults are empty texts, no icon resource, ICON style and id 0, so each builder sets only
     * the fields that differ.
     */
    private class DrawerListItem {
        String headlineText;
        String detailText;
        Bitmap icon;
        int iconResource;
        DrawerListItemStyle style;
        int id;
        DrawerListItem() {
            headlineText = "";
            detailText = "";
            iconResource = 0;
            style = DrawerListItemStyle.ICON;
            id = 0;
        }
    }

    private enum DrawerListItemStyle {
        ICON, COUNTRY_ICON, TEXT, SEPERATOR, HEADER
    }
}
