/*
 * StaffManager turns staff, attendance, violation, craft and unit queries into RxJava 1
 * Observables of view objects. It calls StaffDataRepository and BaseRepository and converts their
 * results, mostly through StaffEntityMapper. Most project-scoped calls read the project id from
 * AppBaseCache when the method is called. Staff and violation details are built by zipping several
 * lookups and then copying craft and unit names into the mapped record. Violation create and
 * update first upload media through postMedias, then pass the upload result to the repository.
 * iUserProvider is resolved once at construction and may stay null.
 */
package net.pelsator.module.staff.model.manager

import com.alibaba.android.arouter.launcher.ARouter
import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.router.provider.IUserProvider
import net.pelsator.lib.ui.yzadater.entity.Node
import net.pelsator.lib.ui.yzadater.entity.SimpleNode
import net.pelsator.lib.ui.yzadater.helper.TreeHelper
import net.pelsator.module.baseService.entity.media.NetMedia
import net.pelsator.module.baseService.entity.media.VoMedia
import net.pelsator.module.baseService.entity.picture.Picture
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.baseService.model.BaseRepository
import net.pelsator.module.staff.model.entity.NetAttndStats
import net.pelsator.module.staff.model.entity.VoAttnd
import net.pelsator.module.staff.model.entity.VoAttndDetail
import net.pelsator.module.staff.model.entity.VoAttndDetailClock
import net.pelsator.module.staff.model.entity.VoAttndScreen
import net.pelsator.module.staff.model.entity.VoAttndStats
import net.pelsator.module.staff.model.entity.VoCarftItem
import net.pelsator.module.staff.model.entity.VoCraft
import net.pelsator.module.staff.model.entity.VoStaff
import net.pelsator.module.staff.model.entity.VoUnit
import net.pelsator.module.staff.model.entity.VoVioScreen
import net.pelsator.module.staff.model.entity.VoViolationItem
import net.pelsator.module.staff.model.entity.VoViolationRecord
import net.pelsator.module.staff.model.entity.VoViolationType
import net.pelsator.module.staff.model.mapper.StaffEntityMapper
import net.pelsator.module.staff.model.staff.StaffDataRepository
import rx.Observable
import rx.functions.Func2
import rx.functions.Func3
import rx.functions.FuncN

class StaffManager {

    private val staffRepository = StaffDataRepository()
    private val baseRepository = BaseRepository()
    private val appBaseCache = AppBaseCache.getInstance()
   /**
    * Stays null when ARouter cannot resolve "/user/provider". getViolationRecords(VoVioScreen)
    * dereferences it with !!, while the other mapper calls pass it as nullable.
    */
   internal var iUserProvider: IUserProvider? = null
    init {
        // navigation() returns an untyped object, so the cast to IUserProvider happens only after
        // the null check.
        val o = ARouter.getInstance().build("/user/provider").navigation()
        if (o != null) {
            iUserProvider = o as IUserProvider
        }
    }

    /**
     * 获取工种列表接口
     */
    fun getCrafts(): Observable<List<VoCarftItem>> {
        val projectId = appBaseCache.getBelongtoId()
        return staffRepository.getCrafts(projectId).map { result ->
            val crafts = mutableListOf<VoCarftItem>()
            // A null or empty response yields emptyList(). Otherwise each craft keeps its id and
            // name, and the third flag is false.
            if (result?.isNotEmpty() == true) {
                for (craft in result) {
                    crafts.add(VoCarftItem(craft.id, craft.name, false))
                }
                crafts
            } else {
                emptyList()
            }
        }
    }

    /**
     * 获得考勤列表
     */
    fun getAttnds(voAttndScreen: VoAttndScreen): Observable<List<VoAttnd>> {
        return staffRepository.getAttnds(voAttndScreen).map { netAttnds -> StaffEntityMapper.toVoAttnds(netAttnds) }
    }

