/*
 * Empty interface: implementing it adds no required methods.
 */
package com.example.videodownloader.domain.interfaces

interface VideoDownloadStatusListener {
}
