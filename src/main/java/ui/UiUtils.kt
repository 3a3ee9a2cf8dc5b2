/*
 * Provides Compose building blocks for a confirm dialog, a subscription price section and a
 * loading dialog, along with a trace-enabled check and a parser that turns site links into
 * HomeLink values. RememberConfirmDialog keeps a ResultState across recompositions and draws
 * ShowConfirmDialog only while that state's flag is set. showPriceSection stacks a label, an
 * optional footer, a two-column grid of StatItem cells and an optional button. isTraceEnabled
 * caches reflected Trace members in top-level fields and hands any failure to
 * logReflectionFailure. parseLink first rebuilds the Uri through uriToString, then matches its
 * path segments.
 */
@file:JvmName("UiUtils")

package ui

import android.net.Uri
import android.os.Build
import android.os.Trace
import android.util.Log

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.net.URLDecoder

import to.telnetor.android.R

import app.ui4.ComposeDialogHost

import app.theme.AppTheme

import app.ui6.PrimaryButton
import app.ui6.ResultState
import app.ui6.ThemedSection

import app.subscriptions.state.AttachmentStat

import app.blog.model.HomeLink
import app.blog.model.VideoRef

import tracing.TraceApi29

import window.DialogBehavior

// Confirm Dialog
@Composable
fun ShowConfirmDialog(
  title: String,
  description: String,
  actionPositive: String,
  actionNegative: String,
  textStyleLink: TextStyle?,
  justifyButtons: TextStyle?,
  onPositive: () -> Unit,
  onNegative: () -> Unit,
) {
  // These paddings go to ThemedSection as the space around the dialog content.
  val paddings = PaddingValues(horizontal = 12.dp, vertical = 10.dp)
  // Closing the host any other way runs onNegative, so a dismissal behaves like the negative
  // button.
  ComposeDialogHost(
    onClose = { onNegative() },
    content = {
      ThemedSection(
        title = title,
        description = description,
        positive = actionPositive,
        negative = actionNegative,
        buttonStyle = justifyButtons,
        textStyleLink = textStyleLink,
        positiveHandler = onPositive,
        negativeHandler = onNegative,
        paddingAround = paddings
      )
    }
  )
}

@Composable
fun <T> RememberConfirmDialog(
  title: String,
  description: String,
  actionPositive: String,
  actionNegative: String,
  textStyleLink: TextStyle?,
  onPositive: (T) -> Unit,
  onNegative: (T) -> Unit = {},
): ResultState<T> = run {
  val typography = AppTheme.typography.menuPrimary
  // remember keeps one ResultState for the life of this call site, and the same object is returned
  // at the end so the caller holds it.
  val resultState = remember { ResultState<T>() }
  if (resultState.stateHolder.value.first) {
    // The second value of the pair is captured as a T when the dialog is drawn and passed to
    // whichever callback fires.
    val isFirst = resultState.stateHolder.value.second
    // Each handler calls hide() before the caller's callback, which clears the flag so the dialog
    // leaves on the next recomposition.
    ShowConfirmDialog(
      title = title,
      description = description,
      actionPositive = actionPositive,
      actionNegative = actionNegative,
      textStyleLink = textStyleLink,
      justifyButtons = typography,
      onPositive = {
        resultState.hide()
        onPositive(isFirst)
      },
      onNegative = {
        resultState.hide()
        onNegative(isFirst)
      },
    )
  }
  resultState
}

// Price
@Composable
fun showPriceSection(
  price: String,
  isEnabled: Boolean,
  itemsCount: Int,
  items: List<AttachmentStat>,
  onClick: () -> Unit,
  modifier: Modifier,
) {
  Column(modifier = modifier) {
    showColoredLabel()
    // The footer depends only on itemsCount, while the grid below always renders the items list,
    // even when it is empty.
    if (itemsCount > 0) {
      Spacer(modifier = Modifier.height(10.dp))
      showFooterText()
    }
    Spacer(modifier = Modifier.height(10.dp))
    UserRowItem(items = items)
    if (isEnabled) {
      Spacer(modifier = Modifier.height(12.dp))
      showPriceButton(price = price, onClick = onClick)
    }
  }
}