    /**
     * 获取考勤记录列表接口
     * ＠param staffId,year,month。
     */
    fun getAttndRecords(voAttndDetail: VoAttndDetail): Observable<VoAttndDetail> {
        return staffRepository.getAttndRecords(voAttndDetail).map { result ->
            val newVoAttndDetail = VoAttndDetail()
            newVoAttndDetail.staffId = voAttndDetail.staffId
            newVoAttndDetail.year = voAttndDetail.year
            newVoAttndDetail.month = voAttndDetail.month
            newVoAttndDetail.attndRecords.clear()
            newVoAttndDetail.attndRecords.addAll(StaffEntityMapper.toVoAttndRecords(result)!!)
            newVoAttndDetail
        }
    }

    /**
     * 查询所有的违章记录
     */
    fun getViolationRecords(vioScreen: VoVioScreen): Observable<List<VoViolationRecord>> {
        val projectId = appBaseCache.getBelongtoId()
      return staffRepository.getViolationRecords(projectId,vioScreen).map { netVioRecord ->
          StaffEntityMapper.toVoViolationRecords(netVioRecord,iUserProvider!!)
        }
    }

    /**
     * 查询某员工的所有违章记录
     */
    fun getViolationRecords(staffId: String): Observable<List<VoViolationRecord>> {
        val projectId = appBaseCache.getBelongtoId()
        return staffRepository.getViolationRecords(projectId,staffId).map { netVioRecord ->
            StaffEntityMapper.toVoViolationRecords(netVioRecord,iUserProvider)
        }
    }

    /**
     * 查询某一条违章记录
     */
    fun getViolationDetail(id: String): Observable<VoViolationRecord?> {
        return staffRepository.getViolationRecord(id).flatMap { netVio ->
            if (netVio == null) return@flatMap Observable.just(null as VoViolationRecord?)
          // craftId, unitId and items are force-unwrapped, so a null field throws inside flatMap
          // and reaches subscribers as onError. Craft and unit come only from the Sync lookups,
          // with no network fallback. Their names are copied only when found, but items are always
          // assigned.
          Observable.zip(
                  getCraftSync(netVio.craftId!!),
                  getUnitSync(netVio.unitId!!),
                  getViolationItems(netVio.items!!),
                  Func3<VoCraft?, VoUnit?, List<VoViolationItem>?, VoViolationRecord> { voCraft, voUnit, voItems ->
                      val vioRecord = StaffEntityMapper.toVoViolationRecord(netVio,iUserProvider)
                      if (voCraft != null) {
                          vioRecord!!.craft = voCraft.name
                      }
                      if (voUnit != null) {
                          vioRecord!!.unit = voUnit.name
                      }
                      vioRecord!!.items = voItems
                      return@Func3 vioRecord
                  }
          )
        }
    }

    /**
     * 发起违章提报接口.
     */
    fun createViolation(staffId: String, unitId: String, craftId: String, content: String, date: String, group: String, list: List<VoMedia>?, types: List<String>): Observable<ResultEnum> {
        val projectId = appBaseCache.getBelongtoId()
        // The upload result is passed to createViolation, so the violation is sent only after
        // postMedias emits. list may be null.
        return baseRepository.postMedias(list, null, null).flatMap { net ->
          staffRepository.createViolation(projectId,staffId,unitId,craftId,content,date,group,net,types)
        }
    }

    fun updateViolation(vioId: String, staffId: String, unitId: String, craftId: String, content: String, group: String, date: String, types: List<String>, list: List<VoMedia>?, list1: List<VoMedia>?): Observable<ResultEnum> {
        val projectId = appBaseCache.getBelongtoId()
        // list is unwrapped and converted when the method is called, so a null list throws before
        // any Observable exists.
        val oldNet = VoMedia.toPictures(list!!)
        return baseRepository.postMedias(list1, null, null).flatMap { na ->
            val pic = mutableListOf<Picture>()
            // New uploads come first, then the kept pictures. For example, 2 new and 3 kept give 5
            // pictures in that order.
            if (na != null) {
                pic.addAll(NetMedia.toPictrues(na.pictures))
            }
            pic.addAll(oldNet)
            staffRepository.updateViolation(vioId,projectId,staffId,unitId,craftId,content,date,group,pic,types)
        }
    }

