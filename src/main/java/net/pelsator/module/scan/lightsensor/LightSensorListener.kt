/*
 * Receives a flag telling whether surrounding light is dim enough to turn a light on.
 */
package net.pelsator.module.scan.lightsensor

/**
 * Description: 光线感应监听
 */
interface LightSensorListener {

    fun onLightSensorValueChanged(openLight: Boolean)
}
