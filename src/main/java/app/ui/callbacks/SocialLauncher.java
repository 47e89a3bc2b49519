/*
 * Single-method callback the Explore launchers implement to run one navigation.
 */
package app.ui.callbacks;

public interface SocialLauncher {
    void start();
}