    /**
     * 获取违章类型接口
     */
    fun getViolationTypes(): Observable<List<VoViolationType>> {
        val projectId = appBaseCache.getBelongtoId()
        return staffRepository.getViolationTypes(projectId).map { netVioTypes ->
            StaffEntityMapper.toVoViolationTypes(netVioTypes)
        }
    }

    /**
     * 获取某一天打卡记录列表.
     */
    fun getAttndClockRecords(voAttndDetailClock: VoAttndDetailClock): Observable<VoAttndDetailClock> {
        return staffRepository.getAttndClockRecords(voAttndDetailClock).map { result ->
            val newDetailClock = VoAttndDetailClock()
            // Only clock records are filled in; no fields from the request object are copied to
            // the emitted instance.
            newDetailClock.clockRecords.addAll(StaffEntityMapper.toVoClockRecords(result)!!.toMutableList())
            newDetailClock
        }
    }

    /**
     *  考勤（项目）统计列表-单位列表.
     */
    fun getAttndStats(voAttndStats: VoAttndStats,type: String): Observable<List<VoAttndStats>> {
        // "craft" calls getStatsUnit and only maps the rows. Any other type calls getStatsCraft
        // and also marks rows that have child units.
        if (type == "craft") {
            return staffRepository.getStatsUnit(voAttndStats,type).map { result-> setVoAttndStats(result) }
        }
       return staffRepository.getStatsCraft(voAttndStats,type).map { result ->setVoChild(setVoAttndStats(result)) }
    }

    /**
     * Copies id, name and the plan, actual and exception counts into each VoAttndStats. An empty
     * input returns an empty mutable list.
     */
    private fun setVoAttndStats(result: List<NetAttndStats>): MutableList<VoAttndStats> {
        val mutableList = mutableListOf<VoAttndStats>()
        if(result.isNotEmpty()){
            for(net in result){
                val vo = VoAttndStats()
                vo.id = net.id
                vo.actualCount = net.actualCount
                vo.exceptionCount = net.exceptionCount
                vo.planCount = net.planCount
                vo.name = net.name
                mutableList.add(vo)
            }
        }
        return mutableList
    }

    private fun setVoChild(result: MutableList<VoAttndStats>): MutableList<VoAttndStats> {
        if(result.isNotEmpty()){
            for (vo in result){
                // A unit lookup by parent id runs once per row with an id, inside map. Any
                // non-null result sets isChild to true. Rows without a match keep their existing
                // isChild value.
                if(!YZTextUtils.isNull(vo.id)){
                    if(staffRepository.getUnitByParentIdSync(vo.id!!) != null){
                        vo.isChild = true
                    }
                }
            }
        }
        return result
    }

    /**
     * 获取查询相应单位列表接口（包含父单位）
     */
    fun getUnits(id: String): Observable<List<Node>> {
        val projectId = appBaseCache.getBelongtoId()
        return staffRepository.getUnits(id,projectId).map { result ->
            unitToNode(result)
        }
    }

    private fun unitToNode(result: List<VoUnit>?): List<Node> {
        // Null or empty input yields emptyList(). Otherwise units become SimpleNodes of id,
        // parentId and name, ordered by TreeHelper.getSortedNodes.
        if(result != null && result.isNotEmpty()){
            val list = mutableListOf<Node>()
            for(vo in result){
                list.add(SimpleNode(vo.id,vo.parentId,vo.name))
            }
          return  TreeHelper.getSortedNodes(list)
        }
        return emptyList()
    }

