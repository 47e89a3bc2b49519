/*
 * Hosts the WhatsApp status screen: a four-tab pager whose pages come from a pager adapter, a
 * permission check for the chosen WhatsApp or Business status folder, and buttons that leave for
 * the main or search screens. onViewCreated builds the tabs, restores the page from currentTab,
 * reads which apps are installed into the companion flags, and then asks for folder access only
 * when the app chosen in preferences is installed. updateLayoutVisibility reads those same flags
 * and preference to choose between the pager and one not-installed panel. Granted access is
 * published through the companion's permissionGrantedState, which outlives any single fragment
 * view.
 */
package com.example.videodownloader.presentation.fragment.whatsapp

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import app.adapter.TrendingPagerAdapter
import databinding.FragmentWhatsappBaseBinding
import app.downloader.MediaUtils
import app.shorts.MediaViewModel
import app.shorts.SavedStatusViewModel
import app.shorts.StatusDownloadViewModel
import app.shorts.WhatsAppMediaViewModel
import app.status.WhatsAppStatusPaths
import app.fragment.permission.PermissionFragment
import app.whatsapp.ui.WhatsappActionClickListener
import app.whatsapp.ui.WhatsappPermissionDialog
import app.callbacks.SharedCallback
import com.example.videodownloader.R
import com.example.videodownloader.presentation.activity.WhatsappActivity
import com.google.android.material.tabs.TabLayoutMediator

class WhatsappBaseFragment : PermissionFragment() {

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException, and it still points at the old views after
     * onDestroyView.
     */
    lateinit var binding: FragmentWhatsappBaseBinding
    val primaryViewModel by activityViewModels<MediaViewModel>()
    val statusViewModel by activityViewModels<WhatsAppMediaViewModel>()
    val chatViewModel by activityViewModels<StatusDownloadViewModel>()
    val storiesViewModel by activityViewModels<SavedStatusViewModel>()

