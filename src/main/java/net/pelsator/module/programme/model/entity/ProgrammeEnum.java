/*
 * Two constants that tell plan and manage programmes apart, with no attached data.
 */
package net.pelsator.module.programme.model.entity;

public enum ProgrammeEnum {
    PROGRAMME_PLAN,
    PROGRAMME_MANAGE
}
