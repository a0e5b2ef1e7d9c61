/*
 * Stores the pictures of a FileInfo in the value of the VoSheetCustomData captured at
 * construction, and returns that same object.
 */
package net.pelsator.module.sheet.model.manager

import net.pelsator.module.baseService.entity.file.FileInfo
import net.pelsator.module.baseService.entity.media.NetMedia
import net.pelsator.module.baseService.entity.sheet.entity.customdata.VoSheetCustomData

import rx.functions.Func1

internal class CreateCustomSheetPicturesFunc(private val voSheetCustomDataWithImage: VoSheetCustomData) : Func1<FileInfo, VoSheetCustomData> {

    override fun call(fileInfo: FileInfo?): VoSheetCustomData? {
        // The pictures are written as the JSON array from NetMedia.toJsonArray. A null FileInfo
        // leaves value unchanged, and the object is still returned.
        fileInfo?.let {
            voSheetCustomDataWithImage.value = NetMedia.toJsonArray(it.pictures)
        }
        return voSheetCustomDataWithImage
    }

}
