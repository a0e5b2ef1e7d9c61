/*
 * Converts inspection records received from the network into view objects. toVoList maps each
 * record with toVo, which keeps nullable fields as they are, and drops null results. toVoDetail
 * builds the detail object instead: it requires most fields and turns its history path list into
 * VoInspectPath items. When a user provider is given, it also resolves users from provider JSON,
 * looks up the recipient's unit name and builds the current steps from the status and the per-step
 * timestamp fields. The list helpers for units and paths return an empty list for null or empty
 * input and skip null entries. File, media and link conversion is left to BaseEntityMapper.
 */
package net.pelsator.module.inspect.model.mapper

import android.text.TextUtils

import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.router.provider.IUserProvider
import net.pelsator.lib.ui.yzadater.entity.VoSelectNode
import net.pelsator.module.baseService.entity.link.VoLinkViewPort
import net.pelsator.module.baseService.entity.user.VoUser
import net.pelsator.module.baseService.model.mapper.BaseEntityMapper
import net.pelsator.module.inspect.model.entity.NetInspect
import net.pelsator.module.inspect.model.entity.NetInspectPath
import net.pelsator.module.inspect.model.entity.NetUnit
import net.pelsator.module.inspect.model.entity.VoInspect
import net.pelsator.module.inspect.model.entity.VoInspectDetail
import net.pelsator.module.inspect.model.entity.VoInspectPath
import net.pelsator.module.inspect.model.entity.VoUnit

/**
 * A stateless singleton, so its functions can be called from any caller without setup; the only
 * inputs are the arguments, and the provider is used just for lookups.
 */
object InspectEntityMapper {

    /**
     * Returns null for a null record; otherwise it copies the scalar fields one to one, maps the
     * from, to and cc units, and places the yz unit in verify. Its five file lists go through
     * BaseEntityMapper. Nullable fields stay nullable here, unlike in toVoDetail.
     */
    private fun toVo(projectId: String, netInspect: NetInspect?): VoInspect? {
        return netInspect?.let {
            val dealInfo: VoInspect = VoInspect(
                    id = netInspect.id,
                    projectId = netInspect.projectId,
                    tableNumber = netInspect.tableNumber,
                    number = netInspect.number,
                    name = netInspect.name,
                    info = netInspect.info,
                    from = InspectEntityMapper.toVoUnit(it = netInspect.from),
                    to = InspectEntityMapper.toVoUnit(it = netInspect.to),
                    cc = InspectEntityMapper.toVoUnitList(it = netInspect.cc),
                    verify = InspectEntityMapper.toVoUnit(it = netInspect.yz),
                    completeDate = netInspect.completeDate,
                    content = netInspect.content,
                    checkTime = netInspect.checkTime,
                    delayTime = netInspect.delayTime,
                    dealTime = netInspect.dealTime,
                    dealInfo = netInspect.dealInfo,
                    verifyReTime = netInspect.verifyReTime,
                    verifyReReason = netInspect.verifyReReason,
                    insType = netInspect.insType,
                    status = netInspect.status,
                    previewId = netInspect.previewId,
                    isDraft = netInspect.isDraft,
                    verifyTime = netInspect.verifyTime,
                    verifyInfo = netInspect.verifyInfo,
                    rectifyReTime = netInspect.rectifyReTime,
                    rectifyReReason = netInspect.rectifyReReason,

                    files = BaseEntityMapper.toVoFiles(it.files),
                    dealFiles = BaseEntityMapper.toVoFiles(it.dealFiles),
                    verifyFiles = BaseEntityMapper.toVoFiles(it.verifyFiles),
                    rectifyReFiles = BaseEntityMapper.toVoFiles(it.rectifyReFiles),
                    verifyReFiles = BaseEntityMapper.toVoFiles(it.verifyReFiles)
            )
            return@let dealInfo
        }
    }

