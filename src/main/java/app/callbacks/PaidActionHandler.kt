/*
 * Handles one pending dialog action. On ShowDialog.INSTANCE it expands the sheet, then sets the
 * view model's navigation state back to NoShowDialog so the request is consumed once.
 */
package app.callbacks

import app.lambda.SheetStateHolder

class PaidActionHandler(
    private val action: DialogAction,
    private val router: SheetStateHolder,
    private val viewModel: PaidViewModel
) {
    suspend fun handle() {
        when (action) {
            NoShowDialog -> {
                // nothing to do
            }

            ShowDialog.INSTANCE -> {
                router.expand()
                viewModel.navigationState.value = NoShowDialog
            }
        }
    }
}
