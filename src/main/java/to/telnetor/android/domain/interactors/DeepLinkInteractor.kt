package to.telnetor.android.domain.interactors

/** Deep links opened in the app; AppContainer builds it (no caller uses a member yet). */
class DeepLinkInteractor
