/*
 * Lists the kinds of object an analytics event can refer to; @Keep preserves the names.
 */
package to.telnetor.android.analytics.models

import androidx.annotation.Keep

@Keep
enum class ObjectType {
    none, post, blog, subscription, audio
}
