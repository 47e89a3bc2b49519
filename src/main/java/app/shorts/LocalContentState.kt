package app.shorts

/** What LocalContentViewModel holds; nothing is loaded until a screen asks. */
sealed class LocalContentState {
    object Idle : LocalContentState()
}
