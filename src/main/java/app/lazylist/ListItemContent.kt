/*
 * Renders one row of a lazy list as a composable item lambda. invoke unpacks the scope, index,
 * composer and changed mask, then decides whether to run or skip. When it runs, it picks a row
 * kind by itemType. Every kind reads the shared selectedItem state to shape the row and hands that
 * same state to a remembered click handler, so itemType fixes both the element type in itemList
 * and the value type held in selectedItem.
 */
package app.lazylist

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.graphics.graphicsLayer
import app.country.PhoneCountryEntry
import app.country.PhoneCountryState
import app.functions.SwitchLambda
import app.jobs.StateSetter
import app.cache.entities.Tag
import app.file.OptionRow
import app.network.call.TagRow
import app.serial.internal.CountryClickHandler
import app.ui6.RadioItem
import resources.StringResources
import runtime.ComposerConstants
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import content.ComposableContent
import uicommon.Modifier2

/**
 * itemType 0 and any other value outside 1 and 2 expect RadioItem elements with a RadioItem?
 * selection, 1 expects Tag elements with a Set selection, and 2 expects PhoneCountryEntry elements
 * with a PhoneCountryState? selection; a mismatch fails a cast with a ClassCastException.
 */
class ListItemContent(
    val itemList: List<Any>,
    val selectedItem: MutableState<Any?>,
    val itemType: Int
) : ComposableContent {

    /**
     * The four arguments arrive untyped and are cast in order, so a wrong argument type throws at
     * its cast; the result is always Unit.
     */
    override fun invoke(p1: Any, p2: Any, p3: Any, p4: Any): Any {
        val containerScope = p1 as LazyItemScope
        val index = p2 as Int
        val composer = p3 as Composer
        val mask = p4 as Int
        // Fill in the changed-flags for the scope and index when the caller left them open
        var modifiedMask = mask
        if ((mask and 6) == 0) {
            // With mask 0, an unchanged scope gives 2 here and a changed scope gives 4.
            modifiedMask = (if (composer.changed(containerScope)) 4 else 2) or mask
        }
        if ((mask and 48) == 0) {
            // An unchanged index adds 16 and a changed one adds 32, so mask 0 with nothing changed
            // ends as 18.
            modifiedMask = modifiedMask or (if (composer.changed(index)) 32 else 16)
        }
        // The body runs when the lowest bit is set or the bits under 147 differ from 146; from
        // mask 0 the result is one of 18, 20, 34 or 36, none of which masks to 146, so skipping
        // needs the caller to pass bit 128.
        if (composer.shouldExecute(modifiedMask and 1, (modifiedMask and 147) != 146)) {
            when (itemType) {
                0 -> {
                    val option = this.itemList[index] as RadioItem
                    // Each startReplaceGroup in a branch, including the inner one around the
                    // remembered handler, is closed by its own end(false) before the branch
                    // leaves; dropping one unbalances the composer's groups.
                    composer.startReplaceGroup(-1284748758)
                    val selectionState = selectedItem
                    val isSelected = (option == selectionState.value as RadioItem?)
                    composer.startReplaceGroup(5004770)
                    var clickHandler = composer.rememberedValue()
                    // The handler is remembered with no key, so it is built only while the slot
                    // holds EMPTY and the same one is reused on later recompositions of this slot.
                    if (clickHandler === ComposerConstants.EMPTY) {
                        clickHandler = StateSetter(state = selectionState, kind = 1)
                        composer.updateRememberedValue(clickHandler)
                    }
                    composer.end(false)
                    OptionRow(option, isSelected, clickHandler as Function1<Any?, Unit>, composer, 0x180)
                    composer.end(false)
                }
                1 -> {
                    val tag = this.itemList[index] as Tag
                    composer.startReplaceGroup(-1949492508)
                    val clickHandler2 = selectedItem
                    // For tags the selection is a set, so the row is on when the tag is a member
                    // and several rows can be on at once.
                    val toggle = (tag in clickHandler2.value as Set<*>)
                    composer.startReplaceGroup(-1633490746)
                    val tagChanged = composer.changedInstance(tag)
                    var clickHandler2Local = composer.rememberedValue()
                    // Unlike the radio branches, this handler is rebuilt when the tag is a
                    // different instance from last time, checked by identity through
                    // changedInstance.
                    if (tagChanged || clickHandler2Local === ComposerConstants.EMPTY) {
                        clickHandler2Local = SwitchLambda(tag, 26, clickHandler2)
                        composer.updateRememberedValue(clickHandler2Local)
                    }
                    composer.end(false)
                    TagRow(tag, toggle, clickHandler2Local as Function1<Any?, Unit>, composer, 0)
                    composer.end(false)
                }
                2 -> {
                    val country = this.itemList[index] as PhoneCountryEntry
                    composer.startReplaceGroup(531791655)
                    // animateItem is only reachable through the item scope, which is why the scope
                    // is entered here.
                    val mod = with(containerScope) { Modifier2.animateItem() }
                    val fillModifier = mod.fillMaxWidth(1.0f)
                    composer.startReplaceGroup(-1633490746)
                    val countryChanged = composer.changed(country)
                    var countryClickHandler = composer.rememberedValue()
                    // changed compares by equality, so an equal but new country object keeps the
                    // old handler.
                    if (countryChanged || countryClickHandler === ComposerConstants.EMPTY) {
                        countryClickHandler = CountryClickHandler(country, 1, selectedItem)
                        composer.updateRememberedValue(countryClickHandler)
                    }
                    composer.end(false)
                    var clickModifier = fillModifier.clickable(onClick = countryClickHandler as Function0<Unit>)
                    // A null state adds no graphics layer; otherwise the matching country gets
                    // scaleInLayer and every other row gets alphaInLayer, so one selection
                    // restyles all rows.
                    val state = selectedItem.value as PhoneCountryState?
                    if (state != null) {
                        if (state.country == country) {
                            clickModifier = clickModifier.graphicsLayer(state.scaleInLayer)
                        } else {
                            clickModifier = clickModifier.graphicsLayer(state.alphaInLayer)
                        }
                    }
                    StringResources.CountryItem(country, clickModifier, composer, 0)
                    composer.end(false)
                }
                else -> {
                    val option = this.itemList[index] as RadioItem
                    composer.startReplaceGroup(702008209)
                    val selectionState = selectedItem
                    val isSelected = (option == selectionState.value as RadioItem?)
                    composer.startReplaceGroup(5004770)
                    var clickHandler = composer.rememberedValue()
                    if (clickHandler === ComposerConstants.EMPTY) {
                        // Same flow as type 0 with kind 2; the different outer group key keeps
                        // this branch's remembered slots apart from type 0's.
                        clickHandler = StateSetter(state = selectionState, kind = 2)
                        composer.updateRememberedValue(clickHandler)
                    }
                    composer.end(false)
                    OptionRow(option, isSelected, clickHandler as Function1<Any?, Unit>, composer, 0x180)
                    composer.end(false)
                }
            }
        } else {
            // Nothing is read from itemList or selectedItem here; the composer keeps this group's
            // previous output.
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
