/*
 * Shows every video of the one category passed in the arguments. Loading starts in onCreate on the
 * fragment's lifecycle scope, so it is not restarted when the view is recreated. A collector
 * started in onViewCreated on the view's lifecycle then shows the results. The title is chosen
 * from the category, and both buttons use one listener type, kind 0 for back and kind 1 for the
 * action button.
 */
package com.example.videodownloader.presentation.fragment

import app.adapter.VideoListAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.fragment.permission.PermissionFragment
import com.example.videodownloader.presentation.activity.MainActivity
import databinding.ViewAllVidsBinding
import kotlinx.coroutines.launch
import app.ui.callbacks.ViewAllVidsClickListener
import app.shorts.VideoViewModel
import app.ui.callbacks.ViewAllVidsCollector

class ViewAllVidsFragment : PermissionFragment() {

    lateinit var adapter: VideoListAdapter
    /**
     * Lazy, so the layout is inflated on first use, and the same binding and root are returned by
     * every later onCreateView.
     */
    val binding: ViewAllVidsBinding by lazy { ViewAllVidsBinding.inflate(layoutInflater) }
    val viewModel: VideoViewModel by viewModels()
    /**
     * Stays empty unless the arguments hold a category string; an empty category is passed to the
     * load as is and matches no title branch.
     */
    var category: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a MainActivity host, neither the category nor the load is set up.
        val context = activity ?: return
        if (context !is MainActivity) return

        arguments?.getString("category")?.let { category = it }

        lifecycleScope.launch {
            viewModel.loadVideos(context, category)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = activity ?: return

        postAnalytics(context, "VideoHub ViewAll Screen Called")

        binding.backBtn.setOnClickListener(ViewAllVidsClickListener(this, 0))
        binding.actionButton.setOnClickListener(ViewAllVidsClickListener(this, 1))

        activity?.let {
            if (it is MainActivity) {
                // Both sides are lowercased, so Fun, FUN and fun all take the first branch; a
                // category that matches no branch leaves the title as the layout set it.
                when (category.lowercase()) {
                    "FUN".lowercase() -> binding.titleText.text = it.getString(2132017783)
                    "VIDEOGAMES".lowercase() -> binding.titleText.text = it.getString(2132017784)
                    "TECH".lowercase() -> binding.titleText.text = it.getString(2132017795)
                    "SHORTFILMS".lowercase() -> binding.titleText.text = it.getString(2132017753)
                    "NEWS".lowercase() -> binding.titleText.text = it.getString(2132017602)
                    "TV".lowercase() -> binding.titleText.text = "TV"
                }
            }
        }

        // The layout manager is set before collection starts, so every adapter the collector
        // attaches already has one.
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())

        viewLifecycleOwner.lifecycleScope.launch {
            // Every loaded list builds a new adapter and attaches it (SuspendTaskLambda kind 2),
            // rather than updating the current one; collected while the fragment is started.
            ViewAllVidsCollector(this@ViewAllVidsFragment, context, 1).collect()
        }
    }

}
