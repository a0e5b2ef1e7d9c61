/*
 * Prints a bitmap through the AndroidX PrintHelper, scaled to fit the page. Before printing it
 * picks an A4 canvas in millimetres, portrait or landscape to match the bitmap's shape. It then
 * checks the given page size against that canvas along whichever side limits the fit. If the page
 * is smaller on that side, the bitmap is first passed through YzBitmapUtils.scaleBitmapMargin with
 * the relative shortfall.
 */
package net.pelsator.lib.print

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap

import androidx.print.PrintHelper

import net.pelsator.lib.common.util.YzBitmapUtils

object YZPrintUtils {
    fun printBitmap(context: Context, name: String, bitmap: Bitmap?, pageWidth: Int, pageHeight: Int) {
        // With no bitmap nothing is printed and the caller gets no signal.
        if (bitmap == null) {
            return
        }
        // A4 canvas in millimetres, rotated to match the bitmap's orientation
        if (bitmap.width <= bitmap.height) {
            calcPrint(pageWidth, pageHeight, 210, 297, context, name, bitmap, PrintHelper.ORIENTATION_PORTRAIT)
        } else {
            calcPrint(pageWidth, pageHeight, 297, 210, context, name, bitmap, PrintHelper.ORIENTATION_LANDSCAPE)
        }
    }

    private fun calcPrint(pageWidth: Int, pageHeight: Int, canvaWidth: Int, canvaHeight: Int,
                          context: Context, filePath: String, bitmap: Bitmap, orientation: Int) {
        // Compares aspect ratios to find the limiting side: for a 100x200 page against 210x297,
        // 0.5 < 0.707, so height decides, and since 200 < 297 the margin ratio is (297-200)/200 =
        // 0.485.
        if (1.0 * pageWidth / pageHeight >= 1.0 * canvaWidth / canvaHeight) {
            if (pageWidth >= canvaWidth) {
                printBitmap(context, filePath, bitmap, orientation)
            } else {
                val bitmapTemp = YzBitmapUtils.scaleBitmapMargin(bitmap, 1.0 * (canvaWidth - pageWidth) / pageWidth)
                printBitmap(context, filePath, bitmapTemp, orientation)
            }
        } else {
            if (pageHeight >= canvaHeight) {
                printBitmap(context, filePath, bitmap, orientation)
            } else {
                val bitmapTemp = YzBitmapUtils.scaleBitmapMargin(bitmap, 1.0 * (canvaHeight - pageHeight) / pageHeight)
                printBitmap(context, filePath, bitmapTemp, orientation)
            }
        }
    }

    /**
     * The orientation arrives as a plain Int rather than a PrintHelper constant, which the lint
     * check would otherwise flag.
     */
    @SuppressLint("WrongConstant")
    fun printBitmap(context: Context, name: String, bitmap: Bitmap,
                    orientation: Int) {
        val photoPrinter = PrintHelper(context)
        // Fit mode keeps the whole image on the page without cropping.
        photoPrinter.scaleMode = PrintHelper.SCALE_MODE_FIT
        photoPrinter.orientation = orientation
        photoPrinter.printBitmap(name, bitmap)
    }
}
