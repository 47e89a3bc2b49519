package app.adapter;

import app.model.LanguageItem;

/**
 * Called with the language item the user chose.
 */
public interface ItemSelectionListener {
    void onItemSelected(LanguageItem item);
}
