/*
 * Supplies a value that depends on variant: 0 and 1 inflate a dialog binding with the player's
 * layout inflater, and any other value resets the player's view model.
 */
package app.ui.callbacks

import com.example.videodownloader.presentation.fragment.DailyMotionPlayer
import app.databinding.DownloadDialogBinding
import app.databinding.RenameDialogBinding

class DailyMotionBindingSupplier(
    private val player: DailyMotionPlayer,
    private val variant: Int
) : () -> Any {

    override fun invoke(): Any {
        return when (variant) {

            0 -> {
                RenameDialogBinding.inflate(player.layoutInflater)
            }


            1 -> {
                DownloadDialogBinding.inflate(player.layoutInflater)
            }


            else -> {
                player.viewModel.apply {

                    // fetchJob may be null, in which case only clearResult runs; this branch hands
                    // Unit back to the caller.
                    fetchJob?.cancel()
                    clearResult()

                }
                Unit
            }
        }
    }
}
