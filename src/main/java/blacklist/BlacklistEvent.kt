package blacklist

/** The blacklist screen's events under the name the view model and PlayerFunction use. */
typealias BlacklistEvent = app.theme3.BlacklistAction
