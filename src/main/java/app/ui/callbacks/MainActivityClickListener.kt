/*
 * Routes clicks for MainActivity, chosen by kind. Kind 0 closes the download sheet, kind 1
 * navigates to the social platform browser, and other kinds switch the bottom navigation to the
 * downloading tab. Kinds 0 and the default cast the stored activity to MainActivity, so they need
 * that host.
 */
package app.ui.callbacks

import android.util.Log
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.example.videodownloader.R
import com.example.videodownloader.presentation.activity.MainActivity

internal class MainActivityClickListener(private val activity: FragmentActivity, private val kind: Int) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                // A null downloadSheet means no sheet is open, and the click is ignored.
                val sheet = (activity as MainActivity).downloadSheet
                sheet?.dismiss()
            }

            // The Twitter icon: opens the in-app browser for Twitter, as the home screen's
            // Twitter card does (the decompiled HomeFragment handler it called is missing).
            1 -> view?.let {
                androidx.navigation.Navigation.findNavController(it).navigate(
                    R.id.social_platform_browser_fragment,
                    androidx.core.os.bundleOf("social_app_id" to "TWITTER")
                )
            }
            else -> {
                Log.d(
                    "add_video_tag",
                    "initListeners: "
                )
                val activity = activity as MainActivity
                // The shared static flag on MainActivity is set before the tab changes, so code
                // reacting to the tab switch sees it already set.
                MainActivity.isDestroyed = true
                activity.binding.mainBottomNav.selectedItemId = R.id.downloadingFragment
            }
        }
    }
}
