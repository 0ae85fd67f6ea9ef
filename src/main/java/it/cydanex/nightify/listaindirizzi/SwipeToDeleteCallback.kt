/*
 * Handles left swipes on the address list. Each swipe opens a confirmation dialog, and only the
 * positive button sends a delete request to the server with that address's ID. A successful reply
 * removes the row from ListaSpedizioniAdapter. A failure, the negative button or a cancelled
 * dialog calls notifyItemChanged so the swiped row is drawn back. While a row is being swiped,
 * onChildDraw paints a red background with an icon behind it.
 */
package it.cydanex.nightify.listaindirizzi

import android.content.Context
import android.content.DialogInterface
import android.graphics.Canvas
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import it.cydanex.nightify.R
import it.cydanex.nightify.networking.ApiCallComplete
import it.cydanex.nightify.networking.ServerApi
import it.xabaras.android.recyclerview.swipedecorator.RecyclerViewSwipeDecorator

import org.json.JSONObject

/**
 * There are no drag directions and LEFT is the only swipe direction, so rows cannot be reordered
 * and right swipes are ignored.
 */
class SwipeToDeleteCallback(val mAdapter : ListaSpedizioniAdapter, val ctx: Context) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

    private var sapi: ServerApi? = null

    init {
        sapi = ServerApi(ctx)
    }


    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        return false
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // The position is read once, at swipe time, and reused in every dialog callback, so it
        // refers to the row as it stood when it was swiped.
        val position = viewHolder.adapterPosition
        AlertDialog.Builder(ctx)
            .setTitle("Attenzione")
            .setMessage("Vuoi veriamente cancellare questo indirizzo?\n\n" + mAdapter.getItem(position))
            .setIcon(android.R.drawable.ic_dialog_alert)
            .setPositiveButton(android.R.string.yes) { dialog: DialogInterface, whichButton: Int ->
                sapi?.let {
                    // The ID is sent as a string, and a null ID is sent as "-1".
                    it.deleteIndirizzoSpedizione(object : ApiCallComplete {
                        override fun onSuccess(data: JSONObject) {
                            Toast.makeText(ctx, "Indirizzo eliminato", Toast.LENGTH_SHORT).show()
                            // The row leaves the local list only after the server confirms. On
                            // failure it stays in the data and is drawn back in place.
                            mAdapter.deleteAt(position)
                            // deleteAt has already reported the single removal. This call then
                            // redraws every remaining row as well.
                            mAdapter.notifyDataSetChanged()
                        }

                        override fun onFailure(message: String) {
                            Toast.makeText(ctx, "Impossibile eliminare: " + message, Toast.LENGTH_SHORT).show()
                            // Rebinding the item brings the swiped-away view back to its resting
                            // place.
                            mAdapter.notifyItemChanged(position)
                        }
                    }, (mAdapter.getItem(position)?.ID ?: -1).toString())
                }

            }
            .setNegativeButton(android.R.string.no) { dialog, which ->
                mAdapter.notifyItemChanged(position);
            }
            // Back or a tap outside the dialog keeps the address too.
            .setOnCancelListener { mAdapter.notifyItemChanged(position) }
            .show()

    }

    override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        RecyclerViewSwipeDecorator.Builder(ctx, c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
            .addBackgroundColor(ContextCompat.getColor(ctx, R.color.red))
            .addActionIcon(R.drawable.icon_arrow_close)
            .create()
            .decorate()

        // The decorator paints beneath the row first. The superclass call then moves the row by dX
        // over that drawing.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }
}
