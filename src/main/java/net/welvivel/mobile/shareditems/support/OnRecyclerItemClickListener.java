/*
 * Callback reporting which view and list position was clicked.
 */
package net.welvivel.mobile.shareditems.support;

import android.view.View;

public interface OnRecyclerItemClickListener {

    void onItemClick(View view, int position);

}
