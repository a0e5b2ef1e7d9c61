/*
 * Holds one circle's values as plain fields. The full constructor assigns its seventeen arguments
 * to them in declared order, and the empty one leaves them at Java defaults. Each getter or setter
 * reads or overwrites one field with no check or conversion. Nothing here reaches the database or
 * links rows, so parentId and enterpriseId are only strings, with no lookup behind them.
 */
package net.pelsator.lib.db.entity;

import java.util.List;

/**
 * Stored form of one row of table "DB_CIRCLES"; id is its key.
 */
public class DbCircles {

    private String id;
    private String name;
    private String sortName;
    /**
     * usedCapacity and capacity are stored as given: no unit, range or relation between the two is
     * enforced here.
     */
    private double usedCapacity;
    private double capacity;
    private String description;
    private String location;
    /**
     * level is a bare int; the values it may take are not defined in this class.
     */
    private int level;
    private String enterpriseId;
    private String parentId;
    /**
     * adminIds is held by reference. The constructor and setAdminIds keep the caller's list, and
     * getAdminIds returns that same list, so a change made outside shows up here. It may be null.
     */
    private List<String> adminIds;
    /**
     * The audit timestamps and expiredAt are kept as text exactly as given, with no parsing or
     * format check, so comparing them compares strings.
     */
    private String createdAt;
    private String createdBy;
    private String updatedAt;
    private String updatedBy;
    private String expiredAt;
    private String address;

    /**
     * Arguments are positional and mostly Strings, so swapping two of them, e.g. createdBy and
     * updatedAt, still compiles and runs; keep the call order in step with the field list.
     */
    public DbCircles(String id, String name, String sortName, double usedCapacity, double capacity, String description, String location, int level, String enterpriseId, String parentId, List<String> adminIds, String createdAt, String createdBy, String updatedAt, String updatedBy, String expiredAt, String address) {
        this.id = id;
        this.name = name;
        this.sortName = sortName;
        this.usedCapacity = usedCapacity;
        this.capacity = capacity;
        this.description = description;
        this.location = location;
        this.level = level;
        this.enterpriseId = enterpriseId;
        this.parentId = parentId;
        this.adminIds = adminIds;
        this.createdAt = createdAt;
        this.createdBy = createdBy;
        this.updatedAt = updatedAt;
        this.updatedBy = updatedBy;
        this.expiredAt = expiredAt;
        this.address = address;
    }

    /**
     * Leaves the strings and adminIds null, both capacities 0.0 and level 0, for code that fills
     * the fields through setters.
     */
    public DbCircles() {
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public List<String> getAdminIds() {
        return adminIds;
    }

    public void setAdminIds(List<String> adminIds) {
        this.adminIds = adminIds;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getUpdatedBy() {
        return updatedBy;
    }

    public void setUpdatedBy(String updatedBy) {
        this.updatedBy = updatedBy;
    }

    public String getExpiredAt() {
        return expiredAt;
    }

    public void setExpiredAt(String expiredAt) {
        this.expiredAt = expiredAt;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
