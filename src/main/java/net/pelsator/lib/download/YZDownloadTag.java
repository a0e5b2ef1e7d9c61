/*
 * Plain public fields naming a download's host id, file id, entity and tag.
 */
package net.pelsator.lib.download;

public class YZDownloadTag {

    public String hostId;

    public String fileId;

    public String entity;

    public String tag;
}
