package io.dordabex.android.common.utils.feed;

import android.content.Context;
import android.support.v7.widget.AppCompatSpinner;
import android.util.AttributeSet;

/**
 * Source picker of the reviews header: shows the chosen source next to the spinner's drop-down
 * arrow icon.
 */
public class IconSpinner extends AppCompatSpinner {

    /**
     * Constructor for code. The two-argument one is used when inflating from layout XML.
     */
    public IconSpinner(Context context) {
        super(context);
    }

    public IconSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
