package com.alibaba.sdk.android.push.notification;

/**
 * Stand-in for the Alibaba Cloud (EMAS) push SDK's pushed message, which no registry serves. The
 * app only receives it, and no server sends one here.
 */
public class CPushMessage {
}
