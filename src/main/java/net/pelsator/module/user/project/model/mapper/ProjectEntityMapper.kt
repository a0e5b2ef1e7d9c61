/*
 * Converts the project module's records between three shapes: Net* objects from the server, Vo*
 * objects used by the app, and Db* rows for the local database. Each single-item function returns
 * null for null input. Each list function returns an empty list for null or empty input and
 * otherwise maps every element through the matching single-item function. Nested values that Db
 * rows keep as text (circle address, project thumbnail and pictures) are written as JSON and
 * parsed back on reading, while an enterprise address is split into three columns. Module groups
 * are sorted by order and then get their modules attached by parent id.
 */
package net.pelsator.module.user.project.model.mapper

import android.text.TextUtils

import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.base.context.AppBaseContext
import net.pelsator.lib.common.cache.YZPreferenceHelper
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.db.entity.DbCircles
import net.pelsator.lib.db.entity.DbEnterprise
import net.pelsator.lib.db.entity.DbProject
import net.pelsator.module.baseService.entity.picture.Picture
import net.pelsator.module.user.R
import net.pelsator.module.user.project.model.entity.NetCircles
import net.pelsator.module.user.project.model.entity.NetEnterprise
import net.pelsator.module.user.project.model.entity.NetModule
import net.pelsator.module.user.project.model.entity.NetModuleGroup
import net.pelsator.module.user.project.model.entity.NetProject
import net.pelsator.module.user.project.model.entity.NetStructure
import net.pelsator.module.user.project.model.entity.VoAddress
import net.pelsator.module.user.project.model.entity.VoCircles
import net.pelsator.module.user.project.model.entity.VoEnterprise
import net.pelsator.module.user.project.model.entity.VoModule
import net.pelsator.module.user.project.model.entity.VoModuleGroup
import net.pelsator.module.user.project.model.entity.VoProject
import net.pelsator.module.user.project.model.entity.VoStructure

/**
 * ProjectEntityMapper
 */
object ProjectEntityMapper {

    /*

        --->    NetEnterprise -------- VoEnterprise

     */

    fun toVoEnterprise(enterprise: NetEnterprise?): VoEnterprise? {
        if (enterprise == null) return null
        // The VoEnterprise always gets an address object; when the server sends none, province,
        // city and area keep the values a fresh VoAddress() starts with.
        val address = VoAddress()
        if (enterprise.address != null) {
            address.province = enterprise.address!!.province
            address.city = enterprise.address!!.city
            address.area = enterprise.address!!.area
        }
        // An empty or null sortName falls back to name, so name "North" with sortName "" yields
        // sortName "North".
        return VoEnterprise(enterprise.id, enterprise.name, if (TextUtils.isEmpty(enterprise.sortName)) enterprise.name else enterprise.sortName, address, enterprise.usedCapacity, enterprise.capacity, enterprise.description,
                enterprise.initial, enterprise.hierarchy, enterprise.createAt, enterprise.createBy, enterprise.updateAt, enterprise.updateBy,
                // Formatted as a project's expiry is, so the presenter can read it in any language.
                enterprise.expireAt?.let { YZDateUtils.formatGMTWithMinute(it) })
    }

    fun toVoEnterpriseList(list: List<NetEnterprise>?): List<VoEnterprise>? {
        // Null and empty input both give an empty list, never null, even though the return type
        // allows null.
        if (list == null || list.isEmpty()) return emptyList()
        val voList: MutableList<VoEnterprise> = ArrayList<VoEnterprise>()
        for (netEnt in list) {
            val ent = ProjectEntityMapper.toVoEnterprise(netEnt)
            // toVoEnterprise returns null only for null input and the elements are non-null, so
            // every element is added; the check exists because of the nullable return type.
            if (ent != null) {
                voList.add(ent)
            }
        }
        return voList
    }

    /*

     --->    NetProject -------- VoProject

     */

