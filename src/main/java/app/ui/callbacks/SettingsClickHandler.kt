/*
 * Runs one SettingsFragment action per invocation, chosen by the constructor's kind. 0 builds and
 * shows a star-rating dialog, 1 sends a share intent, 2 opens a policy web page, 3 may navigate
 * home and sets PremiumFragmentLatest.interstitialAd, and any other value may open the language
 * screen. Because the class is a () -> Unit, an instance can be passed wherever a no-argument
 * callback is expected, with one instance per action. Most branches post an analytics event
 * through the fragment. The rating Dialog lives in fragment.dialog and is reused across
 * invocations, while its content is inflated afresh each time.
 */
package app.ui.callbacks

import androidx.navigation.fragment.NavHostFragment
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.NavOptions
import androidx.viewbinding.ViewBindings
import app.adapter.MultiClickListener
import app.fragment.permission.DialogDismissListener
import app.callbacks.SharedCallback
import com.example.videodownloader.R
import com.example.videodownloader.presentation.fragment.PremiumFragmentLatest
import com.example.videodownloader.presentation.fragment.SettingsFragment
import databinding.DialogSettingsBinding
import premium.PremiumState
import kotlin.jvm.internal.Ref

/**
 * Consolidates all click handlers for SettingsFragment
 */
class SettingsClickHandler(
    private val fragment: SettingsFragment,
    private val kind: Int
) : () -> Unit {

    override fun invoke() {
        // kind is fixed for each instance; every value outside 0..3 reaches the language branch.
        when (kind) {
            0 -> { // rate us
                val activity = fragment.activity
                if (activity != null) {
                    // Ref.IntRef gives the star listeners and the done listener one shared mutable
                    // rating, starting at 4 to match the four stars preselected below.
                    val rating = Ref.IntRef()
                    rating.element = 4
                    // The Dialog is created once and kept on the fragment; later taps reuse it,
                    // and setContentView below replaces its earlier content.
                    if (fragment.dialog == null) {
                        fragment.dialog = Dialog(activity)
                    }
                    // Bind the rating dialog views, failing on any missing one
                    val itemView = fragment.layoutInflater.inflate(R.layout.dialog_settings, null as ViewGroup?, false)
                    val rateCancelBtn = ViewBindings.findChildViewById<TextView>(itemView, R.id.cancelRatingBtn) ?: throw NullPointerException("Missing required view with ID: ${itemView.resources.getResourceName(R.id.cancelRatingBtn)}")

                    val rateDoneBtn = ViewBindings.findChildViewById<Button>(itemView, R.id.doneRatingBtn) ?: throw NullPointerException("Missing required view with ID: ${itemView.resources.getResourceName(R.id.doneRatingBtn)}")

                    val ratingClose = ViewBindings.findChildViewById<ImageButton>(itemView, R.id.ratingClose) ?: throw NullPointerException("Missing required view with ID: ${itemView.resources.getResourceName(R.id.ratingClose)}")

                    // imageView5, linearLayout3, textView7 and textView8 are only checked for
                    // presence; they are never passed to the binding.
                    val imageView5 = ViewBindings.findChildViewById<ImageView>(itemView, R.id.imageView5) ?: throw NullPointerException("Missing required view with ID: ${itemView.resources.getResourceName(R.id.imageView5)}")

                    val linearLayout3 = ViewBindings.findChildViewById<LinearLayout>(itemView, R.id.linearLayout3) ?: throw NullPointerException("Missing required view with ID: ${itemView.resources.getResourceName(R.id.linearLayout3)}")

                    val star1 = ViewBindings.findChildViewById<ImageView>(itemView, R.id.star1) ?: throw NullPointerException("Missing required view with ID: ${itemView.resources.getResourceName(R.id.star1)}")

                    val star2 = ViewBindings.findChildViewById<ImageView>(itemView, R.id.star2) ?: throw NullPointerException("Missing required view with ID: ${itemView.resources.getResourceName(R.id.star2)}")

                    val star3 = ViewBindings.findChildViewById<ImageView>(itemView, R.id.star3) ?: throw NullPointerException("Missing required view with ID: ${itemView.resources.getResourceName(R.id.star3)}")

                    val star4 = ViewBindings.findChildViewById<ImageView>(itemView, R.id.star4) ?: throw NullPointerException("Missing required view with ID: ${itemView.resources.getResourceName(R.id.star4)}")

                    val star5 = ViewBindings.findChildViewById<ImageView>(itemView, R.id.star5) ?: throw NullPointerException("Missing required view with ID: ${itemView.resources.getResourceName(R.id.star5)}")

                    val textView7 = ViewBindings.findChildViewById<TextView>(itemView, R.id.textView7) ?: throw NullPointerException("Missing required view with ID: ${itemView.resources.getResourceName(R.id.textView7)}")

                    val textView8 = ViewBindings.findChildViewById<TextView>(itemView, R.id.textView8) ?: throw NullPointerException("Missing required view with ID: ${itemView.resources.getResourceName(R.id.textView8)}")

                    // The cast expects the layout root to be a ConstraintLayout and throws
                    // ClassCastException otherwise.
                    val binding = DialogSettingsBinding(
                        itemView as ConstraintLayout,
                        rateCancelBtn, rateDoneBtn, ratingClose,
                        star1, star2, star3, star4, star5
                    )

                    val dialog = fragment.dialog
                    if (dialog != null) {
                        dialog.setContentView(binding.root)
                        // -1 and -2 are the ViewGroup.LayoutParams values MATCH_PARENT and
                        // WRAP_CONTENT, so the dialog fills the width and fits its content in
                        // height.
                        dialog.window?.setLayout(-1, -2)
                        // Stars 1 to 4 start selected so the display matches the initial rating of
                        // 4; star5 stays unselected.
                        star1.isSelected = true
                        star2.isSelected = true
                        star3.isSelected = true
                        star4.isSelected = true
                        // Each RatingClickListener gets the binding, the shared rating and the
                        // star's position from 0 to 4.
                        star1.setOnClickListener(RatingClickListener(binding, rating, 0))
                        star2.setOnClickListener(RatingClickListener(binding, rating, 1))
                        star3.setOnClickListener(RatingClickListener(binding, rating, 2))
                        star4.setOnClickListener(RatingClickListener(binding, rating, 3))
                        star5.setOnClickListener(RatingClickListener(binding, rating, 4))
                        // This is written fully qualified because a different
                        // DialogDismissListener from app.fragment.permission is imported; the
                        // imported one takes the fragment and becomes the dialog's dismiss
                        // listener below.
                        rateCancelBtn.setOnClickListener(app.ui.callbacks.DialogDismissListener(dialog, 0))
                        ratingClose.setOnClickListener(app.ui.callbacks.DialogDismissListener(dialog, 3))
                        // MultiClickListener gets the dialog, the shared rating, the fragment and
                        // the activity, so the done tap sees whatever value the star listeners
                        // last stored.
                        rateDoneBtn.setOnClickListener(MultiClickListener(6, dialog, rating, fragment, activity))
                        dialog.setOnDismissListener(DialogDismissListener(fragment, 1))
                        dialog.show()
                    }
                }
                // Analytics for this tap is posted after the dialog setup, using a fresh lookup of
                // the activity.
                val activity2 = fragment.activity
                if (activity2 != null) {
                    fragment.postAnalytics(activity2, "setting_rate_us_screen_click")
                }
            }
            1 -> { // share app
                val activity = fragment.activity
                if (activity != null) {
                    fragment.postAnalytics(activity, "setting_language_share_click")
                }
                // Implicit ACTION_SEND with plain text; the shared text ends with this app's own
                // package name, read through requireActivity, which throws if the fragment is
                // detached.
                val intent = Intent()
                fragment.activity
                intent.setAction("android.intent.action.SEND")
                intent.putExtra("android.intent.extra.TEXT", "Download Videos using: https://play.google.com/store/apps/details?id=" + fragment.requireActivity().packageName)
                intent.setType("text/plain")
                fragment.startActivity(intent)
            }
            2 -> { // privacy policy
                try {
                    val activity = fragment.activity
                    if (activity != null) {
                        fragment.postAnalytics(activity, "setting_privacy_terms_screen_click")
                    }
                    // ACTION_VIEW with an https Uri is handled by whatever app opens web links.
                    // Any failure, such as no handler, is only logged, and only when it has a
                    // message.
                    fragment.startActivity(Intent("android.intent.action.VIEW", Uri.parse("https://privacy-policy.example/home")))
                } catch (e: Exception) {
                    val message = e.message
                    if (message != null) {
                        Log.i("SETTINGS_FRAGMENT", message)
                    }
                }
            }
            3 -> { // back to home
                // The whole branch is skipped for premium users or when the fragment has no
                // activity.
                if (fragment.activity != null && !PremiumState.isPremium) {
                    // Navigation happens only when the current destination is layout_ad_loading;
                    // from any other destination, this branch only sets interstitialAd.
                    if (NavHostFragment.findNavController(fragment).currentDestination?.id == R.id.layout_ad_loading) {
                        NavHostFragment.findNavController(fragment).navigate(R.id.action_settingsFragment_to_homeFragment, null, null as NavOptions?)
                    }
                    // interstitialAd is a static field on PremiumFragmentLatest and is assigned
                    // here whether or not navigation happened.
                    PremiumFragmentLatest.interstitialAd = SharedCallback(24)
                }
            }
            else -> { // language
                val activity3 = fragment.activity
                if (activity3 != null) {
                    fragment.postAnalytics(activity3, "setting_language_screen_click")
                }
                try {
                    // This uses the same destination guard as kind 3, and navigation errors are
                    // swallowed. From any other destination, a tap does nothing beyond the
                    // analytics event.
                    if (NavHostFragment.findNavController(fragment).currentDestination?.id == R.id.layout_ad_loading) {
                        NavHostFragment.findNavController(fragment).navigate(R.id.action_settingsFragment_to_languageFragment, null, null as NavOptions?)
                    }
                } catch (e5: Exception) {
                    // swallow
                }
            }
        }
    }
}
