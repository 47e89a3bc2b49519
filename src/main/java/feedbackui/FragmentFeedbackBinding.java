/*
 * Holds typed handles on the views of the fragment_feedback layout; the constructor stores each in
 * a public final field and getRoot returns the top ConstraintLayout.
 */
package feedbackui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/** Binding for layout fragment_feedback, the feedback form with screenshots. */
public final class FragmentFeedbackBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final ChipGroup chipGroup;

    @NonNull
    public final EditText feedbackInput;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final FloatingActionButton fab;

    @NonNull
    public final Button submitButton;

    /**
     * Parameter order differs from field order: fab comes right after rootView and backButton
     * after feedbackInput, so positional callers must follow this list. FloatingActionButton is an
     * ImageButton, so a FAB passed in the backButton slot still compiles.
     */
    public FragmentFeedbackBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull FloatingActionButton fab,
            @NonNull ChipGroup chipGroup,
            @NonNull EditText feedbackInput,
            @NonNull ImageButton backButton,
            @NonNull RecyclerView recyclerView,
            @NonNull Button submitButton) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.chipGroup = chipGroup;
        this.feedbackInput = feedbackInput;
        this.recyclerView = recyclerView;
        this.fab = fab;
        this.submitButton = submitButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
