/*
 * Shows one hot-work record and lets the current user submit the examine and inspection sign-offs
 * on it. initView builds the three list adapters once, after the view exists. The host then passes
 * a NetHotwork to updateData. updateData fills the header fields, the linked model and form lists
 * and both examine lists, and it picks which presenter submit call the confirm button makes. The
 * record is kept in hotworkBean so the adapter's per-item submit callback can read its id later.
 */
package net.pelsator.module.hotwork.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.launcher.ARouter

import java.util.ArrayList
import java.util.Calendar

import kotlinx.android.synthetic.main.hotwork_fragment_content.*

import net.pelsator.lib.associate.operation.AssociateEntityOperation
import net.pelsator.lib.associate.ui.adapter.ModelAssociateAdapter
import net.pelsator.lib.associate.ui.adapter.ModelAssociateShowAdapter
import net.pelsator.lib.associate.ui.adapter.SheetAssociateAdapter
import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.base.ui.BaseFragment
import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.router.provider.IUserProvider
import net.pelsator.lib.yzcomponet.imageload.YZImageLoader
import net.pelsator.module.baseService.entity.hotwork.HotworkLevelEnum
import net.pelsator.module.baseService.entity.hotwork.HotworkStatusEnum
import net.pelsator.module.baseService.entity.hotwork.NetExamine
import net.pelsator.module.baseService.entity.hotwork.NetHotwork
import net.pelsator.module.baseService.entity.link.VoLink
import net.pelsator.module.baseService.model.mapper.BaseEntityMapper
import net.pelsator.module.hotwork.R
import net.pelsator.module.hotwork.contract.IHotworkContract
import net.pelsator.module.hotwork.presenter.HotworkContentPresenter
import net.pelsator.module.hotwork.ui.adapter.HotworkExaminesAdapter

/**
 * Acts as the content view of the hot-work contract; its presenter is created through
 * createPresenter and used only for the three update calls.
 */
class HotworkContentFragment : BaseFragment<IHotworkContract.IHotworkContentPresenter>(), IHotworkContract.IHotworkContentView {

    /**
     * Resolved once in init from the "/user/provider" route; the cast throws if that route does
     * not yield an IUserProvider.
     */
    private val userProvider: IUserProvider

    private var modelAdapter: ModelAssociateShowAdapter? = null
    private var sheetAdapter: SheetAssociateAdapter? = null
    private var examinesAdapter: HotworkExaminesAdapter? = null

    /**
     * Set by updateData and read by the notHotwork callback, so that callback needs updateData to
     * have run first.
     */
    private var hotworkBean: NetHotwork? = null

    init {
        userProvider = ARouter.getInstance().build("/user/provider").navigation() as IUserProvider
    }

    override fun createPresenter(): IHotworkContract.IHotworkContentPresenter {
        return HotworkContentPresenter()
    }

    override fun onCreateView(inflater: LayoutInflater?, group: ViewGroup?, savedInstanceState: Bundle?): View {
        // Both inflater and group are force-unwrapped, so a null container throws here.
        return createView(inflater!!, group!!, R.layout.hotwork_fragment_content)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super so the synthetic view references resolve against the view just created.
        initView()
    }

