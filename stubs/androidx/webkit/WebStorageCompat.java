// Stand-in for AndroidX WebKit's WebStorageCompat (an AAR): its R8-made executor hand-offs run each task at once on the caller's thread.
package androidx.webkit;

public final class WebStorageCompat {
    private WebStorageCompat() {
    }

    public static void a(Runnable task) {
        task.run();
    }

    public static void b(Runnable task) {
        task.run();
    }
}