    /**
     * Keeps input order. Records that toVo turns into null are skipped, so three records with one
     * null give two items. A null or empty input returns an empty list, never null.
     */
    fun toVoList(projectId: String, netInspectList: List<NetInspect>?): List<VoInspect> {
        netInspectList?.let {
            if (it.isNotEmpty()) {
                var voInspectList = arrayListOf<VoInspect>()
                for (netInspect in it) {
                    val voInspect = toVo(projectId, netInspect)
                    voInspect?.let {
                        voInspectList.add(voInspect)
                    }
                }
                return voInspectList
            }
        }
        return emptyList()
    }

    /**
     * Returns null only for a null record. A provider argument of null still yields the core
     * detail, including history paths built without user info.
     */
    fun toVoDetail(projectId: String, iUserProvider: IUserProvider?, netInspect: NetInspect?): VoInspectDetail? {

        // Leaving early here means the let block below always works on a non-null record.
        if (netInspect == null) return null

        val voInspectDetail = netInspect.let {
            // Unlike toVo, this constructor force-unwraps most fields. A null id, name, from, to,
            // yz or the other !! fields throws a NullPointerException instead of returning null.
            // The fields of the steps not taken yet (deal, verify and both rejections) become "".
            val voInspectDetail = VoInspectDetail(
                    id = netInspect.id!!,
                    projectId = netInspect.projectId!!,
                    tableNumber = netInspect.tableNumber!!,
                    number = netInspect.number,
                    name = netInspect.name!!,
                    info = netInspect.info!!,
                    from = InspectEntityMapper.toVoUnit(it = netInspect.from)!!,
                    to = InspectEntityMapper.toVoUnit(it = netInspect.to)!!,
                    cc = InspectEntityMapper.toVoUnitList(it = netInspect.cc),
                    verify = InspectEntityMapper.toVoUnit(it = netInspect.yz)!!,
                    completeDate = netInspect.completeDate!!,
                    content = netInspect.content!!,
                    checkTime = netInspect.checkTime!!,
                    delayTime = netInspect.delayTime,
                    dealTime = netInspect.dealTime ?: "",
                    dealInfo = netInspect.dealInfo ?: "",
                    verifyReTime = netInspect.verifyReTime ?: "",
                    verifyReReason = netInspect.verifyReReason ?: "",
                    insType = netInspect.insType,
                    status = netInspect.status,
                    previewId = netInspect.previewId!!,
                    isDraft = netInspect.isDraft,
                    verifyTime = netInspect.verifyTime ?: "",
                    verifyInfo = netInspect.verifyInfo ?: "",
                    rectifyReTime = netInspect.rectifyReTime ?: "",
                    rectifyReReason = netInspect.rectifyReReason ?: "",
                    files = BaseEntityMapper.toVoFiles(it.files),
                    dealFiles = BaseEntityMapper.toVoFiles(it.dealFiles),
                    verifyFiles = BaseEntityMapper.toVoFiles(it.verifyFiles),
                    rectifyReFiles = BaseEntityMapper.toVoFiles(it.rectifyReFiles),
                    verifyReFiles = BaseEntityMapper.toVoFiles(it.verifyReFiles),

                    paths = InspectEntityMapper.toVoPathList(projectId, iUserProvider, it.path)
            )
            // Without a provider, this method does not set the user nodes, unit name, current
            // paths, links, viewports or medias.
            if (iUserProvider == null) return@let voInspectDetail else {
                // Each lookup goes unit, then provider JSON, then VoUser, then select node. A
                // missing unit, an empty userId or a null deserialization result leaves the field
                // null.
                voInspectDetail.fromUser = InspectEntityMapper.getSelectNode(InspectEntityMapper.getUser(iUserProvider, netInspect.from))
                voInspectDetail.toUser = InspectEntityMapper.getSelectNode(InspectEntityMapper.getUser(iUserProvider, netInspect.to))
                voInspectDetail.yzUser = InspectEntityMapper.getSelectNode(InspectEntityMapper.getUser(iUserProvider, netInspect.yz))
                // Cc units whose user can't be resolved are skipped, so ccUsers can hold fewer
                // entries than cc.
                val ccUsers = arrayListOf<VoUser>()
                InspectEntityMapper.getUsers(iUserProvider, ccUsers, netInspect.cc)
                voInspectDetail.ccUsers = InspectEntityMapper.getSelectNodes(ccUsers)
                // A missing recipient passes an empty unit id, which getUnitName turns into an
                // empty name without calling the provider.
                voInspectDetail.unitName = InspectEntityMapper.getUnitName(iUserProvider, netInspect.projectId, if (netInspect.to == null) "" else netInspect.to!!.unitId)
                // The current paths are rebuilt from the flat step fields of the record, apart
                // from the paths list built above from the history.
                voInspectDetail.currentPaths = InspectEntityMapper.getCurrentPaths(projectId, iUserProvider, netInspect)

                // All three conversions must exist first, because toVoModelAssociates combines
                // links, selections and viewports. The same links list is also stored as
                // entitiesCreate.
                val links = BaseEntityMapper.toVoLinkEntitys(netInspect.entity)
                val viewports = BaseEntityMapper.toVoViewports(netInspect.viewport)
                val selections = BaseEntityMapper.toVoSelections(netInspect.selection_set)

                voInspectDetail.links = BaseEntityMapper.toVoModelAssociates(links, selections, viewports)
                voInspectDetail.entitiesCreate = links
                // The converted viewports are reused here through VoLinkViewPort.CREATOR rather
                // than converted again from the raw record.
                voInspectDetail.viewportsCreate = VoLinkViewPort.CREATOR.fromViewoPorts(viewports)

                voInspectDetail.medias = BaseEntityMapper.toVoMedias(netInspect.media)
                return@let voInspectDetail
            }
        }

        return voInspectDetail
    }

