/*
 * Lists two result values, RESULT_FALL then RESULT_SUCCESS, with no extra data.
 */
package net.pelsator.module.contactsheet.model.entity.sheetenum;

public enum ContactSheetResultEnum {
    RESULT_FALL ,RESULT_SUCCESS
}
