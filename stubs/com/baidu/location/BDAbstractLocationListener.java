package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's listener, which no registry serves. The location client
 * reports each result to it.
 */
public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}
