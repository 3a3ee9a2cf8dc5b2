/*
 * Names the two sections of a post, teaser then content, and exposes them in that order through
 * getEntries.
 */
package app.chat3;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;

public enum PostSection {

  TEASER,
  CONTENT;

  private static final EnumEntries entries;

  @NotNull
  public static EnumEntries getEntries() {
    return entries;
  }

  static {
    entries = kotlin.enums.EnumEntriesKt.enumEntries(new PostSection[]{PostSection.TEASER, PostSection.CONTENT});
  }
}
