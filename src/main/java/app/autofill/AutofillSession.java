/*
 * Groups what an autofill session uses: the manager holder, the field updater, the host view, the
 * scope, a tag, a reusable bounds rectangle and the view's AutofillId. The constructor marks the
 * view as important for autofill before it reads the AutofillId. If that id is null, it throws the
 * exception built by StringUtils.illegalState.
 */
package app.autofill;

import android.graphics.Rect;
import android.view.autofill.AutofillId;

import app.collection.ValueHolder;

import app.compat.AutofillManagerHolder;

import app.platform.HostView;

import app.semantics.AutofillUpdater;

import app.session.SessionScope;

import app.core.StringUtils;

public final class AutofillSession extends PopupAction {
	
	public final AutofillUpdater       fieldState;
	public final AutofillManagerHolder managerHolder;
	public final HostView              view;
	public final SessionScope          scope;
	public final String                tag;
	public final Rect                  bounds;
	public final AutofillId            autofillId;
	public boolean attached;
	public final ValueHolder           valueHolder;
	
	public AutofillSession(AutofillManagerHolder manager, AutofillUpdater fieldState, HostView view, SessionScope scope, String tag) {
		this.managerHolder = manager;
		this.fieldState = fieldState;
		this.view = view;
		this.scope = scope;
		this.tag = tag;
		this.bounds = new Rect();
		// Value 1 is View.IMPORTANT_FOR_AUTOFILL_YES; it is set before getAutofillId, so the id is
		// read from a view that is already marked.
		this.view.setImportantForAutofill(1);
		AutofillId autofillId = this.view.getAutofillId();
		// A null id aborts construction, so a session that was built always holds a non-null
		// autofillId.
		if (autofillId == null) {
			throw StringUtils.illegalState("Required value was null.");
		} else {
			this.autofillId = autofillId;
			this.valueHolder = new ValueHolder();
		}
	}
}
