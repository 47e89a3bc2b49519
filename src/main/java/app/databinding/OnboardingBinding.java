/*
 * Holds the root ConstraintLayout and one overlay view of the onboarding launcher layout; it has
 * no inflate or bind method, so whoever builds it must pass views already found in that layout.
 */
package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Binding for layout activity_onboarding, the launcher screen that hosts the onboarding graph. */
public final class OnboardingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View viewOverlay;

    public OnboardingBinding(@NonNull ConstraintLayout rootView,
            @NonNull View viewOverlay) {
        this.rootView = rootView;
        this.viewOverlay = viewOverlay;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
