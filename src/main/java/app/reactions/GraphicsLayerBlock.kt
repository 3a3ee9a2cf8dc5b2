/*
 * Graphics-layer callback that copies the controller's current alpha and scale into the layer on
 * each invocation, so the layer tracks the running animations. Flag 0 also draws a shadow shaped
 * by popupShape; any other flag sets only alpha and scale.
 */
package app.reactions

import androidx.compose.ui.graphics.GraphicsLayerScope

class GraphicsLayerBlock(
    private val controller: ReactionsController,
    private val flag: Int
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(layerScope: GraphicsLayerScope) {
        when (flag) {
            0 -> {
                // Multiplying by density turns 3 dp into pixels, e.g. 9 px at density 3.
                layerScope.shadowElevation = layerScope.density * 3
                layerScope.shape = ReactionsPopupUi.popupShape
                layerScope.ambientShadowColor = F0.A_2.a
                layerScope.spotShadowColor = F0.A_2.a
                layerScope.scaleFromAlpha(controller.scaleAnimatable.value)
                layerScope.alpha = controller.alphaAnimatable.value
            }

            else -> {
                layerScope.alpha = controller.alphaAnimatable.value
                layerScope.scaleFromAlpha(controller.scaleAnimatable.value)
            }
        }
    }

}
