package to.telnetor.android.content

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import app.search.SearchQueryChanged
import app.ui6.AuthorItemViewState
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import to.telnetor.android.SignIn
import to.telnetor.android.TestHost
import to.telnetor.android.ui.search.SearchViewModel
import to.telnetor.android.ui.subscriptions.viewmodels.SubscriptionsScreenViewModel

@RunWith(RobolectricTestRunner::class)
class SearchSubscriptionsTest {
    companion object {
        @BeforeClass @JvmStatic fun host() { TestHost.start() }
    }

    private val store = ViewModelStore()
    private fun <T : androidx.lifecycle.ViewModel> vm(c: Class<T>) = ViewModelProvider.create(store, ViewModelProvider.NewInstanceFactory())[c.kotlin]

    @Test
    fun searchFindsABlogByName() {
        SignIn.phone("+79990000003")
        val vm = vm(SearchViewModel::class.java)
        vm.onEvent(SearchQueryChanged("Boris"))
        val found = SignIn.await("results") { vm.state.blogSearchResult?.items?.value?.takeIf { it.isNotEmpty() } }
        assertEquals(listOf("boris"), found.map { it.id })
    }

    @Test
    fun subscriptionsListTheFollowedBlogs() {
        SignIn.phone("+79990000003")
        val vm = vm(SubscriptionsScreenViewModel::class.java)
        val rows = SignIn.await("subscriptions") {
            val data = vm.repository.countStateView.value
            (0 until data.count()).map { (data.get(it) as AuthorItemViewState?)?.blogUrl }.takeIf { it.size >= 2 && null !in it }
        }
        assertEquals(setOf("anna", "boris"), rows.toSet())
    }
}
