/*
 * Four-argument callback that turns left, top, right and bottom numbers into a new Rect. It then
 * tells the platform AutofillManager that virtual child viewId of the session's host view was
 * entered at those bounds, and returns Unit.
 */
package app.autofill;

import android.graphics.Rect;
import android.view.autofill.AutofillManager;

import kotlin.Unit;

import app.compat.AutofillManagerHolder;

import app.function.ComposableContent;

import app.lambda.ArityLambda;

import app.platform.HostView;

public final class AutofillViewEnteredCallback extends ArityLambda implements ComposableContent {
	
	public final AutofillSession session;
	public final int             viewId;
	
	public AutofillViewEnteredCallback(AutofillSession session, int viewId) {
		super(4);
		this.session = session;
		this.viewId = viewId;
	}
	
	@Override
	public final Object invoke(Object left, Object top, Object right, Object bottom) {
		int x1 = ((Number) left).intValue();
		int y1 = ((Number) top).intValue();
		int x2 = ((Number) right).intValue();
		int y2 = ((Number) bottom).intValue();
		AutofillManagerHolder managerHolder = this.session.managerHolder;
		HostView view = this.session.view;
		// A fresh Rect is built on every call, unlike the shared session.bounds used by the
		// request callback, so this path leaves the session's state unchanged.
		Rect rect = new Rect(x1, y1, x2, y2);
		((AutofillManager) managerHolder.manager).notifyViewEntered(view, this.viewId, rect);
		return Unit.INSTANCE;
	}
}