@Composable
fun showPriceButton(
  price: String,
  onClick: () -> Unit,
  modifier: Modifier = Modifier
) {
  // The price string is inserted into the price_title resource as its format argument.
  val text = stringResource(R.string.price_title, price)
  PrimaryButton(
    text = text,
    onClick = onClick,
    modifier = modifier.height(48.dp),
    contentPadding = PaddingValues(horizontal = 30.dp)
  )
}

@Composable
fun showColoredLabel(
  modifier: Modifier = Modifier,
  isHighlighted: Boolean = false,
) {
  // A highlighted label uses text2; otherwise it uses text1.
  CompositionLocalProvider(
    LocalContentColor provides if (isHighlighted) AppTheme.textColors.text2 else AppTheme.textColors.text1,
    LocalTextStyle provides AppTheme.typography.subtitle,
  ) {
    Text(
      text = stringResource(R.string.subscription_title),
      modifier = modifier
    )
  }
}

// Lays the items out in rows of two; an odd last row is filled up with an empty weighted spacer
@Composable
fun UserRowItem(items: List<AttachmentStat>, modifier: Modifier = Modifier) {
  // Rounds up when halving, so 5 items give 2 + 1 = 3 rows and 4 items give 2 rows.
  val amount = items.size / 2 + items.size % 2

  Column(modifier = modifier) {
    var index = 0
    for (count in 0 until amount) {
      Row {
        // index runs across all rows, so row r covers items 2r and 2r+1.
        for (item in 0.until(2)) {
          if (index < items.size) {
            StatItem(
              items[index],
              Modifier.weight(weight = 1f, fill = true)
            )
            // The 10dp gap goes only after the left cell, between the two cells of a row.
            if (item < 1) {
              Spacer(modifier = Modifier.width(10.dp))
            }
          } else {
            // For 5 items, the third row holds item 4 and then this spacer at index 5, which keeps
            // the lone item at half width.
            Spacer(modifier = Modifier.weight(weight = 1f, fill = true))
          }
          index++
        }
      }
      // Each row, the last one included, is followed by 8dp.
      Spacer(modifier = Modifier.height(8.dp))
    }
  }
}

// Footer text
@Composable
fun showFooterText(modifier: Modifier = Modifier) {
  Text(
    text = stringResource(R.string.text_dialog_subscription_additional),
    modifier = modifier.then(Modifier),
    style = AppTheme.typography.subtitleSecondary
  )
}

@Composable
fun LoadingDialog() {
  // onClose does nothing, so dismissing the dialog runs no callback.
  ComposeDialogHost(
    onClose = {},
    properties = DialogBehavior(4)
  ) {
    CircularProgressIndicator()
  }
}

@Composable
fun StatItem(
  state: AttachmentStat,
  modifier: Modifier
) {
  // Passed as the minimum height of each stat cell.
  val amount = 100.dp

  // In dark mode the color is always text1; in light mode it is text2 only when the stat has a
  // non-null amount.
  val contentColor: Color = if (AppTheme.isDark) {
    AppTheme.textColors.text1
  } else {
    if (state.amount == null) {
      AppTheme.textColors.text1
    } else {
      AppTheme.textColors.text2
    }
  }
  CompositionLocalProvider(LocalContentColor provides contentColor) {
    showStateText(state = state, modifier = modifier, minHeight = amount)
  }
}

/**
 * Any non-InvocationTargetException is logged at verbose level and swallowed. An
 * InvocationTargetException is unwrapped: a RuntimeException cause is rethrown as is, and any
 * other cause is wrapped in a RuntimeException.
 */
fun logReflectionFailure(methodName: String, e: Exception) {
  if (e !is InvocationTargetException) {
    Log.v("Trace", "Unable to call $methodName via reflection", e)
    return
  }
  val cause = e.cause
  if (cause is RuntimeException) {
    throw cause
  }
  throw RuntimeException(cause)
}

/**
 * sIsTagEnabledMethod being null means the reflective lookup has not yet succeeded.
 */
@JvmField
var sIsTagEnabledMethod: Method? = null
/**
 * Filled from Trace.TRACE_TAG_APP on the first lookup and passed to isTagEnabled on every call.
 */
@JvmField
var sTraceTagApp: Long = 0
@JvmField
var sTraceEndMethod: Method? = null
@JvmField
var sTraceBeginMethod: Method? = null

