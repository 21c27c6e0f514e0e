// Stand-in for PerfMark (an R8-renamed internal): tracing is off, as by default, so starting a task records nothing.
package id;

public final class b_2 {
    public static final a_2 a = new a_2();

    private b_2() {
    }

    public static void c() {
    }
}
