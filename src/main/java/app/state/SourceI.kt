package app.state

/** The selected country of the video hub; ISOSources until one is chosen. */
sealed interface SourceI

object ISOSources : SourceI
