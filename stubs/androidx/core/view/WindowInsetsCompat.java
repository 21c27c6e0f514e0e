// Stand-in for AndroidX Core's WindowInsetsCompat (an AAR).
package androidx.core.view;

public class WindowInsetsCompat {
}
