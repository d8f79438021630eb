/*
 * Lists the stadiums that Appdata returns for one event id, fetched once at construction. Each
 * cell shows the stadium name and its image. When a stadium has no image id, the image slot is
 * cleared and filled with the primary color instead. Item ids are the stadium ids.
 */
package net.welvivel.mobile.soccer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.welvivel.mobile.shareditems.adapter.AbstractListAdapter;
import net.welvivel.mobile.soccer.R;
import net.welvivel.mobile.soccer.data.Appdata;
import net.welvivel.mobile.soccer.data.objects.Stadium;

public class StadiumListAdapter extends AbstractListAdapter {

    private List<Stadium> stadiums = new ArrayList<>();

    public StadiumListAdapter(Context context, int eventId) {
        super(context);
        // Replaces the initial empty list with the result of getStadiums for this event. The list
        // is never reloaded afterwards, so the adapter shows the data as it was at construction.
        this.stadiums = Appdata.getInstance(context).getStadiums(eventId);
    }

    @Override
    public int getCount() {
        return this.stadiums.size();
    }

    @Override
    public Object getItem(int position) {
        return this.stadiums.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from each stadium, so they stay tied to the data rather than to the row
        // position.
        return this.stadiums.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            convertView = LayoutInflater.from(this.currentContext).inflate(R.layout.cell_stadium, null);
        }
        Stadium currentStadium = this.stadiums.get(position);
        TextView headline = (TextView) convertView.findViewById(R.id.cell_stadium_name);
        ImageView image = (ImageView) convertView.findViewById(R.id.cell_stadium_image);
        headline.setText(currentStadium.getName());
        // An image id of -1 means the stadium has no image. Any other value is passed to
        // loadBitmap with false as its last argument.
        if(currentStadium.getImage_id() != -1) {
            Appdata.getInstance(this.currentContext).loadBitmap(currentStadium.getImage_id(), image, false);
        } else {
            // The bitmap is cleared first so a recycled cell cannot keep showing an earlier
            // stadium's picture.
            image.setImageBitmap(null);
            image.setBackgroundColor(this.currentContext.getResources().getColor(R.color.primary_500));
        }
        return convertView;
    }
}
