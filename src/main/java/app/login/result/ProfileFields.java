/*
 * Holds a fixed list of four profile field-name strings, built through A_2.i, and a new
 * SettingsStore created for each instance.
 */
package app.login.result;

import app.receivers.SettingsStore;

import java.util.List;

import kotlin.collections.A_2;

public final class ProfileFields {
    public final List fieldNames;
    public final SettingsStore store;

    public ProfileFields() {
        this.fieldNames = A_2.i(new String[]{"email", "user_gender", "user_location", "user_birthday"});
        SettingsStore settingsStore = new SettingsStore();
        this.store = settingsStore;
    }
}
