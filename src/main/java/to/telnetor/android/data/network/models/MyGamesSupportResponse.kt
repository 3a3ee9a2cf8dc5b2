/*
 * Wraps the single url string of a response; @Keep stops shrinking from removing it.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep

@Keep
data class MyGamesSupportResponse(val url: String = "")
