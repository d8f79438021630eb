/*
 * Base list adapter that keeps the construction context for subclasses to inflate their rows.
 */
package net.welvivel.mobile.shareditems.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

public abstract class AbstractListAdapter extends BaseAdapter {

	protected Context currentContext;

	public AbstractListAdapter(Context context) {
		currentContext = context;
	}
}
