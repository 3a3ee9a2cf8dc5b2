/*
 * Records a change that sets one notification setting active or inactive. Equality needs the very
 * same setting instance, compared by reference, and an equal isActive flag. The hash mixes both
 * fields and stays consistent, since one instance always hashes the same.
 */
package app.settings.state

import to.telnetor.android.domain.models.NotificationSetting

class SettingActiveChange(val setting: NotificationSetting, val isActive: Boolean) : SettingStateChange()
{
    override fun equals(other: Any?): Boolean
    {
        if (this === other) return true
        if (other !is SettingActiveChange) return false
        if (setting !== other.setting) return false
        return isActive == other.isActive
    }

    override fun hashCode(): Int
    {
        var result = setting.hashCode()
        result = 31 * result + isActive.hashCode()
        return result
    }

    override fun toString(): String
    {
        return "SettingActiveStateChange(setting=$setting, isActive=$isActive)"
    }
}
