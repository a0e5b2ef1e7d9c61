/*
 * Abstract tree node whose id and parentId are turned into parent and children references by
 * TreeHelper. Selection flows both ways. setSelected pushes a value down to every descendant, then
 * climbs through setParentSelectedWithoutChild, which marks each ancestor selected only when all
 * its children are. isHalfSelect, getMemberNum and getLevel are recursive reads over the same
 * links, and the type field decides what getMemberNum counts.
 */
package net.pelsator.lib.ui.yzadater.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * tree node.
 */
public abstract class Node {

    private String id;
    private String parentId;
    private String name;
    private boolean isExpand = false;
    private boolean selectable = false;
    /**
     * Starts empty rather than null because isLeaf and isHalfSelect call size() and iterate it
     * without a null check.
     */
    private List<Node> children = new ArrayList<>();
    private Node parent;
    private int type;
    /**
     * Protected so subclasses that override isSelected can still read the stored flag.
     */
    protected boolean isSelected;

    public Node(String id, String parentId, String name, boolean selectable, int type) {
        this.id = id;
        this.parentId = parentId;
        this.name = name;
        this.selectable = selectable;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public List<Node> getChildren() {
        return children;
    }

    public void setChildren(List<Node> children) {
        this.children = children;
    }

    public Node getParent() {
        return parent;
    }

    public void setParent(Node parent) {
        this.parent = parent;
    }

    public abstract int getParentType();

    public boolean isRoot() {
        return parent == null;
    }

    public boolean isLeaf() {
        return children.size() == 0;
    }

    /**
     * is half selected.
     */
    public boolean isHalfSelect() {
        // Example: three children, two selected and none half-selected, gives sum=2, which is
        // below 3 and above 0, so true. Any half-selected child returns true at once, and a node
        // without children gives sum=0, so false.
        if (isSelected()) return false;
        else {
            int sum = 0;
            for (Node node : children) {
                if (node.isHalfSelect()) return true;
                if (node.isSelected()) sum++;
            }
            return sum < children.size() && sum > 0;
        }
    }

    public String getId() {
        return id;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId){
        this.parentId = parentId;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
        if (getChildren() != null && !getChildren().isEmpty()) {
            for (Node node : getChildren()) {
                node.setSelected(isSelected);
            }
        }
        if (getParent() != null) {
            // Rewrites this node's flag with the same value, then climbs so ancestors reflect the
            // new state.
            setParentSelectedWithoutChild(isSelected);
        }
    }

    public void setParentSelectedWithoutChild(boolean isSelected) {
        this.isSelected = isSelected;
        if (getParent() != null){
            if (isSelected){
                // ANDs the isSelected of every sibling including this node; siblings true, true,
                // false give false, so the parent is cleared.
                boolean flag = true;
                for (Node node : getParent().getChildren()) {
                    flag &= node.isSelected();
                }
                getParent().setParentSelectedWithoutChild(flag);
            }else {
                // Deselecting any node clears every ancestor up to the root.
                getParent().setParentSelectedWithoutChild(false);
            }
        }
    }

    public int getMemberNum() {
        // Type 2 counts as one, type 1 sums its children recursively, and any other type or a
        // childless type-1 node gives 0. For example, an organization with two members and a
        // sub-organization holding one member gives 3.
        if (2 == this.type) return 1;
        if (1 == this.type && getChildren() != null && !getChildren().isEmpty()) {
            int sum = 0;
            for (int i = 0; i < getChildren().size(); i++) {
                sum += getChildren().get(i).getMemberNum();
            }
            return sum;
        }
        return 0;
    }

    public int getType(){
        return type;
    }

    public int getLevel(){
        // A root is level 1, and each parent link adds one, so the grandchild of a root is level
        // 3.
        return parent != null ? 1 + parent.getLevel() : 1;
    }

}
