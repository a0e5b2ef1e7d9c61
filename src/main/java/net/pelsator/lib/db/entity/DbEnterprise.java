/*
 * Holds one enterprise's values in fields that the fourteen-argument constructor fills in declared
 * order and that each accessor reads or replaces unchanged. No rule ties fields together here: the
 * location parts, the capacities and the timestamps are independent values.
 */
package net.pelsator.lib.db.entity;

/**
 * Stored form of one row of table "DB_ENTERPRISE"; id is its key.
 */
public class DbEnterprise {

    private String id;
    private String name;
    private String sortName;
    /**
     * The capacities are doubles stored as given, with no unit or range enforced. Arithmetic on
     * doubles can carry rounding error, so compare them with a tolerance rather than ==.
     */
    private double usedCapacity;
    private double capacity;
    /**
     * province, city and area are separate strings with no check that they fit together; any of
     * them may be null.
     */
    private String province;
    private String city;
    private String area;
    private String description;
    /**
     * initial is a primitive boolean, false after the empty constructor, and it is read through
     * getInitial rather than an is-prefixed getter.
     */
    private boolean initial;
    /**
     * The audit fields use the short forms createAt, createBy, updateAt and updateBy, so the
     * accessors are getCreateAt and so on, unlike getCreatedAt in DbCircles. The timestamps stay
     * unparsed strings.
     */
    private String createAt;
    private String createBy;
    private String updateAt;
    private String updateBy;

    /**
     * Arguments are positional and mostly Strings, and the four trailing audit strings are easy to
     * swap unnoticed, so keep the call order matching the field list.
     */
    public DbEnterprise(String id, String name, String sortName, double usedCapacity, double capacity, String province, String city, String area, String description, boolean initial, String createAt, String createBy, String updateAt, String updateBy) {
        this.id = id;
        this.name = name;
        this.sortName = sortName;
        this.usedCapacity = usedCapacity;
        this.capacity = capacity;
        this.province = province;
        this.city = city;
        this.area = area;
        this.description = description;
        this.initial = initial;
        this.createAt = createAt;
        this.createBy = createBy;
        this.updateAt = updateAt;
        this.updateBy = updateBy;
    }

    /**
     * Leaves every String null, both capacities 0.0 and initial false.
     */
    public DbEnterprise() {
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

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean getInitial() {
        return initial;
    }

    public void setInitial(boolean initial) {
        this.initial = initial;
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
}
