// Stand-in for gRPC's call metadata, the request headers (an R8-renamed internal).
package xb;

public class e1_2 {
}
