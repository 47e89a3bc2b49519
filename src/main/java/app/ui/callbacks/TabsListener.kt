package app.ui.callbacks

/** Listener slot of TabsListFragment; nothing in the app sets or calls it. */
interface TabsListener
