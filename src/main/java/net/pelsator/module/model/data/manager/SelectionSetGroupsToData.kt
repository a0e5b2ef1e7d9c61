/*
 * An Rx Func1 singleton for Observable.map that turns selection-set groups into selection data. It
 * calls SelectionSetMapper with null for the selection sets, so only group entries are mapped.
 */
package net.pelsator.module.model.data.manager

import net.pelsator.module.model.data.entity.VoSelectionSetData
import net.pelsator.module.model.data.entity.VoSelectionSetGroup
import net.pelsator.module.model.data.mapper.SelectionSetMapper

import rx.functions.Func1

internal object SelectionSetGroupsToData : Func1<List<VoSelectionSetGroup>, List<VoSelectionSetData>> {
    override fun call(it: List<VoSelectionSetGroup>): List<VoSelectionSetData> {
        val selectionData : List<VoSelectionSetData> = SelectionSetMapper.toVoSelectionData(it, null)
        return selectionData

    }
}
