package com.alibaba.sdk.android.man;

/**
 * Stand-in for the Alibaba Cloud mobile analytics (MAN) service, which no registry serves.
 */
public class MANService {

    private final MANAnalytics analytics = new MANAnalytics();

    MANService() {
    }

    public MANAnalytics getMANAnalytics() {
        return analytics;
    }
}
