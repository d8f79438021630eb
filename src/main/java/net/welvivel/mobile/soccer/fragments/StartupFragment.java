/*
 * Shows a loading screen at startup and reveals a start button once the activity reports that
 * remote updating has finished. While resumed, the fragment is registered as an update observer on
 * SoccerActivity, and onPause removes it again. finishedUpdating posts its view changes to the
 * main thread. Tapping the button then replaces this screen with the overview.
 */
package net.welvivel.mobile.soccer.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import net.welvivel.mobile.soccer.R;
import net.welvivel.mobile.soccer.SoccerActivity;
import net.welvivel.mobile.soccer.data.remoteobject.RemoteUpdateInterface;

public class StartupFragment extends Fragment implements RemoteUpdateInterface {

    /**
     * This view and the button below are looked up in onActivityCreated and switched together when
     * updating finishes.
     */
    private View progressContainer;
    private Button finishedLoadingButton;

    /**
     * Factory Method to construct a new instance.
     * @return The new fragment.
     */
    public static StartupFragment newInstance() {
        StartupFragment f = new StartupFragment();
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // inflate fragment
        return inflater.inflate(R.layout.fragment_startup, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            ((SoccerActivity) getActivity()).registerUpdateObserver(this);
        }
    }

    @Override
    public void onPause() {
        // Unregistered before super.onPause(), mirroring the registration after super.onResume(),
        // so callbacks arrive only while resumed.
        if (getActivity() != null) {
            ((SoccerActivity) getActivity()).unregisterUpdateObserver(this);
        }
        super.onPause();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        progressContainer = getActivity().findViewById(R.id.fragment_startup_progress_container);
        finishedLoadingButton = (Button) getActivity().findViewById(R.id.fragment_startup_start_app);
        finishedLoadingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against a click that arrives after the fragment has been detached.
                if (getActivity() != null) {
                    ((SoccerActivity) getActivity()).switchFragment(OverviewFragment.newInstance(), false);
                }
            }
        });
    }

    /**
     * Views may only be changed on the main thread, so instead of touching them directly this
     * posts the change through a Handler bound to the main looper.
     */
    @Override
    public void finishedUpdating() {
        // hide progressbar and show continue button
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message inputMessage) {
                progressContainer.setVisibility(View.GONE);
                finishedLoadingButton.setVisibility(View.VISIBLE);
            }
        };
        // The message carries nothing; handleMessage does the same work for any message it gets.
        handler.sendEmptyMessage(0);
    }
}
