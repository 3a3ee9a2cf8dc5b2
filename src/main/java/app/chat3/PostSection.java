package app.chat3;

import app.ui.compose2.ComposeHelpers;

import org.jetbrains.annotations.NotNull;

import enums.EnumEntries;

/**
 * Declaration order sets ordinals and the order of getEntries().
 */
public enum PostSection {

  TEASER,
  CONTENT;

  private static final EnumEntries entries;

  @NotNull
  public static EnumEntries getEntries() {
    return entries;
  }

  static {
    // Keep this array in declaration order so entries match values().
    entries = ComposeHelpers.enumEntries((Object[]) (new PostSection[]{PostSection.TEASER, PostSection.CONTENT}));
  }
}
