/*
 * Two callbacks with a Whatsapp item and position; the second adds an image flag.
 */
package app.adapter;

import com.example.videodownloader.domain.model.Whatsapp;

public interface WhatsappActionListener {
    void onItemSaved(Whatsapp items, int position);
    void onStatusChanged(Whatsapp items, int position, boolean isImage);
}
