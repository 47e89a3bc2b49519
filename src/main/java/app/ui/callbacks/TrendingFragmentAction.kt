/*
 * Builds a FragmentTrendingBinding by inflating a layout and looking up each required child by ID,
 * or leaves the trending screen when action is not 0. The lookups run in a fixed order, and each
 * one sets id before it is tried, so the first missing view is the one named in the thrown
 * NullPointerException. The leave path shows the trending interstitial with a dismiss callback, or
 * navigates up directly when that ad is switched off.
 */
package app.ui.callbacks

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBindings
import app.ads.AdHelper
import com.example.videodownloader.presentation.activity.MainActivity
import com.example.videodownloader.presentation.fragment.TrendingFragment2
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.tabs.TabLayout
import config.AppConfig
import databinding.FragmentTrendingBinding

/**
 * Callback for trending fragment actions
 * action 0: inflates and binds the trending screen layout
 * other actions: shows the trending interstitial when enabled, otherwise uses the navigation controller
 */
class TrendingFragmentAction(
    private val fragment: TrendingFragment2,
    private val action: Int
) : Function0<Any?> {
    /**
     * Returns the binding for action 0 and Unit for every other action. Action 0 never returns
     * without a binding, because every failed lookup ends in a throw.
     */
    override fun invoke(): Any? {
        return when (action) {
            0 -> {
                // The layout is inflated with no parent and without attaching, so the returned
                // view is detached and the caller decides where it goes.
                val view = fragment.getLayoutInflater().inflate(2131558549, null, false)
                var id = 2131362012
                val frameLayout = ViewBindings.findChildViewById<FrameLayout>(view, 2131362012)
                if (frameLayout != null) {
                    id = 2131362014
                    val constraintLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362014)
                    if (constraintLayout != null) {
                        id = 2131362054
                        val imageView = ViewBindings.findChildViewById<ImageView>(view, 2131362054)
                        if (imageView != null) {
                            id = 2131362699
                            // This view is only checked for presence and is not passed to the
                            // binding; the same holds for the second TextView check and the final
                            // ConstraintLayout check.
                            if (ViewBindings.findChildViewById<TextView>(view, 2131362699) != null) {
                                id = 2131362702
                                val firstShimmer = ViewBindings.findChildViewById<ShimmerFrameLayout>(view, 2131362702)
                                if (firstShimmer != null) {
                                    id = 2131363219
                                    val swipeRefreshLayout = ViewBindings.findChildViewById<SwipeRefreshLayout>(view, 2131363219)
                                    if (swipeRefreshLayout != null) {
                                        id = 2131363233
                                        val secondShimmer = ViewBindings.findChildViewById<ShimmerFrameLayout>(view, 2131363233)
                                        if (secondShimmer != null) {
                                            id = 2131363360
                                            if (ViewBindings.findChildViewById<TextView>(view, 2131363360) != null) {
                                                id = 2131363361
                                                val includedView = ViewBindings.findChildViewById<View>(view, 2131363361)
                                                if (includedView != null) {
                                                    // The scroll view is searched inside the included
                                                    // layout rather than the root. If it is absent, the
                                                    // code throws here with that view's own ID instead
                                                    // of falling through to the shared throw below.
                                                    if (ViewBindings.findChildViewById<NestedScrollView>(includedView, 2131363048) == null) {
                                                        val resourceName = includedView.resources.getResourceName(2131363048)
                                                        throw NullPointerException("Missing required view with ID: " + resourceName)
                                                    }
                                                    // The included layout's root must be a ConstraintLayout.
                                                    includedView as ConstraintLayout
                                                    id = 2131363362
                                                    // Lookups resume on the root view after the included
                                                    // layout check.
                                                    val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, 2131363362)
                                                    if (recyclerView != null) {
                                                        id = 2131363363
                                                        val tabLayout = ViewBindings.findChildViewById<TabLayout>(view, 2131363363)
                                                        if (tabLayout != null) {
                                                            id = 2131363364
                                                            if (ViewBindings.findChildViewById<ConstraintLayout>(view, 2131363364) != null) {
                                                                // Only the nine views passed here are kept. The root
                                                                // is cast to ConstraintLayout, which throws
                                                                // ClassCastException if the inflated root has
                                                                // another type.
                                                                return FragmentTrendingBinding(
                                                                    view as ConstraintLayout, frameLayout,
                                                                    constraintLayout, imageView, firstShimmer, swipeRefreshLayout,
                                                                    secondShimmer, recyclerView, tabLayout
                                                                )
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // For example, if the image view lookup fails, id was last set to the image view's
                // ID, so that resource name goes into the message.
                val resourceName = view.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            else -> {
                // With the ad enabled, this branch never calls navigateUp. It only shows the
                // interstitial, and only when the host activity is MainActivity.
                if (AppConfig.showInterAllAppAd) {
                    val dismissCallback = MediaTrackHelper(fragment, 0)
                    val fragmentActivity = fragment.getActivity()
                    if (fragmentActivity is MainActivity && AppConfig.showInterAllAppAd) {
                        AdHelper.showInterstitial(fragmentActivity, AppConfig.interAllAppId, true, "trending", dismissCallback)
                    }
                } else {
                    NavHostFragment.findNavController(fragment).navigateUp()
                }
                // Unit is the result for every non-zero action, whether an ad was shown, nothing
                // was shown or navigation ran.
                Unit
            }
        }
    }
}
