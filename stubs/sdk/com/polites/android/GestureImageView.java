package com.polites.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for the gesture-imageview library's GestureImageView: an ImageView that shows its
 * image (fitted to the view); pinch zoom and drag are not reproduced.
 */
public class GestureImageView extends ImageView {

    public GestureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
