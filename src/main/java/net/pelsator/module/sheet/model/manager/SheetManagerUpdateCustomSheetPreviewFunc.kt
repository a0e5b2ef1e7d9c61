/*
 * Same steps as SheetManagerUpdateCustomSheetFunc: stores the uploaded pictures as a JSON array in
 * the held preview custom data, then returns that instance.
 */
package net.pelsator.module.sheet.model.manager

import net.pelsator.module.baseService.entity.file.FileInfo
import net.pelsator.module.baseService.entity.media.NetMedia
import net.pelsator.module.baseService.entity.sheet.entity.customdata.VoSheetCustomData

import rx.functions.Func1

/**
 * Function 上传 自定义单据的视图数据.

 */
internal class SheetManagerUpdateCustomSheetPreviewFunc
/**
 * 构造器.

 * @param voSheetCustomDataWithImage VO数据.
 */
(private val voSheetCustomDataWithImage: VoSheetCustomData?): Func1<FileInfo, VoSheetCustomData?> {

    override fun call(info: FileInfo?): VoSheetCustomData? {
        if (info != null) {
            // The held object is changed in place, so every other holder of the reference sees the
            // new value.
            voSheetCustomDataWithImage!!.value = NetMedia.toJsonArray(info.pictures)
        }
        return voSheetCustomDataWithImage
    }

}
