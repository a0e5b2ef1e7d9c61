/*
 * Lists seven screen-type values, from ALL through CC, with no extra data.
 */
package net.pelsator.module.contactsheet.model.entity.sheetenum;

public enum ContactSheetScreenTypeEnum {
    ALL, REPLIED, NOT_REPLY, NO_REPLY, NOT_NEED_REPLY, FLOWED, CC
}
