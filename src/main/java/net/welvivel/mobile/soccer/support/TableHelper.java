/*
 * Shows a group's standings in a LinearLayout and reuses row views across calls. The entries are
 * sorted first, and each is written into the row at the same index. Missing rows are inflated and
 * added, and surplus rows from an earlier, longer group are removed afterwards. The entries list
 * in the holder mirrors the rows added to the container, and both are changed together so they
 * stay in step.
 */
package net.welvivel.mobile.soccer.support;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.welvivel.mobile.soccer.R;
import net.welvivel.mobile.soccer.data.Appdata;
import net.welvivel.mobile.soccer.data.objects.Country;
import net.welvivel.mobile.soccer.data.objects.Event_group;

public class TableHelper {

    public void fillGroupTable(GroupOverviewViewHolder viewHolder, List<Event_group> groupEntries, Context currentContext) {
        // Sorts the caller's list in place, using Event_group's natural ordering.
        Collections.sort(groupEntries);
        int i=0;
        for ( ; i<groupEntries.size(); i++) {
            View groupView;
            // Reuses the row at index i when there is one; a new row is added to both entries and
            // the container, so index i refers to the same view in each.
            if (viewHolder.entries.size()>i) {
                groupView = viewHolder.entries.get(i);
            } else {
                groupView = LayoutInflater.from(currentContext).inflate(R.layout.listview_cell_group, null);
                groupView.setTag(new GroupEntryViewHolder(groupView));
                viewHolder.entries.add(groupView);
                viewHolder.groupEntryContainer.addView(groupView);
            }

            GroupEntryViewHolder geViewHolder = (GroupEntryViewHolder) groupView.getTag();
            geViewHolder.place.setText("" + groupEntries.get(i).getPlace());
            // c is used without a null check, so each entry's country id must resolve in Appdata.
            Country c = Appdata.getInstance(null).getCountryById(groupEntries.get(i).getCountry_id());
            Appdata.getInstance(null).loadBitmap(c.getImage_id(), geViewHolder.teamImage, true);
            geViewHolder.teamName.setText(c.getName());
            geViewHolder.teamPoints.setText("" + groupEntries.get(i).getPts());
            // Goals are shown as for:against, for example gf 5 and ga 2 give "5:2".
            geViewHolder.teamGoals.setText(groupEntries.get(i).getGf() + ":" + groupEntries.get(i).getGa());
        }
        // remove the surplus rows; the list shrinks, so the index stays
        while (i<viewHolder.entries.size()) {
            // Example: 3 entries and 5 existing rows leave i at 3, so the rows at index 3 and then
            // the old index 4 are removed, each one from both lists.
            View v = viewHolder.entries.get(i);
            viewHolder.entries.remove(v);
            viewHolder.groupEntryContainer.removeView(v);
        }
    }


    /**
     * entries must hold exactly the rows that fillGroupTable added to groupEntryContainer;
     * groupName is not set here.
     */
    public static class GroupOverviewViewHolder {
        public ArrayList<View> entries = new ArrayList<View>();
        public TextView groupName;
        public LinearLayout groupEntryContainer;
    }

    public static class GroupEntryViewHolder {
        public TextView place;
        public ImageView teamImage;
        public TextView teamName;
        public TextView teamPoints;
        public TextView teamGoals;
        /**
         * Looks up the cell's views by their ids in the listview_cell_group layout; the view must
         * come from that layout.
         */
        public GroupEntryViewHolder(View v) {
            this.place = (TextView) v.findViewById(R.id.listview_cell_group_place);
            this.teamName =  (TextView) v.findViewById(R.id.listview_cell_group_name);
            teamPoints = (TextView) v.findViewById(R.id.listview_cell_group_points);
            teamGoals =  (TextView) v.findViewById(R.id.listview_cell_group_goals);
            this.teamImage =  (ImageView) v.findViewById(R.id.listview_cell_group_flag);
        }
    }
}
