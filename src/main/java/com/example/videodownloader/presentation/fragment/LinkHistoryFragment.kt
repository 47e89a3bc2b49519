/*
 * Shows the saved link history list and its multi-select mode. Links are loaded from
 * LinkHistoryViewModel when the fragment is created and loaded again on every emission of its
 * triggerLinkHistoryUpdate flow. onCreateView builds a fresh adapter and registers a back callback
 * tied to the view lifecycle. handleBackPress first leaves selection mode and only otherwise pops
 * this destination. onViewCreated starts the collection job and wires the toolbar and selection
 * buttons to listener objects that receive this fragment, the binding and the activity.
 */
package com.example.videodownloader.presentation.fragment

import app.ui.callbacks.LinkHistoryCollectJob
import app.adapter.LinkHistoryAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import databinding.FragmentLinkHistoryBinding
import app.ui.callbacks.LinkHistoryClickListener
import app.ui.callbacks.LinkHistoryHiltFragment
import com.example.videodownloader.R
import com.example.videodownloader.presentation.activity.MainActivity
import app.player.MultiActionClickListener
import kotlinx.coroutines.launch
import app.shorts.LinkHistoryViewModel

class LinkHistoryFragment : LinkHistoryHiltFragment() {
    lateinit var linkHistoryAdapter: LinkHistoryAdapter
    val viewModel: LinkHistoryViewModel by viewModels()
    /**
     * Inflated once per fragment instance on first access, so every onCreateView returns the same
     * root view.
     */
    val binding by lazy {
        FragmentLinkHistoryBinding.inflate(layoutInflater)
    }
    var backPressedCallback: OnBackPressedCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.loadAllLinks()
        // Launched in the fragment's own lifecycle scope, not the view's, so reloads keep
        // following trigger emissions while the view is destroyed and stop only when the fragment
        // is destroyed.
        lifecycleScope.launch {
            viewModel.triggerLinkHistoryUpdate.collect {
                viewModel.loadAllLinks()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        linkHistoryAdapter = LinkHistoryAdapter()
        // Always enabled, so every back press while the view exists comes here; the callback is
        // removed when viewLifecycleOwner is destroyed.
        backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleBackPress()
            }
        }
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, backPressedCallback!!)
        return binding.root
    }

    fun handleBackPress() {
        if (linkHistoryAdapter.selectionMode) {
            linkHistoryAdapter.selectionMode = false
            // The toolbar's select icon also showed the rows' checks.
            linkHistoryAdapter.checkboxVisible = false
            binding.btnBack.visibility = View.VISIBLE
            binding.btnDone.visibility = View.GONE
            binding.llSelectionControls.visibility = View.GONE
            // Resetting isSelectAll and clearing selectedItems before notifyDataSetChanged makes
            // the rows redraw unchecked, so the next selection starts empty.
            linkHistoryAdapter.isSelectAll = false
            linkHistoryAdapter.selectedItems.clear()
            linkHistoryAdapter.notifyDataSetChanged()
        } else {
            val currentDestination = findNavController()
                .currentBackStackEntry?.destination?.id
            // Pops only when this fragment is the current destination; otherwise the press is
            // consumed and nothing happens.
            if (currentDestination == R.id.linkHistoryFragment) {
                findNavController().popBackStack()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The saved links reach the list while the screen is started.
        viewLifecycleOwner.lifecycleScope.launch { LinkHistoryCollectJob(this@LinkHistoryFragment, 1)(this) }
        val activity = activity
        if (activity != null && activity is MainActivity) {
            // The selection-controls row is wired only when the host is MainActivity; the other
            // buttons need just any attached activity.
            binding.llSelectionControls.setOnClickListener(
                LinkHistoryClickListener(
                    binding,
                    activity,
                    this
                )
            )
        }
        this.activity?.let {
            // LinkHistoryClickListener is built with three argument orders, each selecting a
            // different constructor for the done, back and selection-controls buttons.
            binding.btnDone.setOnClickListener(
                LinkHistoryClickListener(this, it, binding)
            )
            binding.btnBack.setOnClickListener(LinkHistoryClickListener(this, binding, it))
            binding.btnRemove.setOnClickListener(MultiActionClickListener(this, 8))
        }
    }
}
