package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Binding for layout dialog_settings, the rate-the-app dialog. */
public final class DialogSettingsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton ratingClose;

    @NonNull
    public final ImageView star1;

    @NonNull
    public final ImageView star2;

    @NonNull
    public final ImageView star3;

    @NonNull
    public final ImageView star4;

    @NonNull
    public final ImageView star5;

    @NonNull
    public final TextView rateCancelBtn;

    @NonNull
    public final Button rateDoneBtn;

    public DialogSettingsBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull TextView rateCancelBtn,
            @NonNull Button rateDoneBtn,
            @NonNull ImageButton ratingClose,
            @NonNull ImageView star1,
            @NonNull ImageView star2,
            @NonNull ImageView star3,
            @NonNull ImageView star4,
            @NonNull ImageView star5) {
        this.rootView = rootView;
        this.ratingClose = ratingClose;
        this.star1 = star1;
        this.star2 = star2;
        this.star3 = star3;
        this.star4 = star4;
        this.star5 = star5;
        this.rateCancelBtn = rateCancelBtn;
        this.rateDoneBtn = rateDoneBtn;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
