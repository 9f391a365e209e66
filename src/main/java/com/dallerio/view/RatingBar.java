package com.dallerio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dallerio.healthjishui.R;

/**
 * A horizontal row of five star images; setStar(n) lights the first n and greys the rest.
 */
public class RatingBar extends LinearLayout {
    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 20dp in pixels, for example 60 px square at density 3.0.
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < 5; i++) {
            ImageView star = new ImageView(context);
            star.setLayoutParams(new LayoutParams(size, size));
            addView(star);
        }
        setStar(0);
    }

    /**
     * Only i < n is tested, so n below 0 lights none and n above 5 lights all five.
     */
    public void setStar(int n) {
        for (int i = 0; i < 5; i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < n ? R.mipmap.evaluateservice_xxhuang : R.mipmap.evaluateservice_xxhui);
        }
    }
}
