/*
 * Uploads files and media to the server and fetches a few small lookups, each as an RxJava
 * Observable. In postFiles, every path goes one way by size. Smaller files go up as one multipart
 * post. Larger ones go through a chunked upload that first asks the server, by MD5, how many
 * chunks it already holds. Both paths end in createFile, which registers the stored file with a
 * document provider found through ARouter and turns its JSON into a VoDocument. Progress, pending
 * and completion events go to YZUploadEventManager, keyed by file MD5 and UPLOAD_TAG. postMedias
 * uploads pictures, videos and voices side by side and merges their per-kind maps into one
 * FileInfo.
 */
package net.pelsator.module.baseService.model

import android.text.TextUtils
import android.util.Log
import android.util.Pair
import com.alibaba.android.arouter.launcher.ARouter
import java.io.File
import net.pelsator.lib.common.constant.YZCommonConstants
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.common.util.RequestBodyUtils
import net.pelsator.lib.common.util.YZFileUtils
import net.pelsator.lib.common.util.YZImageCompressUtils
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.common.util.YZVideoCompressUtils
import net.pelsator.lib.net.YZNetServer
import net.pelsator.lib.router.provider.IDocumentProvider
import net.pelsator.module.baseService.entity.document.VoDocument
import net.pelsator.module.baseService.entity.file.FileInfo
import net.pelsator.module.baseService.entity.media.NetMedia
import net.pelsator.module.baseService.entity.media.VoMedia
import net.pelsator.module.baseService.entity.scan.NetQrCode
import net.pelsator.module.baseService.entity.sheet.entity.FormatFileResponse
import net.pelsator.module.baseService.entity.weather.NetWeather
import net.pelsator.module.baseService.model.api.BaseApi
import net.pelsator.module.baseService.upload.LargeFileInfo
import net.pelsator.module.baseService.upload.UploadState
import net.pelsator.module.baseService.upload.YZUploadEventManager
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.json.JSONObject
import retrofit2.Response
import rx.Observable
import rx.functions.Func1
import rx.functions.FuncN

/**
 * Some work runs as soon as a method is called, before anything subscribes: MD5 hashing in
 * checkLargeFile and postFiles, multipart building in postVoices and postPictures, and duration
 * and thumbnail lookup in postVideos.
 */
class BaseRemoteDataRepository : BaseDataSource {
    /**
     * One shared server instance; every request gets its BaseApi through get, so all calls share
     * its configuration.
     */
    internal val netServer: YZNetServer = YZNetServer.getInstance()

    /**
     * An empty path emits a single null. Otherwise a non-null response body means the server knows
     * the file, so it gets the path and is marked isUploaded. A null body gives a new
     * LargeFileInfo carrying only the path, so isUploaded keeps its default.
     */
    override fun checkLargeFile(path: String): Observable<LargeFileInfo> {
        if (TextUtils.isEmpty(path)) {
            return Observable.just<LargeFileInfo>(null)
        }
        // This MD5 is the key the server uses to find chunks saved by earlier attempts, so the
        // same file resumes where it stopped.
        val md5Str = YZFileUtils.getPathMD5(path)
        return netServer.get<BaseApi>(BaseApi::class.java).checkLargeFile(md5Str)
                .map(Func1<Response<LargeFileInfo>, LargeFileInfo> { it.body() })
                .map(Func1<LargeFileInfo?, LargeFileInfo> {
                    if (it != null) {
                        it.path = path
                        it.isUploaded = true
                        it
                    } else {
                        val largeFileInfo = LargeFileInfo()
                        largeFileInfo.path = path
                        largeFileInfo
                    }
                })
    }

    /**
     * There are three outcomes. If the server holds every chunk, the file is only registered. If
     * it holds some, the upload resumes at savedChunk. If it knows nothing, the upload starts at
     * chunk 0. Example: totalChunk 5 and savedChunk 3 send chunks 3 and 4 only.
     */
    private fun postLargeFileWithCheck(url: String): Observable<VoDocument> {
        return checkLargeFile(url)
                .flatMap {
                    if (it.isUploaded) {
                        if (it.savedChunk == it.totalChunk) {
                            createFile(it.fsFileId, it.fileName, url)
                        } else {
                            postLargeFile(url, it.savedChunk)
                        }
                    } else {
                        this.postLargeFile(url, 0)
                    }
                }
    }


