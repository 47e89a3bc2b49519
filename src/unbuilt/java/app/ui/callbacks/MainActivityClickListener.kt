package app.ui.callbacks

import android.util.Log
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.example.videodownloader.R
import com.example.videodownloader.presentation.activity.MainActivity
import com.example.videodownloader.presentation.fragment.HomeFragment

/**
 * Every kind except 1 casts activity to MainActivity, so those kinds need that host.
 */
internal class MainActivityClickListener(private val activity: FragmentActivity, private val kind: Int) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                // When downloadSheet is null, the click does nothing.
                val sheet = (activity as MainActivity).downloadSheet
                sheet?.dismiss()
            }

            1 -> HomeFragment.onTwitterIconClick(activity, view)
            else -> {
                Log.d(
                    "add_video_tag",
                    "initListeners: "
                )
                val activity = activity as MainActivity
                // Sets the shared isDestroyed flag before the bottom navigation switches to the
                // progress tab.
                MainActivity.isDestroyed = true
                activity.binding.bottomNavigationView.selectedItemId = R.id.progress
            }
        }
    }
}
