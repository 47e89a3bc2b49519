package app.coroutines2

/** The coroutine bodies of VideoDownloadCoroutine under the name some callers use. */
typealias TaskContinuation = VideoDownloadCoroutine