fun isTraceEnabled(): Boolean {
  if (Build.VERSION.SDK_INT >= 29) {
    return TraceApi29.isEnabled()
  }
  // Older releases only expose the check through the hidden Trace.isTagEnabled
  try {
    // The tag is stored before the method, so a non-null method guarantees sTraceTagApp is already
    // loaded.
    if (sIsTagEnabledMethod == null) {
      val traceTagApp = Trace::class.java.getField("TRACE_TAG_APP")
      sTraceTagApp = traceTagApp.getLong(null)
      sIsTagEnabledMethod = Trace::class.java.getMethod(
        "isTagEnabled", java.lang.Long.TYPE
      )
    }
    // Invoked with a null receiver because isTagEnabled is static.
    return sIsTagEnabledMethod!!.invoke(null, sTraceTagApp) as Boolean
  } catch (e: Exception) {
    // A swallowed failure falls through to false; the lookup is retried next call if the method
    // was never stored.
    logReflectionFailure("isTagEnabled", e)
  }
  return false
}

/**
 * A 200-character string comes back as its first 127 characters; a string of 127 or fewer is
 * returned unchanged.
 */
fun truncateTo127(str: String): String =
  // Keeps at most the first 127 characters
  if (str.length > 127) str.substring(0, 127) else str


fun parseLink(value: Uri): HomeLink? {
  // If reparsing the rebuilt string throws, the original Uri is used instead.
  val safeUri = Result.runCatching { Uri.parse(uriToString(value)) }.getOrDefault(value)
  // Only http or https links to site.example are parsed; anything else returns null.
  return if (
  (safeUri.scheme == "https" || safeUri.scheme == "http")
    &&
    safeUri.host == "site.example"
  ) {
    val segments = safeUri.pathSegments
    // A null from the segment matching is turned into HomeLink.Unassigned by the elvis that
    // follows, while an empty path yields Home.
    if (segments.isNotEmpty()) {
      val blogUrl = segments[0]
      if (segments.size == 1) {
        // A query of postsTagsIds=a,b gives ["a", "b"]; a missing parameter gives an empty list.
        HomeLink.Blog(
          blogUrl,
          PostTypes = (safeUri.getQueryParameter("postsTagsIds")
            ?.let { URLDecoder.decode(it, "UTF-8") }
            ?.split(",")
            ?: emptyList())
        )
      } else if (segments.size > 2) {
        val consumeSegm = segments[1]
        when (consumeSegm) {
          "posts" -> {
            // A VideoRef is attached only when tmid is present; a non-numeric or missing t leaves
            // position null.
            HomeLink.Post(
              blogUrl,
              postId = segments[2],
              safeUri.getQueryParameter("tmid")?.let { time ->
                VideoRef(
                  position = safeUri.getQueryParameter("t")?.toIntOrNull(),
                  time = time
                )
              }
            )
          }

          "subscription-level" -> {
            // Takes the tier id from the third segment and the tier name from the fifth; a missing
            // linkId becomes an empty string.
            HomeLink.Trial(
              blogUrl,
              tierId = segments[2],
              tierName = segments[4],
              linkId = safeUri.getQueryParameter("linkId") ?: ""
            )
          }

          "media" -> HomeLink.Media(blogUrl, segments[2])
          "streams" -> {
            // Under streams only video_stream is recognized; any other value ends up as
            // Unassigned.
            when (segments[2]) {
              "video_stream" -> HomeLink.BlogVideoStream(blogUrl)
              else -> null
            }
          }

          else -> null
        }
      } else {
        null
      }
    } else {
      HomeLink.Home
    } ?: HomeLink.Unassigned(safeUri)
  } else {
    null
  }
}


// Helpers
fun uriToString(uri: Uri): String = buildString {
  // User info is never appended, so it is dropped from the rebuilt link.
  append(uri.scheme)
  append("://")
  append(uri.host)
  // Uri reports -1 when the link has no explicit port.
  if (uri.port != -1) {
    append(":")
    append(uri.port)
  }
  // getPath, getQuery and getFragment return decoded text, so percent-escapes are decoded in the
  // result.
  append(uri.path)
  if (uri.query != null) {
    append("?")
    append(uri.query)
  }
  if (uri.fragment != null) {
    append("#")
    append(uri.fragment)
  }
}