    /**
     * Built once per fragment instance on first use and reused each time the view is recreated;
     * onDestroyView detaches it from the old pager so the next view can take it.
     */
    val pagerAdapter by lazy {
        TrendingPagerAdapter(this@WhatsappBaseFragment)
    }
    /**
     * Not saved in the instance state bundle, so it survives only while this fragment object does.
     */
    var currentTab = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentWhatsappBaseBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onDestroyView() {
        // Done before super so the pager being destroyed drops its link to the long-lived adapter
        // before the next view reattaches it.
        binding.viewPager.adapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter outlives the view (back from the preview), so the pager keeps no state of its
        // own to restore into it; the page comes from currentTab below.
        binding.viewPager.isSaveEnabled = false
        // An IllegalArgumentException from this assignment is swallowed, so the tabs and buttons
        // below are still set up.
        try {
            binding.viewPager.adapter = pagerAdapter
        } catch (_: IllegalArgumentException) {
        }
        // attach() creates one tab per adapter page and calls this block for each; a position
        // above 3 gets a tab with no icon.
        TabLayoutMediator(binding.tabLayout, binding.viewPager){ tab, pos ->
            when(pos){
                0 -> tab.icon = AppCompatResources.getDrawable(requireContext(), R.drawable.ic_grid_view)
                1 -> tab.icon = AppCompatResources.getDrawable(requireContext(), R.drawable.ic_video)
                2 -> tab.icon = AppCompatResources.getDrawable(requireContext(), R.drawable.ic_images)
                3 -> tab.icon = AppCompatResources.getDrawable(requireContext(), R.drawable.ic_download)
            }
        }.attach()

        Log.d("WS_PERMISSION_TAG","Current Tab : $currentTab")
        // Positions 0 to 2 are kept as they are and any other value, negative or too large, opens
        // the last page; for example currentTab = 7 shows page 3. The false argument skips the
        // scroll animation.
        when(currentTab){
            0-> binding.viewPager.setCurrentItem(0,false)
            1->binding.viewPager.setCurrentItem(1,false)
            2->binding.viewPager.setCurrentItem(2,false)
            else->binding.viewPager.setCurrentItem(3,false)
        }

        // The TabLayout's first child is the strip that holds one view per tab; the cast assumes
        // it is a ViewGroup whose children use LinearLayout.LayoutParams.
        val tabLayoutView = binding.tabLayout.getChildAt(0) as ViewGroup

        for (i in 0 until tabLayoutView.childCount) {
            val tabView = tabLayoutView.getChildAt(i)
            val layoutParams = tabView.layoutParams as LinearLayout.LayoutParams

            // Apply the margin
            layoutParams.marginEnd = MediaUtils.getDefaultTextSizePx()
            layoutParams.marginStart = MediaUtils.getDefaultTextSizePx()

            // Apply the modified layout params
            tabView.layoutParams = layoutParams

            // Request layout to make changes visible
            binding.tabLayout.requestLayout()
        }

        // Set icons for each tab
        binding.tabLayout.getTabAt(0)?.setIcon(R.drawable.ic_album)
        // Together with the tab 0 call above, these run after attach() and replace the icons the
        // mediator set; getTabAt returns null past the last tab, so with fewer tabs the ?. calls
        // do nothing.
        binding.tabLayout.getTabAt(1)?.setIcon(R.drawable.ic_video_library)
        binding.tabLayout.getTabAt(2)?.setIcon(R.drawable.ic_photo_library)
        binding.tabLayout.getTabAt(3)?.setIcon(R.drawable.ic_save)

        // check permission

        val (wpPermission, wpBusinessPermission) = checkWhatsappInstalled(requireContext())
        // The flags are stored in the companion, so updateLayoutVisibility and any later reader
        // see the values from this view's creation.
        isWhatsappInstalled = wpPermission
        isBusinessInstalled = wpBusinessPermission


        // The preference string chooses the app: "whatsapp permission" means WhatsApp, and any
        // other value means Business; access is asked for only if that app is installed.
        if (preferences.getWhatsappAccess() == "whatsapp permission") {
            if (isWhatsappInstalled) {
                checkOrRequestWhatsappPermission()
            }
        } else {
            if (isBusinessInstalled) {
                checkOrRequestWhatsappPermission()
            }
        }
        // Runs after the install flags are written because it reads them to choose which panel is
        // visible.
        updateLayoutVisibility()



        binding.backButton.setOnClickListener {
            // popUpTo with inclusive false clears every entry above mainFragment2 but keeps it,
            // and single top stops a second copy from being pushed when it is already on top.
            findNavController().navigate(
                WhatsappBaseFragmentDirections.actionWhatsappBaseFragmentToMainFragment2(),
                NavOptions.Builder()
                    .setLaunchSingleTop(true)
                    .setPopUpTo(R.id.mainFragment2, inclusive = false).build()
            )
        }
        binding.searchButton.setOnClickListener {
            findNavController().navigate(
                WhatsappBaseFragmentDirections.actionWhatsappBaseFragmentToWhatsappSearchFragment(),
                NavOptions.Builder().build()
            )
        }

        // Both not-installed panels retry the same check, which again chooses the folder from the
        // saved preference.
        binding.whatsappNotInstalledLayout.button.setOnClickListener {
            checkOrRequestWhatsappPermission()
        }

        binding.businessNotInstalledLayout.button.setOnClickListener {
            checkOrRequestWhatsappPermission()

        }
        binding.statusMore.setOnClickListener(WhatsappActionClickListener(this, 1))
        // The bundle names the WhatsApp permission, its status tree URI and the preference key; it
        // is passed on only when navigateToDestination's back stack condition holds.
        binding.statusButton.setOnClickListener {
            navigateToDestination(
                bundleOf(
                    "Permission_Name" to "whatsapp permission",
                    "Path" to WhatsAppStatusPaths.statusTreeUri.toString(),
                    "preKeys" to "HAS_GRANTED_WHATSAPP_PERMISSION"
                )
            )
        }

    }


