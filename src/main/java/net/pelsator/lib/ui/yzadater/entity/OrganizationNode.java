/*
 * An organization node of type 1 whose selection is derived from its children rather than stored,
 * except when it has none. isSelected is true only when every child reports selected. setSelected
 * forwards the value downward and never climbs to the parent.
 */
package net.pelsator.lib.ui.yzadater.entity;

/**
 * A <code>OrganizationNode</code> is TreeNode with info of organization
 */

public class OrganizationNode extends Node {
    private boolean showTitle;
    private String titleName;

    public OrganizationNode(String id, String parentId, String name) {
        super(id, parentId, name, false, 1);
    }

    /**
     * If all children nodes be selected, the parent node is selected.
     */
    @Override
    public boolean isSelected() {
        // A childless organization falls back to the stored flag.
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
        // Ancestors are not updated here; an ancestor's own isSelected picks up the change by
        // reading its children.
        for (Node node : getChildren()) {
            node.setSelected(isSelected);
        }
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    @Override
    public int getParentType() {
        return 1;
    }
}
