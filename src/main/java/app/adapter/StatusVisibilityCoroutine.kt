/*
 * Switches a status row between its download label and its downloaded icon, based on a variant
 * number.
 */
package app.adapter

import android.view.View
import views.StatusItemBinding

// Variants 0 and 2 show the downloaded icon; 1 and every other value show the download label.
internal fun setStatusVisibility(variant:Int, binding: StatusItemBinding) {
    // Each branch hides one view and shows the other, so both are never visible together, even on
    // a recycled row.
    when (variant) {
        0 -> {
            binding.holderStatusDownload.visibility = View.GONE
            binding.holderStatusDownloaded.visibility = View.VISIBLE
        }
        1 -> {
            binding.holderStatusDownloaded.visibility = View.GONE
            binding.holderStatusDownload.visibility = View.VISIBLE
        }
        2 -> {
            binding.holderStatusDownload.visibility = View.GONE
            binding.holderStatusDownloaded.visibility = View.VISIBLE
        }
        else -> {
            binding.holderStatusDownloaded.visibility = View.GONE
            binding.holderStatusDownload.visibility = View.VISIBLE
        }
    }
}
