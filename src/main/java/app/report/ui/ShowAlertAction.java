/*
 * An int message and a success flag carried as a SettingsAction value; equality, hashing and the
 * text form all depend on both fields.
 */
package app.report.ui;

public final class ShowAlertAction extends SettingsAction {
    public final int message;
    public final boolean isSuccess;

    public ShowAlertAction(int message, boolean isSuccess) {
        this.message = message;
        this.isSuccess = isSuccess;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ShowAlertAction)) {
            return false;
        }
        ShowAlertAction showAlertAction = (ShowAlertAction) obj;
        if (this.message != showAlertAction.message) {
            return false;
        }
        return this.isSuccess == showAlertAction.isSuccess;
    }

    @Override
    public int hashCode() {
        // Computes 31 times the message plus the flag's hash; for example, message 2 with false
        // gives 62 + 1237 = 1299.
        return Boolean.hashCode(this.isSuccess) + (Integer.hashCode(this.message) * 31);
    }

    @Override
    public String toString() {
        return "ShowAlertAction(message=" + this.message + ", isSuccess=" + this.isSuccess + ")";
    }
}
