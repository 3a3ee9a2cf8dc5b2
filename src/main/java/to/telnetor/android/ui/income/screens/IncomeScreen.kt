/*
 * Renders a scrolling list of labelled figures from the state that GeneralStatsDataViewModel
 * publishes in statsFlow, below a toolbar whose back action goes up one step. IncomeScreen
 * collects the state, figures maps it to pairs of a string resource and a value, and each pair
 * becomes one row. day formats the period bounds shown in one of those rows.
 */
package to.telnetor.android.ui.income.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import app.events4.GeneralStatsDataViewState
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import to.telnetor.android.R
import to.telnetor.android.theme.AppTypography
import to.telnetor.android.ui.components.BSettingsToolBar
import to.telnetor.android.ui.income.viewmodels.GeneralStatsDataViewModel

/**
 * The blogger's income statistics ("MyIncome", opened from the profile): the blog's current
 * figures and those of the period GeneralStatsDataViewModel loads (the last month by default).
 * Written from the view model's state; a figure not loaded yet is blank.
 */
@Composable
fun IncomeScreen(navController: NavController) {
    val viewModel = viewModel<GeneralStatsDataViewModel>()
    // collectAsState recomposes the screen on each new state, so figures is rebuilt and every row
    // redrawn from the latest values.
    val state by viewModel.statsFlow.collectAsState()
    Column(modifier = Modifier.fillMaxSize().statusBarsPadding().navigationBarsPadding()) {
        BSettingsToolBar(onBackClick = { navController.navigateUp() }, title = stringResource(R.string.income_title))
        Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(horizontal = 16.dp)) {
            // Rows follow the list's order; each pair splits into a label resource id and the
            // value text.
            figures(state).forEach { (label, value) ->
                Row(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
                    // weight(1f) gives the label all the width left after the value, pushing the
                    // value to the row's end.
                    Text(text = stringResource(label), style = AppTypography.DefaultTextStyle, modifier = Modifier.weight(1f))
                    Text(text = value, style = AppTypography.DefaultTextStyle)
                }
            }
        }
    }
}

/**
 * Converts epoch milliseconds to a date in the device's time zone, so one instant can show
 * different days on different devices; for example 0 gives 01.01.1970 in UTC.
 */
private fun day(millis: Long): String =
    Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate().format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))

/**
 * The period row takes each bound separately, using from or to when set and initialFrom or
 * initialTo when null, so a filter with only from set still shows a full range.
 */
private fun figures(state: GeneralStatsDataViewState) = listOf(
    R.string.income_balance to state.balance,
    R.string.income_hold to state.hold,
    R.string.income_income to state.income,
    R.string.income_paid_out to state.payoutSum,
    R.string.income_paying_subscribers to state.paidCount,
    R.string.income_followers to state.followersCount,
    R.string.income_period to state.periodFilter.let { "${day(it.from ?: it.initialFrom)} - ${day(it.to ?: it.initialTo)}" },
    R.string.income_period_total to state.totalMoney,
    R.string.income_new_subscribers to state.incSubscribers,
    R.string.income_upgraded_subscriptions to state.upSubscribers,
    R.string.income_renewals to state.recurrents,
    R.string.income_left to state.decSubscribers,
    R.string.income_new_followers to state.incFollowers,
    R.string.income_posts_sold to state.postsSale,
    R.string.income_messages_sold to state.messagesSale,
    R.string.income_gifts_sold to state.giftsSale,
    R.string.income_donations to state.donations,
    R.string.income_referral_payouts to state.referralMoneyOut,
)
