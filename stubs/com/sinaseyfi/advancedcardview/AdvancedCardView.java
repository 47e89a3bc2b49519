// Stand-in for AdvancedCardView of com.sinaseyfi:advancedcardview (not served): a plain androidx
// CardView, so layouts get a rounded, raised card through the usual card attributes.
package com.sinaseyfi.advancedcardview;

import android.content.Context;
import android.util.AttributeSet;
import androidx.cardview.widget.CardView;

public class AdvancedCardView extends CardView {
    public AdvancedCardView(Context context) {
        super(context);
    }

    public AdvancedCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
