/*
 * Supplies the four pages of a ViewPager2 as fragments, building a new one whenever the
 * FragmentStateAdapter base asks for a position. The base class keeps and restores page state
 * through the given FragmentManager and Lifecycle, or through the host fragment.
 */
package app.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.example.videodownloader.presentation.fragment.whatsapp.AudioFragment;
import com.example.videodownloader.presentation.fragment.whatsapp.ImagesFragment;
import com.example.videodownloader.presentation.fragment.whatsapp.SavedFragment;
import com.example.videodownloader.presentation.fragment.whatsapp.VideosFragment;

public final class TrendingPagerAdapter extends FragmentStateAdapter {
    public TrendingPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    public TrendingPagerAdapter(Fragment fragment) {
        super(fragment);
    }

    @Override
    public int getItemCount() {
        // Must stay in step with the cases in createFragment, which give four different pages for
        // positions 0 to 3.
        return 4;
    }

    /**
     * The pages follow the status screen's tab icons: 1 videos, 2 images, 3 saved, and the first
     * tab the audio statuses.
     */
    @NonNull
    @Override
    public Fragment createFragment(int position) {
        switch (position) {
            // FragmentStateAdapter needs a new instance on every call, so no fragment is cached or
            // reused here.
            case 0:
                return new AudioFragment();
            case 1:
                return new VideosFragment();
            case 2:
                return new ImagesFragment();
            // Position 3 lands here, and so would any other value, although the count of four
            // keeps the base from asking beyond 3.
            default:
                return new SavedFragment();
        }
    }
}
