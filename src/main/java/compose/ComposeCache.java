package compose;

/**
 * Shared lambda instance with its key.
 */
public abstract class ComposeCache {
  /**
   * Created once at class load, so every use sees the same instance.
   */
  public static final u0.b composableLambda = new u0.b(TypographyTextLambda.INSTANCE, false, 1517062420);
}
