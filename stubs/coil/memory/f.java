// Stand-in for the native-library loader state (an obfuscated class of a bundled library): the base APK path it loads from and a count of its changes.
package coil.memory;

public class f {
    public int t;

    private String apkPath;

    /**
     * Records the base APK path; answers whether it differs from the one recorded before, and
     * counts each change in t.
     */
    public synchronized boolean g(String path) {
        if (path.equals(this.apkPath)) {
            return false;
        }
        this.apkPath = path;
        this.t++;
        return true;
    }
}
