package to.telnetor.android.ui.post.viewmodels
