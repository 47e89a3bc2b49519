/*
 * Shows the browser's open tabs in a bottom sheet backed by the activity-scoped
 * BrowserDataViewModel. onCreate builds the adapter, starts the view model's coroutine and
 * launches TabsStateCoroutine, which renders the list. It also creates a second BottomSheetDialog
 * that is used for the incognito notice. onCreateDialog makes the sheet open fully expanded, and
 * onViewCreated wires the close, delete, incognito and info buttons. Every button except info also
 * dismisses the sheet. onDestroy closes the second dialog.
 */
package com.example.videodownloader.presentation.fragment

import databinding.DialogDeleteTabsBinding

import app.ui.TabsListItemBinding

import app.ui.callbacks.TabsListener

import app.adapter.MultiViewTypeAdapter

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope

import com.example.videodownloader.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import app.shorts.BrowserDataViewModel
import app.ui.callbacks.TabsStateCoroutine

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.launch

@AndroidEntryPoint
class TabsListFragment : BottomSheetDialogFragment() {
    var bottomSheetDialog: BottomSheetDialog? = null
    /**
     * Scoped to the activity, so the tab state stays after the sheet is dismissed.
     */
    val viewModel: BrowserDataViewModel by activityViewModels()

    /**
     * Assigned in onCreate, before the collector is launched and before any button can use it.
     */
    lateinit var tabsAdapter: MultiViewTypeAdapter
    /** The search-engine screen that opened this sheet (Holder(searchEngine, 3), set by SearchEngineClickListener). */
    var adapter: app.ui.callbacks.Holder? = null
    private var tabsListener: TabsListener? = null
    val logTag: String = "TabsListFragment"
    /** Read by the tabs collector (TabsStateCoroutine) that renders the list. */
    val bindingLazy: Lazy<TabsListItemBinding> = lazy {
        TabsListItemBinding.inflate(layoutInflater)
    }
    /**
     * Reading it forces inflation. In this file that first happens in onCreateView, and every
     * later read returns the same layout.
     */
    private val binding: TabsListItemBinding
        get() = bindingLazy.value
    val secondaryLazy: Lazy<DialogDeleteTabsBinding> = lazy{
        DialogDeleteTabsBinding.inflate(layoutInflater)
    }


    override fun onCreate(savedInstanceState: Bundle?) {


        super.onCreate(savedInstanceState)

       tabsAdapter = MultiViewTypeAdapter(2)

        // Called on every onCreate, before collection begins.
        viewModel.startCoroutine()
        // Collection is tied to the fragment lifecycle, not the view. Only TabsUpdated changes the
        // adapter.
        // Renders every tabs list the view model publishes while the fragment is started.
        lifecycleScope.launch {
            TabsStateCoroutine(this@TabsListFragment, 1).run()
        }

        // Initialize BottomSheetDialog
        bottomSheetDialog = activity?.let {
            // This second sheet is separate from the fragment's own dialog and only holds the
            // incognito notice.
            BottomSheetDialog(it, R.style.BottomSheet)
        }

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Once shown, the sheet's Material container is found and set to STATE_EXPANDED, so it
        // opens at full height instead of its collapsed peek height.
        dialog.setOnShowListener { dialog ->
            val d = dialog as BottomSheetDialog
            val bottomSheet =
                d.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) as FrameLayout
            BottomSheetBehavior
                .from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (activity != null) {
            binding.closeButton.setOnClickListener {
                dismiss()
            }

            binding.deleteTabsButton.setOnClickListener {
                // Deletion and leaving selection mode happen only when the adapter also implements
                // DeleteTab. Otherwise both casts give null and no tab is removed. The sheet is
                // dismissed either way.
                if (tabsAdapter.isSelectionModeOn) {
                    (tabsAdapter as? DeleteTab)?.deleteSelectedTabs()
                    (tabsAdapter as? DeleteTab)?.disableSelectionMode()
                }
                dismiss()
            }
            // Does something only when the adapter implements IncognitoMode, then dismisses.
            binding.incognitoTabButton.setOnClickListener {
                (tabsAdapter as? IncognitoMode)?.onIncognitoClick()
                dismiss()
            }
            // Inflates a fresh notice layout on each tap and makes it the content of the single
            // reused dialog.
            binding.incognitoInfoButton.setOnClickListener {
                // Handle the click event for incognitoButton
                val view: View = layoutInflater.inflate(R.layout.incognito_sheet, null)
                val heading: TextView = view.findViewById<TextView>(R.id.incognitomodeheading_text_view)!!
                heading.text = "Incognito Mode"
                val content: TextView = view.findViewById<TextView>(R.id.inacognitocontent_text_view)!!
                content.text = "You've entered incognito mode.\n\n• Searches aren't saved in your history\n•" +
                        " Sites cannot use your existing cookies\n• Downloads aren't saved in your downloads history.\n\n" +
                        "This doesn't make you anonymous to the websites you visit or download from, your" +
                        " internet service provider, or your employer"
                bottomSheetDialog?.setContentView(view)
                bottomSheetDialog?.setCancelable(true)
                bottomSheetDialog?.show()
            }
        }

    }

    override fun onDestroy() {
        // Dismissed here because that dialog is not managed by the fragment's own dialog handling.
        bottomSheetDialog?.dismiss()
        bottomSheetDialog = null
        super.onDestroy()
    }


}
