/*
 * Holds one QR code record as a mutable bean of seven String fields, each with a getter and
 * setter. The class carries no audit fields and does no parsing or checks.
 */
package net.pelsator.lib.db.entity;

/**
 * Stored form of one row of table "DB_QR_CODE"; id is its key.
 */
public class DbQrCode {

    private String id;
    private String code;
    private String type;
    /**
     * The field is rId and its accessors are getRId and setRId, with both letters capitalised.
     */
    private String rId;
    private String projectId;
    private String url;
    /**
     * linkedEntities is a single String; how several entities are packed into it is left to the
     * callers.
     */
    private String linkedEntities;

    /**
     * Stores each argument as given, in field order.
     */
    public DbQrCode(String id, String code, String type, String rId, String projectId, String url, String linkedEntities) {
        this.id = id;
        this.code = code;
        this.type = type;
        this.rId = rId;
        this.projectId = projectId;
        this.url = url;
        this.linkedEntities = linkedEntities;
    }

    /**
     * Leaves every field null.
     */
    public DbQrCode() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRId() {
        return rId;
    }

    public void setRId(String rId) {
        this.rId = rId;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLinkedEntities() {
        return linkedEntities;
    }

    public void setLinkedEntities(String linkedEntities) {
        this.linkedEntities = linkedEntities;
    }
}
