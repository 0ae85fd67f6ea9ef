package it.cydanex.nightify.networking

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.AsyncTask
import android.widget.ImageView
import java.io.File

/**
 * Downloads an image into its cache file and shows it on every view still waiting for that url
 * (loading[url]); the waiting list is removed when done, also on failure.
 */
class GetImageTask(val url: String, val f: File, val extension: String) : AsyncTask<Any, Void, Bitmap?>() {

    override fun doInBackground(vararg params: Any): Bitmap? {
        return try {
            fetch(url)?.use { input -> f.outputStream().use { input.copyTo(it) } }
            BitmapFactory.decodeFile(f.absolutePath)
        } catch (e: Exception) {
            e.printStackTrace()
            f.delete()
            null
        }
    }

    override fun onPostExecute(bm: Bitmap?) {
        val views = loading?.remove(url) ?: return
        if (bm == null) return
        for (img: ImageView in views) {
            if (img.tag == url) {
                img.setImageBitmap(bm)
            }
        }
    }
}
