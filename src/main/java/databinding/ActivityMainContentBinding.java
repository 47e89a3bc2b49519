/*
 * Holds ready-made references to the main screen's views and its two nested banner bindings, all
 * handed in through the constructor. Nothing here looks views up or inflates a layout, so the
 * caller must build every part first and pass them in together.
 */
package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/** Binding for layout activity_main_content, the main screen content bound view by view. */
public final class ActivityMainContentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LottieAnimationView videoHubTab;

    @NonNull
    public final BottomNavigationView mainBottomNav;

    @NonNull
    public final ConstraintLayout last;

    /**
     * bannerLayout and bannerPlaceholder are bindings of their own, so their child views are
     * reached through them and have no fields here.
     */
    @NonNull
    public final LayoutBannerBinding bannerLayout;

    @NonNull
    public final LayoutBannerPlaceholderBinding bannerPlaceholder;

    public ActivityMainContentBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout last,
            @NonNull BottomNavigationView mainBottomNav,
            @NonNull LayoutBannerBinding bannerLayout,
            @NonNull LayoutBannerPlaceholderBinding bannerPlaceholder,
            @NonNull LottieAnimationView videoHubTab) {
        this.rootView = rootView;
        this.videoHubTab = videoHubTab;
        this.mainBottomNav = mainBottomNav;
        this.last = last;
        this.bannerLayout = bannerLayout;
        this.bannerPlaceholder = bannerPlaceholder;
    }

    /**
     * Returns the same ConstraintLayout passed in as rootView, which the ViewBinding interface
     * exposes as the view to show.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
