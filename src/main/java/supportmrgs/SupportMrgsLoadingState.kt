package supportmrgs

/** The support widget's auth code is being fetched (the screen shows a progress dialog). */
data class SupportMrgsLoadingState(val isLoading: Boolean)
