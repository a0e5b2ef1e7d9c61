/*
 * Checks each decoded QR code, records the ones it accepts, and then either opens the screen for
 * that code or builds a result panel that can be reused. A code is rejected if there is no
 * network, it is null, it belongs to another project, it was already scanned, its type differs
 * from the codes already held, or it repeats an entity already linked. Accepted codes are kept in
 * two structures that must change together: scanList keeps the scan order and codeMap allows
 * lookup by code string. The private getters derive ids, linked entities and selection sets from
 * these two. Results reach the host through QrcodeCallBack, so setQrcodeCallBack, setScanMode and
 * setSelectesLinks should be called before handleResult.
 */
package net.pelsator.module.scan.handler

import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import net.pelsator.lib.associate.loader.AssociateLoader
import net.pelsator.lib.associate.operation.AssociateCreateWithEntityOperation
import net.pelsator.lib.associate.operation.AssociateCreateWithSelectionSetOperation
import net.pelsator.lib.associate.operation.AssociateEntityOperation
import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.common.util.YZNetworkUtils
import net.pelsator.module.baseService.entity.link.VoLink
import net.pelsator.module.baseService.entity.link.VoLinkEntity
import net.pelsator.module.baseService.entity.link.VoLinkSelection
import net.pelsator.module.baseService.entity.model.VoModel
import net.pelsator.module.baseService.entity.scan.QrCodeTypeEnum
import net.pelsator.module.baseService.entity.scan.VoQrCode
import net.pelsator.module.scan.R
import net.pelsator.module.scan.constant.ScanConstant

class QrcodeLoader {

    //correct code result set
    private val scanList: MutableList<String> = ArrayList()
    /**
     * Keyed by VoQrCode.code. addCode only ever inserts a key here together with the same string
     * in scanList, so the two hold the same codes.
     */
    private val codeMap: MutableMap<String, VoQrCode> = HashMap()
    /**
     * Set by each handleResult call. Every getString call below dereferences it with !!, so any
     * path that reaches them before the first handleResult throws.
     */
    var activity: Activity? = null
        private set

    /**
     * MAIN sends each code type to its own panel, and any other mode sends every code to the
     * associate panel. isRepeatEntity only checks entities when the mode is not MAIN.
     */
    private var scanMode: ScanMode = ScanMode.MAIN
    /**
     * Links that are already selected, supplied through setSelectesLinks. Entries whose type is
     * "entity" are checked against each new entity code.
     */
    private var links: MutableList<VoLink> = ArrayList()

    /**
     * Points at the count field of whichever panel was bound last. updateCodeNum dereferences it
     * with !!, so it needs a panel to have been bound first.
     */
    private var tvCodeTypeNum: TextView? = null
    /**
     * The panel views are inflated the first time they are needed and then reused. Their click
     * listeners are set again on every call, and each call replaces the previous ones.
     */
    private var entityView: View? = null
    private var staffView: View? = null
    var qrcodeCallBack: QrcodeCallBack? = null
        private set
    private var selectionsetView: View? = null
    private var assciateView: View? = null

    /**
     * Each value is turned into a user-facing string by errorMessage before it is passed to
     * decodeError.
     */
    enum class DecodeErrorEnum {
        MULTIPLE_TYPE_ERROR,
        REPEAT_ERROR,
        FORMATE_ERROR,
        NO_NETWORK_ERROR,
        NOT_CURRENT_HOST_ERROR,
        REPEAT_ENTITY_ERROR,
        ENTITY_DELETED_ERROR
    }

    /**
     * Validates the decoded code, records it and shows the view for its type.
     */
    fun handleResult(activity: Activity, code: VoQrCode?) {
        // Stored first because the error callbacks inside canHandleCode build their messages
        // through this activity.
        this.activity = activity
        if (!canHandleCode(code)) {
            return
        }

        // The !! cannot fail here: canHandleCode returns false for a null code before this line is
        // reached.
        addCode(code!!)

        // A type that matches no branch is recorded by addCode but produces no callback.
        if (scanMode == ScanMode.MAIN) {

            when (code.type) {
                QrCodeTypeEnum.TYPE_ENTITY.type -> entityCode()
                QrCodeTypeEnum.TYPE_STAFF.type -> staffCode()
                QrCodeTypeEnum.TYPE_MIXIN.type -> mixinCode()
                QrCodeTypeEnum.TYPE_INVITE.type -> inviteCode()
                QrCodeTypeEnum.TYPE_MATERIAL_BILL.type -> materialBillCode()
                QrCodeTypeEnum.TYPE_DOCUMENT_SHARE.type -> documentShareCode()
                QrCodeTypeEnum.TYPE_SELECTION.type -> selectionSetsCode()
            }
        } else {
            // In this mode every accepted code goes to the associate panel, whatever its type.
            associateCode()
        }
    }

