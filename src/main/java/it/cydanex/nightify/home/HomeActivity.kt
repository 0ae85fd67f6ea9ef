/*
 * Hosts the main screen, where a bottom navigation bar moves a navigation controller between the
 * product list, search, notifications, orders and settings. Each resume asks the server for the
 * required Android version and blocks the app with an update dialog while the installed one is
 * lower. It also refreshes the notification badge on each resume. Fragments call the public
 * methods to hide the bars, open a product, run a search or set the toolbar's phone and share
 * actions. Toolbar menu changes asked for before the menu exists are queued and replayed when it
 * is created.
 */
package it.cydanex.nightify.home

import android.app.SearchManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.PopupWindow
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import com.g00fy2.versioncompare.Version
import com.google.android.material.bottomnavigation.BottomNavigationView
import it.cydanex.nightify.App
import it.cydanex.nightify.R
import it.cydanex.nightify.hideKeyboard
import it.cydanex.nightify.networking.ApiCallComplete
import it.cydanex.nightify.networking.ApiCallCompleteV2
import it.cydanex.nightify.networking.ServerApi
import it.cydanex.nightify.notifiche.FCMService
import it.cydanex.nightify.prodotti.ProdottoSingoloVisualizza
import it.cydanex.nightify.prodotti.SharePref
import it.cydanex.nightify.models.VersioneModel
import it.cydanex.nightify.ricerca.gone
import it.cydanex.nightify.ricerca.visible
import org.json.JSONObject

class HomeActivity : AppCompatActivity() {

    /**
     * Null until the first onCreateOptionsMenu call; while null, displayActionBarMenu queues its
     * work instead of running it.
     */
    private var menu: Menu? = null
    /**
     * Toolbar tasks waiting for the menu to exist; onCreateOptionsMenu runs them in order and then
     * empties the list.
     */
    private val deferCreateMenu = arrayListOf<Runnable>()
    private var btHome: Button? = null
    /**
     * Set by doSearch and cleared by onBackPressed, so the next back press after a search is
     * handled differently.
     */
    private var search = false
    private var showPopup: PopupWindow? = null
    /**
     * Cleared whenever the user goes to orders, settings or a new search.
     */
    var curcategory: String? = null

    private var onFiltriListener: View.OnClickListener? = null
    private var onSearchListener: View.OnClickListener? = null

    /**
     * Title and URL for the share action, written by displayActionBarMenu and read when the share
     * item is tapped.
     */
    var mShareTitle: String? = null;
    var mShareUrl: String? = null;

    fun setFiltriListener(l: View.OnClickListener?) {
        onFiltriListener = l
    }

    fun setSearchListener(l: View.OnClickListener?) {
        onSearchListener = l
    }

    /**
     * Stores the navigation controller's state under the "nav" key, which onRestoreInstanceState
     * reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBundle("nav", findNavController(R.id.nav_host_fragment).saveState())
        super.onSaveInstanceState(outState)
    }

    /**
     * The base context is wrapped by the locale manager before super so resources resolve in the
     * chosen locale; the !! throws if App.localeManager is unset.
     */
    override fun attachBaseContext(newBase: Context) {
        val context: Context = App.localeManager!!.setLocale(newBase)
        super.attachBaseContext(context)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // Navigation state is restored before super, from the same "nav" bundle saved above.
        findNavController(R.id.nav_host_fragment).restoreState(savedInstanceState.getBundle("nav"))
        super.onRestoreInstanceState(savedInstanceState)
    }

    fun hideBottomNavigation(hide: Boolean) {
        findViewById<BottomNavigationView>(R.id.bottom_navigation).visibility =
            if (hide) View.GONE else View.VISIBLE;
    }

    fun hideToolBar(hide: Boolean) {
        // Any exception, such as a missing toolbar view, is swallowed, leaving visibility
        // unchanged.
        try {
            val toolbar = findViewById<Toolbar>(R.id.toolbar)
            if (hide) {
                toolbar.gone()
            } else {
                toolbar.visible()
            }
        } catch (_: Exception) {

        }
    }


