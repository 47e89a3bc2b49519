package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Binding for layout item_tutorial, one step of the how-to list. */
public final class ItemTutorialBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView tutorialImage;

    @NonNull
    public final TextView tutorialText;

    public ItemTutorialBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView tutorialImage,
            @NonNull TextView tutorialText) {
        this.rootView = rootView;
        this.tutorialImage = tutorialImage;
        this.tutorialText = tutorialText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
