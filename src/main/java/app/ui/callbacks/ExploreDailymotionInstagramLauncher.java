/*
 * Navigates from the explore fragment to the social-media host destination with a social_app_id
 * argument. The argument is DAILYMOTION when mode is 0 and INSTAGRAM for any other mode.
 */
package app.ui.callbacks;


import android.os.Bundle;

import com.example.videodownloader.R;
import com.example.videodownloader.presentation.fragment.ExploreWebsFragment;
import androidx.navigation.fragment.NavHostFragment;

public final class ExploreDailymotionInstagramLauncher implements SocialLauncher {

    public final int mode;
    public final ExploreWebsFragment fragment;

    public ExploreDailymotionInstagramLauncher(ExploreWebsFragment exploreWebsFragment, int i) {
        this.mode = i;
        this.fragment = exploreWebsFragment;
    }

    @Override
    public final void start() {
        // Any non-zero mode, including negative values, takes the INSTAGRAM branch.
        switch (this.mode) {
            case 0:
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("social_app_id", "DAILYMOTION");
                    NavHostFragment.findNavController(this.fragment).navigate(R.id.socialMediaHostFragment, bundle, null);
                    return;
                } catch (Exception ignored) {
                    return;
                }
            default:
                try {
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("social_app_id", "INSTAGRAM");
                    NavHostFragment.findNavController(this.fragment).navigate(R.id.socialMediaHostFragment, bundle2, null);
                    return;
                } catch (Exception ignored2) {
                    return;
                }
        }
    }
}
