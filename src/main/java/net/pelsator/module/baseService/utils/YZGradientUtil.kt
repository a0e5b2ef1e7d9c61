/*
 * Blends two colours channel by channel by a fraction and always returns a fully opaque colour.
 */
package net.pelsator.module.baseService.utils

import android.graphics.Color

/**
 * 颜色的渐变
 */
object YZGradientUtil {


	fun getGradientColor(fraction: Float, startColor: Int, endColor: Int): Int {
		val startRed = Color.red(startColor)
		val startBlue = Color.blue(startColor)
		val startGreen = Color.green(startColor)
		val endRed = Color.red(endColor)
		val endBlue = Color.blue(endColor)
		val endGreen = Color.green(endColor)
		// Adding 0.5 before truncating rounds to nearest: fraction 0.5 with red 0 to 255 gives 0 +
		// 128.0, so 128; the alpha of both inputs is ignored.
		val redDiff = (startRed + (fraction * (endRed - startRed) + 0.5)).toInt()
		val blueDiff = (startBlue + (fraction * (endBlue - startBlue) + 0.5)).toInt()
		val greenDiff = (startGreen + (fraction * (endGreen - startGreen) + 0.5)).toInt()
		return Color.argb(255, redDiff, greenDiff, blueDiff)
	}

}
