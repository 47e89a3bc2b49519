/*
 * Gives typed access to the icon and label of an item_download_state row. inflate builds the view
 * tree and calls bind, which finds stateIcon and then stateText by id. Either both are found and
 * wrapped with the root, or a NullPointerException names the first id not found.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.videodownloader.R;

/** Binding for layout item_download_state, a download row whose icon and label show whether it is paused. */
public final class ItemDownloadStateBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView stateIcon;

    @NonNull
    public final TextView stateText;

    public ItemDownloadStateBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView stateIcon,
            @NonNull TextView stateText) {
        this.rootView = rootView;
        this.stateIcon = stateIcon;
        this.stateText = stateText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDownloadStateBinding inflate(@NonNull LayoutInflater inflater) {
        // This one-argument form inflates with no parent and leaves the row detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDownloadStateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params here; attaching is done separately so that bind
        // gets the row root.
        View root = inflater.inflate(R.layout.item_download_state, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDownloadStateBinding bind(@NonNull View rootView) {
        int id;
        // If stateIcon is missing, the block breaks with id still set to R.id.stateIcon, so
        // stateText is not looked up and the message reports stateIcon.
        missingId: {
            id = R.id.stateIcon;
            ImageView stateIcon = ViewBindings.findChildViewById(rootView, id);
            if (stateIcon == null) {
                break missingId;
            }

            id = R.id.stateText;
            TextView stateText = ViewBindings.findChildViewById(rootView, id);
            if (stateText == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout or the cast throws.
            return new ItemDownloadStateBinding((ConstraintLayout) rootView, stateIcon, stateText);
        }
        // getResourceName turns the numeric id into its full package:type/entry name for the error
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
