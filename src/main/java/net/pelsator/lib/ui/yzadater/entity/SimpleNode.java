package net.pelsator.lib.ui.yzadater.entity;

/**
 * A <code>SimpleNode</code> is a plain TreeNode
 */

public class SimpleNode extends Node {

    public SimpleNode(String id, String parentId, String name) {
        // Type 1, so TreeHelper links type-1 children such as members under it.
        super(id, parentId, name, false, 1);
    }

    /**
     * If all children nodes be selected, the parent node is selected.
     */
    @Override
    public boolean isSelected() {
        // Same rule as OrganizationNode: own flag only when childless, otherwise all children must
        // be selected.
        if (isLeaf()) {
            return isSelected;
        }
        for (Node node : getChildren()) {
            if (!node.isSelected()) return false;
        }
        return true;
    }

    @Override
    public void setSelected(boolean isSelected) {
        if (isLeaf()) {
            this.isSelected = isSelected;
        }
        for (Node node : getChildren()) {
            node.setSelected(isSelected);
        }
    }

    @Override
    public int getParentType() {
        return 1;
    }
}
