/*
 * Wraps a b_2 cue as a Parcelable SubtitleRenderItem keyed by the string form of its a. The cue
 * crosses a Parcel as a single Bundle.
 */
package one.video.exo.model.text

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import creators.SubtitleRenderItemCreator
import e1.b_2
import one.video.player.model.text.SubtitleRenderItem

class SubtitleRenderItemExo(val subtitleCue: b_2) :
    SubtitleRenderItem(subtitleCue.a.toString()), Parcelable {

    /**
     * Reads back the Bundle written by writeToParcel and rebuilds the cue from it, using
     * Bundle.EMPTY when the parcel holds none.
     */
    constructor(parcel: Parcel) : this(
        b_2.CREATOR.fromBundle(parcel.readBundle(b_2::class.java.classLoader) ?: Bundle.EMPTY) as b_2
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeBundle(subtitleCue.b().apply {
            subtitleCue.d?.let { putParcelable(b_2.v, it) }
        })
    }

    companion object {

        @JvmField
        val CREATOR = SubtitleRenderItemCreator()
    }
}
