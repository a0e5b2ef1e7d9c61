/*
 * A group row with an id, name, expanded flag and child list. The constructor does not set the
 * list, so it stays null until setChilds is called, and getChilds returns that same list, so
 * callers must allow for null.
 */
package net.pelsator.module.baseService.ui;

import java.util.List;

/**
 * A group row of a CommonTreeAdapter tree; its children show under it while it is expanded.
 */
public class CommonTreeGroup {

    public String id;
    public String name;
    protected boolean expand;
    protected List<CommonTreeChild> childs;

    public CommonTreeGroup(String id, String name, boolean expand) {
        this.id = id;
        this.name = name;
        this.expand = expand;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean getExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public List<CommonTreeChild> getChilds() {
        return childs;
    }

    public void setChilds(List<CommonTreeChild> childs) {
        this.childs = childs;
    }
}
