/*
 * Pairs each of six stages with an integer key and two Android string resource ids, one for the
 * stage label and one for its result text, so a numeric key can be mapped to display strings.
 */
package net.pelsator.module.programme.model.entity;

import androidx.annotation.StringRes;

import net.pelsator.module.programme.R;

public enum ProgrammeDepartmentEnum {
    DRAW_UP(0, R.string.prog_programme_detail_draw_up,R.string.prog_programmes_approval_record_create_programme_result),
    PROJECT(1, R.string.prog_programme_detail_project_approval,R.string.prog_programmes_approval_record_project_approval_result),
    MANAGE(2, R.string.prog_programme_detail_manage_approval,R.string.prog_programmes_approval_record_manage_approval_result),
    BRANCH_OFFICE(3, R.string.prog_programme_detail_branch_office_approval,R.string.prog_programmes_approval_record_branch_office_approval_result),
    COMPANY(4, R.string.prog_programme_detail_company_approval,R.string.prog_programmes_approval_record_company_approval_result),
    EXPERT_ARGUMENTATION(5, R.string.prog_programme_detail_expert_argumentation,R.string.prog_programmes_approval_record_expert_argu_approval_result);

    /**
     * Keys run 0 to 5 in declaration order, so each key equals the constant's ordinal.
     */
    private int key;
    private int value;
    private int result;

    ProgrammeDepartmentEnum(int key, @StringRes int value,@StringRes int result) {
        this.key = key;
        this.value = value;
        this.result=result;
    }

    public int getResult() {
        return result;
    }

    public int getKey() {
        return key;
    }

    public int getValue() {
        return value;
    }

}
