/*
 * Runs one of several DownloadsFragment actions as a zero-argument function object, and the index
 * given at construction picks which action runs, so one class can serve as a lazy initializer, a
 * click handler or a canceller. Indexes 0, 1 and 6 build a view binding and return it. Index 3
 * wraps index 1 in Kotlin's lazy to fill a bottom sheet, then sets its radio buttons and check
 * boxes from the fragment's preferences and attaches their listeners. Indexes 4 and 5 open the
 * search dialog or a delete confirmation, and 7, 8 and every other index call cancel on one of two
 * pending properties of the fragment. The fragment's bottomSheet, preferences, adapter and view
 * model are read or written directly, and branches 2, 3 and 5 do nothing visible when the fragment
 * has no host activity.
 */
package app.ui.callbacks

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import databinding.NativeSmallAdHb3aLayoutBinding
import databinding.NativeSmallAdHb4aLayoutBinding
import databinding.LayoutToolbarActionBinding
import databinding.LayoutNoListBinding
import app.databinding.DownloadFilterBinding
import databinding.DownloadsBinding
import app.databinding.RenameDialogBinding
import androidx.appcompat.app.AlertDialog
import app.dialogs.SearchDialogFragment
import app.dispatch.DispatchHandler
import androidx.viewbinding.ViewBindings
import com.thekhaeng.pushdownanim.PushDownAnim
import settings.DownloadFilter
import settings.SortOrder
import app.utils.AppUtils
import com.example.videodownloader.presentation.activity.MainActivity
import com.example.videodownloader.presentation.fragment.DownloadsFragment
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.divider.MaterialDivider

