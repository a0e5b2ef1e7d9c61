/*
 * Holds one picked tree node (id, name, optional avatar and an int type) and has static helpers
 * that turn a list of nodes into a list of ids, a list of names, or one joined label string.
 * getNodeListIds hands off to getNodeIds, and getNodeListUserName builds on getNodeListNames, so
 * every list helper treats a null list as empty.
 */
package net.pelsator.lib.ui.yzadater.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A node picked in the organization/member tree: type 1 is an organization, type 2 a member.
 */
public class VoSelectNode {
    /**
     * id has no setter, so it stays fixed after construction, while name, avatar and type can
     * change.
     */
    private String id;
    private String name;
    private String avatar;
    private int type;

    public VoSelectNode(String id, String name, int type) {
        // Without an avatar the field stays null.
        this(id, name, null, type);
    }

    public VoSelectNode(String id, String name, String avatar, int type) {
        this.id = id;
        this.name = name;
        this.avatar = avatar;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getType() {
        return type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The ids in list order; a null list gives an empty list.
     */
    public static List<String> getNodeIds(List<VoSelectNode> nodes) {
        List<String> ids = new ArrayList<>();
        if (nodes != null) {
            for (VoSelectNode node : nodes) {
                // The list's elements must be non-null; a null element throws NullPointerException
                // here.
                ids.add(node.getId());
            }
        }
        return ids;
    }

    public static List<String> getNodeListIds(List<VoSelectNode> nodes) {
        // Same result as getNodeIds, a new list each call.
        return getNodeIds(nodes);
    }

    public static List<String> getNodeListNames(List<VoSelectNode> nodes) {
        List<String> names = new ArrayList<>();
        if (nodes != null) {
            for (VoSelectNode node : nodes) {
                names.add(node.getName());
            }
        }
        return names;
    }

    /**
     * The names joined with "、", as the user labels show them.
     */
    public static String getNodeListUserName(List<VoSelectNode> nodes) {
        StringBuilder names = new StringBuilder();
        for (String name : getNodeListNames(nodes)) {
            // The separator goes only between names, so ["A","B","C"] gives "A、B、C", one name
            // gives just that name, and a null or empty list gives "".
            if (names.length() > 0) {
                names.append("、");
            }
            names.append(name);
        }
        return names.toString();
    }
}
