/*
 * Fronts BaseRemoteDataRepository. Most calls pass through unchanged, but two stop locally before
 * any request. postFiles emits a single null for an empty list. getQrCodeByCode emits null when
 * YZNetworkUtils reports no connection. Subscribers of both must therefore accept a null item. The
 * two postMedias overloads are outside BaseDataSource: one takes picture and file MD5 lists plus a
 * tag, the other takes attachment paths.
 */
package net.pelsator.module.baseService.model

import net.pelsator.lib.common.util.YZNetworkUtils
import net.pelsator.module.baseService.entity.document.VoDocument
import net.pelsator.module.baseService.entity.file.FileInfo
import net.pelsator.module.baseService.entity.media.VoMedia
import net.pelsator.module.baseService.entity.scan.NetQrCode
import net.pelsator.module.baseService.entity.sheet.entity.FormatFileResponse
import net.pelsator.module.baseService.entity.weather.NetWeather
import net.pelsator.module.baseService.upload.LargeFileInfo

import rx.Observable

class BaseRepository : BaseDataSource {
    /**
     * Each BaseRepository creates one remote repository and uses it for every call.
     */
    private var baseRemoteDataRepository = BaseRemoteDataRepository()

    /**
     * 检查大文件
     */
    override fun checkLargeFile(path: String): Observable<LargeFileInfo> {
        return baseRemoteDataRepository.checkLargeFile(path)
    }

    /**
     * 上传文件
     */
    fun postMedias(pictures: List<VoMedia>?, pictureMd5: List<String>?, fileMd5: List<String>?, tag: String): Observable<FileInfo> {
        return baseRemoteDataRepository.postMedias(pictures, pictureMd5, fileMd5, tag)
    }

    /**
     * 上传多媒体
     * @param pictures 图片（可以是网络也可以是本地)
     * @param pictureMd5 图片md5
     * @param filePaths 附件。
     *
     */
    fun postMedias(pictures: List<VoMedia>?, pictureMd5: List<String>?,
                   filePaths: List<String>?): Observable<FileInfo> {
        return baseRemoteDataRepository.postMedias(pictures,
                pictureMd5, filePaths)
    }

    /**
     * 上传组件打开的新文件
     */
    override fun postFiles(paths: List<String>): Observable<VoDocument> {
        // For an empty list no upload is made, and the Observable emits one null item in place of
        // a VoDocument.
        if (paths.isNullOrEmpty()) {
            return Observable.just(null)
        }
        return baseRemoteDataRepository.postFiles(paths)
    }

    /**
     * 根据二维码获取
     */
    override fun getQrCodeByCode(code: String): Observable<NetQrCode?> {
        // Connectivity is checked when this method is called, not when the Observable is
        // subscribed.
        return if (YZNetworkUtils.isConnected()) {
            baseRemoteDataRepository.getQrCodeByCode(code)
        } else {
            Observable.just(null)
        }
    }

    /**
     * 获取天气
     */
    override fun getWeather(city: String): Observable<NetWeather> {
        return baseRemoteDataRepository.getWeather(city)
    }

    /**
     * 将某种格式的文件转换成另外一种格式
     */
    override fun formatFileSuffix(fileId: String, format: String, suffix: String): Observable<FormatFileResponse> {
        return baseRemoteDataRepository.formatFileSuffix(fileId, format, suffix)
    }
}
