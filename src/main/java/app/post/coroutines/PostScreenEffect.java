/*
 * Abstract type that declares no state and no behavior of its own.
 */
package app.post.coroutines;

public abstract class PostScreenEffect {
}
