/*
 * Holds one monitor record as a mutable bean of seven String fields and one int flag, each with a
 * getter and setter. Values pass through unchanged, and none is checked or derived.
 */
package net.pelsator.lib.db.entity;

/**
 * Stored form of one row of table "DB_MONITOR"; id is its key.
 */
public class DbMonitor {

    private String name;
    private String deviceName;
    private String deviceUrl;
    /**
     * isPublic is an int, not a boolean, and no range is enforced; the class accepts any int.
     */
    private int isPublic;
    private String projectId;
    private String updateAt;
    private String createAt;
    private String id;

    /**
     * In this class id comes last in the argument list, after name, the device fields and the
     * timestamps. Positional callers must keep this order, because swapping two adjacent String
     * arguments still compiles.
     */
    public DbMonitor(String name, String deviceName, String deviceUrl, int isPublic, String projectId, String updateAt, String createAt, String id) {
        this.name = name;
        this.deviceName = deviceName;
        this.deviceUrl = deviceUrl;
        this.isPublic = isPublic;
        this.projectId = projectId;
        this.updateAt = updateAt;
        this.createAt = createAt;
        this.id = id;
    }

    /**
     * Leaves the Strings null and isPublic 0.
     */
    public DbMonitor() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceUrl() {
        return deviceUrl;
    }

    public void setDeviceUrl(String deviceUrl) {
        this.deviceUrl = deviceUrl;
    }

    public int getIsPublic() {
        return isPublic;
    }

    public void setIsPublic(int isPublic) {
        this.isPublic = isPublic;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getUpdateAt() {
        return updateAt;
    }

    public void setUpdateAt(String updateAt) {
        this.updateAt = updateAt;
    }

    public String getCreateAt() {
        return createAt;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
