/*
 * Packs an integer mode and up to three untyped slots into one Runnable, so that different
 * deferred jobs travel as a single object. run() casts the slots back to the types that the mode
 * expects. The modes cover WorkManager constraint-proxy toggling, an app bar step that reposts
 * itself, billing client calls, starting an animator, sending a crash report followed by a backoff
 * sleep, running a callable and posting its result, and starting work. Slot layout differs per
 * mode. A wrong type, or a null under a non-null cast, throws only when run() executes, not at
 * construction.
 */
package R

import viewsupport.AnimationCallback
import viewsupport.DeleteCallback
import billingparams.QueryParamsBuilder
import billingrequests.ConsumeParamsBuilder
import app.bridge.MultiTypeHandler
import app.dispatch.DispatchHandler
import reporting.CrashReport
import billing.PurchaseAckListener
import reportqueue.ReportDispatcher
import tasks.QueueTask
import workstart.StartStopToken
import workstart.WorkProcessor
import components.ComponentToggle

import android.animation.ValueAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.util.Log
import android.view.View

import androidx.appcompat.widget.s1_2
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.work.impl.background.systemalarm.ConstraintProxy.BatteryChargingProxy
import androidx.work.impl.background.systemalarm.ConstraintProxy.BatteryNotLowProxy
import androidx.work.impl.background.systemalarm.ConstraintProxy.NetworkStateProxy
import androidx.work.impl.background.systemalarm.ConstraintProxy.StorageNotLowProxy
import androidx.work.impl.background.systemalarm.ConstraintProxyUpdateReceiver
import androidx.work.q_2

import com.android.billingclient.api.C_2
import com.android.billingclient.api.H_2
import com.android.billingclient.api.o_2
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.appbar.AppBarLayout

import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger

import kotlin.math.min
import kotlin.math.pow

// Runs one of several deferred actions, selected by mode.
class DispatchRunnable : Runnable {
    /**
     * Fixed at construction and read only in run(). Values 0 to 8 select a branch, and any other
     * value, including the 9 set by the WorkProcessor constructor, falls to the else branch.
     */
    @JvmField val mode: Int
    /**
     * The three slots hold per-mode arguments as Any?; which type each slot holds depends on mode,
     * as the casts in run() show.
     */
    @JvmField var primary: Any? = null
    @JvmField var secondary: Any? = null
    @JvmField var tertiary: Any? = null

    constructor() {
        mode = 0
    }

    constructor(view: View?, callback: AnimationCallback?, handler: DispatchHandler?, animator: ValueAnimator?) {
        // Mode 2: the slots hold the view, the DispatchHandler and the animator that run() starts.
        mode = 2
        this.primary = view
        this.secondary = handler
        this.tertiary = animator
    }

    constructor(processor: WorkProcessor, startStopToken: StartStopToken, extras: s1_2?) {
        // Mode 9 has no branch of its own; run() reaches it through else, which casts these three
        // slots in the same order.
        mode = 9
        this.primary = processor
        this.secondary = startStopToken
        this.tertiary = extras
    }

    constructor(tertiary: Any?, primary: Any?, secondary: Any?, mode: Int) {
        // The parameters arrive as tertiary, primary, secondary, so a caller's first argument ends
        // up in the third slot.
        this.mode = mode
        this.tertiary = tertiary
        this.primary = primary
        this.secondary = secondary
    }

    // The flag only selects this argument order.
    constructor(primary: Any?, secondary: Any?, tertiary: Any?, mode: Int, inOrder: Boolean) {
        this.mode = mode
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
    }

