/*
 * Declares an interface with no members, so implementing it adds no methods.
 */
package app.ui.callbacks;

public interface WatchMoviesComponent {
}
