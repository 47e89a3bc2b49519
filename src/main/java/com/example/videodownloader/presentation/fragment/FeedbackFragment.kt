/*
 * Builds the feedback screen by inflating a layout, checking that each required child view exists
 * and wrapping the ones it uses in a FragmentFeedbackBinding, then wiring the back, floating
 * action, submit and chip-group controls to callback objects that receive this fragment. A
 * back-press callback is registered against the view lifecycle in onCreateView and dropped again
 * in onDestroyView. The recycler view shows mediaAdapter, which must be assigned before
 * onViewCreated runs, while resultLauncher is registered when the fragment is constructed so
 * results come back to a FeedbackCallbacks for this fragment.
 */
package com.example.videodownloader.presentation.fragment

import app.adapter.MediaPagerAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.fragment.BackPressCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.RecyclerView
import app.ui.callbacks.FeedbackCallbacks
import app.ui.callbacks.FeedbackClickListener
import app.ui.callbacks.FeedbackHiltFragment
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.chip.ChipGroup
import com.google.android.material.floatingactionbutton.FloatingActionButton
import feedbackui.FragmentFeedbackBinding
import androidx.viewbinding.ViewBindings

class FeedbackFragment : FeedbackHiltFragment() {
    /**
     * Assigned only in onCreateView once every lookup succeeds; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentFeedbackBinding
    /**
     * Kept so onDestroyView can unregister it; it is null whenever no view exists.
     */
    var viewLifecycleObserver: BackPressCallback? = null
    lateinit var mediaAdapter: MediaPagerAdapter

    /** The picked feedback images; the injector fills mediaAdapter, the chip callbacks read this name. */
    val feedbackAdapter: MediaPagerAdapter
        get() = mediaAdapter
    /**
     * Starts empty, and nothing in this class adds to it.
     */
    val feedbackItems = ArrayList<Any>()
    /**
     * Registering in a field initializer happens before the fragment is created, which the
     * Activity Result API requires; registering later would throw.
     */
    val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), FeedbackCallbacks(this))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A new callback is made for each view, and adding it with viewLifecycleOwner also ties
        // its registration to that view's lifetime.
        viewLifecycleObserver = BackPressCallback(this, 4)
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, viewLifecycleObserver!!)

        // Every required child view must be present in the inflated layout
        val view = layoutInflater.inflate(2131558518, null, false)
        // id always holds the ID of the lookup just made, so if for example the chip group is
        // missing, control falls past the chain with the chip group's ID still in id and the
        // exception names that view.
        var id = 2131362003
        val fab = ViewBindings.findChildViewById(view, id) as FloatingActionButton?
        if (fab != null) {
            id = 2131362158
            val chipGroup = ViewBindings.findChildViewById(view, id) as ChipGroup?
            if (chipGroup != null) {
                id = 2131362251
                // These text views are only checked for presence and are not passed to the
                // binding.
                if ((ViewBindings.findChildViewById(view, id) as TextView?) != null) {
                    id = 2131362252
                    if ((ViewBindings.findChildViewById(view, id) as TextView?) != null) {
                        id = 2131362318
                        val feedbackInput = ViewBindings.findChildViewById(view, id) as EditText?
                        if (feedbackInput != null) {
                            id = 2131362394
                            val backButton = ViewBindings.findChildViewById(view, id) as ImageButton?
                            if (backButton != null) {
                                id = 2131362395
                                if ((ViewBindings.findChildViewById(view, id) as TextView?) != null) {
                                    id = 2131362396
                                    if ((ViewBindings.findChildViewById(view, id) as MaterialToolbar?) != null) {
                                        id = 2131363027
                                        val recyclerView = ViewBindings.findChildViewById(view, id) as RecyclerView?
                                        if (recyclerView != null) {
                                            id = 2131363214
                                            val submitButton = ViewBindings.findChildViewById(view, id) as Button?
                                            if (submitButton != null) {
                                                // Assumes the layout's root is a ConstraintLayout;
                                                // any other root type throws ClassCastException
                                                // here.
                                                val root = view as ConstraintLayout
                                                binding = FragmentFeedbackBinding(
                                                    root, fab, chipGroup, feedbackInput,
                                                    backButton, recyclerView, submitButton
                                                )
                                                return root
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
        // Reached only when one of the lookups above returned null.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregisters the callback from the dispatcher, and clearing the field stops the fragment
        // holding it after the view is gone.
        viewLifecycleObserver?.remove()
        viewLifecycleObserver = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each listener gets this fragment plus its own index: 0 for back, 1 for the floating
        // button, 2 for submit.
        binding.backButton.setOnClickListener(FeedbackClickListener(this, 0))
        binding.fab.setOnClickListener(FeedbackClickListener(this, 1))
        binding.submitButton.setOnClickListener(FeedbackClickListener(this, 2))
        // A separate FeedbackCallbacks instance from the one given to resultLauncher.
        binding.chipGroup.setOnCheckedStateChangeListener(FeedbackCallbacks(this))
        // mediaAdapter is lateinit and must be assigned before this point, or this line throws.
        binding.recyclerView.adapter = mediaAdapter
    }
}
