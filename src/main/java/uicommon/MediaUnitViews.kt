/*
 * Draws the media units of a post in Compose and loads drawables with a fallback path.
 * mediaUnitContent picks one of three renderers from the media type. imageMediaItem and
 * uploadingMediaItem each read the unit's upload state through UploadStateHelper. While the upload
 * is IN_PROGRESS they show a progress bar, and on FAIL they show the error text and a
 * selectionList menu. errorMessage picks reloadButton or secondaryButton, both of which go through
 * actionButton into titledSection. loadDrawable and the global useCompatDrawable flag share state:
 * the first NoClassDefFoundError from the compat path clears the flag, and every later call skips
 * that path.
 */
@file:JvmName("MediaUnitViews")

package uicommon

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.PopupProperties
import errors.isNetworkError
import app.file.renderAnnotatedImage
import app.analytics.ErrorKind
import errors.reportRetry
import android.text.format.Formatter
import to.telnetor.android.ui.components.ContentImage
import to.telnetor.android.ui.components.LoadSize
import to.telnetor.android.extensions.dpToPx
import androidx.compose.ui.geometry.Size
import app.chat.event.ErrorButtonList.buttons
import net.jalvovia.HttpException
import app.ui.menu.PopupMenu
import app.report.ui.LinearProgressBar
import to.telnetor.android.ui.components.TelnetorSpacer
import status.RequestStatus
import to.telnetor.android.theme.AppDimens
import app.theme.AppShapes
import app.theme.AppTheme
import to.telnetor.android.data.db.entities.ErrorType
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.data.network.models.MediaType
import to.telnetor.android.domain.models.MediaAccessStatus
import app.attachment.UploadStateHelper
import androidx.compose.runtime.currentComposer

/** Загружать ли drawable через совместимый путь; сбрасывается, если нужный класс недоступен. */
@Volatile
@JvmField
var useCompatDrawable = true

/**
 * Draws the drawable at a fixed 20.dp, tinted with the theme's icon3 colour. The size is chained
 * after the caller's modifier, so it applies to whatever the caller passes. uploadingMediaItem
 * uses it for the media-type icon.
 */
@Composable
fun placeholderIcon(@DrawableRes icon: Int, modifier: Modifier = Modifier) {
    val color = AppTheme.colors.icon3
    Icon(
        painter = painterResource(icon),
        contentDescription = "",
        modifier = modifier.size(20.dp),
        tint = color
    )
}

/** Отрисовывает кнопку повторной загрузки. */
@Composable
fun reloadButton(onClickAction: (() -> Unit)?) {
    // Uses the no-connection icon and a fixed title and subtitle. A null handler reaches
    // actionButton unchanged, so the section shows without a button.
    actionButton(
        actionIcon = AppTheme.icons.noConnection,
        primary = 2131951972,
        secondary = stringResource(2131951971),
        onClickAction = onClickAction
    )
}

/**
 * Плашка с подсказкой и кликабельной строкой действия.
 *
 * [padding] - отступы плашки.
 * [onClick] - обработчик нажатия.
 */
@Composable
fun clickableActionCard(
    padding: PaddingValues = PaddingValues(horizontal = 16.dp, vertical = 6.dp),
    onClick: () -> Unit
) {
    // Hint text sits above a clickable action row. In the row, clip comes before clickable so the
    // press feedback stays inside the button shape. Padding comes after clickable, so the padded
    // area also reacts to taps.
    Column(modifier = Modifier.fillMaxWidth().padding(padding)) {
        Text(text = stringResource(2131951973), style = AppTheme.typography.hint)
        TelnetorSpacer(height = 6.dp)
        Row(
            modifier = Modifier
                .clip(AppShapes.button)
                .clickable { onClick() }
                .padding(horizontal = 6.dp, vertical = 6.dp)
        ) {
            // Color.Unspecified leaves the drawable's own colours untouched instead of tinting
            // them.
            Icon(
                painter = painterResource(2131233640),
                contentDescription = null,
                tint = Color.Unspecified
            )
            TelnetorSpacer(width = 8.dp)
            Text(text = stringResource(2131951999), style = AppTheme.typography.action)
        }
    }
}

