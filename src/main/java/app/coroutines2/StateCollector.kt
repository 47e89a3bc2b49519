package app.coroutines2

/** The shared flow collector (one class for many screens, kind picks the screen): D7.E_2. */
typealias StateCollector = D7.E_2
