/*
 * Opens the model screens that an association link points to, and starts a scan for linking
 * entities. The companion's showAssociate picks a path from the link's type: entities, a viewport
 * id or selection sets. Each path ends in an ARouter navigation. Viewport and selection data
 * travel as extras, while entities are stored in the companion fields assocaiteEntities and
 * entityMap, which are written before navigation starts. The instance method associate passes the
 * constructor's links to ScanQrcodeUtils along with the inherited activity.
 */
package net.pelsator.lib.associate.operation

import android.app.Fragment
import android.text.TextUtils

import com.alibaba.android.arouter.launcher.ARouter

import net.pelsator.lib.associate.R
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.common.util.YZToastManager
import net.pelsator.module.baseService.entity.link.VoLink
import net.pelsator.module.baseService.entity.link.VoLinkEntity
import net.pelsator.module.baseService.entity.link.VoMultipleModelInfo
import net.pelsator.module.baseService.entity.model.VoSelectionSet
import net.pelsator.module.baseService.entity.type.ModelAssociateEnum
import net.pelsator.module.baseService.scan.ScanQrcodeUtils

class AssociateEntityOperation( private var link: VoLink?, private var links: List<VoLinkEntity>? ): BaseAssociateOperation() {
    override fun initIAuthFunction() {
        TODO("not implemented")
    }

    override fun associateFromFragment(fragment: Fragment) {
        TODO("not implemented")
    }

    override fun associate() {
        // The inherited activity must be set before this call, or the !! throws.
        ScanQrcodeUtils.moveToScan(activity!!,1,links,2453)
    }

    companion object {
        /**
         * Replaced by a new copy of the input list on each zoom call that gets past its checks.
         */
        var assocaiteEntities: List<VoLinkEntity> = ArrayList()

        /**
         * Keyed by entity id and only filled with entries that have a non-empty id; nothing here
         * clears it, so entries from earlier calls remain and a repeated id overwrites the older
         * entry.
         */
        val entityMap = HashMap<String, VoLinkEntity>()
        private var KEY_ALL = "KEY_ALL"
        fun showAssociate(link: VoLink?) {
            if (link == null) {
                return
            }
            // Only VoMultipleModelInfo links are handled; any other link, or a type matching none
            // of the three values, does nothing, and a null type throws at the !!.
            if (link is VoMultipleModelInfo) {
                if (link.type!! == ModelAssociateEnum.ENTITY.value) {
                    val linkEntities = link.entities
                    zoomAssociateEntity(linkEntities)
                } else if (link.type!! == ModelAssociateEnum.VIEWPORT.value) {
                    // rId must be non-null here, or the !! throws.
                    zoomAssociateViewport(link.rId!!)
                } else if (link.type!! == ModelAssociateEnum.SELECTION.value) {
                    zoomSelectionSets(link.voSelection)
                }
            }
        }

        private fun zoomSelectionSets(voSelectionSets: List<VoSelectionSet>) {
            if(voSelectionSets.isEmpty()){
                return
            }
            // The whole list is sent as one JSON string under MODEL_SELECTIONSETLIST.
            ARouter.getInstance().build("/model/selectionset")
                    .withString("MODEL_SELECTIONSETLIST", JsonSerializer.getInstance().serialize(voSelectionSets))
                    .navigation()
        }

        /**
         * Fills entityMap before the deleted-model check, so the map is updated even when
         * navigation is then refused.
         */
        fun zoomAssociateEntity(linkEntities: List<VoLinkEntity>?) {
            if (linkEntities == null || linkEntities.isEmpty()) {
                return
            }
            // counts entities whose model has been deleted
            var count = 0
            for (voLinkEntity in linkEntities) {
                // Entries with a null or empty id are counted too when they lack a model, but
                // left out of entityMap.
                if (voLinkEntity == null || TextUtils.isEmpty(voLinkEntity.id)) {
                    if (voLinkEntity?.model == null) count++
                    continue
                }
                if (voLinkEntity.model == null) {
                    count++
                }
                entityMap[voLinkEntity.id!!] = voLinkEntity
            }
            // Example: three entries with two null models give count 2, which is not 3, so
            // navigation goes on; if all three lack a model, only the toast is shown.
            if (count == linkEntities.size) {
                YZToastManager.getInstance().showShort(R.string.base_model_delete_hint)
                return
            }
            assocaiteEntities = linkEntities.toMutableList()
            // A single entity opens the model view directly, and several open the entity list.
            if (linkEntities.size == 1) {
                ARouter.getInstance().build("/model/modelview").navigation()
            } else {
                ARouter.getInstance()
                        .build("/model/show/entity")
                        .navigation()
            }
        }

        /**
         * Unlike zoomAssociateEntity, this skips the deleted-model check and always opens the
         * model view, whatever the list size.
         */
        fun zoomAssociateEntityAll(linkEntities: List<VoLinkEntity>?) {
            if (linkEntities == null || linkEntities.isEmpty()) {
                return
            }
            for (voLinkEntity in linkEntities) {
                if (voLinkEntity == null || TextUtils.isEmpty(voLinkEntity.id)) {
                    continue
                }
                entityMap[voLinkEntity.id!!] = voLinkEntity
            }
            assocaiteEntities = linkEntities.toMutableList()
            ARouter.getInstance().build("/model/modelview").navigation()
        }

        fun zoomAssociateViewport(viewPortId: String) {
            ARouter.getInstance().build("/model/viewport/detail")
                    .withString("MODEL_VIEWPORT_DETAIL", viewPortId).navigation()
        }
    }
}
