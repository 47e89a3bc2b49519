package com.example.videodownloader.data.remote.dto.instagramResponseNew.instagramModel

import androidx.annotation.Keep

/**
 * Paging of threaded comments. No code reads a field of it, so none is mapped; PageInfoX is the
 * one with end_cursor and has_next_page.
 */
@Keep
class PageInfo
