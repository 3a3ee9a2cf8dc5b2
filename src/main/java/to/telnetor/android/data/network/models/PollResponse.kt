/*
 * Holds one poll as an immutable value with a default for every property, so it can be built with
 * no arguments; id fulfils Identifiable.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep
import common.Identifiable

@Keep
data class PollResponse(
    override val id: String = "",
    val finishTime: Long? = null,
    val isMultiple: Boolean = false,
    val options: List<OptionResponse> = emptyList(),
    val defaultLang: String = "",
    val title: List<String> = emptyList(),
    val hasOther: Boolean = false,
    val other: String? = null,
    val counter: Int = 0,
    val isFinished: Boolean = false,
    val answer: List<String> = emptyList(),
) : Identifiable
