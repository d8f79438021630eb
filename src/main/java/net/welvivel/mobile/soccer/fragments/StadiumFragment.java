/*
 * Displays one stadium's name, location, capacity and picture, plus licence details for the
 * picture with tappable links. newInstance stores the Stadium in the argument bundle, and
 * onActivityCreated reads it back and fills views that it finds through the activity after
 * onCreateView has inflated the layout. The image id decides what is shown: -1 hides both the
 * picture and the licence panel. A licence equal to "PUBLIC DOMAIN", in any letter case, or a
 * missing licence record hides only the licence panel.
 */
package net.welvivel.mobile.soccer.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import net.welvivel.mobile.soccer.R;
import net.welvivel.mobile.soccer.data.Appdata;
import net.welvivel.mobile.soccer.data.objects.Image;
import net.welvivel.mobile.soccer.data.objects.Stadium;

public class StadiumFragment extends Fragment {

    /**
     * Filled from the arguments in onActivityCreated; the Stadium travels in the bundle as a
     * Serializable.
     */
    private Stadium currentStadium;

    public static StadiumFragment newInstance(Stadium stadium) {

        StadiumFragment f = new StadiumFragment();


        Bundle args = new Bundle();
        // The key must match the one read back in onActivityCreated.
        args.putSerializable("stadium", stadium);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_stadium, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reads back the stadium that newInstance stored under the same key.
        currentStadium = (Stadium) getArguments().getSerializable("stadium");
        TextView stadiumName = (TextView) getActivity().findViewById(R.id.fragment_stadium_name);
        TextView stadiumLocation = (TextView) getActivity().findViewById(R.id.fragment_stadium_location);
        TextView capacity = (TextView) getActivity().findViewById(R.id.fragment_stadium_capacity);

        stadiumName.setText(currentStadium.getName());
        stadiumLocation.setText(currentStadium.getLocation());
        // The capacity number is appended straight after the label string, so any space or
        // separator must be part of that string resource; for example "Capacity: " and 50000 give
        // "Capacity: 50000".
        capacity.setText(getActivity().getString(R.string.fragment_stadium_capacity) + currentStadium.getCapacity());

        ImageView stadiumImage = (ImageView) getActivity().findViewById(R.id.fragment_stadium_image);
        // An image id of -1 means the stadium has no picture; that case falls to the else branch
        // below.
        if (currentStadium.getImage_id() != -1) {
            Appdata.getInstance(getActivity()).loadBitmap(currentStadium.getImage_id(), stadiumImage, false);
            // Declared final so the click listeners below can capture it; the same image id that
            // loads the bitmap fetches the licence record.
            final Image licenseData = Appdata.getInstance(getActivity()).getImagePlainData(currentStadium.getImage_id());

            // The panel is filled only when a record exists and its licence is not public domain;
            // the compare ignores case, so "public domain" also hides it.
            if ((licenseData != null) && (!licenseData.getLicence().equalsIgnoreCase("PUBLIC DOMAIN"))) {
                TextView source = (TextView) getActivity().findViewById(R.id.fragment_stadium_license_source);
                TextView license = (TextView) getActivity().findViewById(R.id.fragment_stadium_license_name);
                TextView author = (TextView) getActivity().findViewById(R.id.fragment_stadium_license_author);
                source.setText(licenseData.getSource_url());
                source.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A click can arrive after the fragment is detached, when getActivity() is
                        // null, so nothing is started then.
                        if (getActivity() != null) {
                            Intent openBrowserIntent = new Intent(Intent.ACTION_VIEW);
                            // Tapping the source text opens the source URL with whatever app
                            // handles ACTION_VIEW for it.
                            openBrowserIntent.setData(Uri.parse(licenseData.getSource_url()));
                            getActivity().startActivity(openBrowserIntent);
                        }
                    }
                });
                license.setText(licenseData.getLicence());
                license.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getActivity() != null) {
                            Intent openBrowserIntent = new Intent(Intent.ACTION_VIEW);
                            // The licence name links to the licence URL, not to the source URL
                            // used above.
                            openBrowserIntent.setData(Uri.parse(licenseData.getLicence_url()));
                            getActivity().startActivity(openBrowserIntent);
                        }
                    }
                });
                author.setText(licenseData.getAuthor());
            } else {
                // Missing licence data or a public-domain picture: the picture stays and only the
                // attribution panel is removed.
                getActivity().findViewById(R.id.fragment_stadium_license_ll).setVisibility(View.GONE);
            }

        } else {
            // No picture at all: both the attribution panel and the image view are set to GONE, so
            // they take no space in the layout.
            getActivity().findViewById(R.id.fragment_stadium_license_ll).setVisibility(View.GONE);
            stadiumImage.setVisibility(View.GONE);
        }
    }


}
