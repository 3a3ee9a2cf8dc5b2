/*
 * Stores one smile as a ServerEntity of type "Smiles", with three image URLs and an animation
 * flag.
 */
package to.telnetor.android.data.db.entities

import androidx.annotation.Keep
import entity.ServerEntity

@Keep
class SmileEntity : ServerEntity() {
    var path: String? = null
    var position: Int = 0
    var name: String = ""
    var smallUrl: String = ""
    var mediumUrl: String = ""
    var largeUrl: String = ""
    override val entityType: String
        get() = "Smiles"
    /**
     * Fixed at 131072 bytes for every smile, whatever its URLs.
     */
    val size: Long
        get() = 128 * 1024L
    var isAnimated: Boolean = false
}
