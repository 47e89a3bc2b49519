/*
 * Gives a private-folder row its views as typed fields, so callers need no lookups of their own.
 * inflate builds the row from R.layout.private_video_item and hands its root to bind. bind then
 * searches for the seven children by id in a fixed order and builds the binding only when all of
 * them are found. getRoot returns the row's ConstraintLayout so it can be placed in a list.
 */
package com.example.videodownloader.databinding;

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

/** Binding for layout private_video_item, one video in the private folder. */
public final class PrivateVideoItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView thumbnail;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView ext;

    @NonNull
    public final TextView size;

    @NonNull
    public final TextView date;

    @NonNull
    public final TextView duration;

    @NonNull
    public final ImageView menu;

    /**
     * Takes views that have already been found; bind is the normal way to create one.
     */
    public PrivateVideoItemBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView thumbnail,
            @NonNull TextView title,
            @NonNull TextView ext,
            @NonNull TextView size,
            @NonNull TextView date,
            @NonNull TextView duration,
            @NonNull ImageView menu) {
        this.rootView = rootView;
        this.thumbnail = thumbnail;
        this.title = title;
        this.ext = ext;
        this.size = size;
        this.date = date;
        this.duration = duration;
        this.menu = menu;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PrivateVideoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is told not to attach, so the root is added by hand only when asked. With
        // attachToParent true, parent must be non-null.
        View root = inflater.inflate(R.layout.private_video_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PrivateVideoItemBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its id in id before searching, so a break leaves id holding the first
        // missing view. For example, if thumbnail and title exist but ext does not, id ends as
        // R.id.ext.
        missingId: {
            id = R.id.thumbnail;
            ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
            if (thumbnail == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.ext;
            TextView ext = ViewBindings.findChildViewById(rootView, id);
            if (ext == null) {
                break missingId;
            }

            id = R.id.size;
            TextView size = ViewBindings.findChildViewById(rootView, id);
            if (size == null) {
                break missingId;
            }

            id = R.id.date;
            TextView date = ViewBindings.findChildViewById(rootView, id);
            if (date == null) {
                break missingId;
            }

            id = R.id.duration;
            TextView duration = ViewBindings.findChildViewById(rootView, id);
            if (duration == null) {
                break missingId;
            }

            id = R.id.menu;
            ImageView menu = ViewBindings.findChildViewById(rootView, id);
            if (menu == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a ConstraintLayout; any other root type
            // throws ClassCastException.
            return new PrivateVideoItemBinding((ConstraintLayout) rootView, thumbnail, title, ext, size, date, duration, menu);
        }
        // Turns the numeric id into its resource name, such as one ending in id/ext, so the
        // exception names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
