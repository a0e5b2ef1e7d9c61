package net.pelsator.module.user.project.model.entity.statistic;

import net.pelsator.lib.base.entity.vo.VoObject;

/**
 * One slice of the task chart: how many tasks are in a state, and the string resource that names
 * the state.
 */
public class VoStatTask implements VoObject {
    private int total;
    private int status;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
