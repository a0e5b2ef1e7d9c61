/*
 * Holds one file's id, owning document id, name, size text and suffix, set once or through setters
 * and read back unchanged.
 */
package net.pelsator.lib.db.entity;

/**
 * Stored form of one row of table "DB_FILE"; fileId is its key.
 */
public class DbFile {

    private String fileId;
    private String documentId;
    private String name;
    /**
     * fileSize is a String here, unlike the long sizes of DbDownload, so it must be parsed before
     * any arithmetic. Long.parseLong throws NumberFormatException on text that is not a number.
     */
    private String fileSize;
    /**
     * If suffix is kept without its dot, as YZTextUtils.getSuffix returns it,
     * YZTextUtils.getFullName(name, suffix) rebuilds the full name, e.g. "plan" and "dwg" give
     * "plan.dwg".
     */
    private String suffix;

    public DbFile(String fileId, String documentId, String name, String fileSize, String suffix) {
        this.fileId = fileId;
        this.documentId = documentId;
        this.name = name;
        this.fileSize = fileSize;
        this.suffix = suffix;
    }

    public DbFile() {
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getDocumentId() {
        return documentId;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }
}
