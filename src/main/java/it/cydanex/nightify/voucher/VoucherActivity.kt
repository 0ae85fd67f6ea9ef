/*
 * Shows the user's vouchers in a list and hands the one they tap back to the activity that opened
 * this screen. Each resume shows the spinner and asks ServerApi for vouchers. The callback turns
 * the "Data" array into Voucher objects, shows or hides the empty-list text, and either refreshes
 * the existing adapter or builds it on the first reply. Tapping a row sets a result carrying the
 * voucher's id and code, then finishes.
 */
package it.cydanex.nightify.voucher

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import it.cydanex.nightify.R
import it.cydanex.nightify.databinding.ActivityVoucherBinding
import it.cydanex.nightify.models.Voucher
import it.cydanex.nightify.networking.ApiCallComplete
import it.cydanex.nightify.networking.ServerApi
import java.util.LinkedList
import org.json.JSONException
import org.json.JSONObject

class VoucherActivity : AppCompatActivity() {
    /**
     * Null until the first successful reply; later replies call refresh, so the RecyclerView keeps
     * a single adapter.
     */
    private var adapter: VoucherAdapter? = null
    private val client = ServerApi(this)

    private lateinit var binding: ActivityVoucherBinding

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)

        // Must be set here, because onResume runs after onCreate and reads binding.spinner and
        // binding.recyclerView.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_voucher)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar2))
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setHomeAsUpIndicator(R.drawable.icon_arrow_left)
            it.title = getString(R.string.i_miei_voucher)
            it.setDisplayShowHomeEnabled(false)
        }
        // The up arrow acts as back, so leaving this way finishes without the result set in
        // selectVoucher.
        findViewById<Toolbar>(R.id.toolbar2).setNavigationOnClickListener {
            onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        // A new callback and a new request are made on every resume, so the list is fetched again
        // after returning to this screen.
        val complete = object: ApiCallComplete {
            override fun onSuccess(data: JSONObject) {
                val list = LinkedList<Voucher>()
                try {
                    val array = data.getJSONArray("Data")
                    // This holds the last index, not the count: 3 items give n = 0, 1, 2, and an
                    // empty array gives 0..-1, so the loop never runs.
                    val length = array.length() - 1
                    for (n in 0..length) {
                        val json = array.getJSONObject(n)
                        list.add(Voucher.fromJson(json))
                    }

                    // An empty reply shows textView8; any voucher hides it.
                    findViewById<TextView>(R.id.textView8).visibility   = if (list.isEmpty()) View.VISIBLE else View.GONE

                    adapter?.let {
                        it.refresh(list)
                    } ?: run {
                        // Only this screen passes a listener, so only here does a tap return a
                        // choice.
                        adapter = VoucherAdapter(baseContext, list, object: VoucherAdapter.VoucherListener {
                            override fun selectVoucher(voucher: Voucher) {
                                val intent = Intent()
                                intent.putExtra("VOUCHER", voucher.ID_voucher)
                                intent.putExtra("CODE", voucher.voucher)
                                // The caller reads the chosen voucher from result code 200 and the
                                // extras "VOUCHER" (its id) and "CODE" (its code text).
                                setResult(200, intent)
                                finish()
                            }
                        })
                        val linearLayoutManager = LinearLayoutManager(baseContext)

                        binding.recyclerView.layoutManager = linearLayoutManager
                        binding.recyclerView.adapter = adapter
                    }
                    // Reached only when parsing succeeds; a JSONException or onFailure leaves the
                    // spinner as it is.
                    binding.spinner.visibility = View.GONE
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

            override fun onFailure(message: String) {
                Log.e("VOUCHERS", message)
            }

        }

        binding.spinner.visibility = View.VISIBLE
        client.getVoucher(complete)
    }
}
