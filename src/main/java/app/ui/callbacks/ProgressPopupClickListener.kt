/*
 * Handles taps on the progress screen's popup menu, with variant choosing the action: 0 pauses
 * downloads and any other value resumes them. Each branch acts on both FileDownloader and Aria,
 * then runs resumeDownloads on the IO dispatcher with a flag that is true for pause and false for
 * resume. It then dismisses the popup and shows a snackbar only when the adapter holds downloads.
 */
package app.ui.callbacks

import app.adapter.resumeDownloads
import android.util.Log
import android.view.View
import android.widget.ImageButton
import android.widget.PopupWindow
import androidx.fragment.app.FragmentActivity
import com.example.videodownloader.presentation.fragment.ProgressFragment
import com.liulishuo.filedownloader.FileDownloader
import com.arialyy.aria.core.Aria
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ProgressPopupClickListener(
    private val fragment: ProgressFragment,
    private val popupWindow: PopupWindow,
    private val context: FragmentActivity,
    private val variant: Int
) : View.OnClickListener {

    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View) {
        when (variant) {

            0 -> {
                Log.d(
                    "PROGRESS_FRAGMENT",
                    fragment.progressAdapter.downloads.size.toString()
                )

                FileDownloader.getImpl().pauseAll()
                // Aria's tasks (HLS downloads) stop too.
                Aria.download(context).stopAllTask()

                // A new IO scope is created here, so this work is not tied to the fragment's
                // lifecycle and keeps running after the popup closes.
                CoroutineScope(Dispatchers.IO).launch(
                    block = { resumeDownloads(fragment.progressAdapter, true) }
                )

                popupWindow.dismiss()

                if (fragment.progressAdapter.downloads.isNotEmpty())
                    fragment.showSnackBar(context.getString(2132017192), fragment.binding.progressOptions as ImageButton)
            }


            else -> {
                // Each item is resumed one at a time through the fragment's click handler, unlike
                // the pause branch, which uses a single FileDownloader pauseAll call.
                for (item in fragment.progressAdapter.downloads) {
                    fragment.clickHandler.resumeDownload(item)
                }
                // Aria's (HLS) tasks resume through Aria.
                Aria.download(context).resumeAllTask()

                CoroutineScope(Dispatchers.IO).launch(
                    block = { resumeDownloads(fragment.progressAdapter, false) }
                )

                popupWindow.dismiss()

                if (fragment.progressAdapter.downloads.isNotEmpty())
                    fragment.showSnackBar(context.getString(2132017193), fragment.binding.progressOptions as ImageButton)
            }
        }
    }
}
