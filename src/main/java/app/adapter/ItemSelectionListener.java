/*
 * Single-method callback that is handed one Languages item.
 */
package app.adapter;

import app.model.Languages;

public interface ItemSelectionListener {
    void onItemSelected(Languages item);
}
