package com.pixplicity.sharp;

import android.graphics.drawable.PictureDrawable;
import android.view.View;
import android.widget.ImageView;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

/**
 * Stand-in for the unserved Sharp SVG library, handing the work on to AndroidSVG: parses an SVG
 * string and shows it in a view. Only the members the app calls.
 */
public class Sharp {

    private final String svg;

    private Sharp(String svg) {
        this.svg = svg;
    }

    public static Sharp loadString(String svg) {
        return new Sharp(svg);
    }

    /**
     * Sets the drawn SVG as the image of an ImageView, or as the background of another view.
     */
    public void into(View view) {
        PictureDrawable drawable;
        try {
            drawable = new PictureDrawable(SVG.getFromString(svg).renderToPicture());
        } catch (SVGParseException e) {
            throw new IllegalArgumentException("Not an SVG document", e);
        }
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(drawable);
        } else {
            view.setBackground(drawable);
        }
    }
}
