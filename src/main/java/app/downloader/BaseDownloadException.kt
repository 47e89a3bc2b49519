package app.downloader

/**
 * The result of a repository call: Success carries the response in data, DownloadException
 * carries only the error message.
 */
sealed class BaseDownloadException(val data: Any?, val message: String?)

class Success(data: Any?, message: String? = null) : BaseDownloadException(data, message)
