// Stand-in for PerfMark's tracing implementation (an R8-renamed internal); tracing is off, as by default.
package id;

public class a_2 {
}
