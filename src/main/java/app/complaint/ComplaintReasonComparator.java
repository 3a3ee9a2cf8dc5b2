/*
 * Sorts ComplaintReasonType values by mapping each argument to a fixed position from 0 to 10
 * through two matching switch tables, then comparing the two positions with Kotlin's
 * compareValues. Both arguments are cast without a check, so an object of another type causes
 * ClassCastException before any position is found.
 */
package app.complaint;

import java.util.Comparator;

import to.telnetor.android.domain.models.ComplaintReasonType;

// Orders complaint reasons by their fixed display position.
public final class ComplaintReasonComparator implements Comparator {

    @Override
    public final int compare( Object a, Object b) {
        ComplaintReasonType complaintReasonType = (ComplaintReasonType) a;
        int firstPosition;
        // A null reason makes the switch throw NullPointerException. A reason with no listed
        // position throws NoWhenBranchMatchedException.
        switch (complaintReasonType) {
            // Both switches must keep the same positions. Changing only one would make compare(a,
            // b) and compare(b, a) disagree, which breaks sorting.
            case sexual_content:
                firstPosition = 0;
                break;
            case aggressive_content:
                firstPosition = 1;
                break;
            case terrorism:
                firstPosition = 2;
                break;
            case copyright_violation:
                firstPosition = 3;
                break;
            case unsafe_for_children:
                firstPosition = 4;
                break;
            case child_abuse:
                firstPosition = 5;
                break;
            case acceptance_of_crime:
                firstPosition = 6;
                break;
            case fake_information:
                firstPosition = 7;
                break;
            case violent_content:
                firstPosition = 8;
                break;
            case spam_and_fraud:
                firstPosition = 9;
                break;
            case personal_rights_violation:
                firstPosition = 10;
                break;
            default:
                throw new kotlin.NoWhenBranchMatchedException();
        }
        // Boxed because compareValues takes Comparable arguments; neither value is null here, so
        // the plain integer order applies.
        Integer numValueOf = Integer.valueOf(firstPosition);
        // The second argument fails in the same way as the first on null or on an unlisted reason.
        ComplaintReasonType complaintReasonType2 = (ComplaintReasonType) b;
        // Starts at 0 so that the sexual_content case can break without assigning, unlike the
        // first switch, which assigns in every case.
        int secondPosition = 0;
        switch (complaintReasonType2) {
            case sexual_content:
                break;
            case aggressive_content:
                secondPosition = 1;
                break;
            case terrorism:
                secondPosition = 2;
                break;
            case copyright_violation:
                secondPosition = 3;
                break;
            case unsafe_for_children:
                secondPosition = 4;
                break;
            case child_abuse:
                secondPosition = 5;
                break;
            case acceptance_of_crime:
                secondPosition = 6;
                break;
            case fake_information:
                secondPosition = 7;
                break;
            case violent_content:
                secondPosition = 8;
                break;
            case spam_and_fraud:
                secondPosition = 9;
                break;
            case personal_rights_violation:
                secondPosition = 10;
                break;
            default:
                throw new kotlin.NoWhenBranchMatchedException();
        }
        return kotlin.comparisons.ComparisonsKt.compareValues(numValueOf, Integer.valueOf(secondPosition));
    }
}