    fun toVoProject(project: NetProject?): VoProject? {
        if (project == null) return null
        // A missing or empty expiry becomes "" here, whereas toVoEnterprise passes null for a
        // missing expiry.
        var expireAt: String? = ""
        if (!TextUtils.isEmpty(project.expireAt)) {
            expireAt = YZDateUtils.formatGMTWithMinute(project.expireAt!!)
        }
        // A null isTrial is read as false.
        var isTrial = false
        if (project.isTrial != null) {
            isTrial = project.isTrial!!
        }
        // sortName falls back to name as for enterprises; thumbnail and pictures pass through as
        // objects and are turned into JSON only later by toDbProject.
        return VoProject(project.name, if (TextUtils.isEmpty(project.sortName)) project.name else project.sortName, project.usedCapacity, project.thumbnail, project.capacity, project.description, project.enterpriseId, project.circleId, project.createAt, project.createBy, project.updateAt, project.updateBy,
                project.id, project.status, project.adminIds, expireAt, project.startAt, project.endAt, project.pictures, project.duration, isTrial)
    }

    fun toVoProjects(list: List<NetProject>?): List<VoProject>? {
        if (list == null || list.isEmpty()) return emptyList()
        val projects: MutableList<VoProject> = ArrayList<VoProject>()
        for (netPro in list) {
            val project = ProjectEntityMapper.toVoProject(netPro)
            if (project != null) {
                projects.add(project)
            }
        }
        return projects
    }


    /*
     --->    NetCircles -------- VoCircles

   */
    fun toVoCircle(circles: NetCircles?): VoCircles? {
        if (circles == null) return null
        // The address is converted by VoAddress.fromNet, and sortName falls back to name when
        // empty.
        return VoCircles(circles.id, circles.name, if (TextUtils.isEmpty(circles.sortName)) circles.name else circles.sortName, circles.usedCapacity, circles.capacity, circles.description, circles.location, circles.level, circles.enterpriseId,
                circles.parentId, circles.adminIds, circles.createdAt, circles.createdBy, circles.updatedAt, circles.updatedBy, circles.expireAt, VoAddress.fromNet(circles.address))
    }

    fun toVoCircles(list: List<NetCircles>?): List<VoCircles>? {
        if (list == null || list.isEmpty()) return emptyList()
        val circles: MutableList<VoCircles> = ArrayList<VoCircles>()
        for (netCircle in list) {
            val voCircle = ProjectEntityMapper.toVoCircle(netCircle)
            if (voCircle != null) {
                circles.add(voCircle)
            }
        }
        return circles
    }

    /*

      ---> VoCircles ------- DbCircles

      */
    fun toDbCircle(circles: VoCircles?): DbCircles? {
        if (circles == null) return null
        // A null address is stored as "" rather than null, and fromDbCircle reads that back as a
        // null address.
        var address = ""
        if (circles.address != null) {
            // Written as JSON with the same JsonSerializer instance that fromDbCircle uses to
            // parse it.
            address = JsonSerializer.getInstance().serialize(circles.address!!)
        }
        return DbCircles(circles.id, circles.name, circles.sortName, circles.usedCapacity, circles.capacity,
                circles.description, circles.location, circles.level, circles.enterpriseId, circles.parentId,
                circles.adminIds, circles.createdAt, circles.createdBy, circles.updatedAt, circles.updatedBy, circles.expiredAt, address)
    }

    fun toDbCircles(list: List<VoCircles>?): List<DbCircles>? {
        if (list == null || list.isEmpty()) return emptyList()
        val circles: MutableList<DbCircles> = ArrayList<DbCircles>()
        for (voCircle in list) {
            val dbCircle = ProjectEntityMapper.toDbCircle(voCircle)
            if (dbCircle != null) {
                circles.add(dbCircle)
            }
        }
        return circles
    }


    /*

       ---> VoCircles ------- DbCircles

       */

    fun fromDbCircle(circles: DbCircles?): VoCircles? {
        if (circles == null) return null
        var address: VoAddress? = null
        // Only non-empty text is parsed, so the "" written by toDbCircle comes back as a null
        // address.
        if (!TextUtils.isEmpty(circles.address)) {
            address = JsonSerializer.getInstance().deserialize<VoAddress>(circles.address, VoAddress::class.java)
        }
        return VoCircles(circles.id, circles.name, circles.sortName, circles.usedCapacity, circles.capacity,
                circles.description, circles.location, circles.level, circles.enterpriseId, circles.parentId,
                circles.adminIds, circles.createdAt, circles.createdBy, circles.updatedAt, circles.updatedBy, circles.expiredAt, address)
    }

