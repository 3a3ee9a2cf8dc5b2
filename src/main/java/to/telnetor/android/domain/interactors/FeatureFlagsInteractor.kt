package to.telnetor.android.domain.interactors

/** Feature switches of the app; AppContainer builds it (no caller uses a member yet). */
class FeatureFlagsInteractor
