/*
 * A single shared instance watches the device's ambient light sensor and tells one listener
 * whether the light is dim enough to need a light. start stores the listener, marks itself started
 * and registers for light events, and stop unregisters. Each light event compares the lux reading
 * with a threshold and passes the result to the listener. start does nothing while already
 * started, so a new listener is ignored until stop has been called.
 */
package net.pelsator.module.scan.lightsensor

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.util.Log

class LightSensorManager : SensorEventListener {


    companion object {

        private var DEBUG = true

        val instance: LightSensorManager = SingletonHolder.holder

    }

    private var manager: SensorManager? = null

    /**
     * 光线上限
     */
    private var lightLimit = 15f

    /**
     * 是否开启
     */
    private var isStarted = false

    private var lighManagetListenr: LightSensorListener? = null

    /**
     * 开启环境光感应监听
     *
     * @param context
     */
    fun start(context: Context, lightSensorManager: LightSensorListener) {
        if (isStarted) {
            return
        }
        lighManagetListenr = lightSensorManager
        isStarted = true
        manager = context.applicationContext
                .getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // With no light sensor, start returns after isStarted is already true, so later start
        // calls are ignored until stop is called.
        val sensor = manager!!.getDefaultSensor(Sensor.TYPE_LIGHT) ?: return
        manager!!.registerListener(this, sensor,
                SensorManager.SENSOR_DELAY_NORMAL)
    }

    /**
     * 停止环境光感应监听
     */
    fun stop() {
        if (!isStarted || manager == null) {
            return
        }

        isStarted = false
        manager!!.unregisterListener(this)
    }

    /**
     * A reading of 15 lux or less gives true, 15.5 gives false, and -1 counts as no usable
     * reading.
     */
    private fun needOpenLight(eventValue: Float): Boolean {
        if (eventValue == -1f) {
            return false
        } else if (eventValue > lightLimit) {
            return false
        } else {
            return true
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

    }

    override fun onSensorChanged(event: SensorEvent?) {
        val sensor = event!!.sensor
        if (sensor.type == Sensor.TYPE_LIGHT) {
            if (lighManagetListenr == null) {
                return
            }
            val value = event.values[0]
            val isLight = needOpenLight(value)
            lighManagetListenr!!.onLightSensorValueChanged(isLight)
            if (LightSensorManager.DEBUG) {
                Log.d("light", "lux:" + value)
            }
        }
    }

    private object SingletonHolder {

        internal val holder = LightSensorManager()
    }
}
