/*
 * Makes a text view toggle between two linked views: a tap flips isExpand and shows or hides the
 * panel and the mark together, each with its own open or close animation. setShrinkViewAndMark
 * must run first to hand over both views and hide them. Until then expand and collapsed do
 * nothing.
 */
package net.pelsator.module.contactsheet.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import net.pelsator.module.contactsheet.R;

/**
 * The filter bar of a contact sheet list: a tap opens or closes the filter panel and the mark
 * over the list that it is given; a tap on the mark closes them.
 */
public class ContactSheetScreenView extends AppCompatTextView {

    /**
     * The panel that opens and closes; null until setShrinkViewAndMark runs.
     */
    private View shrinkView;
    private View mark;
    /**
     * Starts false and changes only in expand and collapsed, which the tap listener reads to pick
     * the next action.
     */
    private boolean isExpand;

    public ContactSheetScreenView(Context context) {
        this(context, null);
    }

    public ContactSheetScreenView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The listener is set in the two-argument constructor, which the one-argument constructor
        // also reaches, so every instance toggles on tap.
        setOnClickListener(v -> {
            if (isExpand) collapsed();
            else expand();
        });
    }

    /**
     * Both views start hidden here. The mark is given a listener so that a tap outside the panel
     * closes it.
     */
    public void setShrinkViewAndMark(View shrinkView, View mark) {
        this.shrinkView = shrinkView;
        this.mark = mark;
        mark.setOnClickListener(v -> collapsed());
        shrinkView.setVisibility(GONE);
        mark.setVisibility(GONE);
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void expand() {
        // Only shrinkView is checked, because both views are set together in setShrinkViewAndMark.
        if (shrinkView == null) return;
        isExpand = true;
        shrinkView.setVisibility(VISIBLE);
        // The panel and the mark each get their own animation resource, so they can move
        // differently while opening.
        shrinkView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.list_menu_open));
        mark.setVisibility(VISIBLE);
        mark.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.list_mask_open));
    }

    public void collapsed() {
        if (shrinkView == null) return;
        isExpand = false;
        shrinkView.setVisibility(GONE);
        shrinkView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.list_menu_close));
        mark.setVisibility(GONE);
        mark.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.list_mask_close));
    }
}
