/*
 * Holds typed references to the views of the bottom_sheet layout, so callers reach them without id
 * lookups. It has only a constructor and getRoot, so whoever builds it must find each view and
 * pass it in, and nothing here checks the layout. The root is a LinearLayout, and getRoot hands
 * back that same instance.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.divider.MaterialDivider;

/** Binding for layout bottom_sheet, the details and actions sheet of a saved video. */
public final class BottomSheetBinding implements ViewBinding {
    /**
     * Kept private and reachable only through getRoot, unlike the public child fields.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView textTitle;

    @NonNull
    public final MaterialDivider iconClose;

    @NonNull
    public final TextView textDescription;

    @NonNull
    public final TextView buttonConfirm;

    @NonNull
    public final MaterialDivider bottomRow;

    @NonNull
    public final TextView tertiaryAction;

    @NonNull
    public final MaterialDivider extraRow;

    @NonNull
    public final TextView secondaryAction;

    @NonNull
    public final TextView primaryAction;

    /**
     * Parameters arrive in a different order from the field declarations: primaryAction comes
     * right after the root, textTitle only seventh, and the three dividers last. Arguments are
     * matched by position, so swapping two TextView arguments still compiles but wires the wrong
     * view.
     */
    public BottomSheetBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView primaryAction,
            @NonNull TextView textDescription,
            @NonNull TextView buttonConfirm,
            @NonNull TextView tertiaryAction,
            @NonNull TextView secondaryAction,
            @NonNull TextView textTitle,
            @NonNull MaterialDivider iconClose,
            @NonNull MaterialDivider bottomRow,
            @NonNull MaterialDivider extraRow) {
        this.rootView = rootView;
        this.textTitle = textTitle;
        this.iconClose = iconClose;
        this.textDescription = textDescription;
        this.buttonConfirm = buttonConfirm;
        this.bottomRow = bottomRow;
        this.tertiaryAction = tertiaryAction;
        this.extraRow = extraRow;
        this.secondaryAction = secondaryAction;
        this.primaryAction = primaryAction;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
