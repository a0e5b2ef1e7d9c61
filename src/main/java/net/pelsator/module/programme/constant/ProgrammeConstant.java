/*
 * Lists which approval departments each programme category, A to D, passes through, and gives the
 * final department for a category label. Every list starts with DRAW_UP then PROJECT, and B and C
 * hold the same four keys. getLastStateByCategory returns the key that matches the last entry of
 * the chosen list.
 */
package net.pelsator.module.programme.constant;

import net.pelsator.module.programme.model.entity.ProgrammeDepartmentEnum;

public class ProgrammeConstant {

    //A类审批部门
    public final static Integer [] categoryA = new Integer [] {ProgrammeDepartmentEnum.DRAW_UP.getKey(), ProgrammeDepartmentEnum.PROJECT.getKey(),
            ProgrammeDepartmentEnum.MANAGE.getKey(), ProgrammeDepartmentEnum.BRANCH_OFFICE.getKey(), ProgrammeDepartmentEnum.COMPANY.getKey(),
            ProgrammeDepartmentEnum.EXPERT_ARGUMENTATION.getKey()};
    //B类审批部门
    public final static Integer [] categoryB = new Integer [] {ProgrammeDepartmentEnum.DRAW_UP.getKey(), ProgrammeDepartmentEnum.PROJECT.getKey(),
            ProgrammeDepartmentEnum.MANAGE.getKey(), ProgrammeDepartmentEnum.BRANCH_OFFICE.getKey()};
    //C类审批部门
    public final static Integer [] categoryC = new Integer [] {ProgrammeDepartmentEnum.DRAW_UP.getKey(), ProgrammeDepartmentEnum.PROJECT.getKey(),
            ProgrammeDepartmentEnum.MANAGE.getKey(), ProgrammeDepartmentEnum.BRANCH_OFFICE.getKey()};
    //D类审批部门
    public final static Integer [] categoryD = new Integer [] {ProgrammeDepartmentEnum.DRAW_UP.getKey(), ProgrammeDepartmentEnum.PROJECT.getKey()};

    /**
     * For example, "C类" returns BRANCH_OFFICE's key, the last element of categoryC, and "D类"
     * returns PROJECT's key.
     */
    public static int getLastStateByCategory(String category){
        int state = 0;
        // A switch on a String compares with equals, so labels must match exactly, including the 类
        // suffix. A null category throws NullPointerException.
        switch (category) {
            case "A类":
                state = ProgrammeDepartmentEnum.EXPERT_ARGUMENTATION.getKey();
                break;
            case "B类":
                state = ProgrammeDepartmentEnum.BRANCH_OFFICE.getKey();
                break;
            case "C类":
                state = ProgrammeDepartmentEnum.BRANCH_OFFICE.getKey();
                break;
            case "D类":
                state = ProgrammeDepartmentEnum.PROJECT.getKey();
                break;
            // Any label that matches no case falls back to category A's final department,
            // EXPERT_ARGUMENTATION.
            default:
                state = ProgrammeDepartmentEnum.EXPERT_ARGUMENTATION.getKey();
                break;

        }
        return state;

    }
}
