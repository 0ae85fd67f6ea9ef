// Stand-in for the EasyImage library (not served): only the members the settings screen calls.
// openChooserWithGallery offers the gallery and the camera; handleActivityResult copies the picked
// picture into a file in the cache dir and hands it to the callback.
package pl.aprilapps.easyphotopicker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Parcelable
import android.provider.MediaStore
import androidx.fragment.app.Fragment
import java.io.File
import java.io.IOException

object EasyImage {
    enum class ImageSource { GALLERY, CAMERA_IMAGE }

    private const val REQ_CHOOSER = 7459
    private var lastType = 0

    fun openChooserWithGallery(fragment: Fragment, chooserTitle: String, type: Int) {
        lastType = type
        val gallery = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        // without EXTRA_OUTPUT the camera returns its picture as a bitmap extra, so no file
        // provider is needed
        val camera = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val chooser = Intent.createChooser(gallery, chooserTitle)
            .putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf<Parcelable>(camera))
        fragment.startActivityForResult(chooser, REQ_CHOOSER)
    }

    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?, activity: Activity, callbacks: DefaultCallback) {
        if (requestCode != REQ_CHOOSER) return
        val uri = data?.data
        val source = if (uri != null) ImageSource.GALLERY else ImageSource.CAMERA_IMAGE
        if (resultCode != Activity.RESULT_OK) {
            callbacks.onCanceled(source, lastType)
            return
        }
        try {
            val file = File.createTempFile("ei_", ".jpg", activity.cacheDir)
            if (uri != null) {
                val input = activity.contentResolver.openInputStream(uri) ?: throw IOException("cannot open $uri")
                input.use { file.outputStream().use { out -> it.copyTo(out) } }
            } else {
                val bitmap = data?.getParcelableExtra<Bitmap>("data") ?: throw IOException("no picture from the camera")
                file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
            }
            callbacks.onImagesPicked(mutableListOf(file), source, lastType)
        } catch (e: Exception) {
            callbacks.onImagePickerError(e, source, lastType)
        }
    }

    // camera pictures come back as a bitmap and no file is made before the shot, so a cancelled
    // shot leaves nothing behind
    fun lastlyTakenButCanceledPhoto(context: Context): File? = null
}

abstract class DefaultCallback {
    abstract fun onImagesPicked(imageFiles: MutableList<File>, source: EasyImage.ImageSource, type: Int)
    abstract fun onImagePickerError(e: Exception, source: EasyImage.ImageSource, type: Int)
    abstract fun onCanceled(source: EasyImage.ImageSource, type: Int)
}
