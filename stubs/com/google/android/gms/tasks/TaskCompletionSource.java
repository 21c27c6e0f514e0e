// Stands in for Google Play services' TaskCompletionSource: the side of a task that completes it.
package com.google.android.gms.tasks;

public class TaskCompletionSource<TResult> {
}
