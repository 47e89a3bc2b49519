/*
 * Starts an ImageView's Animatable drawable while a lifecycle is started and stops it otherwise.
 * The lifecycle callbacks flip isStarted and reapply it. setDrawable stops the outgoing drawable
 * before swapping so that drawable does not keep running. Drawables that are not Animatable are
 * left alone.
 */
package app.drawable

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class AnimatableDrawableController(private val imageView: ImageView) : DefaultLifecycleObserver {
	/**
	 * Stays false until onStart, so a drawable set earlier is held stopped.
	 */
	private var isStarted = false

	fun updateAnimation() {
		val drawable = imageView.drawable
		if (drawable !is Animatable) return

		if (isStarted) {
			drawable.start()
		} else {
			drawable.stop()
		}
	}

	fun setDrawable(drawable: Drawable?) {
		val dr = imageView.drawable
		if (dr is Animatable) {
			dr.stop()
		}

		imageView.setImageDrawable(drawable)
		updateAnimation()
	}

	/**
	 * Equality follows the ImageView alone, so two controllers for the same view count as
	 * duplicates in sets and maps.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true

		return other is AnimatableDrawableController && imageView == other.imageView
	}

	override fun hashCode(): Int {
		return imageView.hashCode()
	}

	override fun onStart(owner: LifecycleOwner) {
		isStarted = true
		updateAnimation()
	}

	override fun onStop(owner: LifecycleOwner) {
		isStarted = false
		updateAnimation()
	}
}
