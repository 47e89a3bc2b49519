package config

/**
 * Build constants a Gradle build would generate as BuildConfig. This build compiles the release
 * code paths, so [debug] is false.
 */
object BuildFlags {
    const val debug: Boolean = false
}
