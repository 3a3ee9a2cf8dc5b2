/*
 * Holds two shared u0.b instances that wrap ReactionsCountText and AnimatedCounterText, created
 * once at class load.
 */
package app.post2;

public abstract class ComposableLambdas {
    public static final u0.b reactionsCountLambda = new u0.b(ReactionsCountText.INSTANCE, false, 482493570);
    public static final u0.b animatedCounterLambda = new u0.b(AnimatedCounterText.INSTANCE, false, -1294685756);
}
