/*
 * A zero-argument callback whose result depends on type. Type 0 inflates the main-content layout
 * and binds its views by hand, 1 inflates the main binding through its generated helper, and any
 * other value cancels the activity's job and returns Unit. Callers must cast the Any result to the
 * binding they expect.
 */
package app.main

import databinding.LayoutBannerBinding
import databinding.LayoutBannerPlaceholderBinding
import databinding.ActivityMainBinding
import databinding.ActivityMainContentBinding
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import com.airbnb.lottie.LottieAnimationView
import com.example.videodownloader.R
import com.example.videodownloader.presentation.activity.MainActivity
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import androidx.viewbinding.ViewBindings

class MainActivityViewCallback(
    private val mainActivity: MainActivity,
    private val type: Int
) : Function0<Any>{

    override fun invoke(): Any {

        return when (type){
            0 -> {
                // The layout is inflated with no parent, so layout attributes on its root are
                // ignored; the root must be a ConstraintLayout or the cast below throws.
                val rootView = mainActivity.layoutInflater.inflate(R.layout.activity_main_content, null,
                    false
                )
                val root = rootView as ConstraintLayout
                // Id of the first required child that is missing, and the view it was looked up in
                var missingId = 2131362433
                var parentView: View = rootView
                // Each lookup first sets missingId, and parentView for the included banners, so an
                // early return@bind leaves them naming the failed view; only full success returns
                // from invoke.
                run bind@{
                    // This child is only checked for presence; the binding constructor does not
                    // take it.
                    if (ViewBindings.findChildViewById<View>(rootView, 2131362433) as FragmentContainerView? == null) return@bind
                    missingId = 2131362660
                    val container = ViewBindings.findChildViewById<View>(rootView, 2131362660) as ConstraintLayout? ?: return@bind
                    missingId = 2131362717
                    val bottomNavigation = ViewBindings.findChildViewById<View>(rootView, 2131362717) as BottomNavigationView? ?: return@bind
                    missingId = 2131362867
                    val firstInclude = ViewBindings.findChildViewById<View>(rootView, 2131362867) ?: return@bind
                    // Children of the first include are searched inside it, not from the root.
                    parentView = firstInclude
                    missingId = 2131362001
                    val firstFrame = ViewBindings.findChildViewById<View>(firstInclude, 2131362001) as FrameLayout? ?: return@bind
                    missingId = 2131362699
                    val firstShimmer = ViewBindings.findChildViewById<View>(firstInclude, 2131362699) as ShimmerFrameLayout? ?: return@bind
                    // This cast is unchecked: a first include whose root is not a ConstraintLayout
                    // throws ClassCastException instead of the missing-view error.
                    val firstBinding = LayoutBannerBinding(firstInclude as ConstraintLayout, firstFrame, firstShimmer)
                    parentView = rootView
                    missingId = 2131362868
                    val secondInclude = ViewBindings.findChildViewById<View>(rootView, 2131362868) ?: return@bind
                    parentView = secondInclude
                    missingId = 2131362056
                    val secondFrame = ViewBindings.findChildViewById<View>(secondInclude, 2131362056) as FrameLayout? ?: return@bind
                    missingId = 2131362057
                    // These are presence checks only, since the placeholder binding is built from
                    // its root alone.
                    if (ViewBindings.findChildViewById<View>(secondInclude, 2131362057) as ConstraintLayout? == null) return@bind
                    missingId = 2131362699
                    if (ViewBindings.findChildViewById<View>(secondInclude, 2131362699) as ShimmerFrameLayout? == null) return@bind
                    val secondBinding = LayoutBannerPlaceholderBinding(secondInclude as ConstraintLayout)
                    parentView = rootView
                    missingId = 2131363447
                    val animationView = ViewBindings.findChildViewById<View>(rootView, 2131363447) as LottieAnimationView? ?: return@bind
                    return ActivityMainContentBinding(root, container, bottomNavigation, firstBinding, secondBinding, animationView)
                }
                // This is reached only when a lookup failed; getResourceName turns the stored id
                // into its resource name for the message.
                throw NullPointerException("Missing required view with ID: " + parentView.resources.getResourceName(missingId))
            }
            1 -> ActivityMainBinding.inflate(mainActivity.layoutInflater)
            else -> {
                // Any type other than 0 or 1 only cancels the job and returns Unit.
                mainActivity.job?.cancel()
                Unit
            }
        }

    }
}
