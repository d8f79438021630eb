/*
 * Contract for objects shown as cards: each supplies its texts, button labels, icon and background
 * bitmap for a given Context, reacts to its positive and remove buttons, and names its CardType.
 */
package net.welvivel.mobile.shareditems.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public interface CardableObject {

    static enum CardType {
        EXAMPLE(0),
        DIALOG(1),
        INFLATION_COMPARISION(2);

        /**
         * Fixed per constant by the constructor: EXAMPLE is 0, DIALOG 1, INFLATION_COMPARISION 2.
         */
        int typeNumber = 0;

        CardType(int number) {
            typeNumber = number;
        }

        public int getTypeNumber() {
            return typeNumber;
        }
    }

    public String getTitle(Context context);

    public String getDetail(Context context);

    public String getDescription(Context context);

    public String getCellButtonPositiveName(Context context);

    public String getCellButtonNegativeName(Context context);

    public void positiveButtonPressed(Context context);

    public boolean removeButtonPressed(Context context);

    public Drawable getImage(Context context);

    public Bitmap getBackgroundImage(Context context);

    public CardType getCardType();
}
