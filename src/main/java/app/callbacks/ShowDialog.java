/*
 * Singleton dialog action; every ShowDialog equals every other, so a fixed hash code keeps equals
 * and hashCode consistent.
 */
package app.callbacks;

public final class ShowDialog extends DialogAction {
    public static final ShowDialog INSTANCE = new ShowDialog();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Rejects null and other types; any ShowDialog, even a second instance, counts as equal.
        if (!(obj instanceof ShowDialog)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -1148637557;
    }

    @Override
    public final String toString() {
        return "ShowDialog";
    }
}
