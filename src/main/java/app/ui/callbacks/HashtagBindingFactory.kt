/*
 * Creates a view binding for SelectedHashtagFragment from its layout inflater. The rename dialog
 * and content bindings come straight from their generated inflate methods. The pager binding is
 * assembled by hand: the layout is inflated, each required child is looked up in a fixed order,
 * and the first null lookup ends the chain with an exception.
 */
package app.ui.callbacks

import android.view.View
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import app.databinding.RenameDialogBinding
import databinding.HashtagBinding
import databinding.HashtagContentBinding
import databinding.LayoutActionPanelBinding
import databinding.LayoutHashtagHeaderBinding
import com.example.videodownloader.presentation.fragment.SelectedHashtagFragment

/**
 * Builds one of three bindings chosen by index. Index 0 gives the rename dialog binding and 1 the pager
 * binding checked view by view. Any other value gives the content binding.
 */
internal class HashtagBindingFactory(
    private val fragment: SelectedHashtagFragment,
    private val index: Int
) : () -> Any {

    override fun invoke(): Any {
        return when (index) {
            0 -> RenameDialogBinding.inflate(fragment.layoutInflater)
            1 -> {
                // Inflates the pager layout and fails with the name of the first missing required view
                val view = fragment.layoutInflater.inflate(2131558542, null, false)
                // id is reassigned just before each lookup, so when a lookup returns null it still
                // holds that lookup's ID. For example, if the first include is found but the next
                // view is not, id already holds the second ID and the message names that view.
                var id = 2131362382
                val firstInclude = ViewBindings.findChildViewById<View>(view, 2131362382)
                if (firstInclude != null) {
                    // Binding the first include applies that layout's own required-view checks
                    // before the outer chain goes on.
                    LayoutHashtagHeaderBinding.bind(firstInclude)
                    id = 2131362467
                    val topView = ViewBindings.findChildViewById<View>(view, 2131362467)
                    if (topView != null) {
                        id = 2131362667
                        // The ConstraintLayout, the progress bar and the two text views are only
                        // checked for presence; HashtagBinding receives just the root, topView,
                        // button and pager.
                        if (ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362667) != null) {
                            id = 2131362823
                            val secondInclude = ViewBindings.findChildViewById<View>(view, 2131362823)
                            if (secondInclude != null) {
                                LayoutActionPanelBinding.bind(secondInclude)
                                id = 2131362951
                                if (ViewBindings.findChildViewById<ProgressBar>(view, 2131362951) != null) {
                                    id = 2131363121
                                    val button = ViewBindings.findChildViewById<ImageButton>(view, 2131363121)
                                    if (button != null) {
                                        id = 2131363283
                                        if (ViewBindings.findChildViewById<TextView>(view, 2131363283) != null) {
                                            id = 2131363337
                                            if (ViewBindings.findChildViewById<TextView>(view, 2131363337) != null) {
                                                id = 2131363489
                                                val pager = ViewBindings.findChildViewById<ViewPager2>(view, 2131363489)
                                                if (pager != null) {
                                                    // The cast requires the inflated root to be a
                                                    // ConstraintLayout; otherwise it throws
                                                    // ClassCastException instead of returning.
                                                    return HashtagBinding(
                                                        view as ConstraintLayout,
                                                        topView,
                                                        button,
                                                        pager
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
                // Reached only when some lookup returned null; the message carries the resource
                // name of id, not the raw number.
                val resourceName = view.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }
            else -> HashtagContentBinding.inflate(fragment.layoutInflater)
        }
    }
}
