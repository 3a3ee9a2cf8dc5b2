/*
 * A MenuSession whose close() offers Unit to its events channel, which is created with
 * AppHelpers.createChannel$default(0, 7, null) when the object is built.
 */
package app.ui.support;

import app.ui.helpers.AppHelpers;

import channels.BanRequest;

import contextmenu.MenuSession;

import kotlin.Unit;

public final class CloseableScope implements MenuSession {

    public final BanRequest events = AppHelpers.createChannel$default(0, 7, null);

    @Override
    public final void close() {
        events.trySend(Unit.INSTANCE);
    }
}
