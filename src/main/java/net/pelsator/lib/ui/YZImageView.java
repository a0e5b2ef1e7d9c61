package net.pelsator.lib.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view of the home cards; images are loaded into it by YZImageLoader.
 */
public class YZImageView extends AppCompatImageView {

    public YZImageView(Context context) {
        super(context);
    }

    public YZImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YZImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
