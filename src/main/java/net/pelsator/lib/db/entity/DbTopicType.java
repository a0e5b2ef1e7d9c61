/*
 * Holds one topic type record as a mutable bean: three Strings and a boolean initial flag, each
 * with a getter and setter.
 */
package net.pelsator.lib.db.entity;

/**
 * Stored form of one row of table "DB_TOPIC_TYPE"; id is its key.
 */
public class DbTopicType {

    private String id;
    private String name;
    private String projectId;
    /**
     * A primitive boolean that reads false until it is set. Its accessors are getInitial and
     * setInitial.
     */
    private boolean initial;

    public DbTopicType(String id, String name, String projectId, boolean initial) {
        this.id = id;
        this.name = name;
        this.projectId = projectId;
        this.initial = initial;
    }

    /**
     * Leaves the Strings null and initial false.
     */
    public DbTopicType() {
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

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public boolean getInitial() {
        return initial;
    }

    public void setInitial(boolean initial) {
        this.initial = initial;
    }
}