    override fun onResume() {
        super.onResume()
        // Rebuilds the options menu so the phone and share items match the fragment now on screen.
        invalidateOptionsMenu()
        sapi.getVersion(object : ApiCallCompleteV2<VersioneModel> {
            override fun onSuccess(data: VersioneModel) {
                val pInfo =
                    packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
                val versioneAttuale: String = pInfo.versionName
                // Compares the installed versionName with the server's required Android version.
                compareVersion(versioneAttuale, data.versione.ID_version_android)
            }

            override fun onFailure(message: String) {
                //qualcosa è andato storto ma poco importa, semplicemente non metto l'update
            }

        })
        val badge = findViewById<BottomNavigationView>(R.id.bottom_navigation)
            .getOrCreateBadge(R.id.bottom_notifiche);
        sapi.getNotificheBadge(object : ApiCallComplete {
            override fun onSuccess(data: JSONObject) {
                // The server's "badge" long is truncated to Int; the badge only shows for counts
                // above zero, so 0 hides it.
                val count = data.getLong("badge")
                badge.number = count.toInt()
                badge.isVisible = badge.number > 0
            }

            override fun onFailure(message: String) {

            }

        }, FCMService.getToken(this))
    }


    private lateinit var sapi: ServerApi

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        sapi = ServerApi(this)

        setContentView(R.layout.activity_home)

        val sp = SharePref(this)
        // Saved preferences are wiped every time this activity is created.
        sp.clearSharePref()
        Log.d("spClear--", "sharepref clear")

        val navView: BottomNavigationView = findViewById(R.id.bottom_navigation)

        // Each tab maps to one switch method; returning true marks the tapped item as selected.
        navView.setOnNavigationItemSelectedListener {
            when (it.itemId) {
                R.id.bottom_cerca -> switchToSearch();
                R.id.bottom_home -> switchToProdotti();
                R.id.bottom_notifiche -> switchToNotifiche();
                R.id.bottom_order -> switchToOrdini();
                R.id.bottom_profilo -> switchToImpostazioni();
            }
            true
        }