    /**
     * Unlike toDbCircles, the return type is non-null; null or empty input still gives an empty
     * list.
     */
    fun fromDbCircles(list: List<DbCircles>?): List<VoCircles> {
        if (list == null || list.isEmpty()) return emptyList()
        val circles: MutableList<VoCircles> = ArrayList<VoCircles>()
        for (dbCircle in list) {
            val voCircle = fromDbCircle(dbCircle)
            if (voCircle != null) {
                circles.add(voCircle)
            }
        }
        return circles
    }


    /*
   --->    NetStructure -------- VoStructure
 */
    fun toVoStructure(structure: NetStructure?): VoStructure? {
        if (structure == null) return null
        // Every field is copied as is; unlike enterprises, projects and circles, there is no
        // sortName fallback here.
        return VoStructure(structure.id, structure.name, structure.hostId, structure.type, structure.parentId, structure.level,
                structure.authTemplateId, structure.createAt, structure.createBy, structure.updateAt, structure.updateBy)
    }

    fun toVoStructures(list: List<NetStructure>?): List<VoStructure>? {
        if (list == null || list.isEmpty()) return emptyList()
        val structures: MutableList<VoStructure> = ArrayList<VoStructure>()
        for (netStruc in list) {
            val structure = ProjectEntityMapper.toVoStructure(netStruc)
            if (structure != null) {
                structures.add(structure)
            }
        }
        return structures
    }

    /*

     ---> VoProject -------- DbProject

 */
    fun toDbProject(project: VoProject?): DbProject? {
        if (project == null) return null
        // Both text columns start as "", so a missing thumbnail or a null or empty picture list is
        // stored as "", not as "[]".
        var tumbnail = ""
        var pictures = ""
        val picture = project.thumbnail
        val pictureList = project.pictures
        if (picture != null) {
            tumbnail = JsonSerializer.getInstance().serialize(picture)
        }
        if (pictureList != null && pictureList.isNotEmpty()) {
            pictures = JsonSerializer.getInstance().serialize(pictureList)
        }
        // expireAt is stored already formatted by toVoProject, not as the raw server value.
        return DbProject(project.id, project.name, project.sortName, tumbnail, project.description, project.enterpriseId,
                project.circleId, project.createAt, project.createBy, project.updateAt, project.updateBy, project.usedCapacity,
                project.capacity, project.status, project.adminIds, project.expireAt, project.startAt, project.endAt, pictures, project.isTrail)
    }


    fun toDbProjects(list: List<VoProject>?): List<DbProject>? {
        if (list == null || list.isEmpty()) return emptyList()
        val projects: MutableList<DbProject> = ArrayList<DbProject>()
        for (vo in list) {
            val db = ProjectEntityMapper.toDbProject(vo)
            if (db != null) {
                projects.add(db)
            }
        }
        return projects
    }


    /*

    ---> VoProject ------- DbProject
    */
    fun fromDbProject(project: DbProject?): VoProject? {
        if (project == null) return null
        // Reverses toDbProject: the text columns become a Picture and a list of Picture only when
        // YZTextUtils.isNull does not report them as empty.
        val tumbnail = project.tumbnail
        val pictures = project.pictures
        var picture: Picture? = null
        var pictureList: List<Picture>? = null
        if (!YZTextUtils.isNull(tumbnail)) {
            picture = JsonSerializer.getInstance().deserialize<Picture>(tumbnail, Picture::class.java)
        }
        if (!YZTextUtils.isNull(pictures)) {
            pictureList = JsonSerializer.getInstance().fromJsonList<Picture>(pictures, Picture::class.java)
        }
        // DbProject has no duration field, so duration comes back as 0 whatever it was before
        // saving.
        return VoProject(project.name, project.sortName, project.usedCapacity, picture, project.capacity, project.description,
                project.enterpriseId, project.circleId, project.createAt, project.createBy, project.updateAt, project.updateBy,
                project.id, project.status, project.adminIds, project.expireAt, project.startAt, project.endAt, pictureList, 0, project.isTrial)
    }

