package app.feed2

/**
 * Delegates to [delegate], except that padding [c] is always zero.
 */
class PaddingValuesWrapper(
    val delegate: J.h0_2,
) : J.h0_2 {
    /**
     * Paddings a, b and d follow the delegate; only c is overridden.
     */
    override fun a(layoutDirection: v1.t_2): Float =
        delegate.a(layoutDirection)

    override fun b(layoutDirection: v1.t_2): Float =
        delegate.b(layoutDirection)

    /** Always 0. */
    override fun c(): Float = 0f

    override fun d(): Float =
        delegate.d()
}
