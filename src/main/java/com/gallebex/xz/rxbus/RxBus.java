/*
 * Each post pushes a code and payload pair into one serialized PublishSubject. register scans the
 * subscriber's public methods for @RxSubscribe methods with one parameter and subscribes a
 * filtered stream for each, observed on the BaseBus scheduler. Their disposables are kept per
 * subscriber, keyed by identity. unregister disposes them, and invoke rechecks registration, so an
 * event delivered after unregister is dropped. Events posted before register are not replayed.
 */
package com.gallebex.xz.rxbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.IdentityHashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * App-wide event bus. A posted event reaches every registered @RxSubscribe method whose code
 * matches and whose parameter type accepts the payload, always asynchronously.
 */
public class RxBus extends BaseBus {

    private static final RxBus DEFAULT = new RxBus();

    /**
     * toSerialized lets post be called from several threads at once, since a plain PublishSubject
     * needs its onNext calls serialized.
     */
    private final Subject<Object[]> subject = PublishSubject.<Object[]>create().toSerialized();
    /**
     * Identity keys let two subscribers that are equals() still register separately.
     */
    private final Map<Object, CompositeDisposable> subscriptions = new IdentityHashMap<>();

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public void post(int code, Object data) {
        subject.onNext(new Object[]{code, data});
    }

    public synchronized void register(Object subscriber) {
        // A second register of the same object is ignored, so its handlers do not run twice for
        // one event.
        if (subscriber == null || subscriptions.containsKey(subscriber)) {
            return;
        }
        CompositeDisposable disposables = new CompositeDisposable();
        for (Method method : subscriber.getClass().getMethods()) {
            RxSubscribe subscribe = method.getAnnotation(RxSubscribe.class);
            if (subscribe == null || method.getParameterTypes().length != 1) {
                continue;
            }
            int code = subscribe.code();
            // Boxing lets an int parameter match the Integer the payload arrives as. A null
            // payload matches no handler, because isInstance(null) is false.
            Class<?> type = boxed(method.getParameterTypes()[0]);
            disposables.add(subject
                    .filter(event -> (Integer) event[0] == code && type.isInstance(event[1]))
                    .observeOn(scheduler(subscribe.observeOnThread()))
                    .subscribe(event -> invoke(subscriber, method, event[1])));
        }
        subscriptions.put(subscriber, disposables);
    }

    public synchronized void unregister(Object subscriber) {
        CompositeDisposable disposables = subscriptions.remove(subscriber);
        if (disposables != null) {
            disposables.dispose();
        }
    }

    private void invoke(Object subscriber, Method method, Object data) throws IllegalAccessException {
        synchronized (this) {
            if (!subscriptions.containsKey(subscriber)) {
                return;
            }
        }
        try {
            method.invoke(subscriber, data);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            // Unwraps the handler's own exception, and a checked cause is wrapped in
            // RuntimeException.
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
        }
    }

    private static Class<?> boxed(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) return Integer.class;
        if (type == boolean.class) return Boolean.class;
        if (type == long.class) return Long.class;
        if (type == float.class) return Float.class;
        if (type == double.class) return Double.class;
        return type;
    }
}
