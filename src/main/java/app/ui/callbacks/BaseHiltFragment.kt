/*
 * Wraps the fragment's context in a Hilt component context and injects dependencies when the
 * fragment attaches. Both onAttach overloads create the wrapper on first need through
 * initComponentManager and then call inject, which the injected flag limits to one run. getContext
 * and onGetLayoutInflater then return the wrapped context, so lookups and inflated views reach the
 * Hilt components. The wrapper, parentContextAvailable and injected are set on the first attach
 * and kept through later attaches.
 */
package app.ui.callbacks

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import app.adapter.VideoListAdapter
import app.fragment.permission.PermissionFragment
import app.prefs.AppPreferences
import app.shorts.NetworkViewModel
import app.status.ComponentHolder
import com.example.videodownloader.presentation.fragment.GalleryViewerFragment
import android.content.ContextWrapper
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.Preconditions

/**
 * Base class for Fragments injected by Hilt.
 */
abstract class BaseHiltFragment : PermissionFragment() {

    /**
     * Built once from the base context, since initComponentManager replaces it only while it is
     * null; later calls return the same wrapper.
     */
    var componentManager: ContextWrapper? = null

    /**
     * Set when the wrapper is created. When true, getContext still returns the wrapper after the
     * base context has become null.
     */
    var parentContextAvailable = false

    // Has this Fragment been injected already?
    var injected = false

    final override fun getContext(): Context? {
        return if (super.getContext() == null && !parentContextAvailable) {
            null
        } else {
            initComponentManager()
            componentManager
        }
    }


    final override fun inject() {
        if (!injected) {
            injected = true
            // These casts require this instance to be a GalleryViewerFragment and the component to
            // be both GalleryEntryPoint and ComponentHolder; any other type throws
            // ClassCastException.
            val injector = generatedComponent() as GalleryEntryPoint
            val fragment = this as GalleryViewerFragment
            val singletonComponent = (injector as ComponentHolder).singletonComponent
            fragment.preferences = singletonComponent.appPreferencesProvider.get() as AppPreferences
            fragment.internetViewModel = singletonComponent.networkViewModelProvider.get() as NetworkViewModel
            // Each injection builds a new adapter with the arguments 3 and false and gives it an
            // empty item list.
            val adapter = VideoListAdapter(3, false)
            adapter.items = ArrayList()
            fragment.galleryAdapter = adapter
        }
    }

    /**
     * Lazily initialize the [componentManager].
     */
    fun initComponentManager() {
        if (componentManager == null) {
            componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            parentContextAvailable = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    final override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapper = componentManager
        // A wrapper bound to one activity must not serve another, so a second attach to a
        // different activity fails here with IllegalStateException.
        Preconditions.checkState(
            wrapper == null ||
                    FragmentComponentManager.findActivity(wrapper) ===
                    activity, "onAttach called multiple times with different Context! Hilt Fragments " +
                    "should not be retained."
        )
        initComponentManager()
        inject()
    }

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        initComponentManager()
        inject()
    }

    final override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Cloning the inflater into a wrapped context lets views inflated by this fragment reach
        // its Hilt components.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }
}