    fun fromDbProjects(list: List<DbProject>?): List<VoProject> {
        if (list == null || list.isEmpty()) return emptyList()
        val projects: MutableList<VoProject> = ArrayList<VoProject>()
        for (db in list) {
            val vo = ProjectEntityMapper.fromDbProject(db)
            if (vo != null) {
                projects.add(vo)
            }
        }
        return projects
    }

    /*

  --->    DbEnterprise -------- VoEnterprise

*/
    fun fromDbEnterprise(enterprise: DbEnterprise?): VoEnterprise? {
        if (enterprise == null) return null
        // Rebuilds the nested address from the three flat columns that toDbEnterprise wrote.
        val address = VoAddress()
        address.province = enterprise.province
        address.city = enterprise.city
        address.area = enterprise.area
        // hierarchy comes back as an empty list, since DbEnterprise has no such column.
        return VoEnterprise(enterprise.id, enterprise.name, enterprise.sortName, address, enterprise.usedCapacity, enterprise.capacity
                , enterprise.description, enterprise.initial, emptyList(), enterprise.createAt, enterprise.createBy, enterprise.updateAt, enterprise.updateBy)
    }

    fun fromDbEnterprises(list: List<DbEnterprise>?): List<VoEnterprise> {
        if (list == null || list.isEmpty()) return emptyList()
        val enterprises: MutableList<VoEnterprise> = ArrayList<VoEnterprise>()
        for (db in list) {
            val vo = ProjectEntityMapper.fromDbEnterprise(db)
            if (vo != null) {
                enterprises.add(vo)
            }
        }
        return enterprises
    }

    /*
   Vo --> DbEnterprise
 */
    fun toDbEnterprise(enterprise: VoEnterprise?): DbEnterprise? {
        if (enterprise == null) return null
        // The columns default to "" when the enterprise has no address, so fromDbEnterprise then
        // rebuilds an address holding empty strings.
        var province = ""
        var city = ""
        var area = ""
        if (enterprise.address != null) {
            province = enterprise.address!!.province
            city = enterprise.address!!.city
            area = enterprise.address!!.area
        }
        // Only province, city and area of the address are kept; hierarchy is not stored.
        return DbEnterprise(enterprise.id, enterprise.name, enterprise.sortName, enterprise.usedCapacity, enterprise.capacity
                , province, city, area, enterprise.description, enterprise.initial, enterprise.createAt, enterprise.createBy, enterprise.updateAt, enterprise.updateBy)
    }

    fun toDbEnterprises(list: List<VoEnterprise>?): List<DbEnterprise>? {
        if (list == null || list.isEmpty()) return emptyList()
        val enterprises: MutableList<DbEnterprise> = ArrayList<DbEnterprise>()
        for (db in list) {
            val vo = ProjectEntityMapper.toDbEnterprise(db)
            if (vo != null) {
                enterprises.add(vo)
            }
        }
        return enterprises
    }

    private fun toVoModule(module: NetModule?): VoModule? {
        if (module == null) return null
        // Copies the fields one for one; it is reached only through toVoModules and
        // toVoModuleGroups.
        return VoModule(module.id, module.showName, module.key, module.category, module.projectId, module.createAt, module.createBy, module.updateAt, module.updateBy, module.enable, module.internal, module.icon, module.i18n, module.value)
    }

    /**
     * The belongtoId argument is used only to build the preference key.
     */
    fun toVoModules(list: List<NetModule>?, belongtoId: String): List<VoModule>? {
        if (list == null || list.isEmpty()) return emptyList<VoModule>()
        val modules = ArrayList<VoModule>()

        for (netMoule in list) {
            val module = ProjectEntityMapper.toVoModule(netMoule)
            if (module != null) {
                modules.add(module)
            }
        }
        // After the server's modules, a fixed module with key "statshow" is always appended. It is
        // tagged with the belongtoId cached in AppBaseCache, not with the argument.
        modules.add(VoModule("5c4581129f154b0011f4fa1f", "项目看板", "statshow", "default", AppBaseCache.getInstance().belongtoId))
        //add 360查看开关默认打开
        val visible = YZPreferenceHelper(AppBaseContext.getInstance().appContext).getBoolean("360_visible_$belongtoId", true)
        // The preference is read per belongtoId and defaults to true when unset, so the
        // "panoramicmap" module is added unless it was switched off for that id. For example,
        // three server modules with no stored preference give five modules.
        if (visible)
            modules.add(VoModule("5c4581129f154b0011f4fa22", AppBaseContext.getInstance().appContext.getString(R.string.user_panoramic_map_name), "panoramicmap", "default", AppBaseCache.getInstance().belongtoId))

        return modules
    }

