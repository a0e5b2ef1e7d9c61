/*
 * Maps four states, numbered 0 to 3 in declaration order, to string resource ids for their labels.
 */
package net.pelsator.module.programme.model.entity;

import androidx.annotation.StringRes;

import net.pelsator.module.programme.R;

public enum ProgrammePlanStateEnum {
    TO_RVERSE(0, R.string.prog_programmes_plan_reverse),
    PROJECT_MANAGER_APPROVAL(1, R.string.prog_programmes_plan_project_manager),
    PROJECT_ENGINEER_APPROVAL(2, R.string.prog_programmes_plan_engineer),
    FINISH(3, R.string.prog_programmes_plan_finish);

    private int state;
    private int value;

    ProgrammePlanStateEnum(int state, @StringRes int value) {
        this.state = state;
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * The number equals the ordinal, so a stored state can be matched against each constant's
     * getState().
     */
    public int getState() {
        return state;
    }
}
