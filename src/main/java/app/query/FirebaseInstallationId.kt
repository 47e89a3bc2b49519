/*
 * Pairs an installation ID with its auth token; either may be null.
 */
package app.query

data class FirebaseInstallationId(val fid: String?, val authToken: String?)
