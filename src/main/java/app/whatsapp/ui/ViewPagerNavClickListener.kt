/*
 * Moves the status pager one page per click. Direction 0 moves forward and any other value moves
 * back, clamped to pages 0 through 2, so a click at either end does nothing.
 */
package app.whatsapp.ui

import android.view.View
import databinding.ScreenBinding

class ViewPagerNavClickListener(private val binding:ScreenBinding, private val direction:Int) : View.OnClickListener {
    override fun onClick(v: View?) { when (direction) {
        0 -> {
            val next = binding.viewPager.currentItem

            if (next < 2) {
                binding.viewPager.setCurrentItem(next + 1, true)
            }
        }
        else -> {
            val prev = binding.viewPager.currentItem

            if (prev > 0) {
                binding.viewPager.setCurrentItem(prev - 1, true)
            }
        }
    } }
}