/**
 * Секция с кнопкой действия.
 *
 * [actionIcon] - иконка.
 * [primary] - заголовок.
 * [secondary] - дополнительный текст.
 * [iconSize] - текст кнопки.
 * [isPrimary] - прижимать ли кнопку к низу секции.
 * [onClickAction] - обработчик нажатия; без него кнопка не показывается.
 */
@Composable
fun actionButton(
    @DrawableRes actionIcon: Int,
    @StringRes primary: Int,
    secondary: String?,
    modifier: Modifier = Modifier,
    @StringRes iconSize: Int = 2131952000,
    isPrimary: Boolean = false,
    onClickAction: (() -> Unit)?,
) {
    // The button lambda exists only when there is a handler; a null content tells titledSection to
    // draw no button at all. The lambda takes its modifier from titledSection, so the same Button
    // can sit below the subtitle or be aligned to the bottom. Its label comes from the iconSize
    // string resource.
    val content: (@Composable (Modifier) -> Unit)? = if (onClickAction != null) {
        { buttonModifier ->
            Button(onClick = onClickAction, modifier = buttonModifier) {
                Text(text = stringResource(iconSize))
            }
        }
    } else {
        null
    }
    // isPrimary is passed as isInlined: true puts the button at the bottom centre of the section,
    // false puts it 20.dp under the subtitle.
    titledSection(actionIcon, primary, secondary, modifier, isPrimary, content)
}

/**
 * Секция по центру экрана: иконка, заголовок, описание и необязательный контент.
 *
 * [isInlined] - контент прижат к низу секции, а не выводится под текстом.
 */
@Composable
fun titledSection(
    @DrawableRes icon: Int,
    @StringRes title: Int,
    subtitle: String?,
    modifier: Modifier = Modifier,
    isInlined: Boolean = false,
    content: (@Composable (Modifier) -> Unit)? = null,
) {
    // The outer Box fills the parent with 16.dp padding, and the text column is centred inside it.
    // Content placed at the bottom is a direct child of this Box, not of the column, so it can
    // align to the Box's bottom edge.
    Box(modifier = modifier.fillMaxSize().padding(16.dp)) {
        Column(
            modifier = Modifier.fillMaxWidth().align(Alignment.Center),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(painter = painterResource(icon), contentDescription = null)
            Spacer(modifier = Modifier.height(20.dp))
            Text(text = stringResource(title), style = AppTheme.typography.title)
            // The 10.dp gap stays even when subtitle is null, so the spacing below the title does
            // not depend on whether a subtitle exists.
            Spacer(modifier = Modifier.height(10.dp))
            if (subtitle != null) {
                Text(
                    text = subtitle,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.body
                )
            }

            // When content is present, exactly one of this branch and the one after the column
            // runs, chosen by isInlined. In this branch the content gets a plain Modifier.
            if (!isInlined && content != null) {
                Spacer(modifier = Modifier.height(20.dp))
                content(Modifier)
            }
        }
        // The content gets Modifier.align(BottomCenter), which works only because this call sits
        // in the Box scope.
        if (isInlined && content != null) {
            content(Modifier.align(Alignment.BottomCenter))
        }
    }
}

/**
 * Иконка, открывающая выпадающий список действий.
 */
@Composable
fun selectionList(modifier: Modifier = Modifier, onClickAction: (Any?) -> Unit) {
    // Despite its name, this flag is the menu's open state: it starts false, so the menu is
    // hidden, and each tap on the icon flips it. The MutableState object itself goes to PopupMenu,
    // not its current value.
    val startCollapsed = remember { mutableStateOf(false) }
    Box(modifier = modifier) {
        Icon(
            painter = painterResource(2131233711),
            contentDescription = "",
            modifier = Modifier
                .size(20.dp)
                .clickable { startCollapsed.value = !startCollapsed.value },
            tint = AppTheme.colors.iconSecondary
        )
        // Shows the shared buttons list and passes the chosen item to onClickAction without
        // changing it.
        PopupMenu(
            expanded = startCollapsed,
            items = buttons,
            onItemClick = { onClickAction(it) },
            properties = PopupProperties(focusable = true)
        )
    }
}

