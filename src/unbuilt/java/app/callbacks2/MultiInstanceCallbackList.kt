/*
 * When a registered callback's process dies, its cookie is removed from the service's e. The
 * cookie must be the Int given at registration.
 */
package app.callbacks2

import android.os.RemoteCallbackList
import androidx.room.MultiInstanceInvalidationService

class MultiInstanceCallbackList(private val service: MultiInstanceInvalidationService) : RemoteCallbackList<InvalidationCallback>() {
    override fun onCallbackDied(callback: InvalidationCallback, cookie: Any) {
        this.service.e.remove(cookie as Int)
    }
}
