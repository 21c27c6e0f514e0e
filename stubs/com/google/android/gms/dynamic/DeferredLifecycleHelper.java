// Stands in for Google Play services' DeferredLifecycleHelper: the created delegate (a), the saved state (b) and the actions queued until it exists (c).
package com.google.android.gms.dynamic;

import android.os.Bundle;

import java.util.LinkedList;

public abstract class DeferredLifecycleHelper<T extends LifecycleDelegate> {
    public T a;
    public Bundle b;
    public LinkedList<Object> c = new LinkedList<>();
}
