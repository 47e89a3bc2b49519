/*
 * Reacts to a tap in the download dialog by starting a view-model lookup whose answer goes to a
 * callback object picked by kind. Kind 0 treats the fragment as a SocialMediaDownloadFragment and
 * closes its bottom sheet. When AppConfig.useUrlLookup is set, it checks the trimmed last URL for
 * an existing download through ResolutionCallback; otherwise it searches by the dialog's title.
 * Any other kind searches by title from a WebViewFragment.
 */
package app.ui.callbacks

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.adapter.VideoUrlsAdapter
import config.AppConfig
import app.databinding.DownloadDialogBinding
import app.fragment.permission.PermissionFragment
import app.utils.AppUtils
import com.example.videodownloader.domain.model.VideoApiData
import com.example.videodownloader.presentation.fragment.HomeFragment
import com.example.videodownloader.presentation.fragment.SocialMediaDownloadFragment
import com.example.videodownloader.presentation.fragment.WebViewFragment

class DownloadClickListener(
    private val fragment: PermissionFragment,
    private val binding: DownloadDialogBinding,
    private val formatAdapter: VideoUrlsAdapter,
    private val videoInfo: VideoApiData,
    private val context: FragmentActivity,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // The cast throws ClassCastException if kind 0 comes with a fragment of another
                // type, so callers must match kind to the fragment.
                val owner = fragment as SocialMediaDownloadFragment
                owner.bottomSheetDialog?.dismiss()
                if (AppConfig.useUrlLookup) {
                    // The counter is static on HomeFragment and shared across taps. When it is
                    // non-negative it is only incremented, and only the kind-1 lookup below runs.
                    // When it is negative, the kind-0 lookup also starts first, so one tap gets
                    // two answers.
                    if (HomeFragment.premiumScreenCounter >= 0) {
                        HomeFragment.premiumScreenCounter++
                    } else {
                        HomeFragment.premiumScreenCounter++
                        if (HomeFragment.premiumScreenCounter == 3) {
                            HomeFragment.premiumScreenCounter = 0
                        }
                        owner.viewModel.findDownloadByUrl(
                            owner.lastUrl.trim(),
                            ResolutionCallback(0, binding, formatAdapter, context, videoInfo, owner)
                        )
                    }
                    owner.viewModel.findDownloadByUrl(
                        owner.lastUrl.trim(),
                        ResolutionCallback(1, binding, formatAdapter, context, videoInfo, owner)
                    )
                } else {
                    owner.viewModel.fetchByName(
                        AppUtils.textOf(binding.titleText),
                        DownloadClickHandler(1, binding, formatAdapter, context, videoInfo, owner)
                    )
                }
            }
            else -> {
                val owner = fragment as WebViewFragment
                owner.viewModel.fetchByName(
                    AppUtils.textOf(binding.titleText),
                    DownloadActionLambda(0, binding, formatAdapter, context, videoInfo, owner)
                )
            }
        }
    }
}
