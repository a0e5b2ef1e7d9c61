package net.pelsator.lib.ui.draghelper;

/**
 * Both positions are adapter positions, reported on every step of a drag.
 */
public interface DragCallback {

    /**
     * item拖动时调用
     * @param fromPosition item起始位置
     * @param toPosition 目标位置
     */
    void onItemMove(int fromPosition, int toPosition);
}
