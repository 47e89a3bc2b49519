/*
 * Holds the root of an item_language row with three ImageViews and a TextView, assigned once in
 * the public constructor.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Binding for layout item_language, one language in the language lists. */
public final class ItemLanguageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView frameImage;

    @NonNull
    public final ImageView flagImage;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final ImageView checkImage;

    /**
     * Parameters come in the order flag, frame, check, name, which differs from the field order.
     * Three of them share the type ImageView, so swapped arguments still compile and callers must
     * follow this sequence.
     */
    public ItemLanguageBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView flagImage,
            @NonNull ImageView frameImage,
            @NonNull ImageView checkImage,
            @NonNull TextView nameText) {
        this.rootView = rootView;
        this.frameImage = frameImage;
        this.flagImage = flagImage;
        this.nameText = nameText;
        this.checkImage = checkImage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
