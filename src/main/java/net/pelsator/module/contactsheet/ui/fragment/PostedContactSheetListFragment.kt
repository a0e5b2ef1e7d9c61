/*
 * Posted-sheet variant of the shared list fragment: it offers the filters ALL (preselected),
 * REPLIED, NO_REPLY and NOT_NEED_REPLY, opens PostedContactSheetSearchActivity for search, and
 * reports page type 998. The chosen filter is kept in type and returned by getScreenType. Each
 * change reloads the list through PostedContactSheetListPresenter.
 */
package net.pelsator.module.contactsheet.ui.fragment

import android.os.Bundle

import net.pelsator.module.contactsheet.contract.IContactSheetContract
import net.pelsator.module.contactsheet.model.entity.VoContactSheetScreen
import net.pelsator.module.contactsheet.model.entity.sheetenum.ContactSheetScreenTypeEnum
import net.pelsator.module.contactsheet.presenter.PostedContactSheetListPresenter
import net.pelsator.module.contactsheet.ui.activity.PostedContactSheetSearchActivity

/**
 * 类的描述：发出的联系单列表框架
 */
class PostedContactSheetListFragment : BaseContactSheetsFragment<PostedContactSheetListPresenter>(),IContactSheetContract.IPostedContactSheetListView{

    /**
     * Starts at ALL to match the entry that initScreen creates in its selected state.
     */
    private var type = ContactSheetScreenTypeEnum.ALL

    /**
     * Entries are added in the order they appear in the filter panel.
     */
    override fun initScreen(): List<VoContactSheetScreen> {
        var screens = ArrayList<VoContactSheetScreen>()
        var all = VoContactSheetScreen(ContactSheetScreenTypeEnum.ALL,true)
        var replied = VoContactSheetScreen(ContactSheetScreenTypeEnum.REPLIED)
        var noReply = VoContactSheetScreen(ContactSheetScreenTypeEnum.NO_REPLY)
        var notNeedReply = VoContactSheetScreen(ContactSheetScreenTypeEnum.NOT_NEED_REPLY)
        screens.add(all)
        screens.add(replied)
        screens.add(noReply)
        screens.add(notNeedReply)
        return screens
    }

    override fun moveToSearch() {
        startActivity(PostedContactSheetSearchActivity.enter(context()))
    }

    /**
     * The type is stored before refreshData, so getScreenType already reports the new filter when
     * the list is requested.
     */
    override fun setScreen(type: ContactSheetScreenTypeEnum?) {
        this.type = type!!
        refreshData()
    }

    override fun createPresenter(): PostedContactSheetListPresenter {
        return PostedContactSheetListPresenter()
    }

    override fun getScreenType(): ContactSheetScreenTypeEnum {
        return type
    }

    fun refreshData(){
        presenter.getContactSheetList()
    }

    override fun getPageType(): Int {
        // Differs from the received list's 999, giving the shared adapter a distinct value for
        // this page.
        return 998
    }

    companion object {

        /**
         * Creates the fragment with an empty argument bundle; no arguments are read back.
         */
        fun newInstance(): PostedContactSheetListFragment {
            val bundle = Bundle()
            var fragment = PostedContactSheetListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
