/*
 * Holds the splash layout's root, its progress bar and its percentage text, so a screen can update
 * load progress without looking the views up again.
 */
package common;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.progressindicator.LinearProgressIndicator;

/** Binding for layout activity_splash, the splash screen with its loading progress. */
public final class DialogSettingsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearProgressIndicator progressBar;

    @NonNull
    public final TextView txtPercent;

    /**
     * The views arrive already found, and nothing here checks that they belong to one layout.
     */
    public DialogSettingsBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearProgressIndicator progressBar,
            @NonNull TextView txtPercent) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.txtPercent = txtPercent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
