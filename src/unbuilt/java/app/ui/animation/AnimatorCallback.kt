package app.ui.animation

import Q4.l_2
import R4.g_2
import S4.m_2
import Y0.p
import Z0.c_2
import Z0.f_2
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import androidx.appcompat.widget.ActionBarOverlayLayout
import androidx.appcompat.widget.s1_2
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.h_2
import com.google.android.material.transformation.ExpandableTransformationBehavior
import java.util.ArrayList

/**
 * mListeners decides how target is cast, so a target of the wrong type throws ClassCastException
 * at the first callback.
 */
class AnimatorCallback(@JvmField val target: Any, @JvmField val mListeners: Int) : AnimatorListenerAdapter() {

    override fun onAnimationStart(l: Animator) {
        when (mListeners) {
            1 -> {
                val fab = target as l_2
                fab.s.a(0, false)
                fab.r = 2
                // The animator is kept only while running; onAnimationEnd clears it and resets r
                // to 0.
                fab.l = l
                return
            }
            5 -> {
                val it = target as f_2
                // Iterating over a copy lets listeners add or remove themselves during the
                // callbacks without a ConcurrentModificationException.
                val listenerCopy = ArrayList(it.q)
                val count = listenerCopy.size
                for (i in 0 until count) {
                    val listener = listenerCopy[i] as c_2
                    listener.b(it)
                }
                return
            }
        }
        // Only kinds 1 and 5 do extra work on start.
        super.onAnimationStart(l)
    }

    override fun onAnimationEnd(animation: Animator) {
        when (mListeners) {
            0 -> (target as HideBottomViewOnScrollBehavior<*>).h = null
            1 -> {
                val fab = target as l_2
                fab.r = 0
                fab.l = null
            }
            2 -> {
                val headerBehavior = target as g_2
                headerBehavior.b.setTranslationY(0f)
                headerBehavior.b(0f)
            }
            4 -> {
                (target as p).p()
                // Removing the listener here stops a reused animator from calling p() again on a
                // later end.
                animation.removeListener(this)
            }
            5 -> {
                val it = target as f_2
                val listenerCopy = ArrayList(it.q)
                val count = listenerCopy.size
                for (i in 0 until count) {
                    val listener = listenerCopy[i] as c_2
                    listener.a(it)
                }
            }
            // INVISIBLE keeps the view's layout space, unlike GONE.
            6 -> (target as View).visibility = android.view.View.INVISIBLE
            7 -> {
                val actionBarOverlayLayout = target as ActionBarOverlayLayout
                // Cancel runs this same reset for kind 7, so the fields are cleared however the
                // animation stops.
                actionBarOverlayLayout.I = null
                actionBarOverlayLayout.w = false
            }
            8 -> {
                val bottomSheet = target as BottomSheetBehavior<*>
                bottomSheet.K(BottomSheetBehavior.STATE_HIDDEN)
                // The reference may be missing or already cleared, so requestLayout runs only on a
                // live view.
                if (bottomSheet.U_3 != null && bottomSheet.U_3!!.get() != null) {
                    val view = bottomSheet.U_3
                    view.get()!!.requestLayout()
                }
            }
            9 -> {
                val toolbar = target as s1_2
                // Cleared only if it still points at this animator, so a newer animation stored
                // there meanwhile is kept.
                if (toolbar.i == animation) {
                    toolbar.i = null
                }
            }
            10 -> {
                val sideSheet = target as SideSheetBehavior<*>
                sideSheet.x(SideSheetBehavior.STATE_HIDDEN)
                if (sideSheet.p != null && sideSheet.p!!.get() != null) {
                    val p12 = sideSheet.p
                    p12!!.get()!!.requestLayout()
                }
            }
            11 -> {
                val behavior = target as h_2
                behavior.p()
                behavior.r.start()
            }
            12 -> (target as ExpandableTransformationBehavior).b = null
            else -> super.onAnimationEnd(animation)
        }
    }

    override fun onAnimationCancel(animation: Animator) {
        when (mListeners) {
            7 -> {
                val actionBarOverlayLayout2 = target as ActionBarOverlayLayout
                actionBarOverlayLayout2.I = null
                actionBarOverlayLayout2.w = false
                return
            }
        }
        super.onAnimationCancel(animation)
    }

    override fun onAnimationRepeat(animation: Animator) {
        when (mListeners) {
            3 -> {
                super.onAnimationRepeat(animation)
                val frameLoader = target as m_2
                // Wraps back to 0 after the last frame; with 3 frames the index goes 0, 1, 2, 0.
                // An empty list throws ArithmeticException.
                frameLoader.g = (frameLoader.g + 1) % frameLoader.f.c.size
                frameLoader.h = true
                return
            }
        }
        super.onAnimationRepeat(animation)
    }
}
