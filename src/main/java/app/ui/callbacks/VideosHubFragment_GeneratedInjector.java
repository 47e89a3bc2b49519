/*
 * Declares an empty interface with no members, so implementers need no method bodies.
 */
package app.ui.callbacks;

public interface VideosHubFragment_GeneratedInjector {
}
