/*
 * Enumerates the three share channels that the adapters and ShareUtils switch on.
 */
package net.pelsator.lib.share;

/**
 *
 * 分享渠道
 */

public enum ShareType {
    QQ,
    WECHAT,
    URL
}
