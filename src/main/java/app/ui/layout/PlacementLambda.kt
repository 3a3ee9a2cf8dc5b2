/*
 * Packs several unrelated callbacks into one Function1 class. classId picks the body, and the four
 * Any? fields plus size hold what that body captured. Bodies 0, 3 and the default place measured
 * children in a placement scope. Body 1 builds the enter and exit transition for a content change.
 * Body 2 records a layout's coordinates and width and works out the height left above or below it
 * in the window. Each field must hold the type its body casts to, or invoke throws
 * ClassCastException.
 */
package app.ui.layout

import android.graphics.Rect
import m0.Z0
import to.telnetor.android.ui.videostream.VideoStreamAction
import transitions.OffsetLambda

class PlacementLambda : Function1<Any?, Any?> {
    // Selects which of the captured bodies invoke runs.
    val classId: Int
    val first: Any?
    val second: Any?
    val third: Any?
    val size: Int
    val fourth: Any?

    constructor(first: B.t0_2, second: B.t0_2, third: B.t0_2, size: Int, fourth: B.t0_2) {
        // This constructor always selects body 1 and takes the four B.t0_2 specs that body reads.
        classId = 1
        this.first = first
        this.second = second
        this.third = third
        this.size = size
        this.fourth = fourth
    }

    /**
     * The two general constructors differ only in where size sits among the arguments, and both
     * take classId from the caller.
     */
    constructor(first: Any?, size: Int, second: Any?, third: Any?, fourth: Any?, classId: Int) {
        this.classId = classId
        this.first = first
        this.size = size
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    constructor(first: Any?, second: Any?, size: Int, third: Any?, fourth: Any?, classId: Int) {
        this.classId = classId
        this.first = first
        this.second = second
        this.size = size
        this.third = third
        this.fourth = fourth
    }

    override fun invoke(p1: Any?): Any? {
        when (classId) {
            // Each child's x comes from its J.l0_2 alignment when present, otherwise from the
            // policy's b_2, given the free width size - child.a. Its y is yPositions at the same
            // index.
            0 -> {
                val placeables = first as Array<V0.d0_2?>
                val policy = second as J.t_2
                val measureScope = third as V0.S_2
                val yPositions = fourth as IntArray
                val placementScope = p1 as V0.c0_2
                var i = 0
                for (placeable in placeables) {
                    val next = i + 1
                    // Every slot must be filled, so a null placeable throws here.
                    val child = placeable!!
                    val parentData = child.D()
                    val childData = parentData as? J.l0_2
                    val layoutDirection = measureScope.layoutDirection
                    val alignment = childData?.c
                    V0.c0_2.i(
                        placementScope,
                        child,
                        if (alignment != null) {
                            // For example, with size 100 and a 30-wide child, 70 is the free space
                            // handed to the alignment.
                            alignment.e(size - child.a, layoutDirection)
                        } else {
                            policy.b_2.a(0, size - child.a, layoutDirection)
                        },
                        yPositions[i]
                    )
                    i = next
                }
                return Unit
            }

            1 -> {
                val offsetSpec = first as B.t0_2
                val enterSpec = second as B.t0_2
                val exitSpec = third as B.t0_2
                val sizeSpec = fourth as B.t0_2
                val transform: A.M_2
                // The direction comes from the i0.u1 value of the A.w_2 argument. When its a is 1,
                // new content enters with OffsetLambda(11) and old content leaves by an offset
                // built from size; otherwise the two offsets swap. Each side is also combined with
                // an A.b0_2 transition built from enterSpec or exitSpec.
                if (((p1 as A.w_2).c() as i0.u1).a == 1) {
                    val offsetLambda = OffsetLambda(11)
                    A.b0_2.a
                    val enterOffset = A.a0_2(offsetLambda, 1)
                    val enter = A.h0_2(A.x0_2(null, A.v0_2(enterOffset, offsetSpec), null, null, null, 61))
                        .a(A.b0_2.d(enterSpec, 2))
                    val exit = A.b0_2.e(exitSpec, 2)
                    val sizeOffset = L.v_2(size, 2)
                    val exitOffset = A.a0_2(sizeOffset, 3)
                    transform = androidx.compose.animation.a_2.c(
                        enter,
                        exit.a(A.i0_2(A.x0_2(null, A.v0_2(exitOffset, offsetSpec), null, null, null, 61)))
                    )
                } else {
                    val sizeOffset = L.v_2(size, 2)
                    A.b0_2.a
                    val enterOffset = A.a0_2(sizeOffset, 1)
                    val enter = A.h0_2(A.x0_2(null, A.v0_2(enterOffset, offsetSpec), null, null, null, 61))
                        .a(A.b0_2.d(enterSpec, 2))
                    val offsetLambda = OffsetLambda(11)
                    val exitOffset = A.a0_2(offsetLambda, 3)
                    transform = androidx.compose.animation.a_2.c(
                        enter,
                        A.i0_2(A.x0_2(null, A.v0_2(exitOffset, offsetSpec), null, null, null, 61))
                            .a(A.b0_2.e(exitSpec, 2))
                    )
                }
                // The size transform built from sizeSpec is set on d after either branch, so both
                // directions share it.
                val sizeLambda = B.K_2(25, sizeSpec)
                transform.d = A.u0_2(sizeLambda)
                return transform
            }

            2 -> {
                val anchor = first as app.core.S5_2
                val coordinatesState = second as m0.Z_2
                val widthState = third as m0.e0_2
                val heightState = fourth as m0.e0_2
                val coordinates = p1 as V0.x_2
                // Runs when the anchored layout reports its coordinates. It stores them, stores
                // the width taken from the upper 32 bits of r(), and then recomputes the available
                // height.
                coordinatesState.value = coordinates
                widthState.i((coordinates.r() shr 32).toInt())
                val view = anchor.a
                val rect = Rect()
                // The window's visible frame gives top and bottom, and size is kept as a margin at
                // both ends. For example, top 0, bottom 2000 and size 40 leave the range 40 to
                // 1960.
                view.getWindowVisibleDisplayFrame(rect)
                val top = rect.top
                val bottom = rect.bottom
                val value = coordinatesState.value as V0.x_2?
                val bounds: E0.c_2 = if (value != null && value.n()) {
                    M5.j_2.k(value.e(0L), v1.s_2.m(value.r()))
                } else {
                    E0.c_2.e
                }
                val upper = top + size
                val lower = bottom - size
                val boundsTop = bounds.b
                // Space left above or below the anchor, or the whole window when it is off screen.
                val available = if (!(boundsTop > bottom) && !(bounds.d < top)) {
                    // Takes the larger gap, passed through Aa.c_2.b. For example, an anchor
                    // spanning 500 to 600 within 40..1960 gives max(460, 1360) = 1360.
                    Aa.c_2.b(Math.max(boundsTop - upper, lower - bounds.d))
                } else {
                    lower - upper
                }
                // Clamped at 0, so a negative gap never reaches the state.
                heightState.i(Math.max(available, 0))
                return Unit
            }

            3 -> {
                val firstChild = first as V0.d0_2
                val secondChild = second as V0.d0_2
                val thirdChild = third as V0.d0_2
                val fourthChild = fourth as V0.d0_2
                val placementScope = p1 as V0.c0_2
                // Lays out four children left to right, each starting after the widths of those
                // before it and centred in size with integer division. For example, a 20-high
                // child in size 48 sits at y 14.
                V0.c0_2.r(placementScope, firstChild, 0, (size - firstChild.b_2) / 2, null, 12)
                V0.c0_2.r(placementScope, secondChild, firstChild.a, (size - secondChild.b_2) / 2, null, 12)
                V0.c0_2.r(
                    placementScope,
                    thirdChild,
                    firstChild.a + secondChild.a,
                    (size - thirdChild.b_2) / 2,
                    null,
                    12
                )
                V0.c0_2.r(
                    placementScope,
                    fourthChild,
                    firstChild.a + secondChild.a + thirdChild.a,
                    (size - fourthChild.b_2) / 2,
                    null,
                    12
                )
                return Unit
            }

            else -> {
                val overlay = first as V0.d0_2?
                val content = second as V0.d0_2
                val showOverlay = third as Z0
                val layerState = fourth as Z0
                val placementScope = p1 as V0.c0_2
                // Without an overlay, only the content is placed at the origin.
                if (overlay == null) {
                    V0.c0_2.n(placementScope, content, 0, 0)
                } else {
                    // With an overlay, the content is placed through l at the origin with 1.0f.
                    // When showOverlay is true, the overlay follows at the origin with 0.0f.
                    placementScope.l(content, 0, 0, 1.0f)
                    if (showOverlay.value as Boolean) {
                        placementScope.l(overlay, 0, 0, 0.0f)
                    } else {
                        // Otherwise the overlay sits flush with the bottom, at y = size -
                        // overlay.b_2, and VideoStreamAction(1, layerState) is passed with it.
                        V0.c0_2.r(
                            placementScope,
                            overlay,
                            0,
                            size - overlay.b_2,
                            VideoStreamAction(1, layerState),
                            4
                        )
                    }
                }
                return Unit
            }
        }
    }
}
