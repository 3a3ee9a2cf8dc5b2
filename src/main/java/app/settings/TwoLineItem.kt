/*
 * Settings row with a second text line. Its equality and hash code add value to the base ones, so
 * rows that differ only in value are unequal.
 */
package app.settings

class TwoLineItem(
    index: Int,
    enabled: Boolean,
    settingsItem: SettingsItem,
    badge: Int?,
    title: String,
    val value: String,
) : ControlItem(index, settingsItem, title, badge, enabled) {
    override fun equals(other : Any?) = super.equals(other) && value == (other as TwoLineItem).value
    override fun hashCode() : Int = super.hashCode() * 31 + value.hashCode()
}
