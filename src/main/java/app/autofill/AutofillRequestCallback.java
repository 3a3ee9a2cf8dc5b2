/*
 * Four-argument callback that receives a rectangle's left, top, right and bottom edges as boxed
 * numbers. It writes them into the session's shared bounds rectangle and asks the platform
 * AutofillManager to start autofill for this item's virtual id inside the host view at those
 * bounds. It always returns Unit.
 */
package app.autofill;

import android.graphics.Rect;
import android.view.autofill.AutofillManager;

import kotlin.Unit;

import app.compat.AutofillManagerHolder;

import app.function.ComposableContent;

import app.lambda.ArityLambda;

import app.layout.AutofillItem;

import app.platform.HostView;

public final class AutofillRequestCallback extends ArityLambda implements ComposableContent {
	
	public final AutofillSession session;
	public final AutofillItem    item;
	
	public AutofillRequestCallback(AutofillSession session, AutofillItem item) {
		super(4);
		this.session = session;
		this.item = item;
	}
	
	@Override
	public final Object invoke(Object left, Object top, Object right, Object bottom) {
		int x1 = ((Number) left).intValue();
		int y1 = ((Number) top).intValue();
		int x2 = ((Number) right).intValue();
		int y2 = ((Number) bottom).intValue();
		AutofillSession session = this.session;
		// Updates the session's single reused Rect in place, so anything that later reads
		// session.bounds sees these edges.
		session.bounds.set(x1, y1, x2, y2);
		AutofillManagerHolder managerHolder = session.managerHolder;
		HostView view = session.view;
		int virtualId = this.item.virtualId;
		Rect bounds = session.bounds;
		((AutofillManager) managerHolder.manager).requestAutofill(view, virtualId, bounds);
		return Unit.INSTANCE;
	}
}
