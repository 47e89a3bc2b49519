/*
 * Reports the outcome of media work to the user and decides what happens next for a tapped
 * WhatsApp status item. showAudioResult shows an animated progress dialog, suspends for one
 * second, then clears the dialog state held in the shared DialogManager object and shows a success
 * or failure toast. attachAudioToItem and attachImagesToItem act on the item's document file
 * through a view model on the parent WhatsappBaseFragment; on success the image path instead fills
 * the gallery's static list and navigates. Callers must pass fragments whose parentFragment is a
 * WhatsappBaseFragment, or the casts fail.
 */
package app.ui.callbacks

import android.util.Log
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import app.ads.DialogManager
import app.whatsapp.ui.ImagesFragmentCoroutine
import app.whatsapp.ui.MediaLoadCallback
import com.example.videodownloader.domain.model.Whatsapp
import com.example.videodownloader.presentation.fragment.DownloadsFragment
import com.example.videodownloader.presentation.fragment.whatsapp.AudioFragment
import com.example.videodownloader.presentation.fragment.whatsapp.ImagesFragment
import com.example.videodownloader.presentation.fragment.whatsapp.WhatsappBaseFragment
import com.example.videodownloader.presentation.fragment.whatsapp.WhatsappGalleryFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AudioConversionTask {

    suspend fun showAudioResult(downloadsFragment: DownloadsFragment, success: Boolean, message: String?,
        activity: FragmentActivity
    ) {
        // Show the progress dialog briefly before dismissing it
        DialogManager.showAnimatedProgressDialog(
            activity, 100, downloadsFragment.preferences.getTheme(),
            { DownloadsFragmentLambda(downloadsFragment, 9)() }
        )
        // delay suspends rather than blocks, so the dialog stays on screen for about a second
        // while the thread keeps drawing.
        delay(1000)

        // DialogManager keeps this flag and the dialog reference as shared state, so both are
        // reset here for the next caller.
        DialogManager.animationSet = false
        try {
            // Dismiss any existing dialog
            if (!activity.isFinishing && !activity.isDestroyed) {
                DialogManager.animatedProgressDialog?.dismiss()
            }
            // The reference is cleared even when the activity is finishing and dismiss was
            // skipped.
            DialogManager.animatedProgressDialog = null
        } catch (e: IllegalArgumentException) {

        }
        // When message is null, the string template writes "null" into both the failure toast and
        // the log line.
        if (success) {
            Toast.makeText(
                downloadsFragment.context,
                "Audio extracted successfully!",
                Toast.LENGTH_SHORT
            ).show()

        } else {
            Toast.makeText(
                downloadsFragment.context,
                "Failed: $message",
                Toast.LENGTH_SHORT
            ).show()
            Log.i("conversion_error", "Failed: $message")
        }
    }

    suspend fun attachAudioToItem(
        it: Whatsapp,
        success: Boolean,
        audioFragment: AudioFragment,
        mContext: FragmentActivity,
        position: Int
    ) {
        // Only the failure case does anything here; a true success, or a null docFile, returns
        // without effect.
        if (!success) {
            it.docFile?.let { file ->
                val parentFragment = audioFragment.parentFragment as WhatsappBaseFragment
                // Audio items go through statusViewModel, while image items below use
                // chatViewModel.
                val viewModel = parentFragment.statusViewModel
                viewModel.saveMediaToAppDirectory(
                    mContext, file, MediaLoadCallback(
                        audioFragment, position, 0
                    )
                )
            }
        }
    }

    suspend fun attachImagesToItem(
        it: Whatsapp,
        success: Boolean,
        imagesFragment: ImagesFragment,
        position: Int,
        mContext: FragmentActivity
    ) {
        if (success) {
            // Clearing before addAll leaves the static list holding exactly the adapter's current
            // items, with position as an index into them.
            WhatsappGalleryFragment.mediaList.clear()
            WhatsappGalleryFragment.mediaList.addAll(
                imagesFragment.imagesAdapter.data as List<Whatsapp>
            )
            WhatsappGalleryFragment.selectedPosition = position
            val parentFragment = imagesFragment.parentFragment as WhatsappBaseFragment

            parentFragment.navigateToDestination(null)
        } else {
            it.docFile?.let { file ->
                val arguments = imagesFragment.parentFragment as WhatsappBaseFragment
                val viewModel = arguments.chatViewModel
                viewModel.saveMediaToAppDirectory(
                    mContext, file,
                    MediaLoadCallback(
                        imagesFragment, position, 1
                    )
                )
            }
            // This launch runs on every failure, even when docFile is null and nothing was saved,
            // in a new scope not tied to the fragment's lifecycle.
            CoroutineScope(Dispatchers.IO).launch {
                ImagesFragmentCoroutine(imagesFragment, 2)(this)
            }
        }
    }
}
