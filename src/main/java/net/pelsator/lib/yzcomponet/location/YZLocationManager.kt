/*
 * Keeps one shared location client and one address object that a listener fills in as location
 * results arrive. Callers use getInstance, then init to store a context, then initLocation to
 * build and configure the client, then startLocation and stopLocation. locationData returns the
 * same address object the listener writes into, so readers see each new result, and it is null
 * until initLocation runs. Calling initLocation again builds a new client and a new address
 * object.
 */
package net.pelsator.lib.yzcomponet.location

import android.content.Context
import android.util.Log
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption

import net.pelsator.lib.common.json.JsonSerializer

class YZLocationManager {
    /**
     * Shared with the listener, which writes each accepted result into it.
     */
    private var addressMap: VoAddressMap? = null
    private var appContext: Context? = null
    private var mLocationClient: LocationClient? = null

    companion object {

        private var instance: net.pelsator.lib.yzcomponet.location.YZLocationManager? = null

        fun getInstance(): net.pelsator.lib.yzcomponet.location.YZLocationManager {
            if (null == instance) {
                instance = net.pelsator.lib.yzcomponet.location.YZLocationManager()
            }
            return instance!!
        }
    }

    fun init(context: Context) {
        // Stores the application context instead of the passed one, so the long-lived singleton
        // does not hold a shorter-lived context such as an activity.
        this.appContext = context.applicationContext
    }

    val locationData: VoAddressMap?
        get() = addressMap

    fun initLocation() {
        // Relies on init having run first to set appContext.
        mLocationClient = LocationClient(appContext)// 声明LocationClient类
        addressMap = VoAddressMap()
        val listener = net.pelsator.lib.yzcomponet.location.YZLocationManager.YZLocationListener(
                addressMap!!)
        mLocationClient!!.registerLocationListener(listener)// 注册监听函数
        val option = LocationClientOption()
        // 设置定位模式，高精度，低功耗，仅设备
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy)
        // 设置坐标类型 gcj02ll：国测局加密，bd09ll：百度加密
        option.setCoorType("bd09ll")
        // 设置发起定位请求的间隔
        option.setScanSpan(1000)
        // 设置是否使用gps
        option.setOpenGps(true)
        // 设置是否开启定位通知
        option.setLocationNotify(true)
        // 设置是否忽略杀死定位进程
        option.setIgnoreKillProcess(false)
        // 设置是否忽略缓存异常
        option.SetIgnoreCacheException(false)
        // WiFi缓存超时时间，5分钟
        option.setWifiCacheTimeOut(5 * 60 * 1000)
        // 设置是否允许模拟GPS
        option.setEnableSimulateGps(false)
        // 设置是否需要地址信息，默认为无地址
        option.setIsNeedAddress(true)
        // 设置是否需要位置描述信息，需设置option.setIsNeedAddress(true)
        option.setIsNeedLocationDescribe(true)
        mLocationClient?.setLocOption(option)
    }

    fun startLocation() {
        // Does nothing before initLocation, and skips start when the client is already running.
        if (null == mLocationClient) {
            return
        }
        if (!mLocationClient!!.isStarted) {
            mLocationClient?.start()
        }
    }

    fun stopLocation() {
        if (null == mLocationClient) {
            return
        }
        // Stops only a running client, so repeated calls do nothing.
        if (mLocationClient!!.isStarted) {
            mLocationClient?.stop()
        }
    }

    private class YZLocationListener(addressMap: VoAddressMap) : BDAbstractLocationListener() {
        private var data: VoAddressMap = addressMap

        /**
         * 定位请求回调接口
         * @param location 定位结果
         */
        override fun onReceiveLocation(location: BDLocation?) {
            if (null == location) {
                return
            }
            val locType = location.locType
            // Only offline and network location types pass, and a result of any other type leaves
            // the previous values in place.
            if (locType != BDLocation.TypeOffLineLocation && locType != BDLocation.TypeNetWorkLocation || null == data) {
                return
            }
            // 打印了类的所有属性
            Log.e("map", JsonSerializer.getInstance().serialize(location))
            val latitude = location.latitude
            val longitude = location.longitude
            val country = location.country
            val province = location.province
            val city = location.city
            val district = location.district
            val street = location.street
            // Overwrites every field on each accepted result, so a value the result lacks replaces
            // the earlier one.
            data.state = country
            data.province = province
            data.city = city
            data.area = district
            data.road = street
            data.lng = longitude
            data.lat = latitude
        }
    }
}
