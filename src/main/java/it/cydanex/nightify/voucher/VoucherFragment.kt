/*
 * Shows the user's vouchers as a read-only list inside a fragment. onCreate changes the host's
 * action bar menu once. onCreateView inflates the layout, and each resume shows the spinner,
 * requests the vouchers and parses the "Data" array. The first reply builds the adapter, and later
 * replies refresh it. Unlike the activity version, there is no empty-list text, and the adapter
 * gets no listener, so taps select nothing.
 */
package it.cydanex.nightify.voucher

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import it.cydanex.nightify.R
import it.cydanex.nightify.databinding.FragmentVoucherBinding
import it.cydanex.nightify.homeActivity
import it.cydanex.nightify.models.Voucher
import it.cydanex.nightify.networking.ApiCallComplete
import it.cydanex.nightify.networking.ServerApi
import java.util.LinkedList
import org.json.JSONException
import org.json.JSONObject

class VoucherFragment: Fragment() {
    private var adapter: VoucherAdapter? = null
    private val client = ServerApi(this.context)

    private lateinit var binding: FragmentVoucherBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per fragment creation, not on each resume.
        homeActivity()?.displayActionBarMenu(false, false)
    }

    override fun onResume() {
        super.onResume()
        val complete = object: ApiCallComplete {
            override fun onSuccess(data: JSONObject) {
                // A reply that comes after the view is gone is dropped.
                if (view == null) return
                val list = LinkedList<Voucher>()
                try {
                    val array = data.getJSONArray("Data")
                    // Last index, not count: an empty array gives 0..-1 and adds nothing.
                    val length = array.length() - 1
                    for (n in 0..length) {
                        val json = array.getJSONObject(n)
                        list.add(Voucher.fromJson(json))
                    }

                    adapter?.let {
                        it.refresh(list)
                    } ?: run {
                        // The null listener makes row taps do nothing here.
                        adapter = VoucherAdapter(requireContext(), list, null)
                        val linearLayoutManager = LinearLayoutManager(requireContext())

                        binding.recyclerView.layoutManager = linearLayoutManager
                        binding.recyclerView.adapter = adapter
                    }
                    // Hidden only after a successful parse; a JSONException or onFailure leaves it
                    // showing.
                    binding.spinner.visibility = View.GONE
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            }

            override fun onFailure(message: String) {
                Log.e("VOUCHERS", message)
            }

        }

        // binding is safe to read because onCreateView runs before onResume in the fragment
        // lifecycle.
        binding.spinner.visibility = View.VISIBLE
        client.getVoucher(complete)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_voucher, container, false)
        return binding.root
    }
}
