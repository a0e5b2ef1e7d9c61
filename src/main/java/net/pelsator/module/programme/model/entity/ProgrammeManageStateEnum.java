/*
 * Maps seven states, numbered 0 to 6 in declaration order, to string resource ids for their
 * labels.
 */
package net.pelsator.module.programme.model.entity;

import androidx.annotation.StringRes;

import net.pelsator.module.programme.R;

public enum ProgrammeManageStateEnum {
    COMMIT_APPROVAL(0, R.string.prog_programmes_state_to_commit_approval),
    PROJECT_APPROVAL(1, R.string.prog_programmes_state_to_project),
    MANEGE_APPROVAL(2, R.string.prog_programmes_state_to_manage),
    BRANCH_OFFICE(3, R.string.prog_programmes_state_to_branch_office),
    COMPANY(4, R.string.prog_programmes_state_to_company),
    EXPERT(5, R.string.prog_programmes_state_to_expert),
    FINISH(6, R.string.prog_programmes_plan_finish);

    private int state;
    private int value;

    ProgrammeManageStateEnum(int state, @StringRes int value) {
        this.state = state;
        this.value = value;
    }

    /**
     * Returns a resource id rather than text, so callers must resolve it with a Context before
     * showing it.
     */
    public int getValue() {
        return value;
    }
}