    /**
     * Returns null only for a null record; any other status gives a list, which may be empty.
     */
    private fun getCurrentPaths(projectId: String, iUserProvider: IUserProvider?, netInspect: NetInspect?): List<VoInspectPath>? {
        netInspect?.let { ist ->
            val pathList = arrayListOf<VoInspectPath>()

            // Status 0 and 1 have no current paths
            if (ist.status == 0 || ist.status == 1) return pathList

            // The recipient side (to) supplies the user and unit for the two rectification steps,
            // deal and rectify rejection.
            var userNew: VoUser? = null
            var toUserId: String? = null
            var toUserStruc: String? = null

            ist.to?.let { ito ->
                toUserId = ito.userId
                toUserStruc = ito.unitId
                if (iUserProvider != null) {
                    // The user is looked up only when a provider exists, so userInfo stays null on
                    // the built steps otherwise.
                    userNew = getUser(iUserProvider, toUserId)
                }
            }

            var dealPath: VoInspectPath? = null
            val dealTime = ist.dealTime
            // A step exists only when its timestamp is non-empty; TextUtils.isEmpty treats null
            // and "" alike.
            if (!TextUtils.isEmpty(dealTime)) {
                dealPath = VoInspectPath(
                        user = toUserId,
                        time = dealTime,
                        info = ist.dealInfo,
                        state = VoInspectPath.PathState.RECTIFY,
                        position = toUserStruc,
                        files = BaseEntityMapper.toVoFiles(ist.dealFiles),
                        medias = BaseEntityMapper.toVoMedias(ist.dealMedia)
                )
                dealPath?.let { path ->
                    path.userInfo = userNew
                }
            }
            var rejectPath: VoInspectPath? = null
            val rectifyReTime = ist.rectifyReTime
            // The recipient's rejection of the rectification is marked BACK and carries zgRejMedia
            // as its media.
            if (!TextUtils.isEmpty(rectifyReTime)) {
                rejectPath = VoInspectPath(
                        user = toUserId,
                        time = rectifyReTime,
                        info = ist.rectifyReReason,
                        state = VoInspectPath.PathState.BACK,
                        position = toUserStruc,
                        files = BaseEntityMapper.toVoFiles(ist.rectifyReFiles),
                        medias = BaseEntityMapper.toVoMedias(ist.zgRejMedia)
                )

                rejectPath?.let {
                    it.userInfo = userNew
                }
            }

            // The sender side (from) supplies the user and unit for the verification and
            // verification-rejection steps.
            var userFrom: VoUser? = null
            var fromUserId: String? = null
            var fromUserStrut: String? = null
            ist.from?.let { ito ->
                fromUserId = ito.userId
                fromUserStrut = ito.unitId
                if (iUserProvider != null) {
                    userFrom = getUser(iUserProvider, fromUserId)
                }
            }

            var verifyPath: VoInspectPath? = null
            val verifyTime = ist.verifyTime
            // The verification step is marked VERIFY and uses the verify files and yzMedia.
            if (!TextUtils.isEmpty(verifyTime)) {
                verifyPath = VoInspectPath(
                        user = fromUserId,
                        time = verifyTime,
                        info = ist.verifyInfo,
                        state = VoInspectPath.PathState.VERIFY,
                        position = fromUserStrut,
                        files = BaseEntityMapper.toVoFiles(ist.verifyFiles),
                        medias = BaseEntityMapper.toVoMedias(ist.yzMedia)
                )
                verifyPath?.let {
                    it.userInfo = userFrom
                }
            }

            var verifyRejectPath: VoInspectPath? = null
            val verifyReTime = ist.verifyReTime
            // The verification rejection is marked REJECT and uses the verify-rejection files and
            // yzRejMedia.
            if (!TextUtils.isEmpty(verifyReTime)) {
                verifyRejectPath = VoInspectPath(
                        user = fromUserId,
                        time = verifyReTime,
                        info = ist.verifyReReason,
                        state = VoInspectPath.PathState.REJECT,
                        position = fromUserStrut,
                        files = BaseEntityMapper.toVoFiles(ist.verifyReFiles),
                        medias = BaseEntityMapper.toVoMedias(ist.yzRejMedia)
                )
                verifyRejectPath?.userInfo = userFrom
            }

            // Status picks which of the built steps are shown, in this order. Status 2 gives only
            // the rectify rejection; 3 gives deal, then verify rejection; 4 gives deal; 5 gives
            // deal, then verify. Any other status gives an empty list. For example, status 3 with
            // dealTime set and an empty verifyReTime yields one entry.
            if (ist.status == 2) {
                rejectPath?.let { pathList.add(it) }
            } else if (ist.status == 3) {
                dealPath?.let { pathList.add(it) }
                verifyRejectPath?.let { pathList.add(it) }
            } else if (ist.status == 4) {
                dealPath?.let { pathList.add(it) }
            } else if (ist.status == 5) {
                dealPath?.let { pathList.add(it) }
                verifyPath?.let { pathList.add(it) }
            }

            return pathList
        }
        return null
    }

