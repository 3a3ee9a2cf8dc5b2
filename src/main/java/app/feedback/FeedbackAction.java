/*
 * Defines five shared FeedbackEvent instances, built once at class load in declaration order; they
 * carry no fields of their own, so each stands for an action only through which constant a caller
 * holds.
 */
package app.feedback;

public final class FeedbackAction extends FeedbackEvent {

  public static final FeedbackAction FIRST;

  public static final FeedbackAction SECOND;

  public static final FeedbackAction THIRD;

  public static final FeedbackAction FOURTH;

  public static final FeedbackAction FIFTH;

  static {
    FeedbackAction first = new FeedbackAction();
    FIRST = first;
    FeedbackAction second = new FeedbackAction();
    SECOND = second;
    FeedbackAction third = new FeedbackAction();
    THIRD = third;
    FeedbackAction fourth = new FeedbackAction();
    FOURTH = fourth;
    FeedbackAction fifth = new FeedbackAction();
    FIFTH = fifth;
  }
}
