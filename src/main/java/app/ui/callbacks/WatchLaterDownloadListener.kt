/*
 * A permission listener for WatchLaterFragment. Once storage access is granted, it closes the
 * fragment's bottom sheet, downloads the referenced TrendingVideo through the fragment's helper
 * and shows a toast. A denial only calls AdLogger.report.
 */
package app.ui.callbacks

import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import app.model.VideoFormat
import com.example.videodownloader.domain.interfaces.PermissionStatusListener
import com.example.videodownloader.domain.model.TrendingVideo
import com.example.videodownloader.presentation.fragment.WatchLaterFragment
import kotlin.jvm.internal.Ref
import app.logging.AdLogger

class WatchLaterDownloadListener(
    @JvmField val fragment: WatchLaterFragment,
    @JvmField val activity: FragmentActivity,
    @JvmField val trendingVideoRef: Ref.ObjectRef<TrendingVideo>
) : PermissionStatusListener {

    override fun onPermissionDenied() {
        AdLogger.report()
    }

    override fun onPermissionGranted() {
        val fragment2 = fragment
        fragment2.bottomSheet?.dismiss()
        // The video is read from the ref when access is granted, not when the listener is built.
        // The file name ends with the current time in milliseconds, so granting twice for one
        // video gives two different names.
        fragment2.helper.download(
            VideoFormat(trendingVideoRef.element.id, -1L, ".mp4", null, trendingVideoRef.element.url, 1080, 1920, trendingVideoRef.element.thumbnail, "Shorts", trendingVideoRef.element.url),
            activity,
            "${trendingVideoRef.element.name}_${System.currentTimeMillis()}"
        )
        Toast.makeText(fragment2.requireContext(), fragment2.getString(2132017320), Toast.LENGTH_SHORT).show()
    }
}
