package app.ui.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/**
 * mListeners decides how target is cast, so a target of the wrong type throws ClassCastException
 * at the first callback.
 *
 * The other kinds R8 merged in here were the libraries' own animator listeners (Material's
 * bottom-view, FAB, header, bottom-sheet, side-sheet, text-field and transformation behaviours,
 * appcompat's action bar overlay and toolbar, an animated-drawable frame loader). The real
 * Material and appcompat libraries attach those themselves, so they fall through to the plain
 * adapter here.
 */
class AnimatorCallback(@JvmField val target: Any, @JvmField val mListeners: Int) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        when (mListeners) {
            // INVISIBLE keeps the view's layout space, unlike GONE.
            6 -> (target as View).visibility = android.view.View.INVISIBLE
            else -> super.onAnimationEnd(animation)
        }
    }
}