    /**
     * The checks run in a fixed order: network, null, host project, repeat, mixed type, repeated
     * entity. The first check that fails reports one error and stops, so a later check's error is
     * never reported in the same call.
     */
    private fun canHandleCode(code: VoQrCode?): Boolean {
        if (!YZNetworkUtils.isConnected()) {
            excuteErrorCallBack(DecodeErrorEnum.NO_NETWORK_ERROR)
            return false
        }

        if (code == null) {
            excuteErrorCallBack(DecodeErrorEnum.FORMATE_ERROR)
            return false
        }


        // Invite codes skip this check so that a code from another project can reach inviteCode,
        // which passes that code's projectId along.
        if (code.projectId != AppBaseCache.getInstance().belongtoId && code.type != QrCodeTypeEnum.TYPE_INVITE.type) {
            excuteErrorCallBack(DecodeErrorEnum.NOT_CURRENT_HOST_ERROR)
            return false
        }

        if (isRepeatCode(code)) {
            return false
        }

        if (isMultipieCode(code)) {
            return false
        }

        // The cast on the next line assumes that every link of type "entity" is a VoLinkEntity.
        val list = links.filter { it.type.equals("entity") }

        // isRepeatEntity is only reached for entity codes when at least one entity link exists.
        if (code.isEntity() && (!list.isEmpty()) && isRepeatEntity(code, list as List<VoLinkEntity>)) {
            return false
        }

        return true
    }

    /**
     * An empty or null string returns null without consulting the map.
     */
    fun getScanedCode(code: String): VoQrCode? {
        if (TextUtils.isEmpty(code)) {
            return null
        }

        return codeMap[code]
    }

    /**
     * Only the first recorded code is used, because isMultipieCode keeps all recorded codes the
     * same type. The method returns "" when nothing is recorded and never actually returns null.
     */
    fun getScanedCodeType(): String? {
        for (code in scanList) {
            val tempCode = getScanedCode(code) ?: continue
            return checkCodeTypeName(tempCode.type)
        }

        return ""
    }

    /**
     * Only the entity and staff types have display names. Every other type, including null, maps
     * to "".
     */
    private fun checkCodeTypeName(type: String?): String = when (type) {
        QrCodeTypeEnum.TYPE_ENTITY.type -> activity!!.getString(R.string.scan_tips_entity)
        QrCodeTypeEnum.TYPE_STAFF.type -> activity!!.getString(R.string.scan_tips_staff)
        else -> ""
    }

