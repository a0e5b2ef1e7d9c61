/*
 * One argument, the image path stored by newInstance, feeds both onCreateView, which decodes it
 * for a CENTER_CROP preview, and cropImage, which decodes it again and writes the square into the
 * activity's cache directory. The result reaches the activity only if the activity implements
 * CropImageListener.
 */
package net.pelsator.module.user.user.ui.fragment

import android.app.Fragment
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import java.io.File
import java.io.FileOutputStream

/**
 * 头像裁剪：显示选中的图片，确认后裁出居中的正方形，存为新文件，把路径交给宿主。
 */
class CropFragment : Fragment() {

    interface CropImageListener {
        fun onCropCompleted(cropResult: String?)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val imageView = ImageView(inflater.context)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        imageView.setImageBitmap(BitmapFactory.decodeFile(arguments?.getString(KEY_IMAGE_INFO)))
        return imageView
    }

    /**
     * 裁剪图片；读不出图片时结果为 null.
     */
    fun cropImage() {
        val source = BitmapFactory.decodeFile(arguments?.getString(KEY_IMAGE_INFO))
        var result: String? = null
        if (source != null) {
            // The square's side is the shorter edge, and its corner centres it: a 4000×3000 image
            // gives side 3000 and corner (500, 0).
            val side = Math.min(source.width, source.height)
            val square = Bitmap.createBitmap(source, (source.width - side) / 2, (source.height - side) / 2, side, side)
            // The millisecond timestamp in the name keeps successive crops from overwriting one
            // another's files.
            val file = File(activity.cacheDir, "crop_" + System.currentTimeMillis() + ".jpg")
            // use closes the stream even when compress throws; 90 is the JPEG quality.
            FileOutputStream(file).use { square.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            result = file.absolutePath
        }
        (activity as? CropImageListener)?.onCropCompleted(result)
    }

    companion object {
        private const val KEY_IMAGE_INFO = "imageInfo"

        fun newInstance(imageInfo: String?): CropFragment {
            val fragment = CropFragment()
            fragment.arguments = Bundle().apply { putString(KEY_IMAGE_INFO, imageInfo) }
            return fragment
        }
    }
}
