package parcelers

import android.os.Parcel
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.parcelize.Parceler

/**
 * Writes a text field's value into a Parcel (saved state): its text and its selection. The
 * composition range is not kept; a restored field starts without one.
 */
object TextFieldValueParceler : Parceler<TextFieldValue> {
    override fun create(parcel: Parcel): TextFieldValue {
        val text = parcel.readString().orEmpty()
        val start = parcel.readInt()
        val end = parcel.readInt()
        return TextFieldValue(text, TextRange(start, end))
    }

    override fun TextFieldValue.write(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeInt(selection.start)
        parcel.writeInt(selection.end)
    }
}
