package app.ui.callbacks;

import com.example.videodownloader.presentation.fragment.HomeFragment;

import coroutines.Job;
import app.shorts.VideoLinkViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Variants 0 to 11 return whatever the HomeFragment method returns.
 */
public final class HomeFragmentSupplier implements Function0 {
    public final int variant;
    public final HomeFragment homeFragment;

    public HomeFragmentSupplier(HomeFragment homeFragment, int variant) {
        this.variant = variant;
        this.homeFragment = homeFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return HomeFragment.onTwitterIconClick(this.homeFragment);
            case 1:
                return HomeFragment.onTiktokWebClick(this.homeFragment);
            case 2:
                return HomeFragment.onShortsTabClick(this.homeFragment);
            case 3:
                return HomeFragment.onWifiSettingsClick(this.homeFragment);
            case 4:
                return HomeFragment.onHomeExploreTabClick(this.homeFragment);
            case 5:
                return HomeFragment.onExploreTabClick(this.homeFragment);
            case 6:
                return HomeFragment.onSettingTabClick(this.homeFragment);
            case 7:
                return HomeFragment.createDownloadBinding(this.homeFragment);
            case 8:
                return HomeFragment.createRenameBinding(this.homeFragment);
            case 9:
                return HomeFragment.createBinding(this.homeFragment);
            case 10:
                return HomeFragment.createCompleteDownloadBinding(this.homeFragment);
            case 11:
                return HomeFragment.getExitSheetBindingFromDelegate(this.homeFragment);
            default:
                // Every variant above 11 lands here. The pending fetch is cancelled before the
                // result is cleared.
                VideoLinkViewModel homeViewModel = this.homeFragment.getHomeViewModel();
                Job job = homeViewModel.fetchJob;
                // A null job means no fetch was started, so only the result is cleared.
                if (job != null) {
                    job.cancel(null);
                }
                homeViewModel.clearResult();
                return Unit.INSTANCE;
        }
    }
}
