package net.pelsator.lib.ui.select;

/**
 * Contract the select adapter relies on. It uses the name as the label, the selected flag for the
 * check mark and the id for results.
 */
public interface YZSelectItem {

    /**
     * getName
     *
     * @return name
     */
    String getName();
    /**
     * getType
     *
     * @return type
     */
    String getType();
    /**
     * getIcon
     *
     * @return icon
     */
    int getIcon();
    /**
     * getColor
     *
     * @return color
     */
    int getTextColor();
    /**
     * getSelected
     *
     * @return selected
     */
    boolean isSelected();
    /**
     * set selected
     *
     * @param selected check
     */
    void setSelected(boolean selected);
    /**
     * get Id
     *
     * @return getId
     */
    String getId();
    /**
     * get textSize
     * @return textSize
     */
    long getTextSize();
}
