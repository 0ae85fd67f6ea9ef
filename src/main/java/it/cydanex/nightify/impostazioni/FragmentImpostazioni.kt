/*
 * Builds the profile and settings screen: it inflates the layout, installs the host activity's
 * toolbar as the action bar and makes each menu row start another activity, with logout ending
 * both the Firebase and ServerApi sessions before handing over to the login screen. Tapping the
 * avatar or its caption requests camera and storage permissions and then opens the EasyImage
 * chooser. The chosen picture comes back through onActivityResult, where it is scaled,
 * recompressed and uploaded. Name, city and avatar are filled in asynchronously once
 * ServerApi.getProfilo reports the profile.
 */
package it.cydanex.nightify.impostazioni

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

import com.google.firebase.auth.FirebaseAuth
import com.livinglifetechway.quickpermissions_kotlin.runWithPermissions

import de.hdodenhof.circleimageview.CircleImageView

import it.cydanex.nightify.R
import it.cydanex.nightify.auth.ChangePasswordActivity
import it.cydanex.nightify.auth.LoginActivity
import it.cydanex.nightify.contatti.ContattiActivity
import it.cydanex.nightify.flipchart.FlipchartWelcomeActivity
import it.cydanex.nightify.homeActivity
import it.cydanex.nightify.listaindirizzi.ListaSpedizioniActivity
import it.cydanex.nightify.models.Profilo
import it.cydanex.nightify.networking.ProfiloPronto
import it.cydanex.nightify.networking.ServerApi
import it.cydanex.nightify.prenotazioni.MieiOrdiniActivity
import it.cydanex.nightify.voucher.VoucherActivity

import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream

import org.jetbrains.anko.sdk25.coroutines.onClick

import pl.aprilapps.easyphotopicker.DefaultCallback
import pl.aprilapps.easyphotopicker.EasyImage

