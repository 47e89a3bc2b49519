/*
 * Builds the audio tab's view by hand and keeps it in FragmentAudioBinding. It checks that every
 * required child is present before wrapping them. onCreate starts AudioFragmentCoroutine, and
 * onViewCreated subscribes to the shared WhatsappBaseFragment.permissionGrantedState. Because the
 * binding is assigned in onCreateView, it exists before that subscription is made.
 */
package com.example.videodownloader.presentation.fragment.whatsapp

import kotlinx.coroutines.launch
import app.adapter.MultiViewTypeAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import databinding.LayoutPermissionBinding
import app.callbacks2.CallbackDispatcher
import com.example.videodownloader.R
import app.whatsapp.ui.AudioFragmentCoroutine
import javax.inject.Inject
import app.ui.callbacks.FunctionObserver
import databinding.FragmentAudioBinding
import androidx.viewbinding.ViewBindings

class AudioFragment : AudioBaseFragment() {

    /**
     * Replaced on every onCreateView, so it always refers to the current view. Reading it before
     * the first onCreateView throws UninitializedPropertyAccessException.
     */
    lateinit var binding : FragmentAudioBinding

    /**
     * Filled by injection, not in this class. Any read before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var audioAdapter: @JvmSuppressWildcards MultiViewTypeAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AudioFragmentCoroutine(this, 1).also {
            // The job runs in the fragment's lifecycleScope, so it survives view recreation and is
            // cancelled only when the fragment is destroyed. The launching coroutine's own scope
            // is passed in as the argument.
            lifecycleScope.launch { it(this) }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = layoutInflater.inflate(R.layout.fragment_audio, null, false)
        // Every required view must be present, otherwise binding fails with the missing id's name
        val containerView = ViewBindings.findChildViewById<View>(root, R.id.container)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.container))
        // The result is discarded; the lookup exists only to fail early. If the id exists on a
        // view that is not an ImageView, the cast throws ClassCastException before the null check.
        ViewBindings.findChildViewById<View>(containerView, R.id.ivPermission) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + containerView.resources.getResourceName(R.id.ivPermission))
        ViewBindings.findChildViewById<View>(containerView, R.id.tvPermissionTitle) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + containerView.resources.getResourceName(R.id.tvPermissionTitle))
        val permissionBinding = LayoutPermissionBinding(containerView as ConstraintLayout)
        val rvAudio = ViewBindings.findChildViewById<View>(root, R.id.rvStatus) as RecyclerView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.rvStatus))
        binding = FragmentAudioBinding(root as ConstraintLayout, permissionBinding, rvAudio)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner scopes the subscription to this view. A recreated view
        // then registers anew instead of adding to an old registration.
        WhatsappBaseFragment.permissionGrantedState.observe(
            viewLifecycleOwner,
            FunctionObserver(CallbackDispatcher(this, 15), 0.toShort())
        )
    }
}
