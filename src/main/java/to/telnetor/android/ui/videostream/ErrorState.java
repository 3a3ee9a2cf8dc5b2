/*
 * Stateless error state: every ErrorState equals every other, and hashCode and toString return
 * fixed values.
 */
package to.telnetor.android.ui.videostream;

public final class ErrorState implements VideoStreamState {

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof ErrorState)) {
            return false;
        } else {
            ((ErrorState)obj).getClass();
            // Any ErrorState matches, because no field is compared.
            return true;
        }
    }

    public final int hashCode() {
        return Integer.hashCode(2131951645);
    }

    public final String toString() {
        return "Error(textResId=2131951645)";
    }
}
