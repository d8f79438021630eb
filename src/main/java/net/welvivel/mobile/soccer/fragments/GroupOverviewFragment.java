/*
 * Takes a list of groups, builds one GroupListAdapter per group, and joins their rows into a
 * single ListView through the private GroupsAdapter. Item lookup, view type and view creation are
 * each forwarded to the group adapter that owns the row. GameRowClickListener therefore receives
 * whatever item that adapter returns, and it opens the row only when the item is a Game.
 */
package net.welvivel.mobile.soccer.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import net.welvivel.mobile.shareditems.adapter.AbstractListAdapter;
import net.welvivel.mobile.soccer.R;
import net.welvivel.mobile.soccer.adapter.GroupListAdapter;
import net.welvivel.mobile.soccer.data.objects.Group;

/**
 * Tab page listing several groups one after another: for each group in list order its table, then
 * its games.
 */
public class GroupOverviewFragment extends ListFragment implements TitleFragment {
    private String title;

    public static GroupOverviewFragment newInstance(ArrayList<Group> groups) {
        GroupOverviewFragment fragment = new GroupOverviewFragment();
        Bundle args = new Bundle();
        args.putSerializable("groups", groups);
        fragment.setArguments(args);
        return fragment;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ArrayList<Group> groups = (ArrayList<Group>) getArguments().getSerializable("groups");
        getListView().setAdapter(new GroupsAdapter(getActivity(), groups));
        getListView().setOnItemClickListener(new GameRowClickListener());
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Chains one GroupListAdapter per group. Row i is row rowPositions[i] of rowAdapters[i]. All
     * group adapters share the same two view types, so views are recycled across groups.
     */
    private static class GroupsAdapter extends AbstractListAdapter {
        private ArrayList<GroupListAdapter> rowAdapters = new ArrayList<GroupListAdapter>();
        private ArrayList<Integer> rowPositions = new ArrayList<Integer>();

        /**
         * Builds the row mapping once. For groups A and B with 3 and 2 rows, rowAdapters becomes
         * [A, A, A, B, B] and rowPositions becomes [0, 1, 2, 0, 1]. Rows a group adapter gains
         * later are not seen, and an empty group list gives zero rows.
         */
        GroupsAdapter(Context context, ArrayList<Group> groups) {
            super(context);
            for (Group group : groups) {
                GroupListAdapter adapter = new GroupListAdapter(context, group);
                for (int i = 0; i < adapter.getCount(); i++) {
                    rowAdapters.add(adapter);
                    rowPositions.add(i);
                }
            }
        }

        public int getCount() {
            return rowAdapters.size();
        }

        public Object getItem(int position) {
            return rowAdapters.get(position).getItem(rowPositions.get(position));
        }

        /**
         * Every row reports id 0; GameRowClickListener ignores the id and reads the item instead.
         */
        public long getItemId(int position) {
            return 0;
        }

        public int getViewTypeCount() {
            return 2;
        }

        /**
         * With the mapping above, position 3 asks adapter B for the type of its row 0. The result
         * must lie in 0..1 to fit getViewTypeCount.
         */
        public int getItemViewType(int position) {
            return rowAdapters.get(position).getItemViewType(rowPositions.get(position));
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            return rowAdapters.get(position).getView(rowPositions.get(position), convertView, parent);
        }
    }
}
