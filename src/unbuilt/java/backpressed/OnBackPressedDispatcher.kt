package backpressed

import android.os.Build
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

class OnBackPressedDispatcher(private val fallbackOnBackPressed: Runnable) {
    // Holds strong references to OnBackPressedCallbacks as they are added
    // until the related Lifecycles are destroyed
    internal val callbacks = ArrayDeque<OnBackPressedCallback>()

    // Holds the callback that receives the next dispatched back press
    internal var currentCallback: OnBackPressedCallback? = null

    // On API 33+, we use a different strategy for invoking callbacks
    var invokedDispatcher: OnBackInvokedDispatcher? = null
    private var backInvokedCallback: OnBackInvokedCallback? = null
    private var backInvokedRegistered = false
    /**
     * Cached so the system callback is registered or unregistered only when "any enabled" actually
     * flips.
     */
    private var hasEnabledCallbacks = false

    init {
        if (Build.VERSION.SDK_INT >= 33) {
            backInvokedCallback =
                if (Build.VERSION.SDK_INT >= 34) {
                    // On API 34+ gesture start, progress and cancel are forwarded too. Cancel
                    // clears currentCallback, so the next press picks a callback again.
                    Api34BackInvokedCompat.createOnBackInvokedCallback(
                        onBackStarted = { event -> startListeningForBackProgress(event) },
                        onBackProgressed = { event -> sendBackEventProgress(event) },
                        onBackInvoked = { onBackPressed() },
                        onBackCancelled = {
                            currentCallback?.handleOnBackCancelled()
                            currentCallback = null
                        }
                    )
                } else {
                    // API 33 gets only the final invocation, with no gesture progress.
                    LegacyBackInvokedCompat.createOnBackInvokedCallback(::onBackPressed)
                }
        }
    }

    // Forwards the start of a back gesture to the last enabled callback
    private fun startListeningForBackProgress(backEvent: BackEventCompat?) {
        if (backEvent == null) return

        // Start and progress each search on their own, so a callback enabled mid-gesture can get
        // progress without having seen start.
        val callback = callbacks.findLast(predicate = { callback -> callback.isEnabled })
        currentCallback = callback
        callback?.handleOnBackStarted(backEvent)
    }

    // Forwards the progress of a back gesture to the last enabled callback
    private fun sendBackEventProgress(backEvent: BackEventCompat?) {
        if (backEvent == null) return

        callbacks
            .findLast(predicate = { callback -> callback.isEnabled })
            ?.handleOnBackProgressed(backEvent)
    }

    // Dispatches a back press to the current or last enabled callback, else to the fallback
    fun onBackPressed() {
        // A pending currentCallback takes precedence over the search. It is cleared before
        // dispatch, so it is used at most once.
        var callback = currentCallback

        if (callback == null) {
            callback = callbacks.lastOrNull { callback -> callback.isEnabled }
        }
        currentCallback = null

        if (callback != null) {
            callback.handleOnBackPressed()
            return
        }

        // Reached only when no callback is enabled, including when the deque is empty.
        fallbackOnBackPressed.run()
    }

    /**
     * This does not add to callbacks itself; the lifecycle observer adds it on ON_START. An
     * already destroyed owner is ignored.
     */
    fun addCallback(lifecycleOwner: LifecycleOwner, onBackPressedCallback: OnBackPressedCallback) {
        val lifecycle = lifecycleOwner.lifecycle
        // Ignore if the `LifecycleOwner` is not in a valid state for receiving events
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) return

        // Store the `Cancellable` so we can remove the callback if the
        // `lifecycleOwner` processes a `Lifecycle.Event.ON_DESTROY` event
        val cancellable =
            LifecycleOnBackPressedCancellable(
                dispatcher = this,
                lifecycle = lifecycle,
                onBackPressedCallback = onBackPressedCallback
            )
        onBackPressedCallback.cancellables.add(cancellable)
        updateEnabledCallbacks()
        onBackPressedCallback.enabledChangedCallback = ::updateEnabledCallbacks
    }

    fun updateEnabledCallbacks() {
        val previousEnabledState = hasEnabledCallbacks
        // Update the current value
        hasEnabledCallbacks = callbacks.any { callback -> callback.isEnabled }

        // Below API 33 only the flag changes; nothing is registered with the system.
        if (hasEnabledCallbacks != previousEnabledState && Build.VERSION.SDK_INT >= 33) {
            // Dispatch the callback change
            updateBackInvokedRegistration(hasEnabledCallbacks)
        }
    }

    fun updateBackInvokedRegistration(shouldBeRegistered: Boolean) {
        // With no invokedDispatcher nothing registers and the flag stays false. Setting it later
        // needs an explicit call here, since updateEnabledCallbacks acts only on a flip.
        val dispatcher = invokedDispatcher ?: return
        val callback = backInvokedCallback ?: return

        // backInvokedRegistered prevents registering or unregistering twice.
        if (shouldBeRegistered && !backInvokedRegistered) {
            LegacyBackInvokedCompat.registerOnBackInvokedCallback(
                dispatcher,
                OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                callback
            )
            backInvokedRegistered = true
        } else if (!shouldBeRegistered && backInvokedRegistered) {
            LegacyBackInvokedCompat.unregisterOnBackInvokedCallback(dispatcher, callback)
            backInvokedRegistered = false
        }
    }
}
