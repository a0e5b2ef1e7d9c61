/*
 * Hides the search view's cancel text when its width animation starts and shows it again when it
 * ends. searchView must be set before the animator starts.
 */
package net.pelsator.lib.ui.search;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class TvCancelAnimatorListener extends AnimatorListenerAdapter {

    YZSearchView searchView;

    @Override
    public void onAnimationStart(Animator animation) {
        searchView.tvCancel.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        searchView.tvCancel.setVisibility(View.VISIBLE);
    }
}
