package app.ui.animation

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import com.google.android.material.behavior.SwipeDismissBehavior

/**
 * mListeners is fixed by the constructor: 0 for the swipe-dismiss case, 1 for the registry case.
 */
class DeferredAction : Runnable {
    @JvmField
    var dismissed: Boolean = false
    @JvmField
    val mListeners: Int

    constructor(behavior: SwipeDismissBehavior<*>, view: View, dismissed: Boolean) {
        mListeners = 0
        this.event = behavior
        this.registry = view
        this.dismissed = dismissed
    }

    /**
     * 创建 Runnable。
     * @param registry 事件注册表
     * @param event 事件
     */
    constructor(registry: LifecycleRegistry, event: Lifecycle.Event) {
        mListeners = 1
        this.registry = registry
        this.event = event
    }

    @JvmField
    val registry: Any
    @JvmField
    val event: Any
    override fun run() {
        when (mListeners) {
            // Kind 0 was Material's own SwipeDismissBehavior settle step; the real library
            // settles the view and notifies its listener itself.
            0 -> return
            else -> {
                // dismissed works as a one-time guard, so repeated runs dispatch the event at most once.
                if (!dismissed) {
                    (registry as LifecycleRegistry).handleLifecycleEvent(event as Lifecycle.Event)
                    dismissed = true
                }
            }
        }
    }
}
