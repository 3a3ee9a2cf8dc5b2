package to.telnetor.android.ui.components

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import photomanager.Photo
import to.telnetor.mobile.R

// An avatar-style image loaded at the size it is shown at.
@Composable
fun TelnetorImage(url: String, size: Dp, modifier: Modifier = Modifier) {
    AvatarImage(url, size.value, modifier)
}

@Composable
fun TelnetorImage(url: String, size: Int, modifier: Modifier = Modifier) {
    AvatarImage(url, size.toFloat(), modifier)
}

// An avatar from a url, loaded at the size it is shown at.
@Composable
fun UrlAvatarImage(url: String, size: Dp, modifier: Modifier = Modifier) {
    AvatarImage(url, size.value, modifier)
}

// An avatar photo loaded at the size it is shown at; without a photo the no-image picture shows.
@Composable
fun SizedPhotoAvatarImage(photo: Photo?, imageSize: Dp, modifier: Modifier = Modifier) {
    if (photo != null) {
        AvatarImage(photo, imageSize.value, modifier)
    } else {
        Image(painter = painterResource(R.drawable.ic_noimage), contentDescription = null, modifier = modifier)
    }
}
