package to.telnetor.android.income

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.currency.CurrencyFormatCache
import java.math.BigDecimal
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import to.telnetor.android.SignIn
import to.telnetor.android.TestHost
import to.telnetor.android.ui.income.screens.IncomeScreen
import to.telnetor.android.ui.income.viewmodels.GeneralStatsDataViewModel
import to.telnetor.android.ui.profile.screens.ProfileScreen
import zalmetix.SelectPeriod

/** A blogger's income statistics: opened from the profile, figures from the server's data. */
@RunWith(RobolectricTestRunner::class)
class IncomeTest {
    companion object {
        @BeforeClass @JvmStatic fun host() { TestHost.start() }
    }

    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()

    private fun shown(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun bloggerOpensMyIncomeFromProfile() {
        SignIn.phone("+79990000001")
        // Vera subscribes to Anna's Friend level (100); the camera target holds 12 000 donated.
        TestHost.backend.markPaid("subscribe", "1003", "anna", "11")
        rule.setContent {
            val nav = rememberNavController()
            NavHost(nav, "Profile") {
                composable("Profile") { ProfileScreen(nav) }
                composable("MyIncome") { IncomeScreen(nav) }
            }
        }
        rule.onNodeWithText("My income").performClick()
        val balance = CurrencyFormatCache.format(BigDecimal(12100), "RUB")
        rule.waitUntil(30_000) { shown(balance) && shown("12 100 ₽") }
    }

    @Test
    fun periodWithoutSalesHasNoIncome() {
        SignIn.phone("+79990000001")
        val vm = ViewModelProvider.create(ViewModelStore(), ViewModelProvider.NewInstanceFactory())[GeneralStatsDataViewModel::class]
        SignIn.await("the last month's figures") { vm.statsFlow.value.totalMoney.takeIf { it != "0 ₽" && it.isNotEmpty() } }
        // A month a year ago: the server's sales are all later.
        val yearAgo = System.currentTimeMillis() - 365L * 86_400_000
        vm.onEvent(SelectPeriod(yearAgo, yearAgo + 30L * 86_400_000))
        // The blog's current balance does not depend on the period (12 000 donated, + 100 once the other test's level is paid);
        // it comes with the period's figures, so a state between two loads shows none.
        val balances = listOf(12000, 12100).map { CurrencyFormatCache.format(BigDecimal(it), "RUB") }
        SignIn.await("the old month's figures") { vm.statsFlow.value.let { it.totalMoney == "0 ₽" && it.balance in balances } }
    }
}
