/*
 * Declares an abstract RecyclerView adapter base that implements Selectable and only accepts
 * BaseFile items. It adds nothing but a private tag constant.
 */
package net.pelsator.lib.associate.filepicker.adapters

import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.associate.filepicker.models.BaseFile

abstract class SelectableAdapter<VH : RecyclerView.ViewHolder, T : BaseFile> constructor() : RecyclerView.Adapter<VH>(),
    Selectable<T> {

    companion object {
        private const val TAG = "SelectableAdapter"
    }
}
