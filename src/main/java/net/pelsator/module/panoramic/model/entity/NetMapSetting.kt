/*
 * Body type of MapApi.getMapSetting; its one nullable field defaults to an empty string.
 */
package net.pelsator.module.panoramic.model.entity

data class NetMapSetting(val WEB_BOARD_OVERALL:String? = "")
