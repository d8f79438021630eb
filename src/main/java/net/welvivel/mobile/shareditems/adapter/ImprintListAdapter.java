/*
 * Backs a fixed two-row list with one row to send email and one to visit the website. Each row
 * shows an icon, a title and a detail text, and getView reuses recycled row views through
 * convertView.
 */
package net.welvivel.mobile.shareditems.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import net.welvivel.mobile.shareditems.R;

public class ImprintListAdapter extends AbstractListAdapter {

	private ArrayList<ImprintItem> items = new ArrayList<ImprintItem>();

	public ImprintListAdapter(Context context) {
		super(context);
		// IDs 1 and 2 become getItemId values; the title comes from a string resource and the
		// subtitle is shown as the detail line.
		items.add(new ImprintItem(1, context.getString(R.string.imprint_fragment_send_email), "apps@publisher.example", R.drawable.ic_email_grey600_48dp));
		items.add(new ImprintItem(2, context.getString(R.string.imprint_fragment_visit_website), "http://www.publisher.example", R.drawable.ic_public_grey600_48dp));
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return items.get(position).id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates a row only when none is recycled, and otherwise rebinds the recycled view.
		if (convertView == null) {
			convertView = LayoutInflater.from(currentContext).inflate(R.layout.listview_cell_image_title_sub, null);
		}

		ImprintItem currentObject = items.get(position);

		// Get references to all views.
		TextView detail = (TextView) convertView.findViewById(R.id.listview_cell_image_title_sub_sub);
		TextView headline = (TextView) convertView.findViewById(R.id.listview_cell_image_title_sub_title);
		ImageView icon = (ImageView) convertView.findViewById(R.id.listview_cell_image_title_sub_image);

		// An image of -1 means no icon; clearing the drawable stops a recycled row from keeping
		// the previous icon.
		if (currentObject.image != -1) {
			icon.setImageResource(currentObject.image);
		} else {
			icon.setImageDrawable(null);
		}

		headline.setText(currentObject.title);
		detail.setText(currentObject.subtitle);

		return convertView;
	}

	/**
	 * One list row; getView reads its package-private fields directly.
	 */
	public class ImprintItem {

		String title;
		String subtitle;
		int id;
		/**
		 * The -1 default means no icon; the constructor always overwrites it.
		 */
		int image = -1;

		public ImprintItem(int id, String title, String subtitle, int image) {
			this.id = id;
			this.title = title;
			this.subtitle = subtitle;
			this.image = image;
		}

	}

}
