/*
 * Converts network selection-set groups and sets into view objects, then merges both kinds into
 * one flat list with a kind tag. The two list mappers run first, and toVoSelectionData takes their
 * results and puts all groups before all sets.
 */
package net.pelsator.module.model.data.mapper

import net.pelsator.module.model.data.entity.NetSelectionSet
import net.pelsator.module.model.data.entity.NetSelectionSetGroup
import net.pelsator.module.model.data.entity.VoSelectionSet
import net.pelsator.module.model.data.entity.VoSelectionSetData
import net.pelsator.module.model.data.entity.VoSelectionSetGroup

object SelectionSetMapper {

    fun toVoSelectionSetGroups(nets: List<NetSelectionSetGroup>): List<VoSelectionSetGroup> {
        if (nets.isEmpty()) {
            return emptyList()
        }
        val group = ArrayList<VoSelectionSetGroup>()
        for (netGroup in nets) {
            // Only the name and _id carry over; the constructor takes the name before the id.
            group.add(VoSelectionSetGroup(netGroup.name,netGroup._id))
        }
        return group
    }

    fun toVoSelectionSet(nets: List<NetSelectionSet>): List<VoSelectionSet> {
        if (nets.isEmpty()) {
            return emptyList()
        }
        val selectionSet = ArrayList<VoSelectionSet>()
        for (set in nets) {
            // Every mapped set gets false as its last argument, while the other fields are copied
            // straight from the network object.
            selectionSet.add(VoSelectionSet(set._id,set.createdAt,set.createdBy,set.entities,set.groupId,set.name,false))
        }
        return selectionSet
    }

    /**
     *  Groups are tagged "0" and selection sets "1"
     */
    fun toVoSelectionData(groups: List<VoSelectionSetGroup>?, selectionSets: List<VoSelectionSet>?): List<VoSelectionSetData> {
        // A null or empty input adds nothing, so two nulls give an empty list; 2 groups and 3 sets
        // give 5 entries, with the groups at indices 0 and 1.
        val voSelectionSetData = ArrayList<VoSelectionSetData>()
        groups?.let {
            if(groups.isNotEmpty()){
                groups.forEach {
                    voSelectionSetData.add(VoSelectionSetData("0",it,null))
                }
            }
        }
        selectionSets?.let {
            if(selectionSets.isNotEmpty()){
                selectionSets.forEach {
                    voSelectionSetData.add(VoSelectionSetData("1",null,it))
                }
            }
        }
        return voSelectionSetData
    }

}