    private fun postLargeFile(url: String, startPoint: Int): Observable<VoDocument> {
        val md5 = YZFileUtils.getPathMD5(url)
        val file = File(url)
        val length = file.length()
        // each uploaded chunk is 4 MB
        val chunkSize = 4194304L
        // Remainder in bytes after whole chunks; a nonzero value adds one shorter final chunk.
        val pointResidueKB = length % chunkSize

        // Chunk count rounded up. A 12582912-byte file divides into exactly 3 chunks with
        // remainder 0, so 3. A 12582913-byte file leaves remainder 1, so 4 chunks, the last
        // holding a single byte.
        var allChunkResult = (file.length() / chunkSize).toInt()
        if (pointResidueKB > 0) {
            allChunkResult++
        }

        val blockTmpList = ArrayList<Int>()
        // Lists only chunks from startPoint to the last one, so a resumed upload skips chunks the
        // server already holds. Each block is read into memory just before its request is sent.
        for (index in startPoint..allChunkResult - 1) {
            blockTmpList.add(index)
        }

        // concatMap sends chunks strictly in index order, and each request waits for the previous
        // response. The index goes to the server as savedChunk.
        return Observable.from(blockTmpList)
                .concatMap {
                    val index = it
                    // index is Int and chunkSize is Long, so the offset is computed as Long and
                    // stays correct past 2 GB.
                    val chunkData = YZFileUtils.getBlock(index * chunkSize, File(url), chunkSize.toInt())
                    // Only the last chunk reports a shorter size. For the 12582913-byte file,
                    // chunk 3 reports 12582913 - 3 * 4194304 = 1 byte; every other chunk reports
                    // 4194304.
                    val currentCunkSize = if (index + 1 == allChunkResult) {
                        file.length() - (index * chunkSize)
                    } else {
                        chunkSize
                    }
                    Log.e("upload", "associate_progress_chunk_size" + currentCunkSize)
                    val requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), chunkData)
                    // Appending the index to the name gives each chunk part its own filename
                    // within the same upload.
                    val filePart = MultipartBody.Part.createFormData("file", file.name + "-" + index, requestBody)
                    val multipart = MultipartBody.Builder().setType(MultipartBody.FORM)
                            .addPart(filePart)
                            .addFormDataPart("md5", md5)
                            .addFormDataPart("fileSize", "${file.length()}")
                            .addFormDataPart("totalChunk", "${allChunkResult}")
                            .addFormDataPart("chunkSize", "${currentCunkSize}")
                            .addFormDataPart("savedChunk", "${index}")
                            .addFormDataPart("fileName", file.name).build()
                    netServer.get<BaseApi>(BaseApi::class.java).postLargeFile(multipart).flatMap {
                        Log.e("upload", "associate_progress_saved_size_" + it.body()?.savedSize)
                        Log.e("upload", "associate_progress_all_size_" + file.length())
                        // A response without a body or savedSize throws here and ends the whole
                        // chunk stream with an error.
                        var saveSize = it.body()?.savedSize!!
                        // The progress event carries the bytes the server reports as saved,
                        // compared against the full file length by listeners.
                        YZUploadEventManager.postEvent(md5, chunkSize.toString(), saveSize, file.length(), url, UploadState.PROGRESS, UPLOAD_TAG)
                        Observable.just(it.body())
                    }
                }.toList().flatMap {
                    if (it != null) {
                        val fileInfo = it.first()!!
                        createFile(fileInfo.fsFileId, fileInfo.fileName, url)
                    } else {
                        Observable.just<VoDocument>(null)
                    }
                }
    }

    private fun createFile(id: String, name: String, url: String): Observable<VoDocument> {
        // COMPLETE is posted as soon as createFile is called, before the document provider
        // answers.
        YZUploadEventManager.postEvent(YZFileUtils.getPathMD5(url), 4194304.toString(), 0, 0, url, UploadState.COMPLETE, UPLOAD_TAG)
        // The provider is resolved by route path on every call; the cast requires that route to
        // return an IDocumentProvider.
        val documentProvider = ARouter.getInstance().build("/document/data/provider").navigation() as IDocumentProvider
        Log.e("upload", "createFile")
        return documentProvider.createFile(id, name, "", "").map {
            Log.e("upload", "complete")
            // An empty reply from the provider maps to null instead of a VoDocument.
            if (!TextUtils.isEmpty(it)) JsonSerializer.getInstance().deserialize(it, VoDocument::class.java)
            else null
        }
    }

    /**
     * An empty list emits a single null. Otherwise each path is handled one after another in list
     * order, and each emits its own VoDocument.
     */
    override fun postFiles(paths: List<String>): Observable<VoDocument> {
        if (paths.isEmpty()) {
            return Observable.just<VoDocument>(null)
        }
        // MD5s of all paths are computed up front so each PENDING event can list the whole batch.
        val pathList = ArrayList<String>()
        paths.forEach {
            pathList.add(YZFileUtils.getPathMD5(it))
        }

        return Observable.from(paths).concatMap {
            val length = File(it).length()
            // Posted once per file as that file starts, always with the same full list.
            YZUploadEventManager.postEvent(pathList, UploadState.PENDING, UPLOAD_TAG)
            // files above 10 MB go through the chunked upload
            if (length > 10485760)
                postLargeFileWithCheck(it)
            else
                this.postFile(it)
        }
    }

    /**
     * Only the first returned file id is registered; a missing or empty id list emits null and
     * skips createFile.
     */
    private fun postFile(path: String): Observable<VoDocument> {
        val requestBody = RequestBodyUtils.getFilePart(path)
        val file = File(path)
        return netServer.get<BaseApi>(BaseApi::class.java).postFile(requestBody).flatMap { result ->
            val ids = result.body()?.files
            if (ids == null || ids.isEmpty()) {
                Observable.just<VoDocument>(null)
            } else createFile(ids[0], file.name, path)
        }
    }

    /**
     * Keys of the per-kind maps that postPictures, postVideos and postVoices emit and postMedias
     * merges.
     */
    enum class MediaEnum {
        PICTURE, VIDEO, VOICE
    }

    @JvmOverloads
    fun postMedias(pictures: List<VoMedia>?, videos: List<String>?, voices: List<String>?, tag: String = ""): Observable<FileInfo> {
        val requests = ArrayList<Observable<Map<MediaEnum, List<NetMedia>>>>()
        if (pictures != null && pictures.isNotEmpty()) {
            requests.add(postPictures(pictures))
        }
        if (videos != null && videos.isNotEmpty()) {
            requests.add(postVideos(videos))
        }
        if (voices != null && voices.isNotEmpty()) {
            requests.add(postVoices(voices))
        }
        if (requests.isEmpty()) {
            return Observable.just<FileInfo>(null)
        }
        return Observable.zip(requests) { results ->
            if (results.isEmpty()) {
                return@zip null
            }
            val fileInfo = FileInfo()
            fileInfo.tag = tag
            for (result in results) {
                // Each map is assigned straight into FileInfo by key; each kind appears in at most
                // one map, so no field is set twice.
                val resultMap = result as Map<MediaEnum, MutableList<NetMedia>>
                if (resultMap.isEmpty()) {
                    continue
                }
                for (key in resultMap.keys) {
                    when (key) {
                        MediaEnum.PICTURE -> fileInfo.pictures = resultMap[key]
                        MediaEnum.VIDEO -> fileInfo.videos = resultMap[key]
                        MediaEnum.VOICE -> fileInfo.voiceEntity = resultMap[key]
                    }
                }
            }
            fileInfo
        }
    }


    /**
     * A code that YZTextUtils.isNull rejects emits null without a request. Otherwise the code is
     * sent inside a JSON object, and the first match in the returned list is emitted, or null when
     * the list is absent or empty.
     */
    override fun getQrCodeByCode(code: String): Observable<NetQrCode?> {
        if (YZTextUtils.isNull(code)) {
            return Observable.just<NetQrCode>(null)
        }
        val jsonObject = JSONObject()
        jsonObject.put("code", code)
        return netServer.get<BaseApi>(BaseApi::class.java).getQrcodeByCodes(jsonObject.toString())
                .map { response ->
                    val list = response.body()
                    if (list != null && !list.isEmpty()) {
                        list[0]
                    } else null
                }
    }
    /**
     * Thumbnails and durations come from the original paths, before compression, and are matched
     * to the returned videos by position. Blank compressed paths are left out of the upload. If
     * compressImage emits null, there are no thumbnails, so only videos are posted and each gets
     * its duration. Otherwise thumbnails are posted in the same request, and the i-th returned
     * picture's thumbnail is copied onto the i-th video. In that branch, a missing videos,
     * pictures or duration list leaves the map without a VIDEO key.
     */
    fun postVideos(videoPaths: List<String>): Observable<Map<MediaEnum, List<NetMedia>>> {
        val result = HashMap<MediaEnum, List<NetMedia>>()
        if (videoPaths.isEmpty()) {
            return Observable.just(result)
        }
        val thumbPathList = YZFileUtils.getMediaThumbnailPaths(videoPaths)
        val videoTimeList = YZFileUtils.getMediaDurations(videoPaths)
        return YZVideoCompressUtils.compress(videoPaths).flatMap { videoPaths ->
            val videoList = ArrayList<MultipartBody.Part>()
            for (path in videoPaths) {
                if (TextUtils.isEmpty(path)) {
                    continue
                }
                videoList.add(RequestBodyUtils.getZipFileObservable("videoFile", path))
            }
            compressImage(thumbPathList).flatMap { thumbnailList ->
                if (thumbnailList == null) {
                    netServer.get<BaseApi>(BaseApi::class.java).postFiles(videoList).map { response ->
                        val videos = response.body()?.videos
                        if (videos != null) {
                            if (videoTimeList != null) {
                                for (i in videos.indices) {
                                    val media = videos[i]
                                    // Duration is cut to a whole number by toInt before being
                                    // stored as Double.
                                    if (media != null) media.time = videoTimeList!![i].toInt().toDouble()
                                }
                            }
                            result[MediaEnum.VIDEO] = videos
                        } else {
                            result[MediaEnum.VIDEO] = ArrayList<NetMedia>()
                        }
                        result
                    }
                } else {
                    videoList.addAll(thumbnailList)
                    netServer.get<BaseApi>(BaseApi::class.java).postFiles(videoList).map { response ->
                        val netFileInfo = response.body()
                        if (netFileInfo != null && netFileInfo.videos != null && netFileInfo.pictures != null && videoTimeList != null) {
                            val videos = netFileInfo.videos
                            val thumbs = netFileInfo.pictures
                            for (i in videos!!.indices) {
                                val media = videos!![i]
                                val thumb = thumbs!![i]
                                val time = videoTimeList!![i]
                                if (media == null || thumb == null) {
                                    continue
                                }
                                media.thumbnail = thumb.thumbnail
                                media.time = time.toInt().toDouble()
                            }
                            result[MediaEnum.VIDEO] = videos
                        }
                        result
                    }
                }
            }
        }
    }

    /**
     * A null or empty list emits null rather than an empty list. postVideos reads that as "no
     * thumbnails", and postPictures as "nothing to compress".
     */
    internal fun compressImage(paths: List<String>?): Observable<List<MultipartBody.Part>> {

        val fileList = ArrayList<File>()
        if (paths == null || paths.isEmpty()) {
            return Observable.just<List<MultipartBody.Part>>(null)
        }

        for (path in paths) {
            fileList.add(File(path))
        }
        // Compressed copies are written to the shared image save directory, then turned into
        // multipart parts.
        return YZImageCompressUtils.compressImage(File(YZCommonConstants.getImageSaveFileDir()), fileList)
                .map { RequestBodyUtils.imageFiletoMultiPart(it) }
    }

    /**
     * An empty list emits null. A fileId without a path separator counts as already stored on the
     * server and becomes a NetMedia with no upload. Items marked isOrigin are sent as they are;
     * the rest are compressed first.
     */
    fun postPictures(picture: List<VoMedia>): Observable<Map<MediaEnum, List<NetMedia>>> {
        if (picture.isEmpty()) {
            return Observable.just<Map<MediaEnum, List<NetMedia>>>(null)
        }
        val pictures = ArrayList<VoMedia>()
        val netPictures = ArrayList<NetMedia>()
        val originFiles = ArrayList<File>()
        val compressFiles = ArrayList<String>()

        for (item in picture) {
            if (item == null) {
                continue
            }
            val fileId = item.fileId
            if (!fileId!!.contains(File.separator)) {
                pictures.add(item)
                val picture = NetMedia(fileId, fileId)
                netPictures.add(picture)
                continue
            }
            if (!item.isOrigin) {
                compressFiles.add(fileId)
            } else {
                originFiles.add(File(fileId))
            }
        }
        val result = java.util.HashMap<MediaEnum, List<NetMedia>>()
        val multiParts = RequestBodyUtils.imageFiletoMultiPart(originFiles)
        return compressImage(compressFiles).flatMap {
            // Nothing needs uploading, so only the already-stored pictures are returned and no
            // request is made.
            if (it == null && multiParts.isEmpty()) {
                result[MediaEnum.PICTURE] = netPictures
                return@flatMap Observable.just<Map<MediaEnum, List<NetMedia>>>(result)
            } else {
                // Original files come first in the request, followed by the compressed ones.
                if (it != null) multiParts.addAll(it)
                return@flatMap netServer.get<BaseApi>(BaseApi::class.java).postPicture(multiParts).map {
                    val files = it.body()
                    val resultList = java.util.HashMap<MediaEnum, List<NetMedia>>()
                    if (files != null && files.pictures != null) {
                        // Uploaded pictures are appended after the already-stored ones, so stored
                        // items lead the returned list.
                        netPictures.addAll(files.pictures!!)
                    }
                    resultList[MediaEnum.PICTURE] = netPictures
                    return@map resultList
                }
            }
        }
    }

    /**
     * An empty list emits an empty map. Each file is sent as a "voice" part in one request, and
     * the returned ids are matched to durations by position.
     */
    fun postVoices(voicePaths: List<String>): Observable<Map<MediaEnum, List<NetMedia>>> {
        val result = HashMap<MediaEnum, List<NetMedia>>()
        if (voicePaths.isEmpty()) {
            return Observable.just(result)
        }
        val times = YZFileUtils.getMediaDurations(voicePaths)
        val parts = ArrayList<MultipartBody.Part>()
        for (path in voicePaths) {
            val requestBody = RequestBodyUtils.getZipFileObservable("voice", path)
            parts.add(requestBody)
        }

        return netServer.get<BaseApi>(BaseApi::class.java).postFiles(parts).map { response ->
            val netFileInfo = response.body()

            // If the response, its voice list or the durations are missing or empty, the map is
            // returned without a VOICE key.
            if (netFileInfo != null && netFileInfo.voice != null && netFileInfo.voice!!.isNotEmpty() && times != null && times!!.isNotEmpty()) {
                val listNetMedias = java.util.ArrayList<NetMedia>()
                var index = 0
                while (index < netFileInfo.voice!!.size) {
                    val fileId = netFileInfo.voice!![index]
                    // A blank id is skipped, but index still advances, so later ids keep their
                    // matching durations.
                    if (!TextUtils.isEmpty(fileId)) {
                        val netMedia = NetMedia()
                        netMedia.fileId = fileId
                        netMedia.time = times!![index].toInt().toDouble()
                        listNetMedias.add(netMedia)
                    }
                    index++
                }

                result[MediaEnum.VOICE] = listNetMedias
            }
            result
        }
    }

    override fun getWeather(city: String): Observable<NetWeather> {
        // The response body is passed through as is, and may be null.
        return netServer.get<BaseApi>(BaseApi::class.java).getWeatherNow(city).map { it.body() }
    }

    override fun formatFileSuffix(fileId: String, format: String, suffix: String): Observable<FormatFileResponse> {
        val bodyObj = JSONObject()
        bodyObj.put("fileId", fileId)
        bodyObj.put("format", format)
        bodyObj.put("suffix", suffix)
        // The three values are sent together as one JSON request body.
        return netServer.get<BaseApi>(BaseApi::class.java).formatFileSuffix(RequestBodyUtils.toJsonBody(bodyObj.toString())).map { it.body() }
    }

    companion object {

        /**
         * Marks every upload event this repository posts, so listeners can tell them apart from
         * other senders.
         */
        val UPLOAD_TAG = "UPLOAD_ASSDICIATE"
    }
}
