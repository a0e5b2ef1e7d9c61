/*
 * A leaf tree node for a person, created with type 2 and not selectable. It reports itself as a
 * leaf and links only under parents of type 1 through getParentType. Besides avatar and nickname
 * it carries phone and title fields that are set after construction.
 */
package net.pelsator.lib.ui.yzadater.entity;

import net.pelsator.lib.common.util.YZTextUtils;

/**
 * A <code>MemberNode</code> is TreeNode with info of user
 */

public class MemberNode extends Node {
    public boolean isProtected() {
        return isProtected;
    }

    private String avatar;
    private String nickName;
    private boolean isProtected;
    private boolean showTitle;
    private String titleName;
    private String phoneNum;

    public MemberNode(String id, String parentId, String name, String nickName, String avatar,
                      boolean isProtected) {
        // Type 2 is the value Node.getMemberNum counts as exactly one member, and TreeHelper never
        // matches a type-2 node as a parent.
        super(id, parentId, name, false,2);
        this.avatar = avatar;
        this.nickName = nickName;
        this.isProtected = isProtected;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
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
    public boolean isLeaf() {
        // Forced true regardless of the children list, so Node's leaf-based logic treats a member
        // as a leaf.
        return true;
    }

    @Override
    public int getParentType() {
        return 1;
    }

    public String getShowName() {
        // Nickname is the first argument and the base name the second; which one is shown is
        // decided by YZTextUtils.judgeString.
        return YZTextUtils.judgeString(getNickName(), getName());
    }
}
