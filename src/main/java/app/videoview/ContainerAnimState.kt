package app.videoview

class ContainerAnimState(
    val type: Int,
    containerShapeAnimValue: B.o,
    containerAlphaAnimValue: B.o,
) : ContainerState() {
    /**
     * Both values are stored under m0.Z0, and the B.o arguments are assigned directly.
     */
    val containerShapeAnimValue: m0.Z0 = containerShapeAnimValue
    val containerAlphaAnimValue: m0.Z0 = containerAlphaAnimValue
}
