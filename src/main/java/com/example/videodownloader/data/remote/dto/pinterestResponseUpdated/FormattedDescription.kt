/*
 * Declares an empty class with no properties; as a plain class, instances compare by identity.
 */
package com.example.videodownloader.data.remote.dto.pinterestResponseUpdated

class FormattedDescription
