package app.blog.viewstate

// Actions of the author page menu (the classes beside it: buy a subscription, share the blog).
abstract class PopupAction
