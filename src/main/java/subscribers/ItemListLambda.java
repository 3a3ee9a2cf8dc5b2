/*
 * Lazy-list item content that draws one checkable row for each element of the captured list.
 * switching_field picks the variant: 0 reads LevelViewState items and any other value reads
 * StatusViewState items. Each call folds the item scope and the index into Compose-style dirty
 * bits and skips the body unless they changed or recomposition is forced. Otherwise it builds the
 * row from the item's title and selected flag. The check-change callback is a SwitchLambda over
 * the view model and the item, remembered in the composer and rebuilt only when either of them
 * changes.
 */
package subscribers;

import app.compose.Composer;
import app.compose.ComposerImpl;
import app.compose.ComposerMarkers;
import app.db.SubscribersViewModel;
import app.functions.SwitchLambda;
import app.lambdas.ComposableContent;
import app.shared2.SharedHelpers;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ItemListLambda implements ComposableContent {
    public final /* synthetic */ List $items;
    public final /* synthetic */ SubscribersViewModel $state;
    public final /* synthetic */ int switching_field;

    public ItemListLambda(List list, SubscribersViewModel model, int i) {
        this.switching_field = i;
        this.$items = list;
        this.$state = model;
    }

    @Override
    public final Object invoke(Object scope, Object index, Object composer, Object changed) {
        switch (this.switching_field) {
            case 0: {
                androidx.compose.foundation.lazy.a_2 itemScope = (androidx.compose.foundation.lazy.a_2) scope;
                int position = ((Number) index).intValue();
                Composer current = (Composer) composer;
                int flags = ((Number) changed).intValue();
                int dirty;
                // Mask 6 covers the scope's bits. If the caller left them zero, the composer
                // compares the scope and records 4 if it changed or 2 if it did not.
                if ((flags & 6) == 0) {
                    dirty = (((ComposerImpl) current).changed(itemScope) ? 4 : 2) | flags;
                } else {
                    dirty = flags;
                }
                // Mask 0x30 does the same for the index, recording 32 if it changed or 16 if it is
                // the same.
                if ((flags & 0x30) == 0) {
                    dirty |= ((ComposerImpl) current).changedInt(position) ? 32 : 16;
                }
                // Mask 0x93 keeps bits 0, 1, 4 and 7. Example: caller flags 0x80 with both inputs
                // unchanged give 0x80|2|16 = 0x92 = 146, so parametersChanged is false. Without
                // bit 7 from the caller the masked value is never 146, so parametersChanged is
                // true.
                boolean parametersChanged = (dirty & 0x93) != 146;
                int forceFlag = dirty & 1;
                ComposerImpl localComposer = (ComposerImpl) current;
                // When shouldExecute returns false, skipToGroupEnd is called instead of building
                // the row.
                if (localComposer.shouldExecute(forceFlag, parametersChanged)) {
                    // position must be a valid index into $items and the element must be a
                    // LevelViewState, or get or the cast throws.
                    LevelViewState item = (LevelViewState) this.$items.get(position);
                    localComposer.startReplaceGroup(-225217603);
                    String title = item.title;
                    boolean selected = item.selected;
                    localComposer.startReplaceGroup(-1633490746);
                    SubscribersViewModel model = this.$state;
                    // The non-short-circuit | makes both changedInstance and changed run on every
                    // call.
                    boolean invalid = localComposer.changedInstance(model) | localComposer.changed(item);
                    Object remembered = localComposer.rememberedValue();
                    // A new SwitchLambda tagged 19, holding the model and the item, replaces the
                    // remembered value when either input changed or the slot is still empty.
                    if (invalid || remembered == ComposerMarkers.empty) {
                        remembered = new SwitchLambda(model, 19, item);
                        localComposer.updateRememberedValue(remembered);
                    }
                    Function1 onCheckedChange = (Function1) remembered;
                    // Closes the inner group opened around the remember step; the later endGroup
                    // closes the item group, so both start/end pairs must stay balanced.
                    localComposer.endGroup(false);
                    SharedHelpers.CheckableRow(title, selected, onCheckedChange, localComposer, 0);
                    localComposer.endGroup(false);
                } else {
                    localComposer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Same flow as case 0, with StatusViewState items, its own group key and SwitchLambda
            // tag 20.
            default: {
                androidx.compose.foundation.lazy.a_2 itemScope = (androidx.compose.foundation.lazy.a_2) scope;
                int position = ((Number) index).intValue();
                Composer current = (Composer) composer;
                int flags = ((Number) changed).intValue();
                int dirty;
                if ((flags & 6) == 0) {
                    dirty = (((ComposerImpl) current).changed(itemScope) ? 4 : 2) | flags;
                } else {
                    dirty = flags;
                }
                if ((flags & 0x30) == 0) {
                    dirty |= ((ComposerImpl) current).changedInt(position) ? 32 : 16;
                }
                boolean parametersChanged = (dirty & 0x93) != 146;
                int forceFlag = dirty & 1;
                ComposerImpl localComposer = (ComposerImpl) current;
                if (localComposer.shouldExecute(forceFlag, parametersChanged)) {
                    StatusViewState item = (StatusViewState) this.$items.get(position);
                    localComposer.startReplaceGroup(-1990464564);
                    String title = item.title;
                    boolean selected = item.selected;
                    localComposer.startReplaceGroup(-1633490746);
                    SubscribersViewModel model = this.$state;
                    boolean invalid = localComposer.changedInstance(model) | localComposer.changed(item);
                    Object remembered = localComposer.rememberedValue();
                    if (invalid || remembered == ComposerMarkers.empty) {
                        remembered = new SwitchLambda(model, 20, item);
                        localComposer.updateRememberedValue(remembered);
                    }
                    Function1 onCheckedChange = (Function1) remembered;
                    localComposer.endGroup(false);
                    SharedHelpers.CheckableRow(title, selected, onCheckedChange, localComposer, 0);
                    localComposer.endGroup(false);
                } else {
                    localComposer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
