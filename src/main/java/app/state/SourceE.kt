package app.state

/** Network connectivity as the video hub sees it. */
sealed interface SourceE

object InitialState : SourceE

object NetworkAvailable : SourceE

object NetworkLost : SourceE
