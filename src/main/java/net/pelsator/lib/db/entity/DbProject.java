/*
 * Holds one project record as a mutable bean with a getter and setter per field. The fields are
 * identity and descriptive Strings, audit Strings, two double capacities, an int status, a list of
 * admin ids, three date-like Strings and a trial flag. The class keeps no rule between fields. It
 * does not check that usedCapacity stays at or below capacity, or that startAt, endAt and expireAt
 * are in any order.
 */
package net.pelsator.lib.db.entity;

import java.util.List;

/**
 * Stored form of one row of table "DB_PROJECT"; id is its key.
 */
public class DbProject {

    private String id;
    private String name;
    private String sortName;
    /**
     * The name tumbnail is spelled this way in the field and in getTumbnail and setTumbnail, so
     * code that maps by property name must use it as written.
     */
    private String tumbnail;
    private String description;
    private String enterpriseId;
    private String circleId;
    private String createAt;
    private String createBy;
    private String updateAt;
    private String updateBy;
    /**
     * usedCapacity and capacity are independent doubles in no stated unit. Any ratio a caller
     * computes must handle capacity 0.0, which is their value after the no-argument constructor.
     */
    private double usedCapacity;
    private double capacity;
    /**
     * status is an int with no range check.
     */
    private int status;
    /**
     * The list is held by reference. The constructor, getAdminIds and setAdminIds pass the same
     * List object through, so changes made through one reference are visible through the others.
     */
    private List<String> adminIds;
    /**
     * expireAt, startAt and endAt are Strings, so the class neither parses nor compares them.
     */
    private String expireAt;
    private String startAt;
    private String endAt;
    /**
     * pictures is one String, not a list; how several pictures are packed into it is left to the
     * callers.
     */
    private String pictures;
    private boolean isTrial;

    /**
     * Twenty positional arguments, many of them adjacent Strings. Reordering them compiles
     * silently, so callers must keep to this order.
     */
    public DbProject(String id, String name, String sortName, String tumbnail, String description, String enterpriseId, String circleId, String createAt, String createBy, String updateAt, String updateBy, double usedCapacity, double capacity, int status, List<String> adminIds, String expireAt, String startAt, String endAt, String pictures, boolean isTrial) {
        this.id = id;
        this.name = name;
        this.sortName = sortName;
        this.tumbnail = tumbnail;
        this.description = description;
        this.enterpriseId = enterpriseId;
        this.circleId = circleId;
        this.createAt = createAt;
        this.createBy = createBy;
        this.updateAt = updateAt;
        this.updateBy = updateBy;
        this.usedCapacity = usedCapacity;
        this.capacity = capacity;
        this.status = status;
        this.adminIds = adminIds;
        this.expireAt = expireAt;
        this.startAt = startAt;
        this.endAt = endAt;
        this.pictures = pictures;
        this.isTrial = isTrial;
    }

    /**
     * Leaves the Strings and adminIds null, the capacities 0.0, status 0 and isTrial false.
     */
    public DbProject() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSortName() {
        return sortName;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }

    public String getTumbnail() {
        return tumbnail;
    }

    public void setTumbnail(String tumbnail) {
        this.tumbnail = tumbnail;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public String getCircleId() {
        return circleId;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public String getCreateAt() {
        return createAt;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getUpdateAt() {
        return updateAt;
    }

    public void setUpdateAt(String updateAt) {
        this.updateAt = updateAt;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public double getUsedCapacity() {
        return usedCapacity;
    }

    public void setUsedCapacity(double usedCapacity) {
        this.usedCapacity = usedCapacity;
    }

    public double getCapacity() {
        return capacity;
    }

    public void setCapacity(double capacity) {
        this.capacity = capacity;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<String> getAdminIds() {
        return adminIds;
    }

    public void setAdminIds(List<String> adminIds) {
        this.adminIds = adminIds;
    }

    public String getExpireAt() {
        return expireAt;
    }

    public void setExpireAt(String expireAt) {
        this.expireAt = expireAt;
    }

    public String getStartAt() {
        return startAt;
    }

    public void setStartAt(String startAt) {
        this.startAt = startAt;
    }

    public String getEndAt() {
        return endAt;
    }

    public void setEndAt(String endAt) {
        this.endAt = endAt;
    }

    public String getPictures() {
        return pictures;
    }

    public void setPictures(String pictures) {
        this.pictures = pictures;
    }

    /**
     * The accessors are named getIsTrial and setIsTrial after the field.
     */
    public boolean getIsTrial() {
        return isTrial;
    }

    public void setIsTrial(boolean isTrial) {
        this.isTrial = isTrial;
    }
}
