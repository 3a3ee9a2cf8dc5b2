/*
 * Wraps two deferred actions in one no-argument callback: each public constructor fixes a mode
 * code, and invoke casts target and payload back to that mode's types. Mode 0 caches the unit when
 * flag is true or deletes it when false, then calls show(index), but only while getPopupState() is
 * null. Any other mode calls D0.i_2.a on the target, then sets the editor's current unit.
 */
package app.videoview

import post.draft.media.PostUnitsEditor
import to.telnetor.android.data.db.entities.PostUnit

internal class ActionRunner private constructor(
    private val mode: Int,
    private val target: Any,
    private val payload: Any,
    private val index: Int,
    private val flag: Boolean,
) : Function0<Unit> {

    constructor(target: D0.i_2, payload: PostUnitsEditor, index: Int, flag: Boolean) :
        this(1, target, payload, index, flag)

    constructor(flag: Boolean, target: AnchoredPopupPosition, index: Int, payload: PostUnit) :
        this(0, target, payload, index, flag)

    override fun invoke() {
        when (mode) {
            0 -> {
                val t = target as AnchoredPopupPosition
                val u = payload as PostUnit
                if (flag) {
                    if (t.getPopupState() == null) {
                        t.settings.cacheUnit(u)
                        t.show(index)
                    }
                } else {
                    if (t.getPopupState() == null) {
                        t.settings.deleteUnit(u)
                        t.show(index)
                    }
                }
            }
            else -> {
                val t = target as D0.i_2
                val u = payload as PostUnitsEditor
                D0.i_2.a(t)
                // The flag is inverted here, so a true flag passes false to the editor.
                val value = !flag
                u.setCurrentUnit(index, value)
            }
        }
    }
}
