/*
 * Navigates from the explore fragment with a social_app_id argument. Mode 0 sends TWITTER to the
 * web-view host destination; any other mode sends FACEBOOK to the social-media host destination.
 */
package app.ui.callbacks;


import android.os.Bundle;

import com.example.videodownloader.R;
import com.example.videodownloader.presentation.fragment.ExploreWebsFragment;
import androidx.navigation.fragment.NavHostFragment;

public final class ExploreTwitterFacebookLauncher implements SocialLauncher {

    public final int mode;
    public final ExploreWebsFragment fragment;

    public ExploreTwitterFacebookLauncher(ExploreWebsFragment exploreWebsFragment, int i) {
        this.mode = i;
        this.fragment = exploreWebsFragment;
    }

    @Override
    public final void start() {
        // Only 0 selects TWITTER; every other int, negative ones included, falls to FACEBOOK.
        switch (this.mode) {
            case 0:
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("social_app_id", "TWITTER");
                    NavHostFragment.findNavController(this.fragment).navigate(R.id.webViewHostFragment, bundle, null);
                    return;
                } catch (Exception ignored) {
                    return;
                }
            default:
                try {
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("social_app_id", "FACEBOOK");
                    NavHostFragment.findNavController(this.fragment).navigate(R.id.socialMediaHostFragment, bundle2, null);
                    return;
                } catch (Exception ignored2) {
                    return;
                }
        }
    }
}
