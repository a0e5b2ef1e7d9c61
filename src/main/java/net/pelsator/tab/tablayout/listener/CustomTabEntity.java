package net.pelsator.tab.tablayout.listener;

import androidx.annotation.DrawableRes;

/**
 * A tab given by its title and its icons for the selected and unselected states.
 */
public interface CustomTabEntity {
    String getTabTitle();

    @DrawableRes
    int getTabSelectedIcon();

    @DrawableRes
    int getTabUnselectedIcon();
}
