/*
 * Display state of one subscription level in the filter, with a helper that copies it with only
 * the selection changed.
 */
package subscribers

data class LevelViewState(val id: String, val title: String, val isSelected: Boolean) {
    companion object {
        fun withSelected(state: LevelViewState, isSelected: Boolean): LevelViewState {
            return LevelViewState(
                state.id,
                state.title,
                isSelected
            )
        }
    }
}
