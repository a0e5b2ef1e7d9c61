package net.pelsator.testing

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Robolectric creates the Application anew for every test but keeps the static state of the classes it
 * loaded. On a device each start is a new process: clear the process-wide singletons that the app's
 * start fills (the event bus its managers register with, the clients that hold the old Application).
 */
class FreshProcessState : TestEnvironmentLifecyclePlugin {

    override fun onSetupApplicationState() {
        clear("org.greenrobot.eventbus.EventBus", "defaultInstance")
        clear("net.pelsator.lib.db.YZDbClient", "instance")
        clear("net.pelsator.lib.net.YZNetServer", "instance")
        // Else a call still running from the last test could build the client on the old Application, whose
        // interceptor would send that Application's cookie from then on (401 after a fresh sign-in).
        clear("net.pelsator.lib.net.YZNetServer", "contextRef")
        clear("net.pelsator.module.baseService.auth.repository.AuthRepository", "instance")
        clear("net.pelsator.lib.base.cache.AppBaseCache", "instance")
        clear("net.pelsator.lib.db.cache.CacheRepository", "instance")
        // The upload client, the upload and download managers keep the services and records of the app they were made in.
        clear("net.pelsator.module.baseService.upload.YZUploadClient", "INSTANCE")
        clear("net.pelsator.module.baseService.upload.UploadManager", "INSTANCE")
        clear("net.pelsator.lib.download.DownloadManager", "INSTANCE")
        clear("com.alibaba.android.arouter.core.Warehouse", "routes", HashMap<String, Any>())
        clear("com.alibaba.android.arouter.launcher.ARouter", "hasInit", false)
        clear("com.alibaba.android.arouter.core.Warehouse", "providers", HashMap<Class<*>, Any>())
    }

    private fun clear(className: String, field: String, value: Any? = null) {
        val type = try {
            Class.forName(className, false, javaClass.classLoader)
        } catch (e: ClassNotFoundException) {
            return
        }
        type.getDeclaredField(field).apply { isAccessible = true }.set(null, value)
    }
}
