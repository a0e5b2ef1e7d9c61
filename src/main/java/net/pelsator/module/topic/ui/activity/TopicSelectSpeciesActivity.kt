/*
 * Offers a pickable list of species, shown with the shared topic-type adapter and entries. The
 * presenter's results reach renderSelectList, which replaces the adapter's list. Callers start the
 * screen through getCallingIntent, which passes the current selection and the mode.
 */
package net.pelsator.module.topic.ui.activity

import android.content.Context
import android.content.Intent

import net.pelsator.module.baseService.entity.topic.VoTopicType
import net.pelsator.module.topic.R
import net.pelsator.module.topic.contract.ITopicContract
import net.pelsator.module.topic.presenter.TopicSelectSpecicesPresenter
import net.pelsator.module.topic.ui.adapter.TopicSelectTypeAdapter

class TopicSelectSpeciesActivity : BaseTopicSelectActivity<TopicSelectSpecicesPresenter, TopicSelectTypeAdapter>(), ITopicContract.ITopicSelectSpeciesView {

    override fun addTitle() {
        setTitle(R.string.topic_select_species)
    }

    /**
     * Left empty, so unlike the group and priority screens no NONE or ALL entry is built here.
     */
    override fun createDefaultSelect() {
    }

    override fun initAdapter() {
        adapter = TopicSelectTypeAdapter(context())
    }

    override fun createPresenter(): TopicSelectSpecicesPresenter {
        return TopicSelectSpecicesPresenter()
    }

    override fun renderSelectList(voTopicTypes: List<VoTopicType>) {
        adapter!!.setList(voTopicTypes)
    }

    companion object {
        /**
         * Puts the selection string and the single-mode flag into the intent as extras under fixed
         * keys. The screen that reads them must use the same key strings.
         */
        fun getCallingIntent(context: Context, selectString: String, singleMode: Boolean): Intent {
            val intent = Intent(context, TopicSelectSpeciesActivity::class.java)
            intent.putExtra("KEY_SELECT_STRING", selectString)
            intent.putExtra("KEY_SINGLE_MODE", singleMode)
            return intent
        }
    }
}
