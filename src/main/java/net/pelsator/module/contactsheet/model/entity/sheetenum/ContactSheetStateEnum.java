/*
 * Enumerates ten contact-sheet states, each bound to a string resource id that getKey returns, so
 * a state can be turned into display text by resolving that id through Android resources.
 */
package net.pelsator.module.contactsheet.model.entity.sheetenum;

import androidx.annotation.StringRes;

import net.pelsator.module.contactsheet.R;

public enum ContactSheetStateEnum {
    REPLIED(R.string.contactsheet_type_replied), NOT_REPLY(R.string.contactsheet_type_not_reply),
    NO_REPLY(R.string.contactsheet_type_no_reply), CC(R.string.base_cc_people),
    CHECK(R.string.contactsheet_type_check), FLOWED(R.string.contactsheet_type_flowed),
    RECEIVE(R.string.contactsheet_type_receive), COMMIT(R.string.common_commit),
    FLOW(R.string.contactsheet_type_flow), NONE(R.string.contactsheet_type_none), ;
    /**
     * Holds a string resource id rather than text; resolve it through a Context before showing it.
     */
    private int key;

    ContactSheetStateEnum(@StringRes int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }
}
