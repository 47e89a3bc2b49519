/*
 * Navigates from the explore fragment with a social_app_id argument. Mode 0 sends TIKTOK to the
 * shorts host destination; any other mode sends FB_WATCH to the destination with the literal id
 * 2131361918.
 */
package app.ui.callbacks;


import android.os.Bundle;

import com.example.videodownloader.R;
import com.example.videodownloader.presentation.fragment.ExploreWebsFragment;
import androidx.navigation.fragment.NavHostFragment;

public final class ExploreTiktokFbWatchLauncher implements SocialLauncher {

    public final int mode;
    public final ExploreWebsFragment fragment;

    public ExploreTiktokFbWatchLauncher(ExploreWebsFragment exploreWebsFragment, int i) {
        this.mode = i;
        this.fragment = exploreWebsFragment;
    }

    @Override
    public final void start() {
        // Only 0 selects TIKTOK; every other int, negative ones included, goes to the default
        // branch.
        switch (this.mode) {
            case 0:
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("social_app_id", "TIKTOK");
                    NavHostFragment.findNavController(this.fragment).navigate(R.id.shortsHostFragment, bundle, null);
                    return;
                } catch (Exception ignored) {
                    return;
                }
            default:
                try {
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("social_app_id", "FB_WATCH");
                    NavHostFragment.findNavController(this.fragment).navigate(2131361918, bundle2, null);
                    return;
                } catch (Exception ignored2) {
                    return;
                }
        }
    }
}
