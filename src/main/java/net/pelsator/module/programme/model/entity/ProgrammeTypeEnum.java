/*
 * Three constants, each carrying a string equal to its own name in lowercase.
 */
package net.pelsator.module.programme.model.entity;

public enum ProgrammeTypeEnum {
    TODO("todo"),
    DOING("doing"),
    DONE("done");
    private String value;

    ProgrammeTypeEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
