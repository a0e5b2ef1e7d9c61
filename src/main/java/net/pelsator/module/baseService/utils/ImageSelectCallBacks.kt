/*
 * Callback receiving the display name of the option tapped in YZImageSelectUtil's media dialog.
 */
package net.pelsator.module.baseService.utils

interface ImageSelectCallBacks {
	fun onImageSelect(name: String)
}
