package app.reactions

/**
 * In kind 0, `gap` is the row height. In kind 1, `gap` and `offset` are the available width and
 * height.
 */
class PairPlacementLambda private constructor(
    private val kind: Int,
    private val gap: Int,
    private val placeable: V0.d0_2,
    private val offset: Int,
    private val anchor: Any?,
    private val second: Any?,
) : (Any?) -> Unit {

    constructor(
        anchor: J.A0_2,
        gap: Int,
        placeable: V0.d0_2,
        offset: Int,
        second: V0.S_2,
    ) : this(1, gap, placeable, offset, anchor, second)

    constructor(
        placeable: V0.d0_2,
        gap: Int,
        anchor: V0.d0_2,
        second: V0.d0_2?,
        offset: Int,
    ) : this(0, gap, placeable, offset, anchor, second)

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // Places two placeables side by side, centred vertically, and the optional third one shifted up and to the start
                val next = anchor as V0.d0_2
                val extra = second as V0.d0_2?
                val scope = p1 as V0.c0_2
                val height = gap
                V0.c0_2.n(scope, placeable, 0, (height - placeable.b_2) / 2)
                // The second placeable starts right where the first ends.
                scope.l(next, placeable.a, (height - next.b_2) / 2, 0f)
                if (extra != null) {
                    // Offset 6 puts the extra one at (-6, -6).
                    val scrollOffset = -offset
                    scope.l(extra, scrollOffset, scrollOffset, 0f)
                }
            }
            else -> {
                // Aligns the placeable within the free space, packed as width in the high and height in the low 32 bits
                val alignment = anchor as J.A0_2
                val measureScope: V0.s_2 = second as V0.S_2
                val scope = p1 as V0.c0_2
                @Suppress("UNCHECKED_CAST")
                val align = alignment.H as (Any?, Any?) -> Any?
                val freeWidth = gap - placeable.a
                // Width 100 with placeable 60 gives 40 in the high half. Height 50 with 30 gives
                // 20 in the low half. The mask keeps a negative height from spilling into the
                // width bits.
                val freeSpace = (freeWidth.toLong() shl 32) or ((offset - placeable.b_2).toLong() and 0xFFFFFFFFL)
                V0.c0_2.k(scope, placeable, (align.invoke(v1.r_2(freeSpace), measureScope.layoutDirection) as v1.n).a)
            }
        }
    }
}
