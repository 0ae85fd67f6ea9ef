/*
 * Binds a list of Voucher objects to row_voucher rows, showing caratteristiche, requisiti and the
 * voucher code. A tap on a row passes that row's voucher to the listener; when the listener is
 * null, taps do nothing. refresh swaps in a new list and redraws every row.
 */
package it.cydanex.nightify.voucher

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import it.cydanex.nightify.R
import it.cydanex.nightify.databinding.RowVoucherBinding
import it.cydanex.nightify.models.Voucher
import it.cydanex.nightify.networking.ServerApi
import java.util.LinkedList
import org.jetbrains.anko.sdk25.coroutines.onClick

class VoucherAdapter(
        private val ctx: Context,
        private var data: LinkedList<Voucher>,
        private var listener: VoucherListener?): RecyclerView.Adapter<VoucherAdapter.ViewHolder>() {

    private val sapi = ServerApi(ctx)

    /**
     * Keeps the row binding so each bind sets text without looking up views.
     */
    class ViewHolder(var binding: RowVoucherBinding): RecyclerView.ViewHolder(binding.root)

    interface VoucherListener {
        fun selectVoucher(voucher: Voucher)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layout = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<RowVoucherBinding>(layout, R.layout.row_voucher, parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val voucher = data[position]
        holder.binding.txtTitle.text    = voucher.caratteristiche
        holder.binding.txtDesc.text     = voucher.requisiti
        holder.binding.txtVoucher.text  = voucher.voucher

        // Set again on every bind and capturing this position's voucher, so a recycled row reports
        // the item it now shows.
        holder.binding.root.onClick {
            listener?.selectVoucher(voucher)
        }
    }

    /**
     * The list is stored as given, not copied, and notifyDataSetChanged redraws all rows because
     * no item-level changes are computed.
     */
    fun refresh(data: LinkedList<Voucher>) {
        this.data = data
        notifyDataSetChanged()
    }
}
