/*
 * A ContextKey with no state, shared through the single INSTANCE object.
 */
package app.config;

import coroutinecore.ContextKey;

/**
 * Singleton implementation of ContextKey.
 */
public final class EmptyInterceptor implements ContextKey {
    public static final EmptyInterceptor INSTANCE = new EmptyInterceptor();
}
