/*
 * Moves the ViewPager one page forward for variant 0, or back for other variants, with animation.
 * The checks keep currentItem within 0 to 2, so clicks at either end do nothing.
 */
package app.whatsapp.ui

import android.view.View
import databinding.ScreenBinding

class PagerNavigationClickListener(private val binding: ScreenBinding, private val variant: Int) :
	View.OnClickListener {
	override fun onClick(v: View?) {
		when (variant) {
			0 -> {
				if (binding.viewPager.currentItem < 2) binding.viewPager.setCurrentItem(
					binding.viewPager.currentItem + 1,
					true
				)
			}

			else -> {
				if (binding.viewPager.currentItem > 0) binding.viewPager.setCurrentItem(
					binding.viewPager.currentItem - 1,
					true
				)
			}
		}
	}
}