    private fun initView() {
        modelAdapter = ModelAssociateShowAdapter(context())
        // Delete mode is off, so linked models can only be opened, not removed.
        modelAdapter!!.setDeleteMode(false)
        hotwork_rv_detail_models.layoutManager = LinearLayoutManager(context())
        hotwork_rv_detail_models.adapter = modelAdapter
        modelAdapter!!.setOnModelItemClickListener(object : ModelAssociateAdapter.OnZoomItemClickListener {
            override fun onItemClick(voLink: VoLink?, position: Int) {
                AssociateEntityOperation.showAssociate(voLink)
            }

            override fun onItemRemoved() {

            }
        })


        // The anonymous subclass supplies notHotwork, the submit path the adapter triggers for one
        // item, and showSignError, which reports a missing signature.
        examinesAdapter = object : HotworkExaminesAdapter(context()) {
            override fun notHotwork(position: Int) {
                // Unlike the confirm button, which passes -1, this passes the item's position to
                // checkMust; each Pair's first is the pass flag and its second is the list to
                // send.
                val must = examinesAdapter!!.checkMust(position)
                val suc = examinesAdapter!!.checkInspectMust()
                if (must.first && suc.first) {
                    var canModify = false
                    // canModify turns true only if some returned entry has a sign while the entry
                    // at the same index in the adapter has none. For example, returned [signed,
                    // unsigned] against shown [unsigned, unsigned] gives true at index 0.
                    for (i in must.second.indices) {
                        if (!TextUtils.isEmpty(must.second[i].sign) && TextUtils.isEmpty(examinesAdapter!!.objectList[i].sign)) {
                            canModify = true
                            break
                        }
                    }
                    for (i in suc.second.indices) {
                        if (!TextUtils.isEmpty(suc.second[i].sign) && TextUtils.isEmpty(examinesAdapter!!.inspects[i].sign)) {
                            canModify = true
                            break
                        }
                    }
                    if (canModify) {
                        // hotworkBean and its _id are force-unwrapped, so updateData must have run
                        // with a record that has an id.
                        presenter.updateAllHotwork(hotworkBean!!._id!!, must.second, suc.second)
                    } else {
                        // Shown when the required checks pass but no entry gained a new signature.
                        showError("请填写内容")
                    }
                } else {
                    showError("有必填项未填写")
                }

            }

            override fun showSignError() {
                showError("请设置签名")
            }

        }

        hotwork_rv_examine.layoutManager = LinearLayoutManager(context())
        hotwork_rv_examine.adapter = examinesAdapter

        sheetAdapter = SheetAssociateAdapter(context())
        // Forms are shown without a delete action.
        sheetAdapter!!.delMode = false
        hotwork_rv_detail_sheet.layoutManager = LinearLayoutManager(context())
        hotwork_rv_detail_sheet.adapter = sheetAdapter
    }

