/*
 * Abstract settings entry that hands its integer and boolean to EntityDeleteAdapter and keeps a
 * SettingsItem, text and number, any of which may be null.
 */
package app.settings;

import app.playback.tracks.EntityDeleteAdapter;

public abstract class ControlItem extends EntityDeleteAdapter {
    public final Integer number;
    public final SettingsItem settingsItem;
    public final String text;

    public ControlItem(int i, SettingsItem settingsItem, String str, Integer num, boolean z) {
        super(i, z);
        this.settingsItem = settingsItem;
        this.text = str;
        this.number = num;
    }
}
