/*
 * Hands an existing file to the Android print framework without changing it. onLayout describes
 * one document named after the file path, with no page count set. onWrite then copies the file's
 * bytes in 1 KB chunks into the descriptor the framework supplies and reports every page as
 * written. Failures while copying are reported through onWriteFailed with the exception message.
 * Only onLayout looks at the cancellation signal.
 */
package net.pelsator.lib.print

import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo

import java.io.FileInputStream
import java.io.FileOutputStream

class YZPrintAdapter(private val filePath: String) : PrintDocumentAdapter() {

    override fun onLayout(oldAttributes: PrintAttributes?,
                          newAttributes: PrintAttributes?,
                          cancellationSignal: CancellationSignal?, layoutResultCallback: PrintDocumentAdapter.LayoutResultCallback?, bundle: Bundle?) {
        // The !! throws if the framework passes a null signal.
        if (cancellationSignal?.isCanceled!!) {
            layoutResultCallback?.onLayoutCancelled()
            return
        }
        val info = PrintDocumentInfo.Builder(filePath)
                .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                .build()
        // Passing true says the layout changed, which leads the framework to ask for the content
        // through onWrite.
        layoutResultCallback?.onLayoutFinished(info, true)
    }

    override fun onWrite(pageRanges: Array<PageRange>?,
                         parcelFileDescriptor: ParcelFileDescriptor?,
                         cancellationSignal: CancellationSignal?,
                         writeResultCallback: PrintDocumentAdapter.WriteResultCallback?) {
        var input: FileInputStream? = null
        var output: FileOutputStream? = null
        try {
            input = FileInputStream(filePath)
            output = FileOutputStream(parcelFileDescriptor!!.fileDescriptor)
            val buffer = ByteArray(1024)
            var len: Int
            // read returns -1 at the end of the file, so the loop stops on any non-positive count.
            while (true) {
                len = input!!.read(buffer)
                if (len <= 0) break
                output!!.write(buffer, 0, len)
            }
            // Reports all pages whatever ranges were requested, because the file is copied whole.
            writeResultCallback?.onWriteFinished(arrayOf(PageRange.ALL_PAGES))
        } catch (e: java.io.FileNotFoundException) {
            e.printStackTrace()
            writeResultCallback?.onWriteFailed(e.message)
        } catch (e: Exception) {
            e.printStackTrace()
            writeResultCallback?.onWriteFailed(e.message)
        } finally {
            if (input != null) {
                try {
                    input!!.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
            if (output != null) {
                try {
                    output!!.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }

    }

}
