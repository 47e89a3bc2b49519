package app.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import pager.FragmentStateAdapter;

public final class TrendingPagerAdapter extends FragmentStateAdapter {
    public TrendingPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    @Override
    public int getItemCount() {
        // Page count is fixed at 4; adding a page means raising this number.
        return 4;
    }
}
