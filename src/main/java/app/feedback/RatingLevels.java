/*
 * Builds, once at class load, the list of five rating items from Terrible to Super, each pairing a
 * RatingScore with two integer ids.
 */
package app.feedback;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class RatingLevels {

  public static final List levels;

  static {
    RatingItem[] arr = new RatingItem[5];
    // b tracks the next slot, so a list index equals the score's value minus one: Terrible sits at
    // 0, Super at 4.
    byte b = 0;

    RatingItem feedbackItem = new RatingItem(RatingScore.Terrible, 2131233629, 2131952769);
    arr[b] = feedbackItem;
    b = 1;

    feedbackItem = new RatingItem(RatingScore.Bad, 2131233625, 2131952765);
    arr[b] = feedbackItem;
    b = 2;

    feedbackItem = new RatingItem(RatingScore.Norms, 2131233627, 2131952767);
    arr[b] = feedbackItem;
    b = 3;

    feedbackItem = new RatingItem(RatingScore.Good, 2131233626, 2131952766);
    arr[b] = feedbackItem;
    b = 4;

    feedbackItem = new RatingItem(RatingScore.Super, 2131233628, 2131952768);
    arr[b] = feedbackItem;

    List list = CollectionsKt.listOf(arr);
    levels = list;
  }
}
