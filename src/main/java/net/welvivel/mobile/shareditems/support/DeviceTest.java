package net.welvivel.mobile.shareditems.support;

import android.os.Build;

/**
 * Device checks read from android.os.Build.
 */
public class DeviceTest {

    /**
     * Amazon devices report "Kindle Fire" (first generation) or a model starting with "KF".
     */
    public static boolean isKindleFire() {
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER)
                && Build.MODEL != null
                && (Build.MODEL.equals("Kindle Fire") || Build.MODEL.startsWith("KF"));
    }

    /**
     * Samsung devices running Android 4.2.2.
     */
    public static boolean isSamsung_4_2_2() {
        return "samsung".equalsIgnoreCase(Build.MANUFACTURER) && "4.2.2".equals(Build.VERSION.RELEASE);
    }
}
