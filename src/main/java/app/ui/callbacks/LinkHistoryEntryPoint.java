/*
 * Empty marker interface; LinkHistoryHiltFragment.inject casts the generated component to it.
 */
package app.ui.callbacks;

public interface LinkHistoryEntryPoint {
}
