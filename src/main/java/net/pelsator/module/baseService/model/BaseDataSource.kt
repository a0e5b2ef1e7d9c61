/*
 * Declares the five Rx Observable operations that BaseRepository implements: a large-file check by
 * path, multi-file upload, QR lookup by code, weather by city and file format conversion.
 */
package net.pelsator.module.baseService.model

import net.pelsator.module.baseService.entity.document.VoDocument
import net.pelsator.module.baseService.entity.scan.NetQrCode
import net.pelsator.module.baseService.entity.sheet.entity.FormatFileResponse
import net.pelsator.module.baseService.entity.weather.NetWeather
import net.pelsator.module.baseService.upload.LargeFileInfo

import rx.Observable

/**
 * The file, QR code, weather and format services that BaseRepository and its remote source share.
 */
interface BaseDataSource {

    fun checkLargeFile(path: String): Observable<LargeFileInfo>

    fun postFiles(paths: List<String>): Observable<VoDocument>

    /**
     * The item type is nullable because BaseRepository emits null when there is no network.
     */
    fun getQrCodeByCode(code: String): Observable<NetQrCode?>

    fun getWeather(city: String): Observable<NetWeather>

    fun formatFileSuffix(fileId: String, format: String, suffix: String): Observable<FormatFileResponse>
}