/** Показывает кнопку повтора в зависимости от вида ошибки. */
@Composable
fun errorMessage(
    onPrimaryClickAction: (() -> Unit)? = null,
    t: Throwable,
) {
    // HttpException is checked first, so an HTTP failure always gets the server-error button even
    // when isNetworkError would also be true. Each branch wraps the retry so that reportRetry logs
    // the matching ErrorKind before retry runs. A null handler stays null, and then the button is
    // hidden.
    when {
        t is HttpException -> secondaryButton(
            onPrimaryClickAction?.let { retry -> { reportRetry(ErrorKind.server_error); retry() } }
        )
        t.isNetworkError() -> reloadButton(
            onPrimaryClickAction?.let { retry -> { reportRetry(ErrorKind.connection_lost); retry() } }
        )
        else -> secondaryButton(
            onPrimaryClickAction?.let { retry -> { reportRetry(ErrorKind.common); retry() } }
        )
    }

    // The constant key makes this effect run once when errorMessage enters the composition.
    // Recompositions do not rerun it, even with a different t.
    LaunchedEffect(true) {
        t.printStackTrace()
    }
}

/** Элемент аплоадящегося медиа. */
@Composable
fun uploadingMediaItem(
    item: PostUnit,
    onClickAction: (Any?) -> Unit,
    modifier: Modifier,
) {
    val context = LocalContext.current
    // Remembered per type, so the icon id is chosen again only when item.type changes. Every type
    // not listed gets the last, default icon.
    val icon = remember(item.type) {
        when (item.type) {
            MediaType.image -> 2131233612
            MediaType.ok_video -> 2131233695
            MediaType.audio_file -> 2131233281
            else -> 2131233347
        }
    }
    // A unit without an uploadId is looked up with -1L. The composer is passed explicitly to the
    // helper.
    val uploadFile = UploadStateHelper.rememberUploadState(item.uploadId ?: -1L, currentComposer)
    val hasError = uploadFile.status == RequestStatus.FAIL
    // For a non-null size this builds a suffix of a space plus the formatted size in parentheses.
    // A null size gives no suffix, so the title shows alone. The suffix is remembered per size and
    // uses the context's locale formatting.
    val sizeText = remember(item.size) {
        item.size?.let { " (${Formatter.formatFileSize(context, it.toLong())})" } ?: ""
    }

    Column(
        modifier = modifier
            .border(1.dp, AppTheme.colors.border, AppShapes.card)
            .fillMaxWidth()
            .padding(13.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            placeholderIcon(icon)
            Spacer(modifier = Modifier.width(8.dp))

            // weight(1f) makes this column take all the width left after the icon, so a long title
            // is cut with an ellipsis and the menu still fits.
            Column(modifier = Modifier.weight(1f)) {

                Text(
                    text = item.title + sizeText,
                    color = AppTheme.textColors.primary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = AppTheme.typography.item
                )

                // Uses the same condition as hasError: the error caption shows under the title
                // exactly when the menu appears.
                if (uploadFile.status == RequestStatus.FAIL) {
                    Spacer(modifier = Modifier.height(2.dp))
                    Text(
                        text = describeError(uploadFile.entity?.error),
                        color = AppTheme.textColors.error,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = AppTheme.typography.caption
                    )
                }
            }

            if (hasError) {
                // The weighted column pushes the menu icon to the end of the row, and the spacer
                // keeps at least 8.dp before it.
                Spacer(modifier = Modifier.widthIn(min = 8.dp))
                selectionList(onClickAction = onClickAction)
            }
        }

        // The progress bar shows only while the upload is IN_PROGRESS. Other statuses show neither
        // a bar nor, unless FAIL, an error.
        if (uploadFile.status == RequestStatus.IN_PROGRESS) {
            Spacer(modifier = Modifier.height(13.dp))
            LinearProgressBar(
                progress = uploadFile.progress,
                modifier = Modifier.fillMaxWidth(),
                trackColor = AppTheme.colors.progressTrack,
                color = AppTheme.colors.progressIndicator
            )
        }
    }
}

