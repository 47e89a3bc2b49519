/*
 * Deletes one video as a callable action: its URI leaves the pending-delete list, its row leaves
 * the adapter's data and animates out, and the empty layout shows once no videos remain.
 */
package app.adapter

import android.net.Uri
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.callbacks.PlayerClickContext

class DeleteVideoAction(val uriListToDelete: ArrayList<Uri>,
                              val uri: Uri,
                              val owner: MultiViewTypeAdapter,
                              val position: Int) : () -> Unit? {
        override fun invoke(): Unit? {
            uriListToDelete.remove(uri)

            val videoUris = owner.data as MutableList<Uri>
            videoUris.removeAt(position)
            owner.notifyItemRemoved(position)
            // The new list size is passed as the count, so every row from position onward rebinds
            // at its shifted index.
            owner.notifyItemRangeChanged(position, (owner.data as List<*>).size)
            // A null result means the adapter has no tag; Unit means the empty check ran.
            val ctx = owner.tag as PlayerClickContext? ?: return null
            with(ctx) {
                if ((fragment.videoAdapter.data as List<*>).isEmpty()) {
                    fragment.binding.emptyLayout.visibility = View.VISIBLE
                }
            }
            return Unit
        }
    }
