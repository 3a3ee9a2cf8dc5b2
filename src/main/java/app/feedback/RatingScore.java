/*
 * Gives five rating scores numeric values 1 (Terrible) to 5 (Super), read through getValue.
 */
package app.feedback;


import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;

public enum RatingScore {

  Terrible(1),
  Bad(2),
  Norms(3),
  Good(4),
  Super(5);

  private static final EnumEntries entries;
  private final int value;

  RatingScore(int value) {
    this.value = value;
  }

  @NotNull
  public static EnumEntries getEntries() {
    return entries;
  }

  public final int getValue() {
    return this.value;
  }

  static {
    // values() returns declaration order, so entries run Terrible to Super.
    entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
  }
}
