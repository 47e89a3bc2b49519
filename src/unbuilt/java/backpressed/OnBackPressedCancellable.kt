/*
 * Detaches one callback from a dispatcher, removing it from the queue and from the current slot.
 */
package backpressed

internal class OnBackPressedCancellable(
  private val dispatcher: OnBackPressedDispatcher,
  private val callback: OnBackPressedCallback
) : Cancellable {
    override fun cancel() {
        dispatcher.callbacks.remove(callback)

        if (dispatcher.currentCallback == callback) {
            dispatcher.currentCallback = null
        }

        callback.cancellables.remove(this)
        // The callback was already removed above, so the dispatcher's recount excludes it.
        callback.enabledChangedCallback?.invoke()
        callback.enabledChangedCallback = null
    }
}
