/*
 * Draws an animated on/off switch: a rounded track whose color fades between two theme colors, and
 * a round thumb that slides across it. A MutableTransitionState holds the on/off target, and
 * updateTransition drives both the thumb's pixel offset and the track color from that target. With
 * keepCheckedState, the target comes from a local copy that flips as soon as the switch is tapped.
 * Otherwise it follows the caller's checked argument directly. Taps report the new value through
 * onCheckedChange.
 */
package to.telnetor.android.ui.components

import androidx.compose.animation.animateColor
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.animateInt
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import to.telnetor.android.extensions.dpToPx
import to.telnetor.android.theme.ThemeColors

@Composable
fun TelnetorSwitch(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    keepCheckedState: Boolean = true,
) {

    // Remembered without a key, so checked only seeds the first composition and nothing animates
    // at start; later values arrive through targetState, which makes the transition animate
    // instead of jump.
    val stateTransition = remember {
        MutableTransitionState(checked)
    }
    val onClick: () -> Unit

    // With keepCheckedState the switch moves on tap even if the caller never passes a new checked;
    // in the else branch it moves only once the caller does.
    if (keepCheckedState) {
        // Local copy of the checked state, reset whenever the caller passes a new value
        val checkedState = remember(checked) {
            mutableStateOf(checked)
        }

        stateTransition.targetState = checkedState.value

        onClick = {
            checkedState.value = !checkedState.value
            onCheckedChange(checkedState.value)
        }
    } else {
        stateTransition.targetState = checked
        onClick = {
            onCheckedChange(!checked)
        }
    }

    val transition = updateTransition(stateTransition, label = "switch")

    // Thumb offset in pixels
    val thumbOffset = 20.dpToPx()
    // The thumb travels 20dp: the 52dp track minus 4dp padding on each side leaves 44dp, and 44
    // minus the 24dp thumb is 20. The spring counts as settled within 1 px of its target.
    val offsetAnimation = transition.animateInt(
        transitionSpec = {
            spring(
                visibilityThreshold = 1,
            )
        },
        targetValueByState = {
            if (it) thumbOffset else 0
        },
        label = "switch_offset"
    )

    val boxOnModifier = Modifier
        .width(52.dp)
        .height(32.dp)
        .clip(RoundedCornerShape(35.dp))
        .background(
            color = transition.animateColor(
                transitionSpec = {
                    spring()
                },
                targetValueByState = { isOn ->
                    if (isOn) {
                        ThemeColors.switchOn
                    } else {
                        ThemeColors.switchOff
                    }
                },
                label = "switch_color"
            ).value,
        )
        .clickable(onClick = onClick)
        .padding(4.dp)

    // The offset comes after the track's clip, background and padding in the chain, so it shifts
    // only the inner content, the thumb, while the track stays in place.
    Row(
        modifier
            .then(boxOnModifier)
            .offset {
                IntOffset(x = offsetAnimation.value, y = 0)
            }
    ) {
        Box(
            modifier = Modifier
                .width(24.dp)
                .height(24.dp)
                .clip(RoundedCornerShape(50.dp))
                .background(ThemeColors.switchThumb)
        )
    }
}
