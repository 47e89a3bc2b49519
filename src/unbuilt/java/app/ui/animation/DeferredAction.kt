package app.ui.animation

import android.view.View
import androidx.lifecycle.o_2
import androidx.lifecycle.y_2
import com.google.android.material.behavior.SwipeDismissBehavior
import U.W_2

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
    constructor(registry: y_2, event: o_2) {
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
            0 -> {
                val view = registry as View
                val swipeDismissBehavior = event as SwipeDismissBehavior<*>
                val dragOrUnknown = swipeDismissBehavior.a
                if (dragOrUnknown != null && dragOrUnknown.f()) {
                    val map = W_2.a
                    // Reposts itself on each animation frame while f() reports true; the listener
                    // is called only after that.
                    view.postOnAnimation(this)
                    return
                }
                // The listener is notified only for a dismissal; otherwise the run ends without
                // effect.
                if (dismissed) {
                    val listener = swipeDismissBehavior.b
                    listener?.f0(view)
                    return
                }
                return
            }
            else -> {
                // dismissed works as a one-time guard, so repeated runs call f at most once.
                if (!dismissed) {
                    (registry as y_2).f(event as o_2)
                    dismissed = true
                }
            }
        }
    }
}
