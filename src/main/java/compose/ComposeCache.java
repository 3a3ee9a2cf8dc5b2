package compose;

/**
 * Shared lambda instance with its key.
 */
public abstract class ComposeCache {
  /**
   * Created once at class load, so every use sees the same instance.
   */
  public static final androidx.compose.runtime.internal.ComposableLambdaImpl composableLambda = new androidx.compose.runtime.internal.ComposableLambdaImpl(1517062420, false, TypographyTextLambda.INSTANCE);
}
