/*
 * Orders StreamItems by score from highest to lowest by comparing the second item's score with the
 * first's; e.g. scores 7 and 3 put 7 first.
 */
package app.videoview;

import app.comparisons.ComparableUtils;
import app.media.stream.StreamItem;
import java.util.Comparator;

public final class DescendingScoreComparator implements Comparator {
   @Override
   public final int compare(Object first, Object second) {
      return ComparableUtils.compareValues(((StreamItem)second).score, ((StreamItem)first).score);
   }
}
