/*
 * Supplies the texts and button actions for the card that asks the user to rate the app. Both
 * buttons set the hide flag in Appdata, which OverviewListAdapter's getData checks before adding
 * the card. The positive button also opens the app's store listing: an amzn: link when
 * DeviceTest.isKindleFire() is true, and otherwise a market: link that falls back to the Google
 * Play web page.
 */
package net.welvivel.mobile.soccer.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import java.io.Serializable;

import net.welvivel.mobile.shareditems.objects.CardableObject;
import net.welvivel.mobile.shareditems.support.DeviceTest;
import net.welvivel.mobile.soccer.R;
import net.welvivel.mobile.soccer.data.Appdata;

/**
 * Serializable so it can sit in OverviewListAdapter's List<Serializable> next to the other row
 * kinds.
 */
public class RatingDialogCard implements CardableObject, Serializable {
    @Override
    public String getTitle(Context c) {
        return c.getString(R.string.rating_title);
    }

    @Override
    public String getDescription(Context c) {
        return c.getString(R.string.rating_description);
    }

    @Override
    public String getDetail(Context c) {
        // The card has no detail text; together with the null image and background, only the
        // title, description and buttons carry content.
        return null;
    }

    @Override
    public Drawable getImage(Context c) {
        return null;
    }

    @Override
    public CardableObject.CardType getCardType() {
        return CardableObject.CardType.DIALOG;
    }

    @Override
    public String getCellButtonPositiveName(Context c) {
        return c.getString(R.string.dialog_yes);
    }

    @Override
    public String getCellButtonNegativeName(Context c) {
        return c.getString(R.string.dialog_no);
    }


    @Override
    public void positiveButtonPressed(final Context context) {

        // The flag is set first and regardless of the context type, so the card stays hidden even
        // when no store page is opened.
        Appdata.getInstance(null).setHideRatingCard(true);

        // The intents carry no new-task flag, so they are started only from an Activity context;
        // any other context just records the flag.
        if (context instanceof Activity) {
            // The handler runs on the main looper, so the store launch happens as a separate
            // message after the current one, such as the click, has finished.
            Handler myShowMarketHandler = new Handler(context.getMainLooper()) {
                public void handleMessage(Message msg) {
                    // The store listing of this app, free or pro.
                    String packageName = context.getPackageName();

                    if (!DeviceTest.isKindleFire()) {
                        try {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                        } catch (ActivityNotFoundException e) {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                        }
                    } else {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("amzn://apps/android?p=" + packageName)));
                    }
                }
            };
            myShowMarketHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public boolean removeButtonPressed(Context c) {
        Appdata.getInstance(null).setHideRatingCard(true);
        // Returns true after setting the flag; OverviewListAdapter ignores the result and rebuilds
        // its list, which drops the card.
        return true;
    }

    @Override
    public Bitmap getBackgroundImage(Context c) {
        return null;
    }
}
