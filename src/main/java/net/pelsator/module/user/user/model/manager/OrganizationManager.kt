/*
 * Loads a project's organization data (members, positions and structures), either from JSON stored
 * per project and user in the cache repository or from the organization repository, which also
 * writes each fetched list back to that cache. getOrganization turns structures, and optionally
 * members, into Node objects and passes them to TreeHelper.getSortedNodes. fuzzyQueryOrganization
 * reads that result from the cache, flattens it by id with saveUnitTree, and builds a flat search
 * list. The search list puts matching members first, grouped under titled headers, and matching
 * organization nodes after them.
 */
package net.pelsator.module.user.user.model.manager

import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.base.context.AppBaseContext
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.db.cache.CacheRepository
import net.pelsator.lib.ui.yzadater.entity.MemberNode
import net.pelsator.lib.ui.yzadater.entity.Node
import net.pelsator.lib.ui.yzadater.entity.OrganizationNode
import net.pelsator.lib.ui.yzadater.helper.TreeHelper
import net.pelsator.module.user.R
import net.pelsator.module.user.user.model.entity.VoMember
import net.pelsator.module.user.user.model.entity.VoPosition
import net.pelsator.module.user.user.model.entity.VoStructure
import net.pelsator.module.user.user.model.user.OrganizationDataRepository
import rx.Observable

/**
 * @class OrganizationManager
 *  (组织架构管理类)
 */
class OrganizationManager {
    private val organizationRepository = OrganizationDataRepository()
    private val appBaseCache: AppBaseCache
    private val cacheRepository: CacheRepository
    /**
     * These keys are passed to the cache repository together with belongToId and the current user
     * id, once when a list is written and again when it is read.
     */
    private val KEY_MEMBER_LIST = "KEY_MEMBER_LIST"
    private val KEY_POSITION_LIST = "KEY_POSITION_LIST"
    private val KEY_STRUCTURE_LIST = "KEY_STRUCTURE_LIST"

    init {
        appBaseCache = AppBaseCache.getInstance()
        cacheRepository = CacheRepository.getInstance()
    }

    fun getMembers(belongToId: String, fromCache: Boolean): Observable<List<VoMember>> {
        val userId = appBaseCache.userId
        // The cache branch only deserializes stored JSON. The network branch stores the serialized
        // list in doOnNext before passing the list on.
        var observable = if (fromCache) {
            cacheRepository.getProjectUserCacheValue(belongToId, userId, KEY_MEMBER_LIST)
                    .map { json -> JsonSerializer.getInstance().fromJsonList(json, VoMember::class.java) }
        } else {
            organizationRepository.getMembers(belongToId)
                    .doOnNext { list -> cacheRepository.setProjectUserCacheValue(belongToId, userId, KEY_MEMBER_LIST, JsonSerializer.getInstance().serialize(list)) }
        }
        // The visibility filter runs after either source. The cache therefore holds the unfiltered
        // list, and hidden members are removed again on every cached read.
        observable = observable.flatMap { members ->
            Observable.from(members)
                    .filter { member -> member.visible }
                    .toList()
        }
        return observable
    }

    /**
     * This follows the same cache-or-network pattern as getMembers, but without a filter.
     */
    private fun getPositions(belongToId: String, fromCache: Boolean): Observable<List<VoPosition>> {
        val userId = appBaseCache.userId
        if (fromCache) {
            return cacheRepository.getProjectUserCacheValue(belongToId, userId, KEY_POSITION_LIST)
                    .map({ json -> JsonSerializer.getInstance().fromJsonList(json, VoPosition::class.java) })
        } else {
            return organizationRepository.getPositions(belongToId)
                    .doOnNext { list -> cacheRepository.setProjectUserCacheValue(belongToId, userId, KEY_POSITION_LIST, JsonSerializer.getInstance().serialize(list)) }
        }
    }

    fun getStructures(belongToId: String, fromCache: Boolean): Observable<List<VoStructure>> {
        val userId = appBaseCache.userId
        if (fromCache) {
            return cacheRepository.getProjectUserCacheValue(belongToId, userId, KEY_STRUCTURE_LIST)
                    .map({ json -> JsonSerializer.getInstance().fromJsonList(json, VoStructure::class.java) })
        } else {
            return organizationRepository.getStructures(belongToId)
                    .doOnNext { list -> cacheRepository.setProjectUserCacheValue(belongToId, userId, KEY_STRUCTURE_LIST, JsonSerializer.getInstance().serialize(list)) }
        }
    }

    fun getOrganization(queryMember: Boolean, projectId: String): Observable<List<Node>> {
        // This overload always fetches from the network, so it also refreshes the three cached
        // lists.
        return getOrganization(queryMember, projectId, false)
    }

