package net.welvivel.mobile.soccer.fragments;

import android.view.View;
import android.widget.AdapterView;

import net.welvivel.mobile.soccer.SoccerActivity;
import net.welvivel.mobile.soccer.data.objects.Game;
import net.welvivel.mobile.soccer.fragments.holder.GameDetailFragmentHolder;

/**
 * Opens the detail of the game in a tapped list row, in the detail pane where there is one. Rows
 * holding no game (date headers, tables, summaries) are not opened.
 */
class GameRowClickListener implements AdapterView.OnItemClickListener {

    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item instanceof Game && parent.getContext() instanceof SoccerActivity) {
            ((SoccerActivity) parent.getContext()).switchFragment(GameDetailFragmentHolder.newInstance((Game) item), true);
        }
    }
}
