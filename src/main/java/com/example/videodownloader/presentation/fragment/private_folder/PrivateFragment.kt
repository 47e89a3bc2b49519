/*
 * Shows the private folder screen inside a permission-aware fragment. onCreate asks a
 * fragment-scoped DownloadsViewModel to load files and starts a coroutine in lifecycleScope that
 * runs PrivateFragmentLambda with this fragment. onViewCreated connects the back and options
 * buttons, but only under MainActivity.
 */
package com.example.videodownloader.presentation.fragment.private_folder

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.ui.callbacks.MainActivityClickListener
import app.player.MultiActionClickListener
import com.example.videodownloader.presentation.activity.MainActivity
import databinding.PrivateBinding
import app.fragment.permission.PermissionFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.shorts.DownloadsViewModel
import app.adapter.PrivateFolderAdapter
import app.privatefolder.actions.PrivateFragmentLambda

class PrivateFragment : PermissionFragment() {
    val folderTag = "private_folder"
    /**
     * viewModels() scopes this to the fragment, so the loaded list survives configuration changes.
     */
    val viewModel: DownloadsViewModel by viewModels()
    val binding: PrivateBinding by lazy { PrivateBinding.inflate(layoutInflater) }
    var navigationHelper: NavigationHelper? = null
    /** The private files grid; filled on every list the view model publishes. */
    val privateFolderAdapter: PrivateFolderAdapter by lazy { PrivateFolderAdapter(requireActivity()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per fragment instance, not on each view recreation.
        viewModel.loadFiles()
        // lifecycleScope cancels this coroutine when the fragment is destroyed.
        lifecycleScope.launch {
            PrivateFragmentLambda(this@PrivateFragment, 1).invoke(this)
        }

        val activity = activity as? MainActivity
        // Stays null when the host is not MainActivity.
        activity?.let { navigationHelper = NavigationHelper(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.i(folderTag,"onViewCreated: ")
        CoroutineScope(Dispatchers.Main).launch {
        }
        val activity = activity
        // Without MainActivity, both buttons stay without listeners.
        if (activity != null && activity is MainActivity) {
            binding.backButton.setOnClickListener(MultiActionClickListener(this, 12))
            binding.optionsButton.setOnClickListener(MainActivityClickListener(activity, 2))
        }
    }
}