    /**
     * Every user becomes one node with the same trailing value 2, in input order. Empty input
     * gives an empty list.
     */
    private fun getSelectNodes(users: List<VoUser>): List<VoSelectNode> {
        var voSelectNodes = arrayListOf<VoSelectNode>()
        if (users.isNotEmpty()) {
            for (user in users) {
                var voSelectNode = VoSelectNode(user.userId, user.showName, user.avatar, 2)
                voSelectNodes.add(voSelectNode)
            }
        }
        return voSelectNodes
    }

    /**
     * Builds the same node shape as getSelectNodes for a single user; null stays null.
     */
    private fun getSelectNode(user: VoUser?): VoSelectNode? {
        if (user == null) return null
        return VoSelectNode(user.userId, user.showName, user.avatar, 2)
    }

    /**
     * Appends to the caller's list instead of returning a new one. A null list or null units
     * leaves it unchanged, and users that fail to resolve are not added.
     */
    private fun getUsers(iUserProvider: IUserProvider, users: MutableList<VoUser>?, netUnitList: List<NetUnit>?) {
        users?.let { user ->
            netUnitList?.let { its ->
                for (netUnit in its) {
                    val userNew: VoUser? = getUser(iUserProvider, netUnit)
                    userNew?.let {
                        user.add(it)
                    }
                }
            }
        }
    }

