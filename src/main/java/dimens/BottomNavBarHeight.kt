package dimens

import androidx.compose.ui.unit.dp

/**
 * Height of the bottom navigation bar (BottomNavBar, a material BottomNavigation, which is 56 dp
 * high); the root screen pads its content and offsets the player panel by it.
 */
val BottomNavBarHeight = 56.dp
