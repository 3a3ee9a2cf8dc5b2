/*
 * Holds an optional verification message that defaults to null.
 */
package to.telnetor.android.core.configs

import androidx.annotation.Keep

@Keep
data class Verification(
    val message: Message?=null,
){
    /**
     * Both fields lack defaults, so each must be supplied.
     */
    @Keep
    data class Message(
        val userId: String,
        val template: String,
    )
}
