/*
 * Copies the build-time event settings into the static fields of Appdata before calling the parent
 * onCreate. As a result, the shared soccer activity already sees this app's event, prefix and
 * edition flags during its own setup.
 */
package net.welvivel.mobile.gc2015;

import android.os.Bundle;

import net.welvivel.mobile.soccer.SoccerActivity;
import net.welvivel.mobile.soccer.data.Appdata;

public class MainActivity extends SoccerActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Appdata.IS_PRO_VERSION = BuildConfig.IS_PRO;
        Appdata.APP_FOR_EVENT = BuildConfig.APP_FOR_EVENT;
        Appdata.APP_EVENT_ID = BuildConfig.EVENT_ID;
        Appdata.IS_UPDATABLE = BuildConfig.IS_UPDATABLE;
        Appdata.IS_LEAGUE = BuildConfig.IS_LEAGUE;
        Appdata.DEFAULT_PREFIX = BuildConfig.DEFAULT_PREFIX;

        super.onCreate(savedInstanceState);
    }
}
