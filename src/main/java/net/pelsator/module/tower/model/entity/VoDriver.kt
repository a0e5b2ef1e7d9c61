/*
 * Driver record; all four String fields are nullable and default to null.
 */
package net.pelsator.module.tower.model.entity

data class VoDriver(val name: String? = null, val code: String? = null, val phone: String? = null, val certificateNumber: String? = null) {

}
