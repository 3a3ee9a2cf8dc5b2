/*
 * Reports one seek point at time zero. Times of zero or more map to the whole translators list,
 * and negative times map to an empty list.
 */
package index

import imaging.ImageUtils
import media.SeekPointSource

class TranslatorSeekMap(val translators : List<*>, kind: Int) : SeekPointSource{
    override fun getSeekPointCount(): Int {
        return 1
    }

    override fun getSeekPoints(timeUs: Long): List<*> {
        return if (timeUs >=0){
            translators
        } else {
            emptyList<Any>()
        }
    }

    override fun getTimeUs(index: Int): Long {
        ImageUtils.checkArgument(index == 0)
        return 0
    }

    /**
     * The index is 0 only for negative times, and any time of zero or more gives -1.
     */
    override fun getSeekPointIndex(timeUs: Long): Int {
        return if (timeUs < 0){
            0
        } else {
            -1
        }
    }

}
