package net.welvivel.mobile.shareditems.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import net.welvivel.mobile.shareditems.R;
import net.welvivel.mobile.shareditems.adapter.ImprintListAdapter;

/**
 * Imprint with two rows: tapping the e-mail row starts an e-mail to the address shown, tapping the
 * website row opens the address shown in a browser.
 */
public class ImprintFragment extends ListFragment {

	public static ImprintFragment newInstance() {
		return new ImprintFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_list, container, false);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (getActivity() != null) {
			getActivity().setTitle(getString(R.string.drawerlistadapter_imprint_headline));
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		getListView().setAdapter(new ImprintListAdapter(getActivity()));
		getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (getActivity() == null) {
					return;
				}
				// The row's subtitle holds the address; the item id tells e-mail (1) from website (2).
				String address = ((TextView) view.findViewById(R.id.listview_cell_image_title_sub_sub)).getText()
						.toString();
				if (id == 1) {
					startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address)));
				} else if (id == 2) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(address)));
				}
			}
		});
	}
}
