/*
 * Binds the main screen. inflate builds activity_main, and bind looks up its nine child views, two
 * of them included banner layouts that get bindings of their own, then holds them all with the
 * LinearLayout root. bind stops at the first id it cannot find and throws. A layout change that
 * drops or renames any of these ids therefore fails as soon as the screen is bound.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.widget.FrameLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.example.videodownloader.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/** Binding for layout activity_main, the main screen: navigation host, bottom tabs and banner strip. */
public final class ActivityMainBinding implements ViewBinding {
    /**
     * Kept private and reached only through getRoot, typed as LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LottieAnimationView videoHubTab;

    @NonNull
    public final BottomNavigationView mainBottomNav;

    @NonNull
    public final ConstraintLayout last;

    /**
     * A binding of the included banner layout, not a view. It is found under the id
     * parentBannerContainer, which differs from this field's name.
     */
    @NonNull
    public final LayoutBannerBinding bannerLayout;

    /**
     * Likewise a nested binding, found under parentBannerPlaceholder.
     */
    @NonNull
    public final LayoutBannerPlaceholderBinding bannerPlaceholder;

    @NonNull
    public final FrameLayout bannerContainer;

    @NonNull
    public final ConstraintLayout topBarHolder;

    @NonNull
    public final FloatingActionButton navFab;

    @NonNull
    public final ConstraintLayout bottomHolder;

    public ActivityMainBinding(
            @NonNull LinearLayout rootView,
            @NonNull LottieAnimationView videoHubTab,
            @NonNull BottomNavigationView mainBottomNav,
            @NonNull ConstraintLayout last,
            @NonNull LayoutBannerBinding bannerLayout,
            @NonNull LayoutBannerPlaceholderBinding bannerPlaceholder,
            @NonNull FrameLayout bannerContainer,
            @NonNull ConstraintLayout topBarHolder,
            @NonNull FloatingActionButton navFab,
            @NonNull ConstraintLayout bottomHolder) {
        this.rootView = rootView;
        this.videoHubTab = videoHubTab;
        this.mainBottomNav = mainBottomNav;
        this.last = last;
        this.bannerLayout = bannerLayout;
        this.bannerPlaceholder = bannerPlaceholder;
        this.bannerContainer = bannerContainer;
        this.topBarHolder = topBarHolder;
        this.navFab = navFab;
        this.bottomHolder = bottomHolder;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent and no attaching, so the root's own layout_
        // attributes go unused.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach is passed as false so inflate returns the new root instead of parent; adding it
        // by hand keeps bind working on activity_main's root.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order, and each sets id first. When one returns null, the break
        // leaves id on that view, and the code after the block names it in the exception.
        missingId: {
            id = R.id.videoHubTab;
            LottieAnimationView videoHubTab = ViewBindings.findChildViewById(rootView, id);
            if (videoHubTab == null) {
                break missingId;
            }

            id = R.id.mainBottomNav;
            BottomNavigationView mainBottomNav = ViewBindings.findChildViewById(rootView, id);
            if (mainBottomNav == null) {
                break missingId;
            }

            id = R.id.last;
            ConstraintLayout last = ViewBindings.findChildViewById(rootView, id);
            if (last == null) {
                break missingId;
            }

            id = R.id.parentBannerContainer;
            View bannerLayout = ViewBindings.findChildViewById(rootView, id);
            if (bannerLayout == null) {
                break missingId;
            }
            LayoutBannerBinding binding_bannerLayout = LayoutBannerBinding.bind(bannerLayout);

            id = R.id.parentBannerPlaceholder;
            View bannerPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (bannerPlaceholder == null) {
                break missingId;
            }
            LayoutBannerPlaceholderBinding binding_bannerPlaceholder = LayoutBannerPlaceholderBinding.bind(bannerPlaceholder);

            id = R.id.bannerContainer;
            FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
            if (bannerContainer == null) {
                break missingId;
            }

            id = R.id.topBarHolder;
            ConstraintLayout topBarHolder = ViewBindings.findChildViewById(rootView, id);
            if (topBarHolder == null) {
                break missingId;
            }

            id = R.id.navFab;
            FloatingActionButton navFab = ViewBindings.findChildViewById(rootView, id);
            if (navFab == null) {
                break missingId;
            }

            id = R.id.bottomHolder;
            ConstraintLayout bottomHolder = ViewBindings.findChildViewById(rootView, id);
            if (bottomHolder == null) {
                break missingId;
            }

            // The cast needs activity_main's root to be a LinearLayout, and any other root throws
            // ClassCastException.
            return new ActivityMainBinding((LinearLayout) rootView, videoHubTab, mainBottomNav, last, binding_bannerLayout, binding_bannerPlaceholder, bannerContainer, topBarHolder, navFab, bottomHolder);
        }
        // For example, if navFab is absent, id still holds R.id.navFab, and the message ends with
        // a name of the form package:id/navFab.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
