/*
 * Decides whether the app counts as a debug or a beta build. A debug build is one whose installed
 * application info carries the debuggable flag, or one whose root asset folder holds a file
 * starting with "debug". A beta build needs only an asset starting with "beta".
 */
package net.welvivel.mobile.shareditems.support;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;

public class DebugTest {

    public static boolean isDebuggable(Context c) {
        boolean dbg = false;
        PackageManager pm = c.getPackageManager();
        try {
            ApplicationInfo pi = pm.getApplicationInfo(c.getPackageName(), 0);
            dbg = ((pi.flags &= ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return dbg || existAsset(c, "debug");
    }

    public static boolean isBetaVersion(Context c) {
        return existAsset(c, "beta");
    }

    private static boolean existAsset(Context c, String prefix) {
        AssetManager assetManager = c.getAssets();
        try {
            // Only the top level of the assets folder is listed; any exception while listing ends
            // in false, and a failed package lookup leaves the debuggable result false.
            String[] assets = assetManager.list("");

            for (String assetName : assets) {
                if (assetName.startsWith(prefix))
                    return true;
            }
        } catch (Exception e) {}

        return false;
    }
}
