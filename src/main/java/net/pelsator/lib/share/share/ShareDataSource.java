package net.pelsator.lib.share.share;

/**
 * Share DataSource
 */
public interface ShareDataSource {
}