    /**
     * A null unit short-circuits to null before the provider is asked.
     */
    private fun getUser(iUserProvider: IUserProvider, netUnit: NetUnit?): VoUser? {
        return if (netUnit == null) {
            null
        } else getUser(iUserProvider, netUnit.userId)
    }

    /**
     * 获取用户信息
     */
    private fun getUser(iUserProvider: IUserProvider?, userId: String?): VoUser? {
        // A null or empty id returns before the provider is touched, so the unwraps below only see
        // a real id.
        if (TextUtils.isEmpty(userId)) {
            return null
        }
        val jsonSerializer: JsonSerializer = JsonSerializer.getInstance()
        // Every call in this object passes a non-null provider here. The provider returns the user
        // as JSON text.
        val userJson: String? = iUserProvider!!.getJsonUser(userId!!)
        // Callers treat whatever the serializer returns for that JSON as possibly null.
        return jsonSerializer.deserialize(userJson, VoUser::class.java)
    }

    /**
     * projectId is passed in but the lookup uses only unitId. When YZTextUtils.isNull reports the
     * id as null, the result is an empty string, and a null name from the provider also becomes an
     * empty string.
     */
    private fun getUnitName(iUserProvider: IUserProvider, projectId: String?, unitId: String?): String {
        if (YZTextUtils.isNull(unitId)) {
            return ""
        }
        return iUserProvider.getStructureName(unitId!!) ?: ""
    }

    /**
     * The raw state must be non-null, since a null state throws a NullPointerException at
     * getPathState instead of skipping the path.
     */
    private fun toVoPath(projectId: String, iUserProvider: IUserProvider?, netPath: NetInspectPath?): VoInspectPath? {
        netPath?.let {
            val voInspectPath: VoInspectPath = VoInspectPath(
                    user = it.user,
                    time = it.time,
                    info = it.info,
                    state = VoInspectPath.getPathState(it.state!!),
                    position = it.position,
                    files = BaseEntityMapper.toVoFiles(it.files),
                    medias = BaseEntityMapper.toVoMedias(it.media)
            )
            // Without a provider the path is returned with no userInfo; with one, userInfo comes
            // from the path's own user id.
            if (iUserProvider == null) return voInspectPath
            voInspectPath.userInfo = InspectEntityMapper.getUser(iUserProvider, it.user)
            return voInspectPath
        }
        return null
    }

    /**
     * Keeps the history order of the input. Null entries are dropped, and null or empty input
     * gives an empty list.
     */
    private fun toVoPathList(projectId: String, iUserProvider: IUserProvider?, netPathList: List<NetInspectPath>?): List<VoInspectPath> {
        netPathList?.let {
            if (it.isNotEmpty()) {
                var voInspectPathList: ArrayList<VoInspectPath> = arrayListOf<VoInspectPath>()
                for (netInspectPath in it) {
                    val voInspectPath: VoInspectPath? = toVoPath(projectId, iUserProvider, netInspectPath)
                    voInspectPath?.let {
                        voInspectPathList.add(voInspectPath)
                    }
                }
                return voInspectPathList
            }
        }
        return emptyList()
    }

    /**
     * The unit name is always left empty here; only the detail view fills in a name, through
     * getUnitName for the recipient's unit.
     */
    private fun toVoUnit(it: NetUnit?): VoUnit? {
        return it?.let {
            val voUnit: VoUnit = VoUnit(
                    userId = it.userId,
                    titleId = it.titleId,
                    id = it.unitId,
                    name = ""
            )
            return voUnit
        }
    }

    /**
     * Same rules as toVoPathList: order is kept, null units are dropped, and null or empty input
     * gives an empty list.
     */
    private fun toVoUnitList(it: List<NetUnit>?): List<VoUnit> {
        it?.let {
            if (it.isNotEmpty()) {
                var voUnitList: ArrayList<VoUnit> = arrayListOf<VoUnit>()
                for (netUnit in it) {
                    val voUnit: VoUnit? = toVoUnit(netUnit)
                    voUnit?.let {
                        voUnitList.add(voUnit)
                    }
                }
                return voUnitList
            }
        }
        return emptyList()
    }

}
