/*
 * Holds two fixed integer limits and an empty constructor; no behaviour.
 */
package net.pelsator.lib.ui;

public class YZToast {

    private final int lineTextlimit = 13;

    private final int iconLimit = 6;

    public YZToast() {
    }
}
