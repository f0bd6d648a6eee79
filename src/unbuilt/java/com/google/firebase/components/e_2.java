/*
 * A Runnable that sends its two stored objects to one of three calls chosen by the int tag: 0 goes
 * to ComponentRuntime.b, 1 goes to ComponentRuntime.d, and any other value goes to EventBus.a.
 */
package com.google.firebase.components;

import com.google.firebase.events.Event;
import com.google.firebase.inject.Provider;

import java.util.Map;

public final class e_2 implements Runnable {
    public final Object Y;
    public final Object X;
    public final int i;

    public e_2(int i, Object obj, Object obj2) {
        this.i = i;
        this.Y = obj;
        this.X = obj2;
    }

    @Override
    public final void run() {
        // Each branch casts Y and X to the types its call expects, so a tag paired with objects of
        // the wrong types throws ClassCastException when the Runnable runs.
        int i = this.i;
        if (i == 0) {
            ComponentRuntime.b((OptionalProvider) this.Y, (Provider) this.X);
        } else if (i != 1) {
            EventBus.a((Map.Entry) this.Y, (Event) this.X);
        } else {
            ComponentRuntime.d((LazySet) this.Y, (Provider) this.X);
        }
    }
}
