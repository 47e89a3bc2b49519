/*
 * Handles two clicks on the view-all videos screen: action 0 reloads the category's videos for the
 * saved region, and any other action navigates up.
 */
package app.ui.callbacks

import androidx.navigation.fragment.NavHostFragment
import android.view.View
import com.example.videodownloader.presentation.fragment.ViewAllVidsFragment

class ViewAllVidsClickListener(
    private val fragment: ViewAllVidsFragment,
    private val action: Int
) : View.OnClickListener {
    private fun onClickDeleteAd(view: View) {
        NavHostFragment.findNavController(fragment).navigateUp()
    }

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                // Skipped when no region is saved; the category is lowercased before loading.
                fragment.preferences.regionSelection?.let { code ->
                    fragment.viewModel.loadVideosByCategory(
                        fragment.category.lowercase(),
                        code
                    )
                }
            }

            else -> onClickDeleteAd(view)
        }
    }
}
