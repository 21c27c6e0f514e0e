// Stands in for Google Play services' LifecycleDelegate (a dynamically loaded view's lifecycle).
package com.google.android.gms.dynamic;

public interface LifecycleDelegate {
}
