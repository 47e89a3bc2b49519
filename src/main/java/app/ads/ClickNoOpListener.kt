package app.ads

import android.view.View
import com.example.videodownloader.presentation.fragment.HomeFragment

/**
 * R8-merged click listener. Kind 1 is the Dailymotion download sheet's button: it runs the shared download action
 * the sheet has just set (HomeFragment.downloadClickListener, its StartDownloadCallback) with an empty resolution, as
 * the home screen's download button does. Kind 2, the gallery viewer's close button, does nothing.
 */
class ClickNoOpListener(private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (kind == 1) HomeFragment.downloadClickListener?.invoke("")
    }
}
