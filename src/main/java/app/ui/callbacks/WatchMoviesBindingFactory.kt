/*
 * Creates view bindings for WatchMoviesFragment on demand, picking one by kind and returning it as
 * Any, so callers cast to the type they expect. Kind 0 inflates the browser screen by hand and
 * checks each required child in a fixed order. Kind 1 yields a RenameDialogBinding and any other
 * kind a DownloadDialogBinding, both from the fragment's layoutInflater.
 */
package app.ui.callbacks

import android.view.View
import android.webkit.WebView
import com.example.videodownloader.R
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.databinding.DownloadDialogBinding
import app.databinding.RenameDialogBinding
import databinding.WatchMoviesBinding
import com.example.videodownloader.presentation.fragment.WatchMoviesFragment
import com.google.android.material.chip.ChipGroup
import com.google.android.material.progressindicator.LinearProgressIndicator

class WatchMoviesBindingFactory(
    private val fragment: WatchMoviesFragment,
    private val kind: Int,
) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                // Binds the screen's views; the id of the first missing one is reported
                val root = fragment.layoutInflater.inflate(2131558555, null, false)
                // Each step overwrites id just before its lookup, and the nested ifs stop at the
                // first null, so the throw below reads the id of the lookup that failed.
                var id = 2131362070
                val browserContainer = ViewBindings.findChildViewById<ConstraintLayout>(root, id)
                if (browserContainer != null) {
                    id = 2131362158
                    val browserNavChips = ViewBindings.findChildViewById<ChipGroup>(root, id)
                    if (browserNavChips != null) {
                        id = 2131362272
                        val browserBtnBack = ViewBindings.findChildViewById<ImageView>(root, id)
                        if (browserBtnBack != null) {
                            id = 2131362538
                            val browserBtnForward = ViewBindings.findChildViewById<ImageView>(root, id)
                            if (browserBtnForward != null) {
                                id = 2131362950
                                val progressIndicator =
                                    ViewBindings.findChildViewById<LinearProgressIndicator>(root, id)
                                if (progressIndicator != null) {
                                    id = 2131363048
                                    // These two views are only checked for presence and are not
                                    // kept in the binding, but the layout must still contain them
                                    // or creation fails.
                                    if (ViewBindings.findChildViewById<HorizontalScrollView>(root, id) != null) {
                                        id = 2131363337
                                        if (ViewBindings.findChildViewById<ConstraintLayout>(root, id) != null) {
                                            id = 2131363501
                                            val browserEtUrl = ViewBindings.findChildViewById<EditText>(root, id)
                                            if (browserEtUrl != null) {
                                                id = 2131363502
                                                val browserWebView =
                                                    ViewBindings.findChildViewById<WebView>(root, id)
                                                if (browserWebView != null) {
                                                    id = R.id.loadingOverlay
                                                    val loadingOverlay = ViewBindings.findChildViewById<View>(root, id)
                                                    if (loadingOverlay != null) {
                                                        // Reaching here means all ten lookups succeeded. The
                                                        // root is cast to ConstraintLayout, so a layout with
                                                        // another top view throws ClassCastException here
                                                        // instead of the missing-view error. It was inflated
                                                        // without a parent, so the caller must attach it.
                                                        return WatchMoviesBinding(
                                                            root as ConstraintLayout,
                                                            browserContainer,
                                                            browserNavChips,
                                                            browserBtnBack,
                                                            browserBtnForward,
                                                            progressIndicator,
                                                            browserEtUrl,
                                                            browserWebView,
                                                            loadingOverlay,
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
                // getResourceName turns the numeric id into its full resource name for the
                // message; it throws Resources.NotFoundException for an unknown id.
                throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            // These generated inflate calls also get no parent, so their root views come back
            // unattached, like kind 0.
            1 -> RenameDialogBinding.inflate(fragment.layoutInflater)
            else -> DownloadDialogBinding.inflate(fragment.layoutInflater)
        }
    }
}
