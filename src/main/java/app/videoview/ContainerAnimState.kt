package app.videoview

class ContainerAnimState(
    val type: Int,
    containerShapeAnimValue: B.o,
    containerAlphaAnimValue: B.o,
) : ContainerState() {
    /**
     * Both values are stored under androidx.compose.runtime.State, and the B.o arguments are assigned directly.
     */
    val containerShapeAnimValue: androidx.compose.runtime.State<*> = containerShapeAnimValue
    val containerAlphaAnimValue: androidx.compose.runtime.State<*> = containerAlphaAnimValue
}
