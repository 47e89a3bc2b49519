/*
 * Describes a client's browser, OS and device; device_type is typed Any, so callers must cast it
 * before use.
 */
package com.example.videodownloader.data.remote.dto.pinterestResponseUpdated

data class AnalysisUa(
    val app_type: Int,
    val browser_name: String,
    val browser_version: String,
    val device: String,
    val device_type: Any,
    val os_name: String,
    val os_version: String
)
