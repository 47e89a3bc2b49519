/*
 * Holds typed handles on the dialog_storage_permission views; the constructor stores each in a
 * public final field and getRoot returns the top ConstraintLayout.
 */
package holders;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Binding for layout dialog_storage_permission, the request for access to the device's videos. */
public final class DownloadItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton btnCancel;

    @NonNull
    public final Button primaryButton;

    @NonNull
    public final Button secondaryButton;

    /**
     * primaryButton and secondaryButton are both Button, so swapping them by position compiles;
     * btnCancel comes last here though it is the first field.
     */
    public DownloadItemBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull Button primaryButton,
            @NonNull Button secondaryButton,
            @NonNull ImageButton btnCancel) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