    fun updateData(netHotwork: NetHotwork) {
        hotworkBean = netHotwork
        // createdBy is force-unwrapped, so updateData needs a record with a creator.
        YZImageLoader.loadAvatar(userProvider.getUserAvator(netHotwork.createdBy!!), hotwork_iv_user_avatar)
        if (YZTextUtils.isNull(userProvider.getUserShowName(netHotwork.createdBy!!))) {
            hotwork_tv_user_name.visibility = View.GONE
        } else {
            hotwork_tv_user_name.visibility = View.VISIBLE
            hotwork_tv_user_name.text = userProvider.getUserShowName(netHotwork.createdBy!!)
        }
        hotwork_tv_date.text = YZDateUtils.formatGMTWithDay(netHotwork.createdAt)
        // A level outside the three enum values leaves the level text empty.
        hotwork_tv_level.text = when (netHotwork.level) {
            HotworkLevelEnum.LEVEL1.level -> HotworkLevelEnum.LEVEL1.levelName
            HotworkLevelEnum.LEVEL2.level -> HotworkLevelEnum.LEVEL2.levelName
            HotworkLevelEnum.LEVEL3.level -> HotworkLevelEnum.LEVEL3.levelName
            else -> ""
        }

        hotwork_tv_start.text = YZDateUtils.formatGMTWithDay(netHotwork.startDate)

        // The end date is shown as the day before the stored finish date
        val date = YZDateUtils.parseGMT(netHotwork.finishDate)
        val calendar = Calendar.getInstance()
        calendar.time = date
        // Calendar is lenient by default, so day 1 minus one becomes day 0, which rolls back to
        // the last day of the previous month. For example, a finish of March 1 displays as
        // February 28 or 29.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - 1)
        hotwork_tv_end.text = YZDateUtils.formatWithDay(calendar.time)

        // Cleared first so names from a previously shown record do not remain when guardians or
        // their names are null.
        hotwork_tv_people.text = ""
        if (netHotwork.guardians != null) {
            val guardians = userProvider.getUserNameList(netHotwork.guardians!!)
            if (guardians != null) {
                var guardian = ""
                for (i in guardians.indices) {
                    // Names are joined with the separator before every name except the first, so
                    // ["A","B","C"] gives "A、B、C".
                    guardian = guardian + (if (i == 0) guardians[i] else "、" + guardians[i])
                }
                hotwork_tv_people.text = guardian
            }
        }

        hotwork_tv_inspect_people.text = ""
        if (netHotwork.inspectors != null) {
            val inspectors = userProvider.getUserNameList(netHotwork.inspectors!!)
            if (inspectors != null) {
                var inspector = ""
                for (i in inspectors.indices) {
                    inspector = inspector + (if (i == 0) inspectors[i] else "、" + inspectors[i])
                }
                hotwork_tv_inspect_people.text = inspector
            }
        }


        hotwork_tv_address.text = netHotwork.address

        // A null list and an empty list both hide the models section.
        if (netHotwork.entity != null) {
            if (!netHotwork.entity!!.isEmpty()) {
                hotwork_ll_detail_models.visibility = View.VISIBLE
                val models = BaseEntityMapper.toVoModelAssociates(BaseEntityMapper.toVoLinkEntitys(netHotwork.entity), null, null)
                modelAdapter!!.setObjectList(models)
            } else {
                hotwork_ll_detail_models.visibility = View.GONE
            }
        } else {
            hotwork_ll_detail_models.visibility = View.GONE
        }
        if (netHotwork.form != null) {
            if (!netHotwork.form!!.isEmpty()) {
                hotwork_ll_detail_sheet.visibility = View.VISIBLE
                sheetAdapter!!.setNetSheets(netHotwork.form!!)
            } else {
                hotwork_ll_detail_sheet.visibility = View.GONE
            }
        } else {
            hotwork_ll_detail_sheet.visibility = View.GONE
        }

        // Guardians may edit only while the status is STATUS0 or STATUS1 and the logged-in user's
        // id is in guardians.
        examinesAdapter!!.canEdit = ((netHotwork.status == HotworkStatusEnum.STATUS0.status
                || netHotwork.status == HotworkStatusEnum.STATUS1.status) && netHotwork.guardians != null
                && netHotwork.guardians!!.contains(AppBaseCache.getInstance().getUserId()))
        // The same rule applies to inspectors, checked against the inspectors list.
        examinesAdapter!!.canInspectEdit = ((netHotwork.status == HotworkStatusEnum.STATUS0.status
                || netHotwork.status == HotworkStatusEnum.STATUS1.status) && netHotwork.inspectors != null
                && netHotwork.inspectors!!.contains(AppBaseCache.getInstance().getUserId()))

        // Both lists are padded to the length the level requires, so the adapter shows empty rows
        // to sign.
        val examines = getExamineList(netHotwork.level, netHotwork.examines)
        val inspects = getExamineList(netHotwork.level, netHotwork.inspects)

        // The adapter's inspects list is replaced in place (clear then addAll), not reassigned.
        examinesAdapter!!.inspects.clear()
        examinesAdapter!!.inspects.addAll(inspects)

        examinesAdapter!!.setObjectList(examines)
        // The branches are tried in order. The combined submit needs both roles with both lists
        // incomplete. A user with both roles whose inspection list is already complete falls
        // through to the guardian-only branch.
        if (examinesAdapter!!.canEdit && !examinesAdapter!!.checkAllData() && examinesAdapter!!.canInspectEdit && !examinesAdapter!!.checkAllInspectData()) {
            // The listener captures this call's examines and inspects, so each click compares
            // against the lists built for this record. A later updateData sets a new listener.
            hotwork_rl_confirm.setOnClickListener {
                // -1 is passed instead of an item position, so the check is not tied to one row.
                val must = examinesAdapter!!.checkMust(-1)
                val suc = examinesAdapter!!.checkInspectMust()
                if (must.first && suc.first) {
                    var canModify = false
                    for (i in must.second.indices) {
                        if (!TextUtils.isEmpty(must.second[i].sign) && TextUtils.isEmpty(examines[i].sign)) {
                            canModify = true
                            break
                        }
                    }
                    for (i in suc.second.indices) {
                        if (!TextUtils.isEmpty(suc.second[i].sign) && TextUtils.isEmpty(inspects[i].sign)) {
                            canModify = true
                            break
                        }
                    }
                    if (canModify) {
                        presenter.updateAllHotwork(netHotwork._id!!, must.second, suc.second)
                    } else {
                        showError("请填写内容")
                    }
                } else {
                    showError("有必填项未填写")
                }

            }
            hotwork_rl_confirm.visibility = View.VISIBLE
        } else if (examinesAdapter!!.canEdit && !examinesAdapter!!.checkAllData()) {
            hotwork_rl_confirm.setOnClickListener {
                val must = examinesAdapter!!.checkMust(-1)
                if (must.first) {
                    var canModify = false
                    for (i in must.second.indices) {
                        if (!TextUtils.isEmpty(must.second[i].sign) && TextUtils.isEmpty(examines[i].sign)) {
                            canModify = true
                            break
                        }
                    }
                    if (canModify) {
                        presenter.updateHotwork(netHotwork._id!!, must.second)
                    } else {
                        showError("请填写内容")
                    }
                } else {
                    showError("有必填项未填写")
                }

            }
            hotwork_rl_confirm.visibility = View.VISIBLE
        } else if (examinesAdapter!!.canInspectEdit && !examinesAdapter!!.checkAllInspectData()) {
            hotwork_rl_confirm.setOnClickListener {
                val must = examinesAdapter!!.checkInspectMust()
                if (must.first) {
                    var canModify = false
                    for (i in must.second.indices) {
                        if (!TextUtils.isEmpty(must.second[i].sign) && TextUtils.isEmpty(inspects[i].sign)) {
                            canModify = true
                            break
                        }
                    }
                    if (canModify) {
                        presenter.updateInspectHotwork(netHotwork._id!!, must.second)
                    } else {
                        showError("请填写内容")
                    }
                } else {
                    showError("有必填项未填写")
                }

            }
            hotwork_rl_confirm.visibility = View.VISIBLE
        } else {
            // With no editable, incomplete list, the confirm button is hidden, though any listener
            // set earlier stays attached.
            hotwork_rl_confirm.visibility = View.GONE
        }
    }

