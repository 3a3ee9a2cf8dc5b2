/*
 * Turns a HeadlineResponse into a Headline. Its title, data, teaser and tags each go through
 * stripTags with the same fallback, and that fallback is also the Headline's first argument.
 * stripTags keeps only the contents of bold tag pairs, joined with "|". search finds every place a
 * query occurs in a text, ignoring case.
 */
package app.content.parse;


import kotlin.text.MatchGroup;
import kotlin.text.MatchResult;
import kotlin.text.Regex;

import to.telnetor.android.data.network.models.HeadlineResponse;
import to.telnetor.android.domain.content.Headline;

public abstract class HeadlineParser {
   /**
    * The lazy .*? stops each match at the nearest closing tag, so "<b>a</b>x<b>b</b>" gives a and
    * b rather than one span. Without a dot-all option, "." does not cross line breaks, so a bold
    * pair split over lines does not match.
    */
   public static final Regex TAG_PATTERN = new Regex("<b>(.*?)<\\/b>");

   /**
    * A null response gives null rather than a Headline.
    */
   public static final Headline toHeadline(HeadlineResponse response, String fallback) {
      if (response == null) {
         return null;
      } else {
         return new Headline(
            fallback,
            stripTags(response.getTitle(), fallback),
            stripTags(response.getData(), fallback),
            stripTags(response.getTeaser(), fallback),
            stripTags(response.getTags(), fallback)
         );
      }
   }

   // Joins the bold fragments with "|"; uses the fallback when the text is empty or has none.
   public static final String stripTags(String text, String fallback) {
      // For null or empty text, a null or empty fallback makes the method return null.
      if (text == null || text.length() == 0) {
         if (fallback != null && fallback.length() != 0) {
            return fallback;
         }

         return null;
      } else {
         kotlin.sequences.Sequence<MatchResult> matches = TAG_PATTERN.findAll(text, 0);
         StringBuilder builder = new StringBuilder(64);
         java.util.Iterator<MatchResult> iterator = matches.iterator();

         while(iterator.hasNext()) {
            MatchResult match = (MatchResult)iterator.next();
            // The pattern has exactly one group, so index 1 holds the text between the tags.
            if (match.getGroups().size() >= 2) {
               MatchGroup group = match.getGroups().get(1);
               if (group != null) {
                  String value = group.getValue();
                  if (value != null) {
                     // The separator depends on the builder's length, not on the match count, so
                     // empty bold contents add nothing: "<b></b><b>x</b>" gives "x".
                     if (builder.length() > 0) {
                        builder.append("|");
                     }

                     builder.append(value);
                  }
               }
            }
         }

         // Text with no bold pairs returns the fallback even when the fallback is empty, unlike
         // the empty-text case above. With a null fallback it returns an empty string. For
         // example, "<b>A</b> and <b>B</b>" gives "A|B".
         if (builder.length() == 0 && fallback != null) {
            return fallback;
         } else {
            return builder.toString();
         }
      }
   }

   // Every place the query occurs in the text, ignoring case, as inclusive index ranges, left to
   // right and not overlapping: "abab" with "ab" gives 0..1 and 2..3.
   public static final java.util.List<kotlin.ranges.IntRange> search(String text, String query) {
      java.util.List<kotlin.ranges.IntRange> ranges = new java.util.ArrayList<>();
      // Returning early on an empty query also keeps the loop below from searching the same
      // position forever, since from would not advance.
      if (query.length() == 0) {
         return ranges;
      }
      // The true argument makes indexOf ignore case.
      int from = kotlin.text.StringsKt.indexOf(text, query, 0, true);
      while (from >= 0) {
         ranges.add(new kotlin.ranges.IntRange(from, from + query.length() - 1));
         // The next search starts after the end of the last hit, which prevents overlaps: "aaa"
         // with "aa" gives only 0..1.
         from = kotlin.text.StringsKt.indexOf(text, query, from + query.length(), true);
      }
      return ranges;
   }
}
