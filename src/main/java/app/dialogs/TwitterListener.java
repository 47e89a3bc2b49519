package app.dialogs;

/**
 * Injector of ExitDialogFragment (HiltFragment variant 0). Declares no members: inject() casts the
 * fragment component to it, then to ComponentHolder.
 */
public interface TwitterListener {
}
