/*
 * Extends greenrobot EventBus with a second delivery path. Interface subscribers are kept in a
 * list, and each post goes first through EventBus, then to every listed subscriber whose typed
 * callback accepts the event, on the main thread.
 */
package com.ralrobex.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import de.greenrobot.event.EventBus;

/**
 * EventBus that also delivers to IOnEventMainThreadSubscriber instances through the interface.
 * EventBus itself reaches subscriber methods by reflection, which fails for anonymous classes, so
 * those subscribers are kept here instead of in EventBus.
 */
public class MainThreadEventBus extends EventBus {

    /**
     * Copy-on-write lets post iterate while subscribers are added or removed, even from inside a
     * callback, without a ConcurrentModificationException.
     */
    public final List<IOnEventMainThreadSubscriber<Object>> subscribers =
            new CopyOnWriteArrayList<IOnEventMainThreadSubscriber<Object>>();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    @SuppressWarnings("unchecked")
    public void register(Object subscriber) {
        if (subscriber instanceof IOnEventMainThreadSubscriber) {
            // Registering the same instance twice keeps one entry, so it receives each event once.
            if (!subscribers.contains(subscriber)) {
                subscribers.add((IOnEventMainThreadSubscriber<Object>) subscriber);
            }
        } else {
            super.register(subscriber);
        }
    }

    @Override
    public synchronized void unregister(Object subscriber) {
        // remove reports whether the instance was listed. Only objects that were not listed are
        // passed on to EventBus.
        if (!subscribers.remove(subscriber)) {
            super.unregister(subscriber);
        }
    }

    @Override
    public void post(final Object event) {
        super.post(event);
        for (final IOnEventMainThreadSubscriber<Object> subscriber : subscribers) {
            if (!accepts(subscriber, event)) {
                continue;
            }
            // Posting from the main thread delivers before post returns. Posting from another
            // thread queues the delivery on the main looper.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                subscriber.onEventMainThread(event);
            } else {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again when the queued delivery runs, so a subscriber
                        // unregistered in the meantime is skipped.
                        if (subscribers.contains(subscriber)) {
                            subscriber.onEventMainThread(event);
                        }
                    }
                });
            }
        }
    }

    /**
     * True when the subscriber's own onEventMainThread takes the event's type.
     */
    public static boolean accepts(Object subscriber, Object event) {
        for (Method method : subscriber.getClass().getMethods()) {
            // Bridge methods are skipped because the one taking Object would accept any event. For
            // a subscriber typed to String, an Integer event would match only that bridge, so it
            // is not delivered.
            if ("onEventMainThread".equals(method.getName()) && !method.isBridge()
                    && method.getParameterTypes().length == 1
                    && method.getParameterTypes()[0].isInstance(event)) {
                return true;
            }
        }
        return false;
    }
}