        // Selecting home here fires the listener above, so startup goes through switchToProdotti,
        // which also installs the toolbar as the action bar.
        navView.selectedItemId = R.id.bottom_home
    }

    private fun compareVersion(versioneAttuale: String, versioneApi: String) {
        val versioneServer = Version(versioneApi)

        // Example: a server version of "1.2.0" against an installed "1.1.5" opens the dialog,
        // while equal versions show nothing.
        if (versioneServer.isHigherThan(versioneAttuale)) {
            val dialog = AlertDialog.Builder(this)
            dialog.setTitle("Attenzione")
            dialog.setMessage("Per utilizzare l'app devi aggiornarla")
            val updateClickListener =
                DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int ->
                    try {
                        // Tries the store app's market URI first and falls back to the store web
                        // page if no activity can handle it.
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + this.packageName)
                            )
                        )
                    } catch (anfe: ActivityNotFoundException) {
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" + this.packageName)
                            )
                        )
                    }
                }
            dialog.setNeutralButton("Ok", updateClickListener)
            dialog.setOnDismissListener {
                // Dismissing the dialog runs the check again with the same values, so the dialog
                // keeps coming back while the server version is higher.
                compareVersion(versioneAttuale, versioneApi)
                //non se ne parla
            }
            dialog.show()
        }
    }


    private fun switchToProdotti() {
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        // Both action items are requested hidden for the product list.
        displayActionBarMenu(false, false)
        hideToolBar(true);
        val controller = findNavController(R.id.nav_host_fragment);
        val destination = controller.currentDestination
        // Navigates only when not already on the list, so tapping the tab again does not stack a
        // second copy.
        if (destination == null || destination.id != R.id.elencoProdotti) {
            controller.navigate(R.id.switchProdotti)
        }
    }

    private fun switchToSearch() {
        hideToolBar(true);
        val controller = findNavController(R.id.nav_host_fragment)
        val dest = controller.currentDestination
        // Same guard as in switchToProdotti, applied to the search destination.
        if (dest == null || dest.id != R.id.searchFragment) {
            controller.navigate(R.id.searchFragment);
        }
    }

    private fun switchToOrdini() {
        hideToolBar(true);
        val controller = findNavController(R.id.nav_host_fragment)
        val dest = controller.currentDestination;
        if (dest == null || dest.id != R.id.mieiOrdini) {
            controller.navigate(
                R.id.switchToOrdini
            )
        }
        // Leaving for orders drops the current category.
        curcategory = null;
    }

    private fun switchToNotifiche() {
        hideToolBar(true);
        val controller = findNavController(R.id.nav_host_fragment)
        val dest = controller.currentDestination;
        if (dest == null || dest.id != R.id.notificheFragment) {
            controller.navigate(R.id.switchToNotifiche)
        }
    }

    private fun switchToImpostazioni() {
        hideToolBar(true);
        // Unlike the other tabs, this navigates even when settings is already showing.
        findNavController(R.id.nav_host_fragment).navigate(R.id.switchImpostazioni)
        curcategory = null;
    }

    fun switchToProdottoSingolo(args: Bundle) {
        // The keyboard is hidden before navigating to the product page.
        hideKeyboard(this)
        findNavController(R.id.nav_host_fragment).navigate(R.id.action_elencoProdotti_to_prodottoSingoloVisualizza, args)
    }

    fun switchToProdottoSingoloFromSearch(args: Bundle) {
        hideKeyboard(this)
        // Uses the search screen's own action to reach the product page, because the action from
        // the product list would not apply here.
        findNavController(R.id.nav_host_fragment).navigate(R.id.action_searchFragment_to_prodottoSingoloVisualizza, args)

    }

    fun doSearch(text: String?) {
        val args = Bundle()
        args.putString("search", text)
        // The product list gets the query in its "search" argument.
        findNavController(R.id.nav_host_fragment).navigate(R.id.switchProdotti, args)
        this.search = true
        curcategory = null
    }


    /**
     * Both handled items still fall through to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.icon_actionbar_phone -> {
                val callIntent = Intent(Intent.ACTION_DIAL)
                callIntent.data =
                    Uri.parse("tel:+390123456789")
                startActivity(callIntent)
            }
            R.id.icon_actionbar_share -> {
                Log.d("Sharing", "Sharing URL: $mShareUrl and Title: $mShareTitle")
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "text/plain"
                // Uses the title and URL last stored by displayActionBarMenu; they may be null if
                // none was set.
                intent.putExtra(Intent.EXTRA_SUBJECT, mShareTitle)
                intent.putExtra(Intent.EXTRA_TEXT, mShareUrl)
                this.startActivity(Intent.createChooser(intent, "Condividi"))
            }
        }
        return super.onOptionsItemSelected(item);
    }

    fun displayActionBarMenu(
        phone: Boolean,
        share: Boolean,
        title: String? = null,
        url: String? = null
    ) {
        // Runs on the UI thread because callers may be on other threads and this touches views.
        runOnUiThread {
            Log.d("MenuVisibility", "Setting phone: $phone, share: $share, title: $title")

            // The toolbar is only shown here; hiding it is left to the switch methods.
            if (phone || share) {
                hideToolBar(false);
            }

            val task = Runnable {
                val item = findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.icon_actionbar_phone)
                item?.setVisible(phone)

                val itemShare = findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.icon_actionbar_share)

                // When share is false the share item is not touched and the previous title and URL
                // are kept; when true, the item shows only if a title was given.
                if (share) {
                    mShareTitle = title
                    mShareUrl = url
                    itemShare?.setVisible(title != null)
                }
            }

            // Example: a product screen calling (true, true, "Name", url) before any menu exists
            // has its task queued, and the task runs on the next onCreateOptionsMenu.
            if (this.menu == null) { // Our defer next
                deferCreateMenu.add(task)
            } else {
                task.run()
            }

            // Requests a menu rebuild, which triggers onCreateOptionsMenu.
            invalidateOptionsMenu()

        }
    }


    fun switchToNavSearch() {
        val navView = findViewById<BottomNavigationView>(R.id.bottom_navigation)
        // Setting the selected item fires the bottom navigation listener, which opens search.
        navView.selectedItemId = R.id.bottom_cerca
    }

    private fun getCurrentFragment(): Fragment? {
        val f = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
        // The first child of the navigation host's fragment manager is taken as the fragment on
        // screen, or null if there is none.
        return f?.childFragmentManager?.fragments?.firstOrNull()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.actionbar_menu, menu)
        this.menu = menu
        // Queued tasks run first and are cleared so each runs only once.
        deferCreateMenu.forEach { it.run() }
        deferCreateMenu.clear()
        val frag = getCurrentFragment();
        // After the queued tasks, both items are shown only when a single product page is on
        // screen, so this check has the last word on their visibility.
        val showProdotto = frag is ProdottoSingoloVisualizza;


        val itemShare = menu?.findItem(R.id.icon_actionbar_share)
        itemShare?.setVisible(showProdotto)

        val item = menu?.findItem(R.id.icon_actionbar_phone)
        item?.setVisible(showProdotto)

        return true
    }

    override fun startActivity(intent: Intent?) {
        val action = intent?.action ?: "";
        if (Intent.ACTION_SEARCH == action) {
            // Search intents get a "searchtype" extra holding the current destination id, or -1 if
            // there is none, so the receiver knows which screen started the search.
            intent!!.putExtra(
                "searchtype",
                findNavController(R.id.nav_host_fragment).currentDestination?.id ?: -1
            )
        }

        super.startActivity(intent)
    }

    override fun onBackPressed() {
        // After a search, the back press clicks btHome when it is set and clears the flag instead
        // of leaving the screen.
        if (search) {
            this.btHome?.callOnClick()
            this.search = false
        } else super.onBackPressed()
    }

}