class FragmentImpostazioni : Fragment() {
    private var outputFileUri: Uri? = null
    /**
     * Assigned in onCreateView; the logout handler reads it, so it must not be touched before the
     * view is created.
     */
    private lateinit var sapi: ServerApi


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.activity_impostazioni_fragment, container, false)
        sapi = ServerApi(context)
        // requireActivity throws if the fragment is detached, and the cast fails unless the host
        // is an AppCompatActivity.
        val myActivity = requireActivity() as AppCompatActivity
        // The toolbar is looked up in the activity's layout, not in the freshly inflated fragment
        // view.
        val toolbar = myActivity.findViewById<Toolbar>(R.id.toolbar)
        myActivity.setSupportActionBar(toolbar)
        val ab = myActivity.supportActionBar
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(false)
            ab.setHomeAsUpIndicator(R.drawable.icon_arrow_left)
            // A single space gives the bar a title that shows as blank.
            ab.title = " "
        }

        view.findViewById<View>(R.id.containerDiscoverNightify).onClick {
            startActivity(Intent(context, FlipchartWelcomeActivity::class.java))
        }

        view.findViewById<View>(R.id.containerMyReservation).onClick {
            startActivity(Intent(context, MieiOrdiniActivity::class.java))
        }

        view.findViewById<View>(R.id.containerMyVoucher).onClick {
            startActivity(Intent(context, VoucherActivity::class.java))
        }

        view.findViewById<View>(R.id.containerIndirizzi).onClick {
            startActivity(Intent(context, ListaSpedizioniActivity::class.java))
        }

        view.findViewById<View>(R.id.containerSupport).onClick {
            startActivity(Intent(context, ContattiActivity::class.java))
        }

        view.findViewById<View>(R.id.containerCambiaPassword).onClick {
            startActivity(Intent(context, ChangePasswordActivity::class.java))
        }

        // Both sessions are ended before the login screen starts, and finishing the host keeps
        // Back from returning to this screen.
        view.findViewById<View>(R.id.containerLogout).onClick {
            FirebaseAuth.getInstance().signOut()
            sapi.logout()
            startActivity(Intent(context, LoginActivity::class.java))
            myActivity.finish()
        }

        val imgProfilo = view.findViewById<CircleImageView>(R.id.circleImageView2)
        val txtCarica = view.findViewById<TextView>(R.id.carica)
        // Avatar and caption start the same flow; the block runs only once both permissions are
        // granted, and the trailing 0 is passed back to the EasyImage callbacks as their type.
        imgProfilo.onClick {
            this@FragmentImpostazioni.runWithPermissions(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) {
                EasyImage.openChooserWithGallery(this@FragmentImpostazioni, "Scegli immagine profilo", 0)
            }
        }

        txtCarica.onClick {
            this@FragmentImpostazioni.runWithPermissions(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) {
                EasyImage.openChooserWithGallery(this@FragmentImpostazioni, "Scegli immagine profilo", 0)
            }
        }


        // The callback fires later, so it works on the captured view rather than on local
        // variables.
        sapi.getProfilo(object : ProfiloPronto {
            override fun ready(p: Profilo) {
                val imgProfilo = view.findViewById<CircleImageView>(R.id.circleImageView2)
                val txtNomeCognome = view.findViewById<TextView>(R.id.txtNomeCognome)
                val txtCitta = view.findViewById<TextView>(R.id.txtCittaProfilo)
                txtCitta.text = p.citta
                txtNomeCognome.text = "${p.nome} ${p.cognome}"

                val immagine = p.immagine
                // A null or empty image leaves the layout's default avatar in place.
                if(immagine != null && immagine.length > 0) {
                    // the image is a data URI: the Base64 payload follows the comma
                    if (immagine.indexOf(",") != -1) {
                        // For "data:image/png;base64,QUJD", splitting yields
                        // ["data:image/png;base64", "QUJD"] and index 1 is the payload; if there
                        // are further commas, only the second segment is used.
                        val encodedImage = immagine.split(",").toTypedArray()[1]
                        val decodedString = Base64.decode(encodedImage, Base64.DEFAULT)
                        val inputStream = ByteArrayInputStream(decodedString)
                        val options = BitmapFactory.Options()
                        // decodeStream returns null for bytes that are not an image, which leaves
                        // the view without a bitmap.
                        val immagineProfilo = BitmapFactory.decodeStream(inputStream, null, options)
                        imgProfilo.setImageBitmap(immagineProfilo)
                    }

                }

            }

        })

        return view
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val api = ServerApi(context)

        // EasyImage checks requestCode itself, so results belonging to other requests do not reach
        // these callbacks.
        EasyImage.handleActivityResult(requestCode, resultCode, data, requireActivity(), object : DefaultCallback() {
            override fun onImagesPicked(imageFiles: MutableList<File>, source: EasyImage.ImageSource, type: Int) {
                // An empty list does nothing; of several files, only the first is used.
                if(imageFiles.size > 0) {
                    val imageFile = imageFiles[0]
                    // A file that cannot be decoded as a picture uploads nothing.
                    var imagemap = BitmapFactory.decodeFile(imageFile.toString()) ?: return
                    // Output is always 512×512 whatever the source ratio, so a 1024×768 photo is
                    // squeezed to a square.
                    imagemap = Bitmap.createScaledBitmap(imagemap, 512, 512, true)
                    val pathToFile = imageFile.absolutePath
                    // The suffix is appended to the full name, e.g. /p/img.jpg becomes
                    // /p/img.jpg_small.jpg.
                    val scaledFile = File(pathToFile+ "_small.jpg")

                    val out = FileOutputStream(scaledFile)
                    // JPEG at quality 80 on the 0–100 scale.
                    imagemap.compress(Bitmap.CompressFormat.JPEG, 80, out)
                    out.close()

                    api.updateProfilePic(scaledFile)
                    // The scaled copy is deleted right after updateProfilePic returns.
                    scaledFile.delete()
                }
            }

            override fun onImagePickerError(e: Exception, source: EasyImage.ImageSource, type: Int) {
                e.printStackTrace()
            }

            override fun onCanceled(source: EasyImage.ImageSource, type: Int) {
                //Cancel handling, you might wanna remove taken photo if it was canceled
                if (source === EasyImage.ImageSource.CAMERA_IMAGE) {
                    // A photo taken and then cancelled stays on disk until it is deleted here.
                    val photoFile = EasyImage.lastlyTakenButCanceledPhoto(requireContext())
                    photoFile?.delete()
                }
            }
        })
        super.onActivityResult(requestCode, resultCode, data)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // homeActivity() can yield null, in which case the action bar menu is left unchanged.
        val home = homeActivity()
        home?.displayActionBarMenu(false, false)
    }
}
