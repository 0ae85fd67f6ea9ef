// Stand-in for the dhaval2404 ImagePicker library (not served): only the members the signup screens
// call. start() opens the system image picker; the caller's onActivityResult gets the picker's answer,
// and getFile/getFilePath turn the picked image into a file in the cache dir, cropped to the asked
// aspect ratio, scaled within maxResultSize and compressed under the asked size.
package com.github.dhaval2404.imagepicker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.ByteArrayOutputStream
import java.io.File

object ImagePicker {
    private const val REQUEST_CODE = 2404
    const val RESULT_ERROR = 64
    private const val EXTRA_FILE_PATH = "extra.file_path"

    // the settings of the last start(), applied when the caller reads the result
    private var pending: Request? = null

    fun with(activity: Activity) = Builder(activity)

    // the system picker answers only RESULT_OK or RESULT_CANCELED, so nothing carries an error text
    fun getError(data: Intent?): String = "Unknown Error!"

    fun getFilePath(data: Intent?): String? = getFile(data)?.absolutePath

    /** The processed image of a RESULT_OK answer; made once and remembered in the answer's extras. */
    fun getFile(data: Intent?): File? {
        if (data == null) return null
        data.getStringExtra(EXTRA_FILE_PATH)?.let { return File(it) }
        val file = pending?.process(data.data ?: return null) ?: return null
        data.putExtra(EXTRA_FILE_PATH, file.absolutePath)
        return file
    }

    class Builder(private val activity: Activity) {
        private var cropX = 0f
        private var cropY = 0f
        private var maxSize = 0
        private var maxWidth = 0
        private var maxHeight = 0

        fun crop(x: Float, y: Float): Builder { cropX = x; cropY = y; return this }

        /** maxSize in KB */
        fun compress(maxSize: Int): Builder { this.maxSize = maxSize; return this }

        fun maxResultSize(width: Int, height: Int): Builder { maxWidth = width; maxHeight = height; return this }

        fun start() {
            pending = Request(activity.applicationContext, cropX, cropY, maxSize, maxWidth, maxHeight)
            activity.startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_CODE)
        }
    }

    private class Request(
        val context: Context, val cropX: Float, val cropY: Float, val maxSize: Int, val maxWidth: Int, val maxHeight: Int
    ) {
        fun process(uri: Uri): File? {
            var bmp = context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) } ?: return null
            if (cropX > 0 && cropY > 0) {
                // the largest centred rectangle with the asked aspect ratio
                val ratio = cropX / cropY
                var w = bmp.width
                var h = (w / ratio).toInt()
                if (h > bmp.height) { h = bmp.height; w = (h * ratio).toInt() }
                bmp = Bitmap.createBitmap(bmp, (bmp.width - w) / 2, (bmp.height - h) / 2, maxOf(w, 1), maxOf(h, 1))
            }
            if (maxWidth > 0 && maxHeight > 0 && (bmp.width > maxWidth || bmp.height > maxHeight)) {
                val scale = minOf(maxWidth.toFloat() / bmp.width, maxHeight.toFloat() / bmp.height)
                bmp = Bitmap.createScaledBitmap(bmp, maxOf((bmp.width * scale).toInt(), 1), maxOf((bmp.height * scale).toInt(), 1), true)
            }
            // JPEG loses transparency (a drawn signature would turn black), so such images stay PNG
            val format = if (bmp.hasAlpha()) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
            val out = ByteArrayOutputStream()
            var quality = 100
            do {
                out.reset()
                bmp.compress(format, quality, out)
                quality -= 10
            } while (maxSize > 0 && out.size() > maxSize * 1024 && quality > 0)
            val file = File(context.cacheDir, "IMG_${System.currentTimeMillis()}." + if (format == Bitmap.CompressFormat.PNG) "png" else "jpg")
            file.writeBytes(out.toByteArray())
            return file
        }
    }
}
