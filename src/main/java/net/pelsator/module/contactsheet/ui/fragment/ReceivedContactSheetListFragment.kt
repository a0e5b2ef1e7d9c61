/*
 * Received-sheet variant of the shared list fragment: it offers the filters ALL (preselected),
 * NOT_REPLY, REPLIED, FLOWED and CC, opens ReceivedContactSheetSearchActivity for search, and
 * reports page type 999. The selected filter lives in type and is returned by getScreenType. Every
 * change reloads the list through ReceivedContactSheetListPrensenter.
 */
package net.pelsator.module.contactsheet.ui.fragment

import android.os.Bundle

import net.pelsator.module.contactsheet.contract.IContactSheetContract
import net.pelsator.module.contactsheet.model.entity.VoContactSheetScreen
import net.pelsator.module.contactsheet.model.entity.sheetenum.ContactSheetScreenTypeEnum
import net.pelsator.module.contactsheet.presenter.ReceivedContactSheetListPrensenter
import net.pelsator.module.contactsheet.ui.activity.ReceivedContactSheetSearchActivity

/**
 * 类的描述：收到的联系单列表框架
 */

class ReceivedContactSheetListFragment : BaseContactSheetsFragment<ReceivedContactSheetListPrensenter>(),IContactSheetContract.IReceivedContactSheetListView {

    /**
     * Defaults to ALL, the option that initScreen creates in its selected state.
     */
    private var type = ContactSheetScreenTypeEnum.ALL

    /**
     * Entries are added in display order; some local names do not match their enum values, for
     * example noNeedToReply holds FLOWED.
     */
    override fun initScreen(): List<VoContactSheetScreen> {
        val screens = ArrayList<VoContactSheetScreen>()
        val all = VoContactSheetScreen(ContactSheetScreenTypeEnum.ALL,true)
        val noReply = VoContactSheetScreen(ContactSheetScreenTypeEnum.NOT_REPLY)
        val required = VoContactSheetScreen(ContactSheetScreenTypeEnum.REPLIED)
        val noNeedToReply = VoContactSheetScreen(ContactSheetScreenTypeEnum.FLOWED)
        val copyTo = VoContactSheetScreen(ContactSheetScreenTypeEnum.CC)
        screens.add(all)
        screens.add(noReply)
        screens.add(required)
        screens.add(noNeedToReply)
        screens.add(copyTo)
        return screens
    }

    override fun moveToSearch() {
        startActivity(ReceivedContactSheetSearchActivity.enter(context()))
    }

    /**
     * Storing the type first means getScreenType returns the new filter by the time
     * getContactSheetList runs; for example, choosing CC reloads the list with CC.
     */
    override fun setScreen(type: ContactSheetScreenTypeEnum?) {
        this.type = type!!
        presenter.getContactSheetList()
    }

    override fun createPresenter(): ReceivedContactSheetListPrensenter {
        return ReceivedContactSheetListPrensenter()
    }

    override fun getScreenType(): ContactSheetScreenTypeEnum {
        return type
    }

    override fun getPageType(): Int {
        // Differs from the posted list's 998, giving the shared adapter a distinct value for this
        // page.
        return 999
    }
    companion object {

        /**
         * Builds the fragment with an empty argument bundle; no arguments are read back.
         */
        fun newInstance(): ReceivedContactSheetListFragment {
            val bundle = Bundle()
            var fragment = ReceivedContactSheetListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
