package app.ads

/**
 * Native ad layouts: 3A and 4A are the small list/dialog layouts, 6A the large one with media,
 * 7A and 7B the compact ones without media, FULL the full-screen one.
 */
enum class NativeAdStyle {
    NATIVE_3A,
    NATIVE_4A,
    NATIVE_6A,
    NATIVE_7A,
    NATIVE_7B,
    NATIVE_FULL,
}