    /**
     * The host first gets decodeView(null) and then, at the end, the bound panel.
     */
    private fun selectionSetsCode() {
        excuteSuccessCallBack(null)

        if (selectionsetView == null) {
            selectionsetView = LayoutInflater.from(activity).inflate(R.layout.scan_layout_selectionset_qr, null)
        }

        selectionsetView!!.run {
            val tvType = findViewById<TextView>(R.id.scan_tv_type)
            tvType.text = activity!!.getString(R.string.scan_tips_entity_format)
            // tvCodeTypeNum is rebound on every call, so it follows the count field of the layout
            // being shown.
            tvCodeTypeNum = findViewById(R.id.scan_tv_type_num)
            updateCodeNum()

            val tvSelectionsetInfo = findViewById<TextView>(R.id.scan_tv_selectionset_info)
            val tvZoomSelectionset = findViewById<TextView>(R.id.scan_tv_zoom_selectionset)
            val tvReleaseSelectionset = findViewById<TextView>(R.id.scan_tv_release_selectionset)
            val ivDelAll = findViewById<ImageView>(R.id.scan_iv_del_all)
            val ivDelPre = findViewById<ImageView>(R.id.scan_iv_del_pre)

            ivDelAll.setOnClickListener { clearAllCode() }
            ivDelPre.setOnClickListener { removeLastCode() }

            tvSelectionsetInfo.setOnClickListener {
                // Opens the entities screen with only the first selection set's id, even when
                // several codes are recorded.
                val selectionsetList = linkSelectionSets
                if (selectionsetList.size == 0) {
                    return@setOnClickListener
                }
                ARouter.getInstance().build("/model/entities")
                        .withString(ScanConstant.KEY_SELECTION_ID, selectionsetList[0].id).navigation()
            }

            // Selection sets are merged by the id of their first model. For example, A(m1,[a]),
            // B(m1,[b]) and C(m2,[c]) become m1 with [b,a] and m2 with [c]. Each merged set then
            // becomes one VoLinkEntity.
            tvZoomSelectionset.setOnClickListener {
                val selectionsetList = linkSelectionSets
                if (selectionsetList.isEmpty()) {
                    excuteErrorCallBack(DecodeErrorEnum.ENTITY_DELETED_ERROR)
                } else {
                    val entityList = ArrayList<VoLinkSelection>()
                    for (selection in selectionsetList) {
                        // merge selections that belong to the same model
                        val index = entityList.indexOfFirst { it.model?.get(0)?.id == selection.model?.get(0)?.id }
                        if (index < 0) {
                            entityList.add(selection)
                        } else {
                            val selectionTemp = entityList[index]
                            // The merged set takes the id, name and model of the newer selection,
                            // with its uuids placed first. The !! throws if that selection has no
                            // id.
                            val tempSelection = VoLinkSelection(selection.id!!, selection.name, selection.model, selection.uuids + selectionTemp.uuids)
                            entityList[index] = tempSelection
                        }
                    }
                    val entityLink = ArrayList<VoLinkEntity>()
                    for (selection in entityList) {
                        entityLink.add(VoLinkEntity(selection.model?.get(0), selection.uuids))
                    }

                    AssociateEntityOperation.zoomAssociateEntity(entityLink)
                }
            }

            tvReleaseSelectionset.setOnClickListener {
                // Passes every linked selection set of the recorded codes, together with the five
                // function routes offered for association.
                AssociateLoader.getInstance().operation(activity!!,
                        AssociateCreateWithSelectionSetOperation(linkSelectionSets,
                                "/topic/function",
                                "/task/function",
                                "/contactsheet/function",
                                "/inspect/function",
                                "/form/function")).associate()
            }
        }

        excuteSuccessCallBack(selectionsetView)
    }

    /**
     * Follows the same order as selectionSetsCode: decodeView(null) first, then the bound panel.
     */
    private fun entityCode() {
        excuteSuccessCallBack(null)

        //Scanning entity QR code
        if (entityView == null) {
            entityView = LayoutInflater.from(activity).inflate(R.layout.scan_layout_entity_qr, null)
        }

        entityView!!.run {
            val tvType = findViewById<TextView>(R.id.scan_tv_type)
            tvType.text = activity!!.getString(R.string.scan_tips_entity_format)
            tvCodeTypeNum = findViewById(R.id.scan_tv_type_num)
            updateCodeNum()
            val tvEntityInfo = findViewById<TextView>(R.id.scan_tv_entity_info)
            val tvEntityZoom = findViewById<TextView>(R.id.scan_tv_zoom_entity)
            val tvEntityTrac = findViewById<TextView>(R.id.scan_tv_material_trace)
            val tvCreateTopic = findViewById<TextView>(R.id.scan_tv_create_topic)
            val ivDelAll = findViewById<ImageView>(R.id.scan_iv_del_all)
            val ivDelPre = findViewById<ImageView>(R.id.scan_iv_del_pre)

            ivDelAll.setOnClickListener { clearAllCode() }
            ivDelPre.setOnClickListener { removeLastCode() }

            // resourceIds holds one id per recorded code, so "single" here means one scanned code,
            // not one linked entity. With one code, the component screen opens with that entity's
            // first uuid and its model id. With more codes, the list of resource ids is sent
            // instead.
            tvEntityInfo.setOnClickListener {
                val entityList = linkEntities
                val resourceIdList = resourceIds
                if (resourceIdList.isEmpty()) {
                    return@setOnClickListener
                }

                if (entityList.isEmpty()) {
                    excuteErrorCallBack(DecodeErrorEnum.ENTITY_DELETED_ERROR)
                    return@setOnClickListener
                }


                if (resourceIdList.size == 1) {
                    val entity = entityList[0]
                    if (entity.model == null) {
                        return@setOnClickListener
                    }
                    ARouter.getInstance().build("/model/component")
                            .withString(ScanConstant.KEY_COMPONENT_ID, entity.uuids[0])
                            .withString(ScanConstant.KEY_MODEL_ID, entity.model!!.id).navigation()

                } else {
                    ARouter.getInstance().build("/model/entities")
                        .withStringArrayList(ScanConstant.KEY_ENTITY_LIST, resourceIdList).navigation()
                }
            }

            // Sends the flattened linked entities of all recorded codes, which may be more than
            // one per code.
            tvEntityZoom.setOnClickListener {
                val entityList = linkEntities
                if (entityList.isEmpty()) {
                    excuteErrorCallBack(DecodeErrorEnum.ENTITY_DELETED_ERROR)
                } else {
                    ARouter.getInstance().build("/model/modelview").withParcelableArrayList(ScanConstant.KEY_ZOOM_MODEL, entityList).navigation()
                }
            }

            // Takes one uuid/model pair per code, from its first linked entity. If no code yields
            // a pair, this is reported as a deleted-entity error.
            tvEntityTrac.setOnClickListener {
                val temp = linkUuidsAndModelIds
                val uuids = temp.first
                val modelIds = temp.second
                if (uuids.isEmpty() || modelIds.isEmpty()) {
                    excuteErrorCallBack(DecodeErrorEnum.ENTITY_DELETED_ERROR)
                    return@setOnClickListener
                }

                ARouter.getInstance().build("/model/scan/detail").withStringArrayList("MODEL_RESOURCE_UUID", uuids)
                        .withStringArrayList("MODEL_RESOURCE_MODEL_ID", modelIds).navigation()
            }

            // Creates the topic association from the entities merged by model, as built by
            // sameModelLinkEntities.
            tvCreateTopic.setOnClickListener {
                requestTopicCreateAuth()
            }
        }

        excuteSuccessCallBack(entityView)
    }

