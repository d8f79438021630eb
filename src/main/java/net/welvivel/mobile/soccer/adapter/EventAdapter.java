/*
 * Shows a list of tournament events, each row with the host country names and flags, the event
 * name and year, and its date range. The list starts empty and is replaced through setData;
 * getView looks up the host countries in Appdata by id every time a row is bound. A view holder
 * built at inflation caches the cell's child views and rides in the view's tag.
 */
package net.welvivel.mobile.soccer.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.ArrayList;

import net.welvivel.mobile.shareditems.adapter.AbstractListAdapter;
import net.welvivel.mobile.soccer.R;
import net.welvivel.mobile.soccer.data.Appdata;
import net.welvivel.mobile.soccer.data.objects.Event;
import net.welvivel.mobile.soccer.support.DateHelper;
import net.welvivel.mobile.soccer.support.TranslationHelper;

/**
 * ListAdapter for showing a list of events
 */
public class EventAdapter extends AbstractListAdapter {

    private ArrayList<Event> events = new ArrayList<Event>();
    DateFormat fromToFormat;

    public EventAdapter(Context currentContext, String abbreviation) {
        super(currentContext);

        // Uses the device's locale and user settings for the short date format.
        fromToFormat = android.text.format.DateFormat.getDateFormat(currentContext);
    }

    public void setData(ArrayList<Event> eventData) {
        // Only swaps the list reference; callers must call notifyDataSetChanged for the list to
        // redraw with the new data.
        this.events = eventData;
    }

    @Override
    public long getItemId(int position) {
        // The row id is the event id, so a click listener can map a tapped row straight to its
        // event.
        return events.get(position).getId();
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listview_cell_event_small, viewGroup, false);
            convertView.setTag(new EventViewHolder(convertView));
        }

        EventViewHolder viewHolder = (EventViewHolder) convertView.getTag();
        if (viewHolder != null) {
            Log.v("## Country ID: ", "" + events.get(i).getCountry_id());
            String countryText = Appdata.getInstance(currentContext).getCountryById(events.get(i).getCountry_id()).getName();
            // A second country id of -1 means a single host; otherwise both names are joined as
            // "first & second".
            if (events.get(i).getSecond_country_id() != -1) {
                countryText += " & " + Appdata.getInstance(currentContext).getCountryById(events.get(i).getSecond_country_id()).getName();
            }

            viewHolder.mTextViewEventCountry.setText(countryText);

            viewHolder.mTextViewEventName.setText(TranslationHelper.eventAbbreviationToName(events.get(i).getType(), currentContext)
                    + " " + events.get(i).getFormattedYear());

            // The date line is shown only when both ends of the range exist, and is set to GONE
            // otherwise so it takes no space.
            if (events.get(i).getFromToDate().getFromDate() != null && events.get(i).getFromToDate().getToDate() != null ) {
                viewHolder.mTextViewEventDate.setVisibility(View.VISIBLE);
                viewHolder.mTextViewEventDate.setText(DateHelper.formatDateRange(events.get(i).getFromToDate().getFromDate(),
                        events.get(i).getFromToDate().getToDate()));
            } else {
                viewHolder.mTextViewEventDate.setVisibility(View.GONE);
            }

            // Events hosted by the default country get the primary color; the other branch sets
            // black explicitly because a recycled view keeps its last color.
            if (events.get(i).getCountry_id() == Appdata.getInstance(currentContext).getDefaultCountry()) {
                viewHolder.mTextViewEventCountry.setTextColor(currentContext.getResources().getColor(R.color.primary_500));
            } else {
                viewHolder.mTextViewEventCountry.setTextColor(currentContext.getResources().getColor(R.color.black_text));
            }

            // The first host's flag is always loaded, so every event needs a country id that
            // Appdata can resolve.
            Appdata.getInstance(null).loadBitmap(Appdata.getInstance(currentContext).getCountryById(events.get(i).getCountry_id()).getImage_id(),
                    viewHolder.mImageViewHostCountry, true);
            if (events.get(i).getSecond_country_id() != -1) {
                viewHolder.mImageViewSecondHostCountry.setVisibility(View.VISIBLE);
                Appdata.getInstance(null).loadBitmap(Appdata.getInstance(currentContext).getCountryById(events.get(i).getSecond_country_id()).getImage_id(),
                        viewHolder.mImageViewSecondHostCountry, true);
            } else {
                // Hiding the view is not enough on its own; clearing the drawable stops a recycled
                // row from holding the previous event's second flag.
                viewHolder.mImageViewSecondHostCountry.setVisibility(View.GONE);
                viewHolder.mImageViewSecondHostCountry.setImageDrawable(null);
            }
        }

        return convertView;
    }

    @Override
    public int getCount() {
        return events.size();
    }

    @Override
    public Event getItem(int i) {
        return events.get(i);
    }

    public class EventViewHolder{
        public TextView mTextViewEventName;
        public TextView mTextViewEventCountry;
        public TextView mTextViewEventDate;
        public ImageView mImageViewHostCountry;
        public ImageView mImageViewSecondHostCountry;
        public ImageView mImageViewStadium;

        public EventViewHolder(View v) {
            this.mTextViewEventName = (TextView) v.findViewById(R.id.recyclerview_cell_event_name);
            this.mTextViewEventCountry = (TextView) v.findViewById(R.id.recyclerview_cell_event_country);
            this.mTextViewEventDate = (TextView) v.findViewById(R.id.recyclerview_cell_event_dates);
            this.mImageViewHostCountry = (ImageView) v.findViewById(R.id.recyclerview_cell_event_country_image_1);
            this.mImageViewSecondHostCountry = (ImageView) v.findViewById(R.id.recyclerview_cell_event_country_image_2);
            // The stadium image is found only when the inflated layout contains it; otherwise
            // mImageViewStadium stays null.
            if (v.findViewById(R.id.recyclerview_cell_image) != null) {
                this.mImageViewStadium = (ImageView) v.findViewById(R.id.recyclerview_cell_image);
            }
        }
    }
}
