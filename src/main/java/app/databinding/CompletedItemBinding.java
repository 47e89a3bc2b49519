/*
 * Wraps one completed_item view tree in typed fields for the checkbox, thumbnail, two text lines,
 * download button and overflow button. inflate creates the tree and hands it to bind. bind
 * resolves the six children by id in declaration order and either returns a fully populated
 * binding or throws, naming the first id it could not find. There is no parent-less inflate, so an
 * instance is either inflated against a given parent argument or bound to a view that already
 * exists.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.videodownloader.R;
import com.google.android.material.button.MaterialButton;

/** Binding for layout completed_item, one finished download. */
public final class CompletedItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final ImageFilterView holderImage;

    @NonNull
    public final TextView fileNameText;

    @NonNull
    public final TextView fileInfoText;

    @NonNull
    public final MaterialButton downloadButton;

    @NonNull
    public final ImageButton holderMenu;

    public CompletedItemBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull CheckBox checkBox,
            @NonNull ImageFilterView holderImage,
            @NonNull TextView fileNameText,
            @NonNull TextView fileInfoText,
            @NonNull MaterialButton downloadButton,
            @NonNull ImageButton holderMenu) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.holderImage = holderImage;
        this.fileNameText = fileNameText;
        this.fileInfoText = fileInfoText;
        this.downloadButton = downloadButton;
        this.holderMenu = holderMenu;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With attachToParent false the root is returned unattached, and adding it is left to the
     * caller; with true, parent must not be null.
     */
    @NonNull
    public static CompletedItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.completed_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CompletedItemBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in a fixed order, checkBox first and holderMenu last. If both fileInfoText
        // and holderMenu were missing, the exception would name only fileInfoText, because the
        // first failed check ends the block.
        missingId: {
            id = R.id.checkBox;
            CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }

            id = R.id.holderImage;
            ImageFilterView holderImage = ViewBindings.findChildViewById(rootView, id);
            if (holderImage == null) {
                break missingId;
            }

            id = R.id.fileNameText;
            TextView fileNameText = ViewBindings.findChildViewById(rootView, id);
            if (fileNameText == null) {
                break missingId;
            }

            id = R.id.fileInfoText;
            TextView fileInfoText = ViewBindings.findChildViewById(rootView, id);
            if (fileInfoText == null) {
                break missingId;
            }

            id = R.id.downloadButton;
            MaterialButton downloadButton = ViewBindings.findChildViewById(rootView, id);
            if (downloadButton == null) {
                break missingId;
            }

            id = R.id.holderMenu;
            ImageButton holderMenu = ViewBindings.findChildViewById(rootView, id);
            if (holderMenu == null) {
                break missingId;
            }

            // All six views were found; the root must itself be a ConstraintLayout for this cast
            // to succeed.
            return new CompletedItemBinding((ConstraintLayout) rootView, checkBox, holderImage, fileNameText, fileInfoText, downloadButton, holderMenu);
        }
        // The thrown NullPointerException carries the resource name of whatever id was left in id
        // when the block was broken out of.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
