/*
 * Per-region display settings for a map view: label text, text size and colours, fill and stroke
 * colours for the normal, clicked and long-clicked states, and two state flags. Most values are
 * fixed at their defaults and exposed only through getters. Only the fill colour and the two flags
 * have setters, and each returns this so calls can be chained.
 */
package net.pelsator.module.statshow.ui.view.map;

import android.graphics.Color;

import com.welverel.chinamapinfoview.CnMapConfig;

public class YZCnMapConfig extends CnMapConfig {
    private String mText = "";
    /**
     * Color.parseColor turns each hex string into an ARGB int; six-digit strings come out fully
     * opaque, while eight-digit ones like the fill colour are read alpha first.
     */
    private int mTextColor = Color.parseColor("#ee82ee");
    private int mClickTextColor = Color.parseColor("#000000");
    private int mLongClickTextColor = Color.parseColor("#000000");
    private int mTextSize = 30;
    private boolean mIfTextScale = true;

    private int mFillColor = Color.parseColor("#FFBAE7FF");
    private int mClickColor = Color.parseColor("#FF801A");
    private int mClickStrokeColor = Color.parseColor("#ffffff");
    private int mLongClickColor = Color.parseColor("#FEE38A");
    private int mLongClickStrokeColor = Color.parseColor("#ffffff");

    private boolean mIfClick = false;
    private boolean mIfLongClick = false;

    private int mStrokeColor = Color.parseColor("#000000");
    private int mStrokeWidth = 3;

    public String getText() {
        return mText;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public int getClickTextColor() {
        return mClickTextColor;
    }

    public int getLongClickTextColor() {
        return mLongClickTextColor;
    }

    public boolean getIfTextScale() {
        return mIfTextScale;
    }

    public int getFillColor() {
        return mFillColor;
    }

    public YZCnMapConfig setFillColor(int _fillColor) {
        this.mFillColor = _fillColor;
        return this;
    }

    public int getClickColor() {
        return mClickColor;
    }

    public int getClickStrokeColor() {
        return mClickStrokeColor;
    }

    public int getLongClickColor() {
        return mLongClickColor;
    }

    public int getLongClickStrokeColor() {
        return mLongClickStrokeColor;
    }

    /**
     * Protected, so only subclasses and classes in this package can read or change the click
     * state.
     */
    protected boolean getIfClick() {
        return mIfClick;
    }

    protected YZCnMapConfig setIfClick(boolean _ifClick) {
        this.mIfClick = _ifClick;
        return this;
    }

    protected boolean getIfLongClick() {
        return mIfLongClick;
    }

    protected YZCnMapConfig setIfLongClick(boolean _ifLongClick) {
        this.mIfLongClick = _ifLongClick;
        return this;
    }

    public int getStrokeColor() {
        return mStrokeColor;
    }

    public int getStrokeWidth() {
        return mStrokeWidth;
    }

    public int getTextSize() {
        return mTextSize;
    }
}
