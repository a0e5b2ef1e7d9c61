package net.pelsator.lib.share.api;

/**
 * Sharing service.
 */
public class ShareService {
}
