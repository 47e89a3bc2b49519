package backpressed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Ties one callback's registration to a lifecycle. ON_START registers it with the dispatcher,
 * ON_STOP unregisters it, and ON_DESTROY detaches everything.
 */
internal class LifecycleOnBackPressedCancellable(
    private val dispatcher: OnBackPressedDispatcher,
    val lifecycle: Lifecycle,
    val onBackPressedCallback: OnBackPressedCallback
) : LifecycleEventObserver, Cancellable {

    var cancellable: OnBackPressedCancellable? = null

    init {
        // addObserver replays events up to the current state, so an owner that has already started
        // gets ON_START right away.
        lifecycle.addObserver(this)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_START) {
            val callback = onBackPressedCallback
            // Appended at the end, and the dispatcher searches from the end, so the most recently
            // started callback wins.
            dispatcher.callbacks.add(callback) // Add the callback to the dispatcher's queue
            val onBackPressedCancellable = OnBackPressedCancellable(dispatcher, callback)
            callback.cancellables.add(onBackPressedCancellable)

            // Recompute before hooking enabledChangedCallback, because adding an enabled callback
            // may turn hasEnabledCallbacks on.
            dispatcher.updateEnabledCallbacks()
            // Set the callback to update the dispatcher when isEnabled changes
            callback.enabledChangedCallback = dispatcher::updateEnabledCallbacks

            // Each ON_START replaces this, so ON_STOP undoes only the latest registration.
            cancellable = onBackPressedCancellable
        } else if (event == Lifecycle.Event.ON_STOP) {
            // Cancel the callback while the lifecycle is stopped
            cancellable?.cancel()
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            // Remove the callback when the lifecycle is destroyed
            cancel()
        }
    }

    /**
     * The observer is removed first so no later ON_START re-adds the callback. Repeat calls are
     * harmless because cancellable is then null.
     */
    override fun cancel() {
        lifecycle.removeObserver(this)
        onBackPressedCallback.cancellables.remove(this)
        cancellable?.cancel()
        cancellable = null
    }
}