    /**
     * 查询员工
     */
    fun getStaff(s: String?): Observable<VoStaff?> {
        // A null id throws when the method is called. A missing staff emits null. Otherwise craft
        // and unit are zipped, and a null craft or unit fails the stream through !!.
        return staffRepository.getStaff(s!!).flatMap { netStaff ->
            if (netStaff == null) return@flatMap Observable.just(null as VoStaff?)
            Observable.zip(
                    getCraft(netStaff.craftId!!),
                    getUnit(netStaff.unitId!!),
                    Func2 { voCraft, voUnit ->
                    val vo = StaffEntityMapper.toVoStaff(netStaff)
                      vo!!.craft = voCraft!!.name
                      vo.unit = voUnit!!.name
                        return@Func2 vo
                    }
            )
        }
    }

    fun getStaffs(list: List<String>?): Observable<List<VoStaff>> {
        // One getStaff Observable is created per id. A null or empty list emits a single empty
        // list, because zip over no sources would not emit.
        val observables = mutableListOf<Observable<VoStaff?>>()
        if (list != null && list.isNotEmpty()) {
            for (s in list) {
                val staff = this.getStaff(s)
                if (staff != null) observables.add(staff)
            }
        }
        if (observables.isEmpty()) return Observable.just<List<VoStaff>>(emptyList())
        // zip emits once, after every lookup has emitted, and drops null entries. For example, ids
        // a, b and c with b not found give two staff. A single failing lookup fails the whole
        // result.
        return Observable.zip(observables,FuncN<List<VoStaff>> { result ->
            val staffs = mutableListOf<VoStaff>()
            if (result != null) {
                for (obj in result) {
                    if (obj != null) staffs.add(obj as VoStaff)
                }
            }
            return@FuncN staffs
        })
    }

    /**
     * 查询单位
     */
    private fun getUnit(unitId: String): Observable<VoUnit?> {
        // Observable.just evaluates getUnitSync when getUnit is called, not on subscribe. A hit is
        // emitted as is; a miss falls back to the network getUnit and the mapper.
        return Observable.just(staffRepository.getUnitSync(unitId)).flatMap { voUnit ->
            if (voUnit != null) {
                return@flatMap Observable.just(voUnit)
            }
            staffRepository.getUnit(unitId).map { netUnit ->
                StaffEntityMapper.toVoUnit(netUnit)
            }
        }
    }

    private fun getCraft(craftId: String): Observable<VoCraft?> {
        // Same two-step lookup as getUnit, for crafts: a getCraftSync hit is emitted directly,
        // otherwise getCraft's result is mapped.
        return Observable.just(staffRepository.getCraftSync(craftId)).flatMap { voCraft ->
            if (voCraft != null) {
                return@flatMap Observable.just(voCraft)
            }
            staffRepository.getCraft(craftId).map { netCarft ->
                StaffEntityMapper.toVoCarft(netCarft)
            }
        }
    }

    /**
     * Emits whatever getCraftSync returned when this method was called, including null, with no
     * network fallback.
     */
    fun getCraftSync(craftId:String): Observable<VoCraft?> {
        return Observable.just(staffRepository.getCraftSync(craftId))
    }

    /**
     * Same as getCraftSync: the unit lookup runs immediately and may emit null.
     */
    fun getUnitSync(unitId:String): Observable<VoUnit?> {
        return Observable.just(staffRepository.getUnitSync(unitId))
    }

   fun getViolationItems(violationIds: List<String>): Observable<List<VoViolationItem>?> {
       val projectId = appBaseCache.getBelongtoId()
        // Item lookup is scoped to the current project id.
        return staffRepository.getViolationItems(projectId,violationIds).map { items ->
            StaffEntityMapper.toVoViolationItems(items)
        }
    }

    /**
     *  修改为正常考勤接口
     */
    fun updateAttendRcord(recordId:String,remark:String): Observable<ResultEnum> {
        // The record id and remark go straight to the repository, and its ResultEnum is returned
        // unmapped.
        return staffRepository.updateAttendRecordToNormal(recordId,remark)
    }
}