    override fun run() {
        when (mode) {
            8 -> {
                // Mode 8 expects the intent in the first slot, the context in the second and the
                // async broadcast result in the third.
                val pendingResult = tertiary as BroadcastReceiver.PendingResult
                val context = secondary as Context?
                val intent = primary as Intent
                try {
                    // A missing extra reads as false, so an intent without these keys passes false
                    // for all four proxies.
                    val isBatteryNotLowProxyEnabled =
                        intent.getBooleanExtra("KEY_BATTERY_NOT_LOW_PROXY_ENABLED", false)
                    val isBatteryChargingProxyEnabled =
                        intent.getBooleanExtra("KEY_BATTERY_CHARGING_PROXY_ENABLED", false)
                    val isStorageNotLowProxyEnabled =
                        intent.getBooleanExtra("KEY_STORAGE_NOT_LOW_PROXY_ENABLED", false)
                    val isNetworkStateProxyEnabled =
                        intent.getBooleanExtra("KEY_NETWORK_STATE_PROXY_ENABLED", false)
                    q_2.d().a(
                        ConstraintProxyUpdateReceiver.a, "Updating proxies: (BatteryNotLowProxy (" +
                                isBatteryNotLowProxyEnabled + "), BatteryChargingProxy (" +
                                isBatteryChargingProxyEnabled + "), StorageNotLowProxy (" +
                                isStorageNotLowProxyEnabled + "), NetworkStateProxy (" +
                                isNetworkStateProxyEnabled + "), "
                    )
                    // Each proxy receiver class is toggled with the context, which may be null
                    // here, and with its own flag.
                    ComponentToggle.setEnabled(
                        context,
                        BatteryNotLowProxy::class.java,
                        isBatteryNotLowProxyEnabled
                    )
                    ComponentToggle.setEnabled(
                        context,
                        BatteryChargingProxy::class.java,
                        isBatteryChargingProxyEnabled
                    )
                    ComponentToggle.setEnabled(
                        context,
                        StorageNotLowProxy::class.java,
                        isStorageNotLowProxyEnabled
                    )
                    ComponentToggle.setEnabled(
                        context,
                        NetworkStateProxy::class.java,
                        isNetworkStateProxyEnabled
                    )
                } finally {
                    // finally completes the pending broadcast result even if logging or a toggle
                    // throws, which a receiver that has gone async needs.
                    pendingResult.finish()
                }
            }

            7 -> {
                // The slots hold the coordinator, the app bar view and its behavior; behavior!!
                // throws if the view is present but the behavior slot is null.
                val coordinatorLayout = primary as CoordinatorLayout?
                val appBarLayout = secondary as View?
                val behavior = tertiary as com.google.android.material.appbar.h_2?
                if (appBarLayout != null && behavior!!.d != null) {
                    // While computeScrollOffset() on the behavior's d reports true, A is called
                    // with currY and this same runnable is posted for the next animation frame, so
                    // the step repeats each frame until it returns false.
                    if (behavior.d!!.computeScrollOffset()) {
                        behavior.A(coordinatorLayout, appBarLayout, behavior.d!!.currY)
                        appBarLayout.postOnAnimation(this)
                    } else {
                        // Once that ends, the behavior is cast to AppBarLayout.BaseBehavior and
                        // the view to AppBarLayout; both casts throw if the slots hold other
                        // types.
                        @Suppress("UNCHECKED_CAST")
                        val baseBehavior = behavior as AppBarLayout.BaseBehavior<AppBarLayout>
                        val layout = appBarLayout as AppBarLayout
                        baseBehavior.F(coordinatorLayout, layout)
                        if (layout.w) {
                            layout.e(layout.f(AppBarLayout.BaseBehavior.C(coordinatorLayout)))
                        }
                    }
                }
            }

            6 -> {
                // Modes 6, 5 and 4 each hand the second and third slots to a different method of
                // the C_2 object in the first slot, with no further checks.
                val client = primary as C_2
                val params = secondary as ConsumeParamsBuilder?
                val listener = tertiary as com.android.billingclient.api.a_2?
                client.A(params, listener)
            }

            5 -> {
                val client = primary as C_2
                val params = secondary as QueryParamsBuilder?
                val listener = tertiary as PurchaseAckListener?
                client.B(params, listener)
            }

            4 -> {
                val client = primary as C_2
                val callback = secondary as MultiTypeHandler?
                val serviceConnection = tertiary as o_2?
                client.C(callback, serviceConnection)
            }

            3 -> {
                // Mode 3 uses non-null casts, and its PurchaseAckListener and QueryParamsBuilder
                // sit in the opposite slots from mode 5.
                val client = primary as com.android.billingclient.api.d_2
                val params = secondary as PurchaseAckListener
                val listener = tertiary as QueryParamsBuilder
                val serviceError = H_2.l
                client.x(24, 4, serviceError)
                // x receives H_2.l first, then the listener gets that same value together with the
                // builder's token.
                params.onResult(serviceError, listener.token)
            }

            2 -> {
                // The start dispatch runs before the animator starts, and the animator slot must
                // not be null.
                DeleteCallback.dispatchStart(primary as View?, secondary as DispatchHandler?)
                (tertiary as ValueAnimator).start()
            }

            1 -> {
                // Sends the report with the optional completion source, then resets the
                // dispatcher's counter before it computes the pause.
                val reportTask = primary as CrashReport
                val nextDelayDeferred = secondary as TaskCompletionSource<CrashReport>?
                val reportManager = tertiary as ReportDispatcher
                reportManager.sendReport(reportTask, nextDelayDeferred)
                (reportManager.counters.count as AtomicInteger).set(0)
                // The delay is 60000 ms divided by the per-minute rate, times base raised to
                // retryFactor(), capped at 3,600,000 ms. A rate of 10, base 2 and factor 3 give
                // 6000 × 8 = 48000 ms, logged as 48.00 s.
                val baseDelayMs = 60000.0 / reportManager.ratePerMinute
                val delayForRetry = min(
                    3600000.0,
                    baseDelayMs * reportManager.base.pow(reportManager.retryFactor().toDouble())
                )
                val delaySeconds = delayForRetry / 1000.0
                // Locale.US keeps a dot as the decimal separator whatever the device locale is.
                val delayMessage = "Delay for: " + String.format(
                    Locale.US,
                    "%.2f",
                    delaySeconds
                ) + " s for report: " + reportTask.reportId
                // The message is built every time but written only when the FirebaseCrashlytics
                // tag is loggable at DEBUG.
                if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                    Log.d("FirebaseCrashlytics", delayMessage, null)
                }
                try {
                    // Sleeps the thread that runs this runnable for the whole delay. An interrupt
                    // ends the wait early and is swallowed, which leaves the thread's interrupt
                    // flag cleared.
                    Thread.sleep(delayForRetry.toLong())
                } catch (ex: InterruptedException) {
                }
            }

            0 -> {
                var result: Any? = null
                try {
                    // Any exception from call() is swallowed, so result stays null and that null
                    // is still posted.
                    result = (primary as Constants).call()
                } catch (e: Exception) {
                }
                val task = secondary as CompanionObject?
                val handler = tertiary as Handler
                // The task and result are wrapped in a QueueTask with selector 10 and posted, so
                // they are handled on the Handler's thread rather than this one.
                handler.post(QueueTask(10, task, result))
            }

            else -> {
                // The else branch is reached by mode 9 and by any other unmatched mode; a first
                // slot that is not a WorkProcessor throws here.
                val processor = primary as WorkProcessor
                val start = secondary as StartStopToken?
                val toolbar = tertiary as s1_2?
                processor.startWork(start, toolbar)
            }
        }
    }
}
