/*
 * Builds one of several values for SocialMediaDownloadFragment each time invoke runs, choosing the
 * branch from the kind given at construction. Kind 0 inflates a layout and looks up its child
 * views one at a time. When every view is found it hands them to DownloadFragmentBinding;
 * otherwise it throws, naming the first view that is absent. Kinds 1 and 2 inflate
 * RenameDialogBinding and DialogDownloadingBinding with the fragment's inflater. Any other kind
 * cancels the view model's fetch job, clears its result and returns Unit. The result is typed Any,
 * so each caller must cast it to what its kind yields.
 */
package app.ui.callbacks

import android.view.ViewStub
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBindings
import bindings.DialogDownloadingBinding
import app.databinding.RenameDialogBinding
import app.ui.DownloadFragmentBinding
import com.example.videodownloader.presentation.fragment.SocialMediaDownloadFragment
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton

/**
 * The kind is a val and invoke switches only on it, so each instance always takes the same branch.
 * Implementing () -> Any lets an instance be passed wherever a no-argument producer is expected.
 */
class SocialMediaViewProvider(
    @JvmField val fragment: SocialMediaDownloadFragment,
    @JvmField val kind: Int
) : () -> Any {

    /**
     * Nothing is cached between calls, so two calls with kind 0 inflate two separate view trees
     * and build two separate bindings.
     */
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val fragment2 = fragment
                // The layout is inflated with no parent and is not attached, so the view returned
                // is the layout's own root. That root is later cast to CoordinatorLayout and
                // becomes the binding's root.
                val view = fragment2.layoutInflater.inflate(2131558545, null, false)
                // id of the view being looked up, reported if it is missing
                var missingViewId = 2131361897
                // Each lookup below runs only if the one before it found its view. missingViewId
                // is updated just before each lookup, so on the first null it still holds that
                // view's id when control falls out of the nested ifs to the throw. For example, if
                // the toolbar lookup returns null, missingViewId holds the toolbar's id and no
                // later lookup runs.
                val btnSearch = ViewBindings.findChildViewById<MaterialButton>(view, 2131361897)
                if (btnSearch != null) {
                    missingViewId = 2131361934
                    val btnSearchPrompt = ViewBindings.findChildViewById<MaterialButton>(view, 2131361934)
                    if (btnSearchPrompt != null) {
                        missingViewId = 2131362012
                        val nativeContainer = ViewBindings.findChildViewById<FrameLayout>(view, 2131362012)
                        if (nativeContainer != null) {
                            missingViewId = 2131362014
                            val downloadRoot = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362014)
                            if (downloadRoot != null) {
                                missingViewId = 2131362280
                                val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, 2131362280)
                                if (toolbar != null) {
                                    missingViewId = 2131362521
                                    val edtSearchUrl = ViewBindings.findChildViewById<EditText>(view, 2131362521)
                                    if (edtSearchUrl != null) {
                                        missingViewId = 2131362621
                                        val ivDeleteInput = ViewBindings.findChildViewById<ImageView>(view, 2131362621)
                                        if (ivDeleteInput != null) {
                                            missingViewId = 2131362667
                                            val downloader_main_content = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362667)
                                            if (downloader_main_content != null) {
                                                missingViewId = 2131362699
                                                val measureTool = ViewBindings.findChildViewById<TextView>(view, 2131362699)
                                                if (measureTool != null) {
                                                    missingViewId = 2131362951
                                                    val downloader_process_container = ViewBindings.findChildViewById<ProgressBar>(view, 2131362951)
                                                    if (downloader_process_container != null) {
                                                        missingViewId = 2131363144
                                                        val clear = ViewBindings.findChildViewById<ImageButton>(view, 2131363144)
                                                        if (clear != null) {
                                                            // This cast runs only after the clear button is
                                                            // found. If the layout's root were not a
                                                            // CoordinatorLayout it would throw
                                                            // ClassCastException instead of the missing-view
                                                            // error.
                                                            val root = view as CoordinatorLayout
                                                            missingViewId = 2131363146
                                                            val fabClear = ViewBindings.findChildViewById<TextView>(view, 2131363146)
                                                            if (fabClear != null) {
                                                                missingViewId = 2131363204
                                                                // These lookups return the ViewStub placeholders
                                                                // themselves. Nothing in this method inflates them,
                                                                // so the binding receives stubs that are still
                                                                // uninflated.
                                                                val container_main_ad = ViewBindings.findChildViewById<ViewStub>(view, 2131363204)
                                                                if (container_main_ad != null) {
                                                                    missingViewId = 2131363206
                                                                    val native_ad_stub = ViewBindings.findChildViewById<ViewStub>(view, 2131363206)
                                                                    if (native_ad_stub != null) {
                                                                        missingViewId = 2131363207
                                                                        val container_interstitial_top = ViewBindings.findChildViewById<ViewStub>(view, 2131363207)
                                                                        if (container_interstitial_top != null) {
                                                                            missingViewId = 2131363208
                                                                            val viewStub = ViewBindings.findChildViewById<ViewStub>(view, 2131363208)
                                                                            if (viewStub != null) {
                                                                                missingViewId = 2131363209
                                                                                val progressStub = ViewBindings.findChildViewById<ViewStub>(view, 2131363209)
                                                                                if (progressStub != null) {
                                                                                    missingViewId = 2131363210
                                                                                    val found = ViewBindings.findChildViewById<ViewStub>(view, 2131363210)
                                                                                    if (found != null) {
                                                                                        missingViewId = 2131363211
                                                                                        val permissionRejectedStub = ViewBindings.findChildViewById<ViewStub>(view, 2131363211)
                                                                                        if (permissionRejectedStub != null) {
                                                                                            missingViewId = 2131363212
                                                                                            val rewardedLoadingStub = ViewBindings.findChildViewById<ViewStub>(view, 2131363212)
                                                                                            if (rewardedLoadingStub != null) {
                                                                                                missingViewId = 2131363283
                                                                                                val tv_social_title = ViewBindings.findChildViewById<TextView>(view, 2131363283)
                                                                                                if (tv_social_title != null) {
                                                                                                    // Argument order must match
                                                                                                    // DownloadFragmentBinding's constructor; the
                                                                                                    // views passed here are positional, not named.
                                                                                                    return DownloadFragmentBinding(
                                                                                                        root, clear, tv_social_title, edtSearchUrl,
                                                                                                        ivDeleteInput, btnSearch, btnSearchPrompt,
                                                                                                        container_main_ad, native_ad_stub,
                                                                                                        container_interstitial_top, viewStub, progressStub,
                                                                                                        found, permissionRejectedStub, rewardedLoadingStub,
                                                                                                        downloadRoot, nativeContainer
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
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when a lookup returned null. getResourceName turns the recorded id
                // into its resource name, so the message says which view the layout lacks. The
                // exception propagates to whoever invoked this producer.
                val missingId = view.resources.getResourceName(missingViewId)
                throw NullPointerException("Missing required view with ID: $missingId")
            }

            1 -> {
                // Kinds 1 and 2 leave all view lookup to the generated binding's inflate. That
                // inflate uses the fragment's inflater and does not attach the result to a parent.
                return RenameDialogBinding.inflate(fragment.layoutInflater)
            }

            2 -> {
                return DialogDownloadingBinding.inflate(fragment.layoutInflater)
            }

            else -> {
                // Fallback for every kind other than 0, 1 and 2, negative values included. The ?.
                // on fetchJob skips the cancel when no job is stored, and clearResult runs either
                // way.
                val vm = fragment.viewModel
                vm.fetchJob?.cancel()
                vm.clearResult()
                // This branch produces no view, so Unit fills the Any result.
                return Unit
            }
        }
    }
}
