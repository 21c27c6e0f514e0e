// Stand-in for gRPC's message compressor (an R8-renamed internal).
package xb;

public interface n {
}