    /**
     * Checks the saved status-folder access of the chosen app; when it is missing, shows the
     * WhatsApp/Business chooser whose answer starts PermissionFragment.requestWhatsappPermission.
     */
    fun checkOrRequestWhatsappPermission() {
        val activity = this.activity
        // With any other host activity the method does nothing, so neither the dialog nor
        // permissionGrantedState changes.
        if (activity is WhatsappActivity) {
            val preKey =
                if (preferences.getWhatsappAccess() == "whatsapp permission") WhatsAppStatusPaths.statusTreeUri
                    .toString() else WhatsAppStatusPaths.businessStatusTreeUri.toString()
            // The key is the tree URI string of the chosen app's status folder, so WhatsApp and
            // Business access are checked separately.
            if (!checkWhatsappPermission(activity, preKey)) {
                // Permission not found, show the permission dialog
                Log.d("WS_PERMISSION_TAG", "onViewCreated: Permission not found, showing permission dialog")
                // The dialog is stored on the activity and created only when missing, so repeated
                // calls show the same instance.
                activity.binding.let {
                    if (it == null) {
                        activity.binding = WhatsappPermissionDialog()
                    }
                    activity.binding?.show(activity.supportFragmentManager, "PERMISSIONS")
                    // Set on the dialog's shared static holder, so the latest fragment to reach
                    // this line replaces any earlier one.
                    WhatsappPermissionDialog.sharedHolder = SharedCallback(this, 0)
                }
            } else {
                // Permission already granted, process it
                permissionGrantedState.value = true
                Log.d("WS_PERMISSION_TAG", "onViewCreated: Permission already available")
            }
        }
    }

    /**
     * Navigates only while the current back stack entry is the search fragment and does nothing
     * otherwise; a null bundle leads to a navigation with no arguments.
     */
    fun navigateToDestination(bundle: Bundle?) {
        val navBackStackEntry = findNavController().currentBackStackEntry
        if (navBackStackEntry != null && navBackStackEntry.destination.id == R.id.whatsappSearchFragment) {
            if (bundle != null) {
                findNavController().navigate(R.id.action_global_mainFragment, bundle, null)
            } else {
                findNavController().navigate(R.id.action_global_mainFragment, null, null)
            }
        }
    }

    /**
     * Only one panel or the pager is shown. For example, with only Business installed and the
     * preference set to "whatsapp permission", the WhatsApp panel is shown and the pager is
     * hidden. With both apps installed, the pager is shown whatever the preference says.
     */
    fun updateLayoutVisibility() {

        when {
            !isWhatsappInstalled && !isBusinessInstalled -> {
                // Both are not installed
                if (preferences.getWhatsappAccess() == "whatsapp permission") {
                    binding.whatsappNotInstalledLayout.root.visibility = View.VISIBLE
                    binding.businessNotInstalledLayout.root.visibility = View.GONE
                    binding.viewPager.visibility = View.GONE
                } else {
                    binding.whatsappNotInstalledLayout.root.visibility = View.GONE
                    binding.businessNotInstalledLayout.root.visibility = View.VISIBLE
                    binding.viewPager.visibility = View.GONE
                }
            }

            isWhatsappInstalled && isBusinessInstalled -> {
                // Both are installed
                binding.whatsappNotInstalledLayout.root.visibility = View.GONE
                binding.businessNotInstalledLayout.root.visibility = View.GONE
                binding.viewPager.visibility = View.VISIBLE
            }

            isBusinessInstalled -> {
                // Only Business is installed
                if (preferences.getWhatsappAccess() == "whatsapp permission") {
                    binding.whatsappNotInstalledLayout.root.visibility = View.VISIBLE
                    binding.businessNotInstalledLayout.root.visibility = View.GONE
                    binding.viewPager.visibility = View.GONE
                } else {
                    binding.whatsappNotInstalledLayout.root.visibility = View.GONE
                    binding.businessNotInstalledLayout.root.visibility = View.GONE
                    binding.viewPager.visibility = View.VISIBLE
                }
            }

            else -> {
                // Only WhatsApp is installed
                if (preferences.getWhatsappAccess() == "whatsapp permission") {
                    binding.whatsappNotInstalledLayout.root.visibility = View.GONE
                    binding.businessNotInstalledLayout.root.visibility = View.GONE
                    binding.viewPager.visibility = View.VISIBLE
                } else {
                    binding.whatsappNotInstalledLayout.root.visibility = View.GONE
                    binding.businessNotInstalledLayout.root.visibility = View.VISIBLE
                    binding.viewPager.visibility = View.GONE
                }
            }
        }
    }

    companion object {
        /**
         * Companion state is shared by every instance and lasts as long as the process; these
         * flags are overwritten each time onViewCreated runs.
         */
        var isWhatsappInstalled = false
        var isBusinessInstalled = false
        /**
         * Both states start false; this file only ever sets permissionGrantedState to true.
         */
        val permissionGrantedState = MutableLiveData(false)
        val permissionRequestState = MutableLiveData(false)
        /** The WhatsApp type (StorageLocationRegistry) chosen on the permission dialog's switches, "" when none. */
        var permissionSaveLocation = ""
    }


}
