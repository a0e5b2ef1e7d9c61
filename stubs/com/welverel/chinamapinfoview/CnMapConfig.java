/*
 * Stand-in for chinamapinfoview's CnMapConfig, which no registry serves: only the members the app
 * calls, written from its callers.
 */
package com.welverel.chinamapinfoview;

import android.graphics.Color;

/**
 * Display settings of one map region: colours of its fill, outline and label in the normal,
 * clicked and long-clicked states, the label text and its size.
 */
public class CnMapConfig {

    private int mFillColor = Color.LTGRAY;
    private boolean mIfClick = false;
    private boolean mIfLongClick = false;

    public String getText() {
        return "";
    }

    public int getTextColor() {
        return Color.BLACK;
    }

    public int getClickTextColor() {
        return Color.BLACK;
    }

    public int getLongClickTextColor() {
        return Color.BLACK;
    }

    public boolean getIfTextScale() {
        return true;
    }

    public int getTextSize() {
        return 30;
    }

    public int getFillColor() {
        return mFillColor;
    }

    public CnMapConfig setFillColor(int fillColor) {
        mFillColor = fillColor;
        return this;
    }

    public int getClickColor() {
        return Color.RED;
    }

    public int getClickStrokeColor() {
        return Color.WHITE;
    }

    public int getLongClickColor() {
        return Color.YELLOW;
    }

    public int getLongClickStrokeColor() {
        return Color.WHITE;
    }

    protected boolean getIfClick() {
        return mIfClick;
    }

    protected CnMapConfig setIfClick(boolean ifClick) {
        mIfClick = ifClick;
        return this;
    }

    protected boolean getIfLongClick() {
        return mIfLongClick;
    }

    protected CnMapConfig setIfLongClick(boolean ifLongClick) {
        mIfLongClick = ifLongClick;
        return this;
    }

    public int getStrokeColor() {
        return Color.BLACK;
    }

    public int getStrokeWidth() {
        return 3;
    }
}
