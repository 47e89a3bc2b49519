/*
 * A download error with a message and a null cause.
 */
package app.downloader

class DownloadException(message: String) :
    BaseDownloadException(null, message)