    /**
     * Unlike the entity and selection panels, this one does not send decodeView(null) before the
     * panel.
     */
    private fun staffCode() {

        //Scanning staff QR code
        if (staffView == null) {
            staffView = LayoutInflater.from(activity).inflate(R.layout.scan_layout_staff_qr, null)
        }

        staffView!!.run {
            val tvType = findViewById<TextView>(R.id.scan_tv_type)
            tvType.text = activity!!.getString(R.string.scan_tips_staff_format)
            tvCodeTypeNum = findViewById(R.id.scan_tv_type_num)
            updateCodeNum()
            val tvStaffInfo = findViewById<TextView>(R.id.scan_tv_staff_info)
            val ivDelAll = findViewById<ImageView>(R.id.scan_iv_del_all)
            val ivDelPre = findViewById<ImageView>(R.id.scan_iv_del_pre)

            ivDelAll.setOnClickListener { clearAllCode() }
            ivDelPre.setOnClickListener { removeLastCode() }

            // One staff code opens that person's detail screen; several codes open a list of their
            // ids.
            tvStaffInfo.setOnClickListener {
                val staffId = resourceIds
                if (staffId.isEmpty()) {
                    return@setOnClickListener
                }

                if (staffId.size == 1) {
                    ARouter.getInstance().build("/staff/detail").withString(ScanConstant.KEY_STAFF_ID, staffId[0]).navigation()
                } else {
                    ARouter.getInstance().build("/staff/list").withStringArrayList(ScanConstant.KEY_STAFF_ID_LIST, staffId).navigation()
                }
            }
        }

        excuteSuccessCallBack(staffView)
    }


    /**
     * Shows the number of recorded codes, not the number of linked entities.
     */
    private fun updateCodeNum() {
        tvCodeTypeNum!!.run {
            text = scanList.size.toString()
        }
    }


    /**
     * Opens the mixin screen for the first code's rId, then clears every code, so the next scan is
     * not checked against this one.
     */
    private fun mixinCode() {
        ARouter.getInstance().build("/scan/mixin").withString(ScanConstant.KEY_MIXIN_ID, resourceId).navigation()
        excuteSuccessCallBack(null)
        clearAllCode()
    }


