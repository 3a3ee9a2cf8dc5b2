/*
 * Lists the four kinds of object a complaint can target; the constant names are lowercase.
 */
package to.telnetor.android.domain.models

import androidx.annotation.Keep

@Keep
enum class ComplaintObjectType {
    blog,
    post,
    stream,
    comment,
}
