/*
 * Gates delivery with one shared flag. setValue raises the flag, and the first wrapped observer to
 * run lowers it, so with several observers only one receives each value.
 */
package org.cocos2dx.javascript;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

/** A MediatorLiveData whose observers get each value once, not again when they resubscribe. */
public class SingleMediatorLiveEvent<T> extends MediatorLiveData<T> {
    /**
     * Raised by each setValue, lowered by the first delivery.
     */
    private final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        super.observe(owner, value -> {
            // Check and clear happen in one step, so a redelivery on resubscribe, arriving with
            // the flag already down, is dropped.
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(value);
            }
        });
    }

    @Override
    public void setValue(T value) {
        pending.set(true);
        super.setValue(value);
    }
}
