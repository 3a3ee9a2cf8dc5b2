package app.ui4

import androidx.compose.ui.unit.Dp

/** The name some callers use for a dp value. */
typealias Size2 = Dp