    /**
     * Accepts any code type. Rejection depends only on the checks in canHandleCode.
     */
    private fun associateCode() {
        if (assciateView == null) {
            assciateView = LayoutInflater.from(activity).inflate(R.layout.scan_activity_associate_qr, null)
        }

        assciateView!!.run {
            val tvType = findViewById<TextView>(R.id.scan_tv_type)
            tvType.text = activity!!.getString(R.string.scan_tips_entity_format)
            tvCodeTypeNum = findViewById(R.id.scan_tv_type_num)
            updateCodeNum()
            val tvAssociate = findViewById<ImageView>(R.id.scan_tv_associate_info)
            val ivDelAll = findViewById<ImageView>(R.id.scan_iv_del_all)
            val ivDelPre = findViewById<ImageView>(R.id.scan_iv_del_pre)

            ivDelAll.setOnClickListener { clearAllCode() }
            ivDelPre.setOnClickListener { removeLastCode() }

            // Sends back the entities merged by model if there are any, otherwise the selection
            // sets, otherwise the empty merged list. Nothing is sent when no code is recorded or
            // no callback is set.
            tvAssociate.setOnClickListener {
                val sameModelList = sameModelLinkEntities
                val selectionSetList = linkSelectionSets

                if (resourceIds.size == 0) {
                    return@setOnClickListener
                }
                if (qrcodeCallBack != null) {
                    if (!sameModelList.isEmpty()) {
                        qrcodeCallBack!!.backWithData(sameModelList)
                    } else if (!selectionSetList.isEmpty()) {
                        qrcodeCallBack!!.backWithData(selectionSetList)
                    } else {
                        qrcodeCallBack!!.backWithData(sameModelList)
                    }
                }
            }
        }

        excuteSuccessCallBack(assciateView)
    }

    /**
     * Uses the first recorded code's rId and projectId, then clears every code like the other
     * navigating types.
     */
    private fun inviteCode() {
        ARouter.getInstance().build("/user/join/project")
                .withString("USER_INVITATION_ID", resourceId)
                .withString("USER_PROJECT_ID", hostId)
                .navigation()
        excuteSuccessCallBack(null)
        clearAllCode()
    }

    private fun materialBillCode() {
        ARouter.getInstance().build("/model/detail").withString("MODEL_MATERIALS_BILL_DETAIL_KEY", resourceId).navigation()
        excuteSuccessCallBack(null)
        clearAllCode()
    }

    /**
     * This code was already recorded by addCode before dispatch, so it stays in scanList until it
     * is cleared.
     */
    private fun documentShareCode() {
        excuteErrorCallBack(DecodeErrorEnum.FORMATE_ERROR)
    }

    /**
     * Empties both collections and notifies the host. It does not refresh the count text itself.
     */
    fun clearAllCode() {
        scanList.clear()
        codeMap.clear()
        excuteClearCallBack()
    }

    /**
     * Removing the only code goes through clearAllCode, so the host gets clearCode instead of a
     * count update.
     */
    fun removeLastCode() {
        if (scanList.isEmpty()) {
            return
        }

        if (scanList.size == 1) {
            clearAllCode()
            return
        }

        // addCode never stores the same string twice, so indexOf gives each element's real
        // position. Only the element at the last index is removed. For example, [a,b,c] becomes
        // [a,b] when c reaches index 2.
        val iterator = scanList.iterator()
        while (iterator.hasNext()) {
            val tempCode = iterator.next()
            val index = scanList.indexOf(tempCode)
            if (index == scanList.size - 1) {
                iterator.remove()
                codeMap.remove(tempCode)
            }
        }

        updateCodeNum()
    }

    /**
     * Sends null or a bound panel to the host.
     */
    private fun excuteSuccessCallBack(view: View?) {
        qrcodeCallBack?.decodeView(view)
    }

    /**
     * Converts the error to text through errorMessage, which needs activity to be set.
     */
    private fun excuteErrorCallBack(dee: DecodeErrorEnum) {
        qrcodeCallBack?.decodeError(errorMessage(dee))

    }

    private fun excuteClearCallBack() {
        qrcodeCallBack?.clearCode()
    }

    /**
     * Returns the first recorded code's rId, or "" when the list is empty or that code has no
     * entry in codeMap.
     */
    private val resourceId: String
        get() {
            if (!scanList.isEmpty()) {
                val code = codeMap[scanList[0]]
                return code?.rId ?: ""
            }
            return ""
        }


    /**
     * Returns the first code's projectId; the !! throws if a recorded code has none. Returns ""
     * when nothing is recorded.
     */
    private val hostId: String
        get() {
            if (!scanList.isEmpty()) {
                val code = codeMap[scanList[0]]
                if (code != null) {
                    return code.projectId!!
                }
            }
            return ""
        }

