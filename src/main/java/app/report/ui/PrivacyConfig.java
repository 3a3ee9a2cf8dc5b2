/*
 * Holds a single static options value, created once at class load from the content that
 * AnimatedVisibilityContentKt returns.
 */
package app.report.ui;

public abstract class PrivacyConfig {
  public static final u0.b options =
      new u0.b(AnimatedVisibilityContentKt.getAnimatedVisibilityContent(), false, 1246565276);
}
