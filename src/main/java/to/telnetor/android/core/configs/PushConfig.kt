/*
 * Holds one flag, true by default and changeable after creation.
 */
package to.telnetor.android.core.configs

import androidx.annotation.Keep

@Keep
data class PushConfig(var clearOnEnterToNotificationsTab: Boolean = true)
