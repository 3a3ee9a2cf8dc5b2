/*
 * Carries one flag telling whether a sent rating is a report, with value equality so two events
 * with the same flag compare equal.
 */
package app.feedback;

import util.StringFormats;

public final class SendRate extends FeedbackEvent {

  public final boolean isReport;

  public SendRate(boolean isReport) {
    super();
    this.isReport = isReport;
  }

  @Override
  public final boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (!(object instanceof SendRate)) {
      return false;
    }
    return this.isReport == ((SendRate) object).isReport;
  }

  @Override
  public final int hashCode() {
    // Matches equals, which compares only isReport, so equal events share a hash.
    return Boolean.hashCode(this.isReport);
  }

  @Override
  public final String toString() {
    return StringFormats.format(this.isReport, "SendRate(isReport=", ")");
  }
}
