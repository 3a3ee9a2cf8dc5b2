/*
 * Computes packed coordinates for an anchor, three measured children and, under BOTTOM alignment,
 * a footer, and hands each to the receiver in order. Children stack vertically, each offset from
 * the one before. Each child's centre goes with the anchor's centre into owner.offsetDifference,
 * and the result is passed along with that child. It then launches an AttachmentUploadSession on
 * the owner's scope with the anchor's packed size and centre, the last child's offset and two
 * derived values.
 */
package app.videoview

import app.feed2.KnobSide
import kotlin.math.abs
import kotlinx.coroutines.launch

internal class VideoLayoutPlacer(
    private val parentWidth: Int,
    private val padding: Int,
    private val anchorSize: V0.d0_2,
    private val owner: AnchoredPopupPosition,
    private val spacing: Int,
    private val primaryMeasure: V0.d0_2,
    private val secondaryMeasure: V0.d0_2,
    private val gap: Int,
    private val tertiaryMeasure: V0.d0_2,
    private val footer: V0.d0_2,
    private val layoutMode: Tb.g_2,
    private val offset: Int,
) : Function1<V0.c0_2, Unit> {

    override fun invoke(receiver: V0.c0_2) {
        val childIntSize = anchorSize
        // First coordinate keeps the anchor inside the parent's right padding, e.g. parentWidth
        // 1080, padding 16 and a 100 give 964.
        val calculateReactionsLazy = parentWidth - padding - childIntSize.a
        // For TOP this is spacing minus b_2 minus padding, e.g. 500 - 100 - 16 = 384; for BOTTOM
        // it is just padding.
        val baseLeftPadding = when (owner.alignment) {
            KnobSide.TOP -> spacing - childIntSize.b_2 - padding
            KnobSide.BOTTOM -> padding
        }
        // Positions are packed with x in the high 32 bits and y in the low 32 bits.
        val anchorOffset = (calculateReactionsLazy.toLong() shl 32) or (baseLeftPadding.toLong() and 4294967295L)
        val widthPid = primaryMeasure
        // BOTTOM shifts the children by half the b_2 difference between anchor and primary, e.g.
        // |100 - 60| / 2 = 20; TOP adds nothing.
        val popupWidth = when (owner.alignment) {
            KnobSide.TOP -> 0
            KnobSide.BOTTOM -> abs(childIntSize.b_2 - widthPid.b_2) / 2
        }
        val childHorizontalPadding = popupWidth + padding
        // Anchor centre is its offset plus half of each dimension, e.g. (964 + 50, 384 + 50) =
        // (1014, 434).
        val dd = childIntSize.a / 2 + (anchorOffset shr 32).toInt()
        val ddo = childIntSize.b_2 / 2 + (anchorOffset and 4294967295L).toInt()
        val anchorCenter = (ddo.toLong() and 4294967295L) or (dd.toLong() shl 32)
        V0.c0_2.q(receiver, childIntSize, anchorOffset)
        val centerX = widthPid.a / 2
        val centerCoordinates = ((widthPid.b_2 / 2 + childHorizontalPadding).toLong() and 4294967295L) or
            (centerX.toLong() shl 32)
        val offset2 = owner.offsetDifference(anchorCenter, centerCoordinates)
        V0.c0_2.r(receiver, widthPid, 0, childHorizontalPadding, offset2, 4)
        // The secondary child starts past the primary (TOP) or past the larger of anchor and
        // primary (BOTTOM), plus two paddings, e.g. max(100, 60) + 16 + 16 = 132.
        val offset4 = when (owner.alignment) {
            KnobSide.TOP -> widthPid.b_2
            KnobSide.BOTTOM -> Math.max(childIntSize.b_2, widthPid.b_2)
        }
        val widthPid1 = secondaryMeasure
        val vt = offset4 + padding + padding
        val ddd = widthPid1.a / 2
        val centerX2 = (ddd.toLong() shl 32) or ((widthPid1.b_2 / 2 + vt).toLong() and 4294967295L)
        val offset3 = owner.offsetDifference(anchorCenter, centerX2)
        V0.c0_2.r(receiver, widthPid1, 0, vt, offset3, 4)
        // The tertiary child starts after the secondary's b_2 plus gap.
        val vt2 = vt + widthPid1.b_2 + gap
        val widthPid2 = tertiaryMeasure
        val ddd2 = widthPid2.a / 2
        val centerX3 = (ddd2.toLong() shl 32) or ((widthPid2.b_2 / 2 + vt2).toLong() and 4294967295L)
        val offset6 = owner.offsetDifference(anchorCenter, centerX3)
        V0.c0_2.r(receiver, widthPid2, 0, vt2, offset6, 4)
        if (owner.alignment == KnobSide.BOTTOM) {
            receiver.l(footer, 0, widthPid2.b_2 + vt2, 0.0f)
        }
        val anchorBounds = (childIntSize.a.toLong() shl 32) or (childIntSize.b_2.toLong() and 4294967295L)
        // Integer division truncates, e.g. 90 / 4 = 22; a layoutMode.size of 0 throws
        // ArithmeticException.
        val tt = widthPid2.b_2 / layoutMode.size
        val ttt = when (owner.alignment) {
            KnobSide.TOP -> 0
            KnobSide.BOTTOM -> offset
        }
        val voiceUploader = owner
        // launch returns without waiting, so this block finishes before the session completes.
        voiceUploader.scope.launch(
            block = AttachmentUploadSession(voiceUploader, anchorBounds, anchorCenter, vt2, tt, ttt),
        )
    }
}
