/*
 * Defines three shared FeedbackBase instances created once at class load; holding no fields of
 * their own, each means only which constant it is.
 */
package app.feedback;

public final class FeedbackTarget extends FeedbackBase {

  public static final FeedbackTarget FIRST;

  public static final FeedbackTarget SECOND;

  public static final FeedbackTarget THIRD;

  static {
    FeedbackTarget first = new FeedbackTarget();
    FIRST = first;
    FeedbackTarget second = new FeedbackTarget();
    SECOND = second;
    FeedbackTarget third = new FeedbackTarget();
    THIRD = third;
  }
}
