/*
 * Two constants for a success or failure outcome, with no attached data.
 */
package net.pelsator.module.programme.model.entity;

public enum ProgrammeResultEnum {
    RESULT_SUCCESS,
    RESULT_FAIL
}
