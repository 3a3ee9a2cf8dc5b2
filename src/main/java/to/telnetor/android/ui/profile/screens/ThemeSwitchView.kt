/*
 * Shows a settings section where the user picks one of three night modes (Default, Light or Dark)
 * from a row of cards. The parameterless ThemeSwitchListView reads the current mode from
 * appNightModeFlow and passes a callback that calls saveAppNightMode. The stateless overload lays
 * out one text card and two icon cards and marks the card matching mode as selected. Each card
 * animates its border colour when its selection changes.
 */
package to.telnetor.android.ui.profile.screens

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.animation.animateColor
import androidx.compose.animation.core.updateTransition
import androidx.compose.animation.e0_2
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import to.telnetor.android.core.configs.AppNightMode
import to.telnetor.android.theme.SmallShape
import to.telnetor.android.theme.UnselectedBorderColor
import to.telnetor.mobile.R
import ui.TelnetorTheme
import ui.collectAsState

@Composable
internal fun ThemeSwitchListView() {
    // collectAsState turns the flow into Compose state, so this composable recomposes with the new
    // mode whenever the flow emits.
    val mode by e0_2.b()
        .appStorage()
        .userSettings
        .appNightModeFlow
        .collectAsState()
    // The callback only saves the choice; the highlighted card follows mode as read from the flow,
    // never a local copy.
    ThemeSwitchListView(
        mode = mode,
        onClick = {
            e0_2.b().appStorage().userSettings.saveAppNightMode(it)
        }
    )
}

/**
 * Stateless overload that renders whatever mode it is given; onClick defaults to a no-op, so a
 * call without it shows a row that ignores taps.
 */
@Composable
internal fun ThemeSwitchListView(
    mode: AppNightMode,
    onClick: (AppNightMode) -> Unit = {}
) {

    val horizontalPadding = 12.dp
    val itemHeight = 86.dp

    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        Text(
            text = stringResource(id = R.string.theme_switches_title),
            style = TelnetorTheme.typography.h5
        )
        Spacer(
            modifier = Modifier.height(10.dp)
        )
        BoxWithConstraints(
            modifier = Modifier.fillMaxWidth()
        ) {
            // The default card takes a fixed share of the width, the two icon cards split the rest.
            val widths = remember(maxWidth) {
                // Example for a 360dp row: defaultWidth is 360 / 2.5 = 144dp.
                val defaultWidth = maxWidth / 2.5f
                val restWidth = maxWidth - defaultWidth
                // Continuing the example, rest is 216dp, minus two 12dp gaps leaves 192dp, so each
                // icon card is 96dp; 144 + 96 + 96 + 24 fills exactly 360dp. Subtracting
                // horizontalPadding twice matches the two gaps that spacedBy inserts between three
                // children.
                ThemeSwitchWidths(defaultWidth, (restWidth - horizontalPadding * 2) / 2)
            }
            // spacedBy puts horizontalPadding only between the cards, not at the row's edges,
            // which is what the width sum above relies on.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(horizontalPadding)
            ) {
                ThemeSwitchDefaultView(
                    modifier = Modifier
                        .width(widths.defaultWidth)
                        .height(itemHeight),
                    isSelected = mode == AppNightMode.Default,
                    onClick = { onClick(AppNightMode.Default) }
                )
                ThemeSwitchIconView(
                    modifier = Modifier
                        .width(widths.iconWidth)
                        .height(itemHeight),
                    icon = R.drawable.ic_theme_sun,
                    title = R.string.theme_light_title,
                    isSelected = mode == AppNightMode.Light,
                    onClick = { onClick(AppNightMode.Light) }
                )
                ThemeSwitchIconView(
                    modifier = Modifier
                        .width(widths.iconWidth)
                        .height(itemHeight),
                    icon = R.drawable.ic_theme_moon,
                    title = R.string.theme_dark_title,
                    isSelected = mode == AppNightMode.Dark,
                    onClick = { onClick(AppNightMode.Dark) }
                )
            }
        }
    }

}

@Composable
internal fun ThemeSwitchDefaultView(
    modifier: Modifier = Modifier,
    isSelected: Boolean,
    onClick: () -> Unit = {}
) {
    // The transition drives the border colour from the previous to the new selection state instead
    // of switching it instantly.
    val isSelectedTransition = updateTransition(targetState = isSelected, "ThemeSwitchSelected")
    val borderColor by isSelectedTransition.animateColor(label = "border color") {
        if (it) TelnetorTheme.colors.selectedBorder else UnselectedBorderColor
    }

    // Modifier order matters: clip comes before clickable so the press ripple stays inside
    // SmallShape, and padding comes last so the 15dp inset lies inside the clickable area.
    Column(
        modifier = modifier
            .border(
                width = 1.dp,
                color = borderColor,
                shape = SmallShape
            )
            .background(
                TelnetorTheme.colors.cardBackground,
                shape = SmallShape
            )
            .clip(SmallShape)
            .clickable { onClick() }
            .padding(15.dp),
        verticalArrangement = Arrangement.Bottom
    ) {
        Text(
            text = stringResource(id = R.string.theme_default_title),
            style = TelnetorTheme.typography.body2
        )
        Spacer(modifier = Modifier.height(4.dp))
        // The description is cut off with an ellipsis when it does not fit in the space left
        // inside the card.
        Text(
            text = stringResource(id = R.string.theme_default_description),
            overflow = TextOverflow.Ellipsis,
            style = TelnetorTheme.typography.caption
        )
    }
}

@Composable
internal fun ThemeSwitchIconView(
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int,
    @StringRes title: Int,
    isSelected: Boolean,
    onClick: () -> Unit = {}
) {
    // Same selection transition and colours as ThemeSwitchDefaultView, so both card kinds animate
    // alike.
    val isSelectedTransition = updateTransition(targetState = isSelected, "ThemeSwitchSelected")
    val borderColor by isSelectedTransition.animateColor(label = "border color") {
        if (it) TelnetorTheme.colors.selectedBorder else UnselectedBorderColor
    }

    Column(
        modifier = modifier
            .border(
                width = 1.dp,
                color = borderColor,
                shape = SmallShape
            )
            .background(
                TelnetorTheme.colors.cardBackground,
                shape = SmallShape
            )
            .clip(SmallShape)
            .clickable { onClick() }
            .padding(15.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Bottom
    ) {
        // contentDescription is null, so accessibility services announce only the title text below
        // the icon.
        Icon(
            painter = painterResource(id = icon),
            contentDescription = null
        )
        // The 10dp gap matches the spacing under the section title.
        Spacer(modifier = Modifier.height(10.dp))
        Text(
            text = stringResource(id = title),
            overflow = TextOverflow.Ellipsis,
            style = TelnetorTheme.typography.body2
        )
    }
}
