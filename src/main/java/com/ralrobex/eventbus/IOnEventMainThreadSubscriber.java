/*
 * Callback type that MainThreadEventBus keeps in its own list and calls directly.
 */
package com.ralrobex.eventbus;

/**
 * A subscriber that receives events of type T on the main thread through this interface, so that
 * anonymous classes can subscribe.
 */
public interface IOnEventMainThreadSubscriber<T> {
    void onEventMainThread(T event);
}
