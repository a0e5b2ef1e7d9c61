package net.pelsator.module.staff.view;

/**
 * Receives the scroll offsets that YZHorizontalScrollView reports from onOverScrolled.
 */
public interface OnHorizontalScrollListener {
    /**
     * 滚动监听回调方法
     * @param l 水平方向滚动偏移值
     * @param t 竖直方向的滚动偏移值
     */
    void onScrollListener(int l, int t);
}
