package net.pelsator.lib.associate.filepicker.core

import android.app.Fragment
import android.content.Intent

import net.pelsator.lib.associate.filepicker.models.sort.SortingTypes
import net.pelsator.lib.associate.filepicker.ui.activity.FilePickerActivity

/**
 * Sets up a pick in PickerManager and opens FilePickerActivity, which hands the chosen paths to
 * selectCallBack.
 */
class FilePickerBuilder private constructor() {

    var selectCallBack: FileSelectResultCallback? = null
        private set

    fun setMaxCount(maxCount: Int): FilePickerBuilder {
        PickerManager.maxCount = maxCount
        return this
    }

    fun setActivityTitle(title: String): FilePickerBuilder {
        PickerManager.title = title
        return this
    }

    fun enableDocSupport(status: Boolean): FilePickerBuilder {
        PickerManager.isDocSupport = status
        return this
    }

    fun enableSelectAll(status: Boolean): FilePickerBuilder {
        PickerManager.isEnableSelectAll = status
        return this
    }

    fun sortDocumentsBy(type: SortingTypes): FilePickerBuilder {
        PickerManager.sortingType = type
        return this
    }

    fun withOrientation(orientation: Int): FilePickerBuilder {
        PickerManager.orientation = orientation
        return this
    }

    /**
     * The selection of an earlier pick is cleared first, so only this pick's paths come back.
     */
    fun pickFile(fragment: Fragment, callback: FileSelectResultCallback) {
        PickerManager.clearSelections()
        selectCallBack = callback
        fragment.startActivity(Intent(fragment.activity, FilePickerActivity::class.java))
    }

    companion object {
        @JvmField
        val instance = FilePickerBuilder()

        fun getInstance(): FilePickerBuilder = instance
    }
}
