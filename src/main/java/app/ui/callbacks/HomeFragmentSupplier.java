/*
 * Supplies HomeFragment actions and view bindings as Kotlin zero-argument functions, picking the
 * work by variant number. Click variants call back into the fragment, and binding variants inflate
 * with the fragment's layout inflater. Any value from 12 up, or below 0, cancels the view model's
 * fetch and clears its video state.
 */
package app.ui.callbacks;

import com.example.videodownloader.presentation.fragment.HomeFragment;

import kotlinx.coroutines.Job;
import java.util.concurrent.CancellationException;
import viewmodel.HomeViewModel;
import databinding.CompleteDownloadSheetBinding;
import app.databinding.DownloadDialogBinding;
import app.databinding.ExitSheetBinding;
import databinding.FragmentHomeBinding;
import app.databinding.RenameDialogBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Variants 0 to 6 run a HomeFragment click handler and return Unit; 7 to 11 inflate a new binding
 * (the initializers of HomeFragment's lazy bindings).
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
                this.homeFragment.onTwitterIconClick();
                return Unit.INSTANCE;
            case 1:
                this.homeFragment.onTiktokWebClick();
                return Unit.INSTANCE;
            case 2:
                this.homeFragment.onPremiumTabClick();
                return Unit.INSTANCE;
            case 3:
                this.homeFragment.onWifiSettingsClick();
                return Unit.INSTANCE;
            case 4:
                this.homeFragment.onHomeExploreTabClick();
                return Unit.INSTANCE;
            case 5:
                this.homeFragment.onExploreTabClick();
                return Unit.INSTANCE;
            case 6:
                this.homeFragment.onSettingTabClick();
                return Unit.INSTANCE;
            case 7:
                // Each call inflates a fresh binding, so a caller that needs one shared instance
                // must keep the first result.
                return DownloadDialogBinding.inflate(this.homeFragment.getLayoutInflater());
            case 8:
                return RenameDialogBinding.inflate(this.homeFragment.getLayoutInflater());
            case 9:
                return FragmentHomeBinding.inflate(this.homeFragment.getLayoutInflater());
            case 10:
                return CompleteDownloadSheetBinding.inflate(this.homeFragment.getLayoutInflater());
            case 11:
                return ExitSheetBinding.inflate(this.homeFragment.getLayoutInflater());
            default:
                // Default branch: variant 12 and any value outside 0 to 11.
                HomeViewModel homeViewModel = this.homeFragment.getHomeViewModel();
                Job job = homeViewModel.getFetchJob();
                // No job yet means nothing to cancel, and the reset still runs.
                if (job != null) {
                    // A null cause cancels with the default CancellationException.
                    job.cancel((CancellationException) null);
                }
                // Runs after the cancel request, so the state is reset once the job has been told
                // to stop.
                homeViewModel.resetVideoState();
                return Unit.INSTANCE;
        }
    }
}
