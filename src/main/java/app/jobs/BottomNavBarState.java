/*
 * Immutable pair of unread counts, one for notifications and one for messages, with value equality
 * so states holding the same counts compare and hash alike.
 */
package app.jobs;

public final class BottomNavBarState {
    public final int unreadNotificationsCount;
    public final int unreadMsgCount;

    public BottomNavBarState(int i, int i2) {
        this.unreadNotificationsCount = i;
        this.unreadMsgCount = i2;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The class is final, so only BottomNavBarState instances pass this check.
        if (!(obj instanceof BottomNavBarState)) {
            return false;
        }

        BottomNavBarState that = (BottomNavBarState) obj;
        if (this.unreadNotificationsCount != that.unreadNotificationsCount) {
            return false;
        }

        return this.unreadMsgCount == that.unreadMsgCount;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // For counts (2, 5) the hash is 5 + 2 * 31 = 67, and it uses the same two fields that
        // equals compares.
        return Integer.hashCode(this.unreadMsgCount) + (Integer.hashCode(this.unreadNotificationsCount) * 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "BottomNavBarState(unreadNotificationsCount=" + this.unreadNotificationsCount + ", unreadMsgCount=" + this.unreadMsgCount + ")";
    }
}