/** Изображение с состоянием загрузки. */
@Composable
fun imageMediaItem(
    item: PostUnit,
    onClickAction: (Any?) -> Unit,
    modifier: Modifier,
) {
    val context = LocalContext.current

    val uploadFile = UploadStateHelper.rememberUploadState(item.uploadId ?: -1L, currentComposer)
    val hasError = uploadFile.status == RequestStatus.FAIL
    val configuration = LocalConfiguration.current
    // The stored width and height are multiplied by density to get pixels, and the screen size is
    // passed in the same unit. Dividing by density further down turns fitSize's pixel result back
    // into dp for the Box.
    val density = LocalContext.current.resources.displayMetrics.density
    val screenHeight = configuration.screenHeightDp.dpToPx()
    val size = fitSize(
        item.width * density,
        item.height * density,
        configuration.screenWidthDp.dpToPx(),
        screenHeight
    )

    Box(modifier = modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        Box(
            modifier = Modifier
                .width((size.width / context.resources.displayMetrics.density).dp)
                .height((size.height / context.resources.displayMetrics.density).dp)
        ) {
            // A null url becomes an empty string. The same drawable serves as the placeholder and
            // the error image.
            ContentImage(
                modifier = Modifier.fillMaxSize(),
                url = item.url ?: "",
                contentScale = ContentScale.Crop,
                loadSpec = LoadSize.Unspecified, placeholder = painterResource(2131233574), error = painterResource(2131233574)
            )

            // A Box stacks later children on top, so this overlay covers the image while the error
            // row and progress bar drawn after it stay above it.
            Box(modifier = Modifier.fillMaxSize().background(AppTheme.colors.imageOverlay))

            if (hasError) {
                // On failure, the top-end corner shows the error caption in the inverse text
                // colour, followed by the menu icon.
                Row(
                    modifier = Modifier.align(Alignment.TopEnd).padding(15.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    if (uploadFile.status == RequestStatus.FAIL) {
                        Spacer(modifier = Modifier.height(2.dp))
                        Text(
                            text = describeError(uploadFile.entity?.error),
                            color = AppTheme.textColors.inverse,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = AppTheme.typography.caption
                        )
                    }
                    Spacer(modifier = Modifier.width(4.dp))
                    selectionList(onClickAction = onClickAction)
                }
            }

            if (uploadFile.status == RequestStatus.IN_PROGRESS) {
                // The bar is centred over the image and inset 32.dp on each side.
                LinearProgressBar(
                    progress = uploadFile.progress,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 32.dp)
                        .align(Alignment.Center),
                    trackColor = AppTheme.colors.progressTrack,
                    color = AppTheme.colors.progressIndicator
                )
            }
        }
    }
}

/**
 * Кнопка повтора для ошибок сервера и прочих ошибок.
 */
@Composable
fun secondaryButton(onClickAction: (() -> Unit)?) {
    // Used both for HTTP errors and for errors that are neither HTTP nor network failures. It
    // differs from reloadButton only in its icon and texts.
    actionButton(
        actionIcon = AppTheme.icons.error,
        primary = 2131952002,
        secondary = stringResource(2131952001),
        onClickAction = onClickAction
    )
}

/**
 * Возвращает описание ошибки загрузки медиа.
 *
 * @param error тип ошибки.
 */
@Composable
fun describeError(error: ErrorType?): String {
    // Only an unsupported file has its own text. Null and every other type share one message.
    return when (error) {
        ErrorType.UNSUPPORTED -> stringResource(2131951980)
        else -> stringResource(2131951979)
    }
}

/**
 * Отображает контент в зависимости от типа медиа.
 */
@Composable
fun mediaUnitContent(unit: PostUnit, onClickNotHandled: () -> Unit, onClickPopup: (Any?) -> Unit) {
    // Ветки выбираются по порядковому номеру типа медиа.
    when (unit.type.ordinal) {
        // Dispatch depends on the declaration order of MediaType, so reordering its constants
        // changes which renderer runs. Ordinal 1 goes to renderAnnotatedImage, the only branch
        // that gets onClickNotHandled. Ordinal 2 goes to imageMediaItem, and ordinal 0 or any
        // ordinal above 2 goes to uploadingMediaItem. All three get the same padding.
        1 -> renderAnnotatedImage(
            unit,
            Modifier.padding(horizontal = 15.dp, vertical = AppDimens.verticalPadding),
            AppTheme.textColors.primary,
            onClickNotHandled
        )
        2 -> imageMediaItem(
            unit,
            onClickPopup,
            Modifier.padding(horizontal = 15.dp, vertical = AppDimens.verticalPadding)
        )
        else -> uploadingMediaItem(
            unit,
            onClickPopup,
            Modifier.padding(horizontal = 15.dp, vertical = AppDimens.verticalPadding)
        )
    }
}

