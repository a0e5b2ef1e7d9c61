package net.pelsator.testing

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import com.liulishuo.filedownloader.FileDownloader
import com.liulishuo.filedownloader.MessageSnapshotGate
import com.liulishuo.filedownloader.message.MessageSnapshotFlow
import com.liulishuo.filedownloader.services.FileDownloadService
import net.pelsator.lib.common.constant.YZCommonConstants
import net.pelsator.lib.net.YZNetServer
import net.pelsator.module.baseService.entity.model.VoModel
import net.pelsator.module.model.data.modelenum.ModelPreprocessedEnum
import okhttp3.Request
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * FileDownloader's service runs in a process of its own on a device; here it is bound in this one, made without
 * running the main looper, where the app's bind request already waits. A bind request that FileDownloader made
 * before this binding was set (its connection lives in statics across tests) meets no service: it fails here, not
 * in the test; the app's next bind meets this one.
 */
fun bindFileDownloadService() {
    val app = RuntimeEnvironment.getApplication()
    val downloads = Intent(app, FileDownloadService.SeparateProcessService::class.java)
    val service = FileDownloadService.SeparateProcessService()
    ReflectionHelpers.callInstanceMethod<Unit>(ContextWrapper::class.java, service, "attachBaseContext", ClassParameter.from(Context::class.java, app))
    service.onCreate()
    shadowOf(app).setComponentNameAndServiceForBindService(downloads.component, service.onBind(downloads))
    repeat(2) { runCatching { idle() } }
    // In one process the service's handler takes FileDownloader's report flow when it is made; the app's gate takes it
    // back only on the JVM's first download (a static holder), so each later test's downloads would report nowhere.
    MessageSnapshotFlow.getImpl().setReceiver(MessageSnapshotGate())
    // Its reports to the main thread go out at once: batched, they wait for 10 ms of a clock that idling does not move,
    // and a batch dropped with a test's looper leaves the station waiting for it for the rest of the JVM.
    FileDownloader.disableAvoidDropFrame()
    // A device has room for what it downloads: FileDownloader checks a file's size, once the server tells it, against
    // the free space, which Robolectric's file system reports as none.
    ShadowStatFs.registerStats("/", 1 shl 20, 1 shl 20, 1 shl 20)
}

/** FileDownloader keeps its connection in statics; it lets go of this test's service, so the next test's app binds its own. */
fun unbindFileDownloadService() {
    FileDownloader.getImpl().unBindService()
    idle()
}

/** A model of Riverside Tower already downloaded: its zip, holding a model.yz with these entities, where the app keeps it. */
fun downloadedModel(entities: String): VoModel {
    val zip = File(YZCommonConstants.getModelFile("p-2001", "md-view", "f-view", 1))
    ZipOutputStream(FileOutputStream(zip)).use {
        it.putNextEntry(ZipEntry("model.yz"))
        it.write("""{"project": "Riverside Tower", "entities": $entities}""".toByteArray())
    }
    return VoModel("md-view", "Tower core", "md-view_1", "f-view", zip.path, YZCommonConstants.getModelDir("p-2001", "md-view", 1),
            YZCommonConstants.getModelFileNameDir("p-2001", "md-view", 1), zip.length().toInt(), "p-2001", 1, listOf(),
            hasReadAuth = true, preprocessed = ModelPreprocessedEnum.SUCCESS.ordinal, linkId = "md-view")
}

/** Tower structure (md-1), its file fetched from the stand-in to where the app keeps it. */
fun towerStructureFetched(): VoModel {
    val zip = File(YZCommonConstants.getModelFile("p-2001", "md-1", "f-md-1", 2))
    val net = YZNetServer.getInstance()
    net.okHttpClient.newCall(Request.Builder().url(net.getModelUrl("f-md-1")).build()).execute().use { zip.writeBytes(it.body()!!.bytes()) }
    return VoModel("md-1", "Tower structure", "md-1_2", "f-md-1", zip.path, YZCommonConstants.getModelDir("p-2001", "md-1", 2),
            YZCommonConstants.getModelFileNameDir("p-2001", "md-1", 2), zip.length().toInt(), "p-2001", 2, listOf(),
            hasReadAuth = true, preprocessed = ModelPreprocessedEnum.SUCCESS.ordinal, linkId = "md-1")
}
