/*
 * Pairs a tag title with an id exposed through Identifiable.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep
import common.Identifiable

@Keep
data class TagResponse(
    override val id: String,
    val title: String
) : Identifiable
