/*
 * Lists the feedback flow's steps, Rate, Report and ReportComplete, in that order, which
 * getEntries and the ordinals both follow.
 */
package app.feedback;


import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;

public enum FeedbackStep {

  Rate,
  Report,
  ReportComplete;

  private static final EnumEntries entries;

  @NotNull
  public static EnumEntries getEntries() {
    return entries;
  }

  static {
    entries = kotlin.enums.EnumEntriesKt.enumEntries(new FeedbackStep[]{FeedbackStep.Rate, FeedbackStep.Report, FeedbackStep.ReportComplete});
  }
}
