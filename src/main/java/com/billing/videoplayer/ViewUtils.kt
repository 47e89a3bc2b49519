/*
 * View extensions that set visibility; gone and hide both use GONE, show and visible both VISIBLE.
 * They sit in the companion, so callers import them through ViewUtils.Companion.
 */
package com.billing.videoplayer

import android.view.View

/** Visibility shorthands used by the player screen. */
class ViewUtils {
    companion object {
        fun View.gone() {
            visibility = View.GONE
        }

        fun View.hide() {
            visibility = View.GONE
        }

        fun View.invisible() {
            visibility = View.INVISIBLE
        }

        fun View.show() {
            visibility = View.VISIBLE
        }

        fun View.visible() {
            visibility = View.VISIBLE
        }
    }
}