// Actions of DownloadsFragment chosen by index: binding inflation, the filter sheet, search, deletion and job cancellation.
class DownloadsFragmentLambda(
    val fragment: DownloadsFragment,
    val index: Int
) : () -> Any? {
    /**
     * Returns a binding for indexes 0, 1 and 6 and Unit for the rest, so a caller that casts the
     * result (as index 3 does with DownloadFilterBinding) depends on this pairing of index and
     * type. Branches 0 and 1 throw NullPointerException instead of returning when the inflated
     * layout lacks a required child.
     */
    override fun invoke(): Any? {
        when (index) {
            // Builds a DownloadsBinding by hand from an inflated layout. Each required ID is
            // looked up in turn, and because the lookups are nested, the first one that is missing
            // ends the chain. i2 is set to the next ID just before each lookup, so on failure it
            // still holds the ID that was not found, and the message after the nesting uses it.
            0 -> {
                val download = DownloadsFragment.emptyDownload
                // Inflated with a null parent and attachToRoot false, so the root is returned
                // unattached and carries no layout params from a container until something adds it
                // to one.
                val inflate = fragment.layoutInflater.inflate(com.example.videodownloader.R.layout.download_list_sort_dialog, null, false)
                var i2 = com.example.videodownloader.R.id.ad_view_download
                // findChildViewById walks the root's direct children and searches each child's
                // subtree, so it returns null for a non-ViewGroup root and never matches the root
                // view itself.
                val findViewById = ViewBindings.findChildViewById<View>(inflate, i2)
                if (findViewById != null) {
                    // The ad container at ad_view_download is wrapped in its own nested binding.
                    // That binding and the adTemplate binding are passed whole to DownloadsBinding
                    // as its second and third arguments.
                    val bind = NativeSmallAdHb3aLayoutBinding.bind(findViewById)
                    i2 = com.example.videodownloader.R.id.adTemplate
                    val findViewById2 = ViewBindings.findChildViewById<View>(inflate, i2)
                    if (findViewById2 != null) {
                        val bindAlt3 = NativeSmallAdHb4aLayoutBinding.bind(findViewById2)
                        i2 = com.example.videodownloader.R.id.barrierItemFile
                        // barrierItemFile and the later Barriers, dynamicLayout, mainCardAppBar,
                        // statusBar and titleView are checked only for presence. They are not
                        // stored or passed on, but a missing one still stops the chain and
                        // triggers the exception below.
                        if (ViewBindings.findChildViewById<Barrier>(inflate, i2) != null) {
                            i2 = com.example.videodownloader.R.id.ds_nav_host
                            // ds_nav_host is kept and becomes the fourth constructor argument,
                            // right after the two ad bindings.
                            val findViewById3 = ViewBindings.findChildViewById<FrameLayout>(inflate, i2)
                            if (findViewById3 != null) {
                                i2 = com.example.videodownloader.R.id.dynamicLayout
                                if (ViewBindings.findChildViewById<ConstraintLayout>(inflate, i2) != null) {
                                    i2 = com.example.videodownloader.R.id.mainCardAppBar
                                    if (ViewBindings.findChildViewById<AppBarLayout>(inflate, i2) != null) {
                                        i2 = com.example.videodownloader.R.id.noInternetBarrier
                                        if (ViewBindings.findChildViewById<Barrier>(inflate, i2) != null) {
                                            i2 = com.example.videodownloader.R.id.noVPNBarier
                                            if (ViewBindings.findChildViewById<Barrier>(inflate, i2) != null) {
                                                i2 = com.example.videodownloader.R.id.noVPNBarier1
                                                if (ViewBindings.findChildViewById<Barrier>(inflate, i2) != null) {
                                                    i2 = com.example.videodownloader.R.id.pageTitle
                                                    // pageTitle is looked up as a MaterialToolbar, and
                                                    // it is passed on together with refresh2,
                                                    // scrollToTop, single_container and starFilters, in
                                                    // that order.
                                                    val findViewById4 = ViewBindings.findChildViewById<MaterialToolbar>(inflate, i2)
                                                    if (findViewById4 != null) {
                                                        i2 = com.example.videodownloader.R.id.refresh2
                                                        val findViewById5 = ViewBindings.findChildViewById<ImageButton>(inflate, i2)
                                                        if (findViewById5 != null) {
                                                            i2 = com.example.videodownloader.R.id.scrollToTop
                                                            val findViewById6 = ViewBindings.findChildViewById<TextView>(inflate, i2)
                                                            if (findViewById6 != null) {
                                                                i2 = com.example.videodownloader.R.id.single_container
                                                                val findViewById7 = ViewBindings.findChildViewById<RecyclerView>(inflate, i2)
                                                                if (findViewById7 != null) {
                                                                    i2 = com.example.videodownloader.R.id.starFilters
                                                                    val findViewById8 = ViewBindings.findChildViewById<ImageButton>(inflate, i2)
                                                                    if (findViewById8 != null) {
                                                                        i2 = com.example.videodownloader.R.id.statusBar
                                                                        if (ViewBindings.findChildViewById<Guideline>(inflate, i2) != null) {
                                                                            i2 = com.example.videodownloader.R.id.toolbarCheckNewDownloads
                                                                            // The next three lookups search inside this view
                                                                            // instead of the inflated root. The view is then
                                                                            // cast to ConstraintLayout and passed with its
                                                                            // button into LayoutToolbarActionBinding, so the layout must
                                                                            // keep that child structure.
                                                                            val findViewById9 = ViewBindings.findChildViewById<View>(inflate, i2)
                                                                            if (findViewById9 != null) {
                                                                                i2 = com.example.videodownloader.R.id.buttonActionToolbar
                                                                                val findViewById10 = ViewBindings.findChildViewById<AppCompatButton>(findViewById9, i2)
                                                                                if (findViewById10 != null) {
                                                                                    i2 = com.example.videodownloader.R.id.iconButtonActionToolbar
                                                                                    if (ViewBindings.findChildViewById<ImageView>(findViewById9, i2) != null) {
                                                                                        i2 = com.example.videodownloader.R.id.textTitleToolbar
                                                                                        if (ViewBindings.findChildViewById<TextView>(findViewById9, i2) != null) {
                                                                                            // Only the cast toolbar root and buttonActionToolbar
                                                                                            // go into LayoutToolbarActionBinding. The icon and
                                                                                            // title lookups just above act only as presence
                                                                                            // checks. The result is held in dispatchHandler and
                                                                                            // passed as the tenth argument of DownloadsBinding.
                                                                                            val dispatchHandler = LayoutToolbarActionBinding(findViewById9 as ConstraintLayout, findViewById10)
                                                                                            i2 = com.example.videodownloader.R.id.toolbarContainerSymlink
                                                                                            val findViewById11 = ViewBindings.findChildViewById<ConstraintLayout>(inflate, i2)
                                                                                            if (findViewById11 != null) {
                                                                                                // This ID and sort and thirdpartyplayer must also
                                                                                                // exist in the same inflated layout.
                                                                                                i2 = com.example.videodownloader.R.id.toolbar_shadow
                                                                                                // toolbar_shadow is required as a ShimmerFrameLayout
                                                                                                // but only tested for presence. Its absence aborts
                                                                                                // the build even though the view is not kept.
                                                                                                if (ViewBindings.findChildViewById<ShimmerFrameLayout>(inflate, i2) != null) {
                                                                                                    // The root is passed to DownloadsBinding as its root.
                                                                                                    val constraintLayout = inflate as ConstraintLayout
                                                                                                    i2 = com.example.videodownloader.R.id.progressBar3
                                                                                                    // progressBar3 is held as loadingView and goes after
                                                                                                    // topMenuButton near the end of the constructor
                                                                                                    // arguments, not beside the other views.
                                                                                                    val loadingView = ViewBindings.findChildViewById<ProgressBar>(inflate, i2)
                                                                                                    if (loadingView != null) {
                                                                                                        i2 = com.example.videodownloader.R.id.sort
                                                                                                        val findViewById12 = ViewBindings.findChildViewById<ImageButton>(inflate, i2)
                                                                                                        if (findViewById12 != null) {
                                                                                                            i2 = com.example.videodownloader.R.id.thirdpartyplayer
                                                                                                            val findViewById13 = ViewBindings.findChildViewById<ImageButton>(inflate, i2)
                                                                                                            if (findViewById13 != null) {
                                                                                                                i2 = com.example.videodownloader.R.id.titleView
                                                                                                                if (ViewBindings.findChildViewById<TextView>(inflate, i2) != null) {
                                                                                                                    i2 = com.example.videodownloader.R.id.topAppSelectButton
                                                                                                                    // The three top toolbar buttons, topAppSelectButton,
                                                                                                                    // topApplicationForPlayDownload and topMenuButton,
                                                                                                                    // are passed in this order after sort and
                                                                                                                    // thirdpartyplayer.
                                                                                                                    val findViewById14 = ViewBindings.findChildViewById<ImageButton>(inflate, i2)
                                                                                                                    if (findViewById14 != null) {
                                                                                                                        i2 = com.example.videodownloader.R.id.topApplicationForPlayDownload
                                                                                                                        val findViewById15 = ViewBindings.findChildViewById<ImageButton>(inflate, i2)
                                                                                                                        if (findViewById15 != null) {
                                                                                                                            i2 = com.example.videodownloader.R.id.topMenuButton
                                                                                                                            val findViewById16 = ViewBindings.findChildViewById<ImageButton>(inflate, i2)
                                                                                                                            if (findViewById16 != null) {
                                                                                                                                i2 = com.example.videodownloader.R.id.emptyLayout
                                                                                                                                // emptyLayout is wrapped with
                                                                                                                                // LayoutNoListBinding.bind and becomes the last
                                                                                                                                // constructor argument.
                                                                                                                                val emptyLayout = ViewBindings.findChildViewById<View>(inflate, i2)
                                                                                                                                if (emptyLayout != null) {
                                                                                                                                    // Reached only after every lookup above has
                                                                                                                                    // succeeded. The arguments are positional and must
                                                                                                                                    // follow the DownloadsBinding parameter order. The
                                                                                                                                    // order of the lookups only decides which ID the
                                                                                                                                    // error reports when several are missing.
                                                                                                                                    return DownloadsBinding(constraintLayout, bind, bindAlt3, findViewById3, findViewById4, findViewById5, findViewById6, findViewById7, findViewById8, dispatchHandler, findViewById11, findViewById12, findViewById13, findViewById14, findViewById15, findViewById16, loadingView, LayoutNoListBinding.bind(emptyLayout))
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
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when some lookup returned null. getResourceName turns the integer
                // ID still held in i2 into its package:type/name form for the message. For
                // example, if sort is absent, every check before it passed and i2 equals
                // R.id.sort, so the message names sort.
                val resourceName = inflate.resources.getResourceName(i2)
                // The exception propagates to the caller. When this class is used as a lazy
                // initializer, a throw leaves the lazy uninitialized, so the next access runs the
                // initializer again.
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            // Builds the filter sheet binding with the same nested pattern. It inflates
            // download_filter and returns DownloadFilterBinding, which index 3 receives through
            // lazy and casts.
            1 -> {
                val download2 = DownloadsFragment.emptyDownload
                // Inflated unattached, like index 0. In index 3, BottomSheetDialog.setContentView
                // supplies the container.
                val inflate2 = fragment.layoutInflater.inflate(com.example.videodownloader.R.layout.download_filter, null, false)
                var i3 = com.example.videodownloader.R.id.btnFilters
                val findViewById17 = ViewBindings.findChildViewById<TextView>(inflate2, i3)
                if (findViewById17 != null) {
                    i3 = com.example.videodownloader.R.id.checkableGroupAscDesc
                    // checkableGroupAscDesc, checkableGroupAscDesc2, materialDivider7,
                    // optionDivider, both sorting radio groups and tab_title must exist but are
                    // not passed to the binding.
                    if (ViewBindings.findChildViewById<LinearLayout>(inflate2, i3) != null) {
                        i3 = com.example.videodownloader.R.id.checkableGroupAscDesc2
                        if (ViewBindings.findChildViewById<LinearLayout>(inflate2, i3) != null) {
                            // The seven check boxes are stored in numeric order, filterCheck1 to
                            // filterCheck7. Index 3 then maps filter values to them out of that
                            // order.
                            i3 = com.example.videodownloader.R.id.filterCheck1
                            val findViewById18 = ViewBindings.findChildViewById<CheckBox>(inflate2, i3)
                            if (findViewById18 != null) {
                                i3 = com.example.videodownloader.R.id.filterCheck2
                                val findViewById19 = ViewBindings.findChildViewById<CheckBox>(inflate2, i3)
                                if (findViewById19 != null) {
                                    i3 = com.example.videodownloader.R.id.filterCheck3
                                    val findViewById20 = ViewBindings.findChildViewById<CheckBox>(inflate2, i3)
                                    if (findViewById20 != null) {
                                        i3 = com.example.videodownloader.R.id.filterCheck4
                                        val findViewById21 = ViewBindings.findChildViewById<CheckBox>(inflate2, i3)
                                        if (findViewById21 != null) {
                                            i3 = com.example.videodownloader.R.id.filterCheck5
                                            val findViewById22 = ViewBindings.findChildViewById<CheckBox>(inflate2, i3)
                                            if (findViewById22 != null) {
                                                i3 = com.example.videodownloader.R.id.filterCheck6
                                                val findViewById23 = ViewBindings.findChildViewById<CheckBox>(inflate2, i3)
                                                if (findViewById23 != null) {
                                                    i3 = com.example.videodownloader.R.id.filterCheck7
                                                    val findViewById24 = ViewBindings.findChildViewById<CheckBox>(inflate2, i3)
                                                    if (findViewById24 != null) {
                                                        i3 = com.example.videodownloader.R.id.materialDivider7
                                                        if (ViewBindings.findChildViewById<MaterialDivider>(inflate2, i3) != null) {
                                                            i3 = com.example.videodownloader.R.id.optionDivider
                                                            if (ViewBindings.findChildViewById<ImageView>(inflate2, i3) != null) {
                                                                i3 = com.example.videodownloader.R.id.sortRadio1
                                                                // sortRadio1, sortRadio2 and sortRadio3 are found
                                                                // first. sortRadio4 and sortRadio5 come after the
                                                                // two radio group checks, but in the constructor
                                                                // they follow sortRadio3 directly.
                                                                val findViewById25 = ViewBindings.findChildViewById<RadioButton>(inflate2, i3)
                                                                if (findViewById25 != null) {
                                                                    i3 = com.example.videodownloader.R.id.sortRadio2
                                                                    val findViewById26 = ViewBindings.findChildViewById<RadioButton>(inflate2, i3)
                                                                    if (findViewById26 != null) {
                                                                        i3 = com.example.videodownloader.R.id.sortRadio3
                                                                        val findViewById27 = ViewBindings.findChildViewById<RadioButton>(inflate2, i3)
                                                                        if (findViewById27 != null) {
                                                                            i3 = com.example.videodownloader.R.id.sortingRadioGroup1
                                                                            if (ViewBindings.findChildViewById<RadioGroup>(inflate2, i3) != null) {
                                                                                i3 = com.example.videodownloader.R.id.sortingRadioGroup2
                                                                                if (ViewBindings.findChildViewById<RadioGroup>(inflate2, i3) != null) {
                                                                                    i3 = com.example.videodownloader.R.id.sortRadio4
                                                                                    val findViewById28 = ViewBindings.findChildViewById<RadioButton>(inflate2, i3)
                                                                                    if (findViewById28 != null) {
                                                                                        i3 = com.example.videodownloader.R.id.sortRadio5
                                                                                        val findViewById29 = ViewBindings.findChildViewById<RadioButton>(inflate2, i3)
                                                                                        if (findViewById29 != null) {
                                                                                            i3 = com.example.videodownloader.R.id.submitFilter
                                                                                            // submitFilter is the last argument. btnFilters, a
                                                                                            // TextView, is the first after the root.
                                                                                            val findViewById30 = ViewBindings.findChildViewById<Button>(inflate2, i3)
                                                                                            if (findViewById30 != null) {
                                                                                                i3 = com.example.videodownloader.R.id.tab_title
                                                                                                if (ViewBindings.findChildViewById<TextView>(inflate2, i3) != null) {
                                                                                                    // The root is cast to ConstraintLayout. If the
                                                                                                    // layout's root were another type, this would throw
                                                                                                    // ClassCastException rather than the
                                                                                                    // NullPointerException below.
                                                                                                    return DownloadFilterBinding(inflate2 as ConstraintLayout, findViewById17, findViewById18, findViewById19, findViewById20, findViewById21, findViewById22, findViewById23, findViewById24, findViewById25, findViewById26, findViewById27, findViewById28, findViewById29, findViewById30)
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
                // i3 plays the same role as i2 in index 0: it holds the first missing ID, so the
                // message names it. For example, a missing filterCheck5 gives a message ending in
                // filterCheck5.
                val resourceName2 = inflate2.resources.getResourceName(i3)
                throw NullPointerException("Missing required view with ID: " + resourceName2)
            }
            // Only posts the download_sort_tab_click analytics event. When the fragment is
            // detached, activity is null and nothing is posted.
            2 -> {
                val download3 = DownloadsFragment.emptyDownload
                val hostActivity = fragment.activity
                if (hostActivity != null) {
                    fragment.postAnalytics(hostActivity, "download_sort_tab_click")
                }
            }
            // Opens the sort and filter bottom sheet. It first posts the same event as index 2,
            // then reads activity again, so a detach between the two reads skips the sheet but not
            // the event.
            3 -> {
                val download4 = DownloadsFragment.emptyDownload
                val hostActivity2 = fragment.activity
                if (hostActivity2 != null) {
                    fragment.postAnalytics(hostActivity2, "download_sort_tab_click")
                }
                val hostActivity3 = fragment.activity
                if (hostActivity3 != null) {
                    // The binding comes from index 1 of this class wrapped in lazy. The first
                    // value access inflates and validates the layout, and the later access returns
                    // the same instance, so the views shown and the views configured below are one
                    // set.
                    val lazyViewBinding = lazy(DownloadsFragmentLambda(fragment, 1))
                    val bottomSheetDialog = BottomSheetDialog(hostActivity3, 2132083152)
                    // The dialog is stored on the fragment before it is used, and each later step
                    // reads it back through that nullable property, hence the safe calls.
                    fragment.bottomSheet = bottomSheetDialog
                    // The lazy is first read here, so a layout missing a required view throws at
                    // this point, after fragment.bottomSheet has already been replaced.
                    bottomSheetDialog.setContentView((lazyViewBinding.value as DownloadFilterBinding).root)
                    val bottomSheetDialog2 = fragment.bottomSheet
                    // Lets a tap outside the sheet cancel it.
                    bottomSheetDialog2?.setCanceledOnTouchOutside(true)
                    val bottomSheetDialog3 = fragment.bottomSheet
                    (bottomSheetDialog3?.window)?.let { AppUtils.setWindowBackground(0, it) }
                    val bottomSheetDialog4 = fragment.bottomSheet
                    // The sheet is shown before any state is set, so the radio and check values
                    // below are applied to views already on screen.
                    bottomSheetDialog4?.show()
                    val downloadFilterBinding = lazyViewBinding.value as DownloadFilterBinding
                    val sortOrder = fragment.preferences.getSortOrder()
                    // sortRadio1, sortRadio2 and sortRadio3 pick the sort key. sortRadio4 and
                    // sortRadio5 are relabelled for that key, and they carry the direction.
                    // sortRadio4 always holds the first label (newest, ascending, small first),
                    // and sortRadio5 holds the opposite one. For example, NAME_Z_A checks
                    // sortRadio2 and sortRadio5, whose label is then descending_order.
                    when (sortOrder) {
                        // Date order selects sortRadio1 and gives sortRadio4 and sortRadio5 the
                        // newest and oldest labels. DATE_LATEST checks sortRadio4.
                        SortOrder.DATE_LATEST -> {
                            downloadFilterBinding.sortRadio4.text = fragment.getString(com.example.videodownloader.R.string.newest)
                            downloadFilterBinding.sortRadio5.text = fragment.getString(com.example.videodownloader.R.string.oldest)
                            downloadFilterBinding.sortRadio1.isChecked = true
                            downloadFilterBinding.sortRadio4.isChecked = true
                        }
                        SortOrder.DATE_OLDEST -> {
                            downloadFilterBinding.sortRadio4.text = fragment.getString(com.example.videodownloader.R.string.newest)
                            downloadFilterBinding.sortRadio5.text = fragment.getString(com.example.videodownloader.R.string.oldest)
                            downloadFilterBinding.sortRadio1.isChecked = true
                            downloadFilterBinding.sortRadio5.isChecked = true
                        }
                        // Name order selects sortRadio2 with ascending and descending labels.
                        // NAME_Z_A is the descending case.
                        SortOrder.NAME_Z_A -> {
                            downloadFilterBinding.sortRadio4.text = fragment.getString(com.example.videodownloader.R.string.ascending_order)
                            downloadFilterBinding.sortRadio5.text = fragment.getString(com.example.videodownloader.R.string.descending_order)
                            downloadFilterBinding.sortRadio2.isChecked = true
                            downloadFilterBinding.sortRadio5.isChecked = true
                        }
                        SortOrder.NAME_A_Z -> {
                            downloadFilterBinding.sortRadio4.text = fragment.getString(com.example.videodownloader.R.string.ascending_order)
                            downloadFilterBinding.sortRadio5.text = fragment.getString(com.example.videodownloader.R.string.descending_order)
                            downloadFilterBinding.sortRadio2.isChecked = true
                            downloadFilterBinding.sortRadio4.isChecked = true
                        }
                        SortOrder.SIZE_SMALLEST -> {
                            downloadFilterBinding.sortRadio4.text = fragment.getString(com.example.videodownloader.R.string.small_first)
                            downloadFilterBinding.sortRadio5.text = fragment.getString(com.example.videodownloader.R.string.big_first)
                            downloadFilterBinding.sortRadio3.isChecked = true
                            downloadFilterBinding.sortRadio4.isChecked = true
                        }
                        // Here sortRadio5 is checked before sortRadio3, but the resulting state
                        // matches SIZE_SMALLEST's pattern, with the two direction buttons swapped.
                        SortOrder.SIZE_LARGEST -> {
                            downloadFilterBinding.sortRadio4.text = fragment.getString(com.example.videodownloader.R.string.small_first)
                            downloadFilterBinding.sortRadio5.text = fragment.getString(com.example.videodownloader.R.string.big_first)
                            downloadFilterBinding.sortRadio5.isChecked = true
                            downloadFilterBinding.sortRadio3.isChecked = true
                        }
                        else -> {
                            // Any SortOrder value not listed falls back to the DATE_LATEST state:
                            // sortRadio1 and sortRadio4 checked, with newest and oldest labels.
                            downloadFilterBinding.sortRadio4.text = fragment.getString(com.example.videodownloader.R.string.newest)
                            downloadFilterBinding.sortRadio5.text = fragment.getString(com.example.videodownloader.R.string.oldest)
                            downloadFilterBinding.sortRadio1.isChecked = true
                            downloadFilterBinding.sortRadio4.isChecked = true
                        }
                    }
                    // The filter check boxes act as a single choice. Every branch first calls
                    // clearFilterChecks, then checks exactly one box.
                    val downloadFilter = fragment.preferences.getDownloadFilter()
                    when (downloadFilter) {
                        DownloadFilter.ALL -> {
                            DownloadsFragment.clearFilterChecks(downloadFilterBinding)
                            downloadFilterBinding.filterCheck1.isChecked = true
                        }
                        DownloadFilter.DAILYMOTION -> {
                            DownloadsFragment.clearFilterChecks(downloadFilterBinding)
                            downloadFilterBinding.filterCheck2.isChecked = true
                        }
                        DownloadFilter.FACEBOOK -> {
                            DownloadsFragment.clearFilterChecks(downloadFilterBinding)
                            downloadFilterBinding.filterCheck3.isChecked = true
                        }
                        // From here the check box numbers run backwards against the branch order:
                        // the fourth to seventh branches map to filterCheck7, filterCheck6,
                        // filterCheck5 and filterCheck4.
                        DownloadFilter.TWITTER -> {
                            DownloadsFragment.clearFilterChecks(downloadFilterBinding)
                            downloadFilterBinding.filterCheck7.isChecked = true
                        }
                        DownloadFilter.TIKTOK -> {
                            DownloadsFragment.clearFilterChecks(downloadFilterBinding)
                            downloadFilterBinding.filterCheck6.isChecked = true
                        }
                        DownloadFilter.PINTEREST -> {
                            DownloadsFragment.clearFilterChecks(downloadFilterBinding)
                            downloadFilterBinding.filterCheck5.isChecked = true
                        }
                        DownloadFilter.INSTAGRAM -> {
                            DownloadsFragment.clearFilterChecks(downloadFilterBinding)
                            downloadFilterBinding.filterCheck4.isChecked = true
                        }
                        else -> {
                            // Any filter value not listed is shown as ALL, through filterCheck1.
                            DownloadsFragment.clearFilterChecks(downloadFilterBinding)
                            downloadFilterBinding.filterCheck1.isChecked = true
                        }
                    }
                    // Each check box gets a press animation from PushDownAnim and a
                    // DownloadFilterClickListener. The listener's index equals the position of the
                    // matching branch in the when above, counted from zero. For example,
                    // filterCheck7 is the fourth branch and gets 3, and filterCheck4 is the
                    // seventh and gets 6.
                    PushDownAnim.setPushDownAnimTo(downloadFilterBinding.filterCheck1).setOnClickListener(DownloadFilterClickListener(downloadFilterBinding, 0))
                    PushDownAnim.setPushDownAnimTo(downloadFilterBinding.filterCheck2).setOnClickListener(DownloadFilterClickListener(downloadFilterBinding, 1))
                    PushDownAnim.setPushDownAnimTo(downloadFilterBinding.filterCheck3).setOnClickListener(DownloadFilterClickListener(downloadFilterBinding, 2))
                    PushDownAnim.setPushDownAnimTo(downloadFilterBinding.filterCheck7).setOnClickListener(DownloadFilterClickListener(downloadFilterBinding, 3))
                    PushDownAnim.setPushDownAnimTo(downloadFilterBinding.filterCheck6).setOnClickListener(DownloadFilterClickListener(downloadFilterBinding, 4))
                    PushDownAnim.setPushDownAnimTo(downloadFilterBinding.filterCheck5).setOnClickListener(DownloadFilterClickListener(downloadFilterBinding, 5))
                    PushDownAnim.setPushDownAnimTo(downloadFilterBinding.filterCheck4).setOnClickListener(DownloadFilterClickListener(downloadFilterBinding, 6))
                    // Only the three radios that choose the sort key get listeners in this branch.
                    // Their indexes do not follow the button numbers: sortRadio2 gets 2,
                    // sortRadio1 gets 3 and sortRadio3 gets 0. sortRadio4 and sortRadio5 get none
                    // here.
                    downloadFilterBinding.sortRadio2.setOnClickListener(DownloadsFilterClickListener(downloadFilterBinding, fragment, 2))
                    downloadFilterBinding.sortRadio1.setOnClickListener(DownloadsFilterClickListener(downloadFilterBinding, fragment, 3))
                    downloadFilterBinding.sortRadio3.setOnClickListener(DownloadsFilterClickListener(downloadFilterBinding, fragment, 0))
                    // btnFilters uses DownloadsToolbarClickListener with index 0, not one of the
                    // filter listeners.
                    downloadFilterBinding.btnFilters.setOnClickListener(DownloadsToolbarClickListener(fragment, 0))
                    // submitFilter uses the DownloadsFilterClickListener constructor that takes
                    // the fragment first and the binding second, with no index, unlike the three
                    // radio listeners above.
                    downloadFilterBinding.submitFilter.setOnClickListener(DownloadsFilterClickListener(fragment, downloadFilterBinding))
                }
            }
            4 -> {
                val download5 = DownloadsFragment.emptyDownload
                // A new SearchDialogFragment is created on each invocation and shown at once on
                // the parent fragment manager under the tag MyDialog, before allDownloads is set.
                val searchDialogFragment = SearchDialogFragment()
                searchDialogFragment.show(fragment.getParentFragmentManager(), "MyDialog")
                val hostActivity4 = fragment.activity
                // The safe cast yields null for any host other than MainActivity, and for a
                // detached fragment.
                val mainActivity = hostActivity4 as? MainActivity
                // allDownloads is set only when the host is MainActivity. Any exception from
                // reading downloads or showing it is swallowed, and the action then
                // ends quietly.
                if (mainActivity != null) {
                    try {
                        // Reads the flow's value once. The dialog gets that snapshot through the
                        // assignment, not a subscription to later changes.
                        val downloads = fragment.viewModel.downloadsFlow.value
                        searchDialogFragment.allDownloads = downloads
                        // The same instance is then shown through the activity's
                        // supportFragmentManager under the tag search_dialog.
                        searchDialogFragment.show(mainActivity.supportFragmentManager, "search_dialog")
                    } catch (e: Exception) {
                    }
                }
            }
            // Asks before deleting completed downloads. An empty completedItems list shows a
            // not_found snack bar instead of the dialog.
            5 -> {
                val download6 = DownloadsFragment.emptyDownload
                if (fragment.downloadsAdapter.completedItems.isNotEmpty()) {
                    // The adapter's completedItems is handed to DialogActionListener, which the
                    // positive button runs.
                    val items = fragment.downloadsAdapter.completedItems
                    val hostActivity5 = fragment.activity
                    if (hostActivity5 != null) {
                        // Built only when a host activity exists. The negative button uses
                        // DismissClickListener with index 0, and the positive button uses
                        // DialogActionListener with index 0, the fragment and the items.
                        AlertDialog.Builder(hostActivity5)
                            .setTitle(fragment.getString(com.example.videodownloader.R.string.select))
                            .setMessage(fragment.getString(com.example.videodownloader.R.string.delete_permission_warning))
                            .setNegativeButton(fragment.getResources().getString(com.example.videodownloader.R.string.cancel), DismissClickListener(0))
                            .setPositiveButton(fragment.getResources().getString(com.example.videodownloader.R.string.delete), DialogActionListener(0, fragment, items))
                            .show()
                    }
                } else {
                    val string = fragment.getString(com.example.videodownloader.R.string.not_found)
                    // The snack bar is anchored to the toolbar from the fragment's current
                    // binding.
                    val downloadToolbar = fragment.binding.downloadToolbar
                    fragment.showSnackBar(string, downloadToolbar)
                }
            }
            6 -> {
                val download7 = DownloadsFragment.emptyDownload
                // Inflates a new RenameDialogBinding on each invocation and returns it. Nothing is
                // cached, so each call gives distinct views.
                return RenameDialogBinding.inflate(fragment.layoutInflater)
            }
            7 -> {
                // cancel is called with a null cause. The safe call does nothing when
                // pendingDialogB is null.
                fragment.pendingDialogB?.cancel(
                    null
                )
            }
            8 -> {
                // Same as index 7, but for pendingDialogA.
                fragment.pendingDialogA?.cancel(
                    null
                )
            }
            else -> {
                // Any index above 8 or below 0 behaves like index 8 and cancels pendingDialogA.
                fragment.pendingDialogA?.cancel(
                    null
                )
            }
        }
        // Reached by branches 2 to 5 and by 7 onward. Branches 0, 1 and 6 have already returned a
        // binding or thrown.
        return Unit
    }
}