    /**
     * Copies the given examines and pads the copy by level: one row for LEVEL1, three for LEVEL2
     * and seven for LEVEL3. For example, LEVEL2 with one entry gives that entry plus two empty
     * rows. An unknown or null level returns the copy unpadded.
     */
    private fun getExamineList(level: Int?, list: List<NetExamine>?): MutableList<NetExamine> {
        val result = ArrayList<NetExamine>()
        if (list != null && !list.isEmpty()) {
            result.addAll(list)
        }

        if (level == HotworkLevelEnum.LEVEL1.level) {
            addExamineBySize(1, result)
        } else if (level == HotworkLevelEnum.LEVEL2.level) {
            addExamineBySize(3, result)
        } else if (level == HotworkLevelEnum.LEVEL3.level) {
            addExamineBySize(7, result)
        }

        return result
    }

    /**
     * Adds blank NetExamine rows until result holds size entries. Lists already at or above size
     * are left untouched and never trimmed. For example, size 7 with 2 entries adds 5.
     */
    private fun addExamineBySize(size: Int, result: MutableList<NetExamine>) {
        if (result.size < size) {
            for (i in 0 until size - result.size) {
                result.add(NetExamine(null, null, null))
            }
        }
    }
    companion object {
        /**
         * Takes no arguments; all data arrives later through updateData.
         */
        fun newInstance(): HotworkContentFragment {
            return HotworkContentFragment()
        }
    }
}
