/*
 * Composable lambda that recomposes one upload attachment view with the item, modifier, and retry
 * and cancel callbacks it captured. mode 0 draws MediaAttachment and any other mode draws
 * AttachmentInfo, both with the same arguments.
 */
package app.attachment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import runtime.ComposableLambdas;
import uicommon.AttachmentViewKt;
import modifier.Modifier3;

public final class UploadPanelComposable implements Function2 {
	public final int mode;
	public final UploadItem item;
	public final Modifier3 modifier;
	public final Function0 onRetry;
	public final Function0 onCancel;
	public final int flags;

	public UploadPanelComposable(UploadItem item, Modifier3 modifier, Function0 onRetry, Function0 onCancel, int flags, int mode) {
		this.mode = mode;
		this.item = item;
		this.modifier = modifier;
		this.onRetry = onRetry;
		this.onCancel = onCancel;
		this.flags = flags;
	}

	public final Object invoke(Object composerArg, Object changedArg) {
		// mode selects which attachment composable is recomposed
		switch (mode) {
			case 0:
				{
					Composer composer = (Composer) composerArg;
					((Integer) changedArg).getClass();
					// The changed argument is only cast, so a non-Integer fails fast. The flags
					// passed on come from the captured flags with the lowest bit set.
					int i = ComposableLambdas.changedFlags(flags | 1);
					AttachmentViewKt.MediaAttachment(item, modifier, onRetry, onCancel, composer, i);
					return Unit.INSTANCE;
				}
			default:
				{
					Composer composer = (Composer) composerArg;
					((Integer) changedArg).getClass();
					int i = ComposableLambdas.changedFlags(flags | 1);
					AttachmentViewKt.AttachmentInfo(item, modifier, onRetry, onCancel, composer, i);
					return Unit.INSTANCE;
				}
		}
	}
}
