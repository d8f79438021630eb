/*
 * Maps a country code to a name; with only a default branch, every code yields an empty string.
 */
package net.welvivel.mobile.shareditems.support;

import android.content.Context;

public class CountryHelper {

    public static String intToCountry(int countryCode, Context context) {
        switch(countryCode) {
            default:
                return "";
        }
    }

}
