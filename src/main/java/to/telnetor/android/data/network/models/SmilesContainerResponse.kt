/*
 * Wraps the list of received smiles, which defaults to an empty list.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep

@Keep
data class SmilesContainerResponse(
    val smiles: List<SmileResponse> = listOf(),
)
