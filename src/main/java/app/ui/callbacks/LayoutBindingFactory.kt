/*
 * Inflates one of two tabs list layouts on each call and wraps it in a binding once every required
 * child view has been found. Mode 0 builds a TabsListItemBinding, and any other mode builds a
 * TabsListEmptyBinding. Each child is looked up by ID with ViewBindings.findChildViewById and cast
 * to its expected widget type. The first absent ID aborts with a NullPointerException naming that
 * resource. Several views are verified but not passed on, because the binding constructors take
 * fewer views than are checked.
 */
package app.ui.callbacks

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.example.videodownloader.R
import com.example.videodownloader.presentation.fragment.TabsListFragment
import com.sinaseyfi.advancedcardview.AdvancedCardView
import databinding.TabsListEmptyBinding
import databinding.TabsListItemBinding

/**
 * Inflates the layouts of the tabs list fragment and binds their required views.
 */
class LayoutBindingFactory(
    val fragment: TabsListFragment,
    val mode: Int,
) : () -> Any {
    override fun invoke(): Any =
        when (mode) {
            0 -> {
                // With a null parent and attachToRoot false, the layout's own root is returned,
                // and the root's layout parameters are not applied against any container.
                val inflatedView = fragment.layoutInflater.inflate(R.layout.tabs_list_item, null as ViewGroup?, false)
                // This lookup, like the download and thumbnail checks below, only verifies
                // presence; its result is discarded.
                ViewBindings.findChildViewById<View>(inflatedView, R.id.published_date_label)
                    as TextView? ?: throw createMissingViewException(inflatedView.resources, R.id.published_date_label)
                // A view that exists but has a different type fails the cast and throws
                // ClassCastException rather than the missing-view error.
                val videoThumbnail = ViewBindings.findChildViewById<View>(inflatedView, R.id.video_thumbnail_card)
                    as AdvancedCardView? ?: throw createMissingViewException(inflatedView.resources, R.id.video_thumbnail_card)
                val closeTabButton = ViewBindings.findChildViewById<View>(inflatedView, R.id.close_tab_button)
                    as ImageView? ?: throw createMissingViewException(inflatedView.resources, R.id.close_tab_button)
                val tabTitle = ViewBindings.findChildViewById<View>(inflatedView, R.id.tab_title)
                    as TextView? ?: throw createMissingViewException(inflatedView.resources, R.id.tab_title)
                val shareButton = ViewBindings.findChildViewById<View>(inflatedView, R.id.share_button)
                    as ImageView? ?: throw createMissingViewException(inflatedView.resources, R.id.share_button)
                ViewBindings.findChildViewById<View>(inflatedView, R.id.download_button)
                    as ImageView? ?: throw createMissingViewException(inflatedView.resources, R.id.download_button)
                ViewBindings.findChildViewById<View>(inflatedView, R.id.thumbnail_image)
                    as ImageView? ?: throw createMissingViewException(inflatedView.resources, R.id.thumbnail_image)
                val recyclerView = ViewBindings.findChildViewById<View>(inflatedView, R.id.tabs_list_recyclerview)
                    as RecyclerView? ?: throw createMissingViewException(inflatedView.resources, R.id.tabs_list_recyclerview)
                val tabUrl = ViewBindings.findChildViewById<View>(inflatedView, R.id.tab_url)
                    as TextView? ?: throw createMissingViewException(inflatedView.resources, R.id.tab_url)
                // Arguments follow the constructor's order: root, thumbnail card, close button,
                // title, share button, recycler view and URL text.
                TabsListItemBinding(
                    inflatedView as ConstraintLayout,
                    videoThumbnail,
                    closeTabButton,
                    tabTitle,
                    shareButton,
                    recyclerView,
                    tabUrl,
                )
            }
            else -> {
                // Every mode except 0 inflates the empty-state layout.
                val inflatedView = fragment.layoutInflater.inflate(R.layout.tabs_list_empty, null as ViewGroup?, false)
                val descriptionText = ViewBindings.findChildViewById<View>(inflatedView, R.id.description_text)
                    as TextView? ?: throw createMissingViewException(inflatedView.resources, R.id.description_text)
                val titleText = ViewBindings.findChildViewById<View>(inflatedView, R.id.title_text)
                    as TextView? ?: throw createMissingViewException(inflatedView.resources, R.id.title_text)
                val shareButton = ViewBindings.findChildViewById<View>(inflatedView, R.id.share_button)
                    as ImageView? ?: throw createMissingViewException(inflatedView.resources, R.id.share_button)
                // The subtitle, robot image, footer and arrow must exist, but they are not stored
                // in the binding.
                ViewBindings.findChildViewById<View>(inflatedView, R.id.subtitle_text)
                    as TextView? ?: throw createMissingViewException(inflatedView.resources, R.id.subtitle_text)
                ViewBindings.findChildViewById<View>(inflatedView, R.id.robot_image)
                    as ImageView? ?: throw createMissingViewException(inflatedView.resources, R.id.robot_image)
                ViewBindings.findChildViewById<View>(inflatedView, R.id.footer_text)
                    as TextView? ?: throw createMissingViewException(inflatedView.resources, R.id.footer_text)
                ViewBindings.findChildViewById<View>(inflatedView, R.id.arrow_image)
                    as ImageView? ?: throw createMissingViewException(inflatedView.resources, R.id.arrow_image)
                // The root cast throws ClassCastException if the layout's root is not a
                // ConstraintLayout.
                TabsListEmptyBinding(
                    inflatedView as ConstraintLayout,
                    descriptionText,
                    titleText,
                    shareButton,
                )
            }
        }

    /**
     * Resolves the ID to its full resource name in package:type/entry form, so the message shows
     * which view is absent. getResourceName throws Resources.NotFoundException for an ID that does
     * not resolve.
     */
    private fun createMissingViewException(
        resources: Resources,
        missingId: Int,
    ): NullPointerException = NullPointerException("Missing required view with ID: ${resources.getResourceName(missingId)}")
}