/** Преобразует строковый статус доступа к медиа. */
fun String.toMediaAccessStatus(): MediaAccessStatus {
    // Matching is exact and case-sensitive. For example, "OK" or "paid-content" maps to UNKNOWN.
    return when (this) {
        "paid_content" -> MediaAccessStatus.PAID_CONTENT
        "ok" -> MediaAccessStatus.OK
        "no_content" -> MediaAccessStatus.NO_CONTENT
        "no_access" -> MediaAccessStatus.NO_ACCESS
        else -> MediaAccessStatus.UNKNOWN
    }
}

/**
 * Возвращает drawable по его идентификатору.
 * @return картинку
 */
fun loadDrawable(
    appContext: Context,
    originalContext: Context,
    @DrawableRes drawableId: Int,
    theme: Resources.Theme?,
): Drawable? {
    // The return inside the if leaves the function directly, so whatever loadDrawableCompat
    // returns, null included, is the result and never reaches the fallback after the try. Only the
    // else branch and the null-producing catches reach that fallback.
    return try {
        if (useCompatDrawable) {
            return loadDrawableCompat(originalContext, drawableId, theme)
        } else null
    } catch (e: NoClassDefFoundError) {
        // Clearing the shared flag sends every later call straight to the platform fallback. This
        // call also falls back, because the catch yields null.
        useCompatDrawable = false
        null
    } catch (e: IllegalStateException) {
        // When both contexts belong to the same package, the exception is thrown again to the
        // caller. Otherwise the drawable comes from originalContext.getDrawable, which ignores the
        // theme argument.
        if (appContext.packageName == originalContext.packageName) {
            throw e
        }
        return originalContext.getDrawable(drawableId)
    } catch (e: Resources.NotFoundException) {
        // A missing resource yields null here. The fallback then asks originalContext's resources,
        // using the given theme or, if none, originalContext's own theme.
        null
    } ?: originalContext.resources.getDrawable(drawableId, theme ?: originalContext.theme)
}

/**
 * With a theme, builds an appcompat ContextThemeWrapper over context and overrides its
 * configuration with that of the theme's resources, so AppCompatResources resolves the drawable
 * under that theme and configuration. Without a theme, context is used as it is.
 */
fun loadDrawableCompat(context: Context, @DrawableRes drawableId: Int, theme: Resources.Theme?): Drawable? {
    val copyContext = if (theme != null) {
        val themeContext = androidx.appcompat.view.ContextThemeWrapper(context, theme)
        // This must run before anything reads the wrapper's resources or assets;
        // ContextThemeWrapper throws IllegalStateException if the configuration is overridden
        // after that.
        themeContext.applyOverrideConfiguration(theme.resources.configuration)
        themeContext
    } else context

    return androidx.appcompat.content.res.AppCompatResources.getDrawable(copyContext, drawableId)
}

/**
 * The size, in pixels, an image of [width] x [height] pixels is shown at: scaled, keeping its
 * aspect ratio, to the largest size that fits in [maxWidth] x [maxHeight]. An image without a
 * known size takes a square of the full width (at most [maxHeight]).
 */
private fun fitSize(width: Float, height: Float, maxWidth: Int, maxHeight: Int): Size {
    // A zero or negative side counts as unknown and would otherwise produce an infinite or
    // negative scale. For example, with limits of 720 x 1280 it gives a 720 x 720 square.
    if (width <= 0f || height <= 0f) {
        val side = minOf(maxWidth, maxHeight).toFloat()
        return Size(side, side)
    }
    // The smaller ratio decides, so both sides fit, and images smaller than the limits are scaled
    // up. With limits of 720 x 1280, an 800 x 600 image gives min(0.9, 2.13) = 0.9, so 720 x 540.
    // A 200 x 100 image gives min(3.6, 12.8) = 3.6, so 720 x 360.
    val scale = minOf(maxWidth / width, maxHeight / height)
    return Size(width * scale, height * scale)
}
