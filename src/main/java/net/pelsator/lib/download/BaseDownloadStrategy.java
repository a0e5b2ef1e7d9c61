/*
 * Abstract base that declares IDownloadStrategy but supplies no methods, so subclasses implement
 * all four.
 */
package net.pelsator.lib.download;

public abstract class BaseDownloadStrategy implements IDownloadStrategy {

}