    /**
     * Returns one rId per recorded code, in scan order.
     */
    private val resourceIds: ArrayList<String>
        get() {
            val uuids = ArrayList<String>()
            for (codeStr in scanList) {
                val code = codeMap[codeStr]
                if (code != null) {
                    uuids.add(code.rId)
                }
            }
            return uuids
        }


    /**
     * Concatenates every linked entity of every recorded code, in scan order.
     */
    private val linkEntities: ArrayList<VoLinkEntity>
        get() {
            val linkEntities = ArrayList<VoLinkEntity>()
            for (codeStr in scanList) {
                val code = codeMap[codeStr]
                if (code != null) {
                    linkEntities.addAll(code.linkedEntities)
                }
            }
            return linkEntities
        }

    /**
     * Both lists grow together, so the same index refers to the same code. The first uuid is read
     * before the model check, so a first entity with no uuids throws even when that entity has no
     * model.
     */
    private val linkUuidsAndModelIds: Pair<ArrayList<String>, ArrayList<String>>
        get() {
            val uuids = ArrayList<String>()
            val modelIds = ArrayList<String>()
            for (codeStr in scanList) {
                val code = codeMap[codeStr]
                if (code != null) {
                    val userList = code.linkedEntities
                    if (userList != null && !userList.isEmpty()) {
                        val uuid = userList[0].uuids[0]
                        val modelId = userList[0].model?.id ?: continue
                        uuids.add(uuid)
                        modelIds.add(modelId)
                    }
                }
            }
            return Pair(uuids, modelIds)
        }

    /**
     * Groups the first linked entity of each code by model id and merges their uuids. Codes whose
     * entity has no model are skipped. The result follows HashMap key order, not scan order.
     */
    private val sameModelLinkEntities: ArrayList<VoLinkEntity>
        get() {
            val linkEntities = ArrayList<VoLinkEntity>()
            val modelEntities = HashMap<String, VoLinkEntity>()
            for (codeStr in scanList) {
                val code = codeMap[codeStr]
                if (code != null && code.linkedEntities != null && !code.linkedEntities.isEmpty()) {
                    val curEntity = code.linkedEntities[0]
                    val model = curEntity.model ?: continue
                    val entityInMap = modelEntities[model.id]
                    if (entityInMap == null) {
                        modelEntities[model.id!!] = curEntity
                    } else {
                        val uuids = entityInMap.uuids
                        var newUuiList: MutableList<String>? = null
                        if (uuids != null) {
                            newUuiList = uuids.toMutableList()
                        }
                        // Removing and then re-adding removes duplicates and places the newer
                        // uuids last. For example, [u1,u2] merged with [u2,u3] gives [u1,u2,u3].
                        newUuiList?.removeAll(curEntity.uuids)
                        newUuiList?.addAll(curEntity.uuids)
                        // The merged uuids go into a copy of the entity, so the recorded code's own
                        // linked entity keeps its uuids.
                        modelEntities[model.id!!] = VoLinkEntity(entityInMap.id, entityInMap.type, entityInMap.rId,
                                entityInMap.rtype, entityInMap.name, newUuiList!!, entityInMap.model)
                    }
                }
            }
            if (modelEntities.isEmpty()) {
                return linkEntities
            }
            for (key in modelEntities.keys) {
                linkEntities.add(modelEntities[key]!!)
            }
            return linkEntities
        }

    /**
     * Concatenates the linked selection sets of every recorded code, in scan order. Codes with
     * none add nothing.
     */
    private val linkSelectionSets: ArrayList<VoLinkSelection>
        get() {
            val linkSelections = ArrayList<VoLinkSelection>()
            for (codeStr in scanList) {
                val code = codeMap[codeStr]
                if (code != null && code.linkedSelectionSets != null && !code.linkedSelectionSets.isEmpty()) {
                    linkSelections.addAll(code.linkedSelectionSets)
                }
            }
            return linkSelections
        }

    /**
     * Must be set before scanning: every success, error and clear callback is skipped while it is
     * null.
     */
    internal fun setQrcodeCallBack(qrcodeCallBack: QrcodeCallBack) {
        this.qrcodeCallBack = qrcodeCallBack
    }