    fun getOrganization(queryMember: Boolean, projectId: String, fromCache: Boolean): Observable<List<Node>> {
        if (queryMember) {
            // zip waits until all three sources have emitted, and an error in any one of them
            // fails the combined stream. Structures are keyed by id and parentId. Each member's
            // parent is its structureId, which lets TreeHelper nest members under their units.
            return Observable.zip(getMembers(projectId, fromCache), getStructures(projectId, fromCache), getPositions(projectId, fromCache),
                    { members, structures, positions ->
                        val nodeList = ArrayList<Node>()
                        for (vo in structures) {
                            nodeList.add(OrganizationNode(vo.id, vo.parentId, vo.name))
                        }
                        for (member in members) {
                            // If a member has a null user, the !! throws here, and RxJava delivers
                            // that exception as onError for the whole organization.
                            val node = MemberNode(member.userId, member.structureId, member.user!!.name,
                                    member.user!!.nickName, member.user!!.avatar, member.protected)
                            // With countryCode "1" and phoneNumber "5550100", this gives "+1
                            // 5550100".
                            node.phoneNum = "+" + member.user!!.countryCode + " " + member.user!!.phoneNumber
                            nodeList.add(node)
                        }
                        TreeHelper.getSortedNodes(nodeList)
                    })
        }
        // Without members, the tree is built from structures alone.
        return Observable.zip(getStructures(projectId, fromCache), getPositions(projectId, fromCache),
                { structures, positions ->
                    val nodeList = ArrayList<Node>()
                    for (vo in structures) {
                        nodeList.add(OrganizationNode(vo.id, vo.parentId, vo.name))
                    }
                    TreeHelper.getSortedNodes(nodeList)
                })
    }

    /**
     * Returns a single-entry map. Its key is the full sorted tree read from the cache, and its
     * value is the flat list of matches.
     */
    fun fuzzyQueryOrganization(word: String, queryMember: Boolean): Observable<Map<List<Node>, List<Node>>> {
        val belongtoId = appBaseCache.belongtoId
        return getOrganization(queryMember, belongtoId, true)
                .map { structures ->
                    val organizationMap = mutableListOf<Node>()
                    val unitMap = mutableMapOf<String, Node>()
                    // mutableMapOf keeps insertion order, so the loop below visits nodes in
                    // depth-first pre-order. A node that shares an id with an earlier one replaces
                    // it.
                    saveUnitTree(structures.toMutableList(), unitMap)
                    // 在单位中进行搜索
                    val memberMap = mutableMapOf<String, MutableList<Node>>()
                    // Matching uses case-sensitive substring tests. The title flags are set on the
                    // same node objects that make up the tree in the map key.
                    for (node in unitMap.values) {
                        if (queryMember && node is MemberNode) {
                            if (node.showName.contains(word)) {
                                if (!YZTextUtils.isNull(node.parentId)) {
                                    // This is a synchronous lookup inside the map operator. A
                                    // member whose parent structure is not found is left out of
                                    // the results.
                                    val unit = organizationRepository.getStructureSync(node.parentId)
                                    if (unit != null) {
                                        if (memberMap.containsKey(node.parentId)) {
                                            memberMap[node.parentId]!!.add(node)
                                        } else {
                                            // Only the first member found for a unit carries the
                                            // header, and the unit's name is used as its title.
                                            node.isShowTitle = true
                                            node.titleName = unit.name
                                            val list = mutableListOf<Node>()
                                            memberMap.put(node.parentId, list)
                                            list.add(node)
                                        }
                                    }
                                } else {
                                    // Members with no parent share one group under the "ROOT_ID"
                                    // key, headed by a generic member title.
                                    if (memberMap.containsKey("ROOT_ID")) {
                                        memberMap["ROOT_ID"]!!.add(node)
                                    } else {
                                        node.isShowTitle = true
                                        node.titleName = AppBaseContext.getInstance().appContext.getString(R.string.user_contact_member_title)
                                        val list = mutableListOf<Node>()
                                        memberMap["ROOT_ID"] = list
                                        list.add(node)
                                    }
                                }
                            }
                        }
                        if (node is OrganizationNode && node.name.contains(word)) {
                            // Only the first matching organization node gets the organization
                            // section title.
                            if (organizationMap.isEmpty()) {
                                node.isShowTitle = true
                                node.titleName = AppBaseContext.getInstance().appContext.getString(R.string.user_contact_organization_title)
                            }
                            organizationMap.add(node)
                        }
                    }
                    // Each group is inserted at index 0 while the groups are walked in reverse,
                    // which keeps them in the order first seen. For groups A and B: B is inserted
                    // first, giving [B, orgs], then A, giving [A, B, orgs].
                    for (item in memberMap.values.reversed()) {
                        organizationMap.addAll(0, item)
                    }
                    return@map mapOf(structures to organizationMap)
                }
    }

    /**
     * Recurses through children depth-first, adding each node before its descendants.
     */
    private fun saveUnitTree(structures: MutableList<Node>, unitMap: MutableMap<String, Node>) {
        structures.forEach { structure ->
            unitMap.put(structure.id, structure)
            if (structure.children != null) {
                saveUnitTree(structure.children, unitMap)
            }
        }
    }

}