    private fun toVoModuleGroup(group: NetModuleGroup?): VoModuleGroup? {
        if (group == null) return null
        // The group starts with an empty module list; toVoModuleGroups fills it in afterwards by
        // matching group ids.
        return VoModuleGroup(group.showName, group.device, group.type, group.order, group.icon, group.description, emptyList<VoModule>(), group.createdAt, group.createdBy, group.updatedAt, group.updatedBy, group.id)
    }

    fun toVoModuleGroups(list: List<NetModuleGroup>?): List<VoModuleGroup>? {
        if (list == null || list.isEmpty()) return emptyList<VoModuleGroup>()
        // Sorting a copy leaves the caller's list order unchanged.
        val sortedList = list.toMutableList()
        sortFunctions(sortedList)
        val groups = ArrayList<VoModuleGroup>()
        // Maps a parent group id to its modules, with "none" collecting modules that have no
        // parent; each list keeps the sorted order of its entries.
        val moduleMap = LinkedHashMap<String, MutableList<VoModule>>()

        for (netGroup in sortedList) {
            // Entries whose type is neither "group" nor "module" are skipped.
            if ("group" == netGroup.type) {
                val group = ProjectEntityMapper.toVoModuleGroup(netGroup)
                if (group != null) {
                    groups.add(group)
                }
            } else if ("module" == netGroup.type) {
                val parentId = netGroup.parentId
                if (YZTextUtils.isNull(parentId)) {
                    if (!moduleMap.containsKey("none"))
                        moduleMap.put("none", ArrayList())
                    val modules = moduleMap["none"]
                    if (modules != null)
                        // A "module" entry must carry a non-null module, or the !! throws.
                        modules.add(ProjectEntityMapper.toVoModule(netGroup.module)!!)
                } else {
                    //表示这个模块在某个组中
                    //这里特殊处理国际化
                    if (!moduleMap.containsKey(parentId!!))
                        moduleMap.put(parentId, ArrayList())

                    // For grouped entries that have i18n data, the module's name is overwritten
                    // with the entry's showName, except for the module keyed "scale"; this changes
                    // the caller's input object.
                    if (netGroup.module != null && netGroup.i18n != null && netGroup.module!!.key != "scale") {
                        netGroup.module!!.name = netGroup.showName
                    }
                    // Same rule as above: a grouped "module" entry with a null module makes the !!
                    // throw.
                    moduleMap[parentId]!!.add(ProjectEntityMapper.toVoModule(netGroup.module)!!)
                }
            }
        }
        // Modules whose parentId matches no group id stay in the map and are left out of the
        // result.
        for (group in groups) {
            if (moduleMap.containsKey(group.id)) {
                group.modules = moduleMap[group.id!!]
            }
        }

        //未归组的模块全部归到最后一个组
        val ungroupdModules = moduleMap["none"]
        if (ungroupdModules != null && !ungroupdModules.isEmpty()) {
            // Ungrouped modules go into a synthetic group with id "none" and order 99, appended
            // after the sorted groups. For example, groups with orders 1 and 2 plus two parentless
            // modules give three groups, the last holding those two modules.
            val ungroupmentGroup = VoModuleGroup("none")
            ungroupmentGroup.id = "none"
            ungroupmentGroup.order = 99
            ungroupmentGroup.modules = ungroupdModules
            groups.add(ungroupmentGroup)
        }
        return groups
    }

    /**
     * Sorts in place by ascending order, and every entry needs a non-null order or the !! throws.
     */
    private fun sortFunctions(list: MutableList<NetModuleGroup>?) {
        if (list == null) return
        // The comparator subtracts, so orders 3 and 1 give 2 and the order-1 entry goes first.
        // sortWith is stable, so entries with equal orders keep their input order.
        list.sortWith(Comparator { f1, f2 -> f1.order!! - f2.order!! })
    }
}
