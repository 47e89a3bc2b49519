/*
 * RecyclerView holder that adds nothing; callers reach row views through itemView.
 */
package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class VideoViewHolder extends RecyclerView.ViewHolder {
    public VideoViewHolder(View itemView) {
        super(itemView);
    }
}
