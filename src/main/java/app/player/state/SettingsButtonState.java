/*
 * Fieldless state whose instances are all equal and share one hash. Its text always reports the
 * button as visible, and DEFAULT is the shared instance.
 */
package app.player.state;

import app.common.state.ViewState;

public final class SettingsButtonState implements ViewState {

    public static final SettingsButtonState DEFAULT = new SettingsButtonState();

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof SettingsButtonState;
    }

    @Override
    public int hashCode() {
        // This is the hash of a fixed true, which is 1231 for every instance.
        return Boolean.hashCode(true);
    }

    @Override
    public String toString() {
        return "SettingsButtonState(isVisible=true)";
    }
}