    /**
     * For MULTIPLE_TYPE_ERROR the message names the type already recorded, through
     * getScanedCodeType, not the type of the rejected code.
     */
    private fun errorMessage(dee: DecodeErrorEnum): String = when (dee) {
        QrcodeLoader.DecodeErrorEnum.MULTIPLE_TYPE_ERROR -> String.format(activity!!.getString(R.string.scan_error_multiple, getScanedCodeType()))
        QrcodeLoader.DecodeErrorEnum.REPEAT_ERROR -> activity!!.getString(R.string.scan_has_bean)
        QrcodeLoader.DecodeErrorEnum.FORMATE_ERROR -> activity!!.getString(R.string.scan_qrcode_type_error)
        QrcodeLoader.DecodeErrorEnum.NO_NETWORK_ERROR -> activity!!.getString(R.string.scan_qrcode_no_net)
        QrcodeLoader.DecodeErrorEnum.NOT_CURRENT_HOST_ERROR -> activity!!.getString(R.string.scan_error_not_current_code)
        QrcodeLoader.DecodeErrorEnum.REPEAT_ENTITY_ERROR -> activity!!.getString(R.string.scan_error_repeat_entity)
        QrcodeLoader.DecodeErrorEnum.ENTITY_DELETED_ERROR -> activity!!.getString(R.string.scan_error_entity_delete_entity)
    }

    /**
     * A code string found in either collection counts as a repeat and reports REPEAT_ERROR.
     */
    private fun isRepeatCode(code: VoQrCode): Boolean {
        val tempCode = code.code
        if (codeMap[tempCode] != null || scanList.contains(tempCode)) {
            excuteErrorCallBack(DecodeErrorEnum.REPEAT_ERROR)
            return true
        }

        return false
    }

    /**
     * Compares the new code's first linked entity, by model equality and first uuid, with each
     * entity link. A code with no linked entities has a null curModel and never matches. The !!
     * throws if a link has no model.
     */
    private fun isRepeatEntity(code: VoQrCode, list: List<VoLinkEntity>): Boolean {
        if (scanMode == ScanMode.MAIN || links.isEmpty()) {
            return false
        }

        val voEntity = code.linkedEntities
        var curModel: VoModel? = null
        var curUuid: String? = null
        if (voEntity.isNotEmpty()) {
            curModel = voEntity[0].model
            curUuid = voEntity[0].uuids[0]
        }

        for (voLinkEntity in list) {
            val model = voLinkEntity.model

            val uuids = voLinkEntity.uuids

            if (model!! == curModel && uuids.contains(curUuid)) {
                excuteErrorCallBack(DecodeErrorEnum.REPEAT_ENTITY_ERROR)
                return true
            }
        }

        return false
    }

    /**
     * The same guard as isRepeatCode keeps scanList and codeMap in step, even if this is called
     * directly.
     */
    private fun addCode(code: VoQrCode) {
        val codeStr = code.code
        if (codeMap[codeStr] == null && !scanList.contains(codeStr)) {
            codeMap[codeStr] = code
            scanList.add(codeStr)
        }
    }

    /**
     * Compares the new code with every recorded code. The first one whose type differs triggers
     * MULTIPLE_TYPE_ERROR.
     */
    private fun isMultipieCode(code: VoQrCode): Boolean {
        if (scanList.isEmpty()) {
            return false
        }

        for (codeStr in scanList) {
            val tempCode = codeMap[codeStr]
            if (tempCode == null) {
                continue
            }

            if (!code.type.equals(tempCode.type)) {
                excuteErrorCallBack(DecodeErrorEnum.MULTIPLE_TYPE_ERROR)
                return true
            }
        }

        return false
    }

    /**
     * Read by handleResult and isRepeatEntity, so it should be set before codes arrive.
     */
    internal fun setScanMode(scan: ScanMode) {
        scanMode = scan
    }

    /**
     * The as-cast keeps the caller's list object itself instead of copying it.
     */
    internal fun setSelectesLinks(links: List<VoLink>) {
        this.links = links as MutableList<VoLink>
    }

    /**
     * Public, but uses activity!!, so handleResult must have run at least once before this is
     * called.
     */
    fun requestTopicCreateAuth() {
        AssociateLoader.getInstance().operation(activity!!,
                AssociateCreateWithEntityOperation(sameModelLinkEntities,
                        "/topic/function")).associate()
    }

    internal enum class ScanMode {
        MAIN, RESULT;

        companion object {
            /**
             * Maps 0 to MAIN and 1 to RESULT. Any other number falls back to MAIN.
             */
            fun valueOf(code: Int): ScanMode = when (code) {
                MAIN.ordinal -> MAIN
                RESULT.ordinal -> RESULT
                else -> MAIN
            }
        }
    }
}
