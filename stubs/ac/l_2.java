// Stand-in for gRPC's OkHttp client stream (an R8-renamed internal): its sink keeps the headers and payload written to it; nothing is sent.
package ac;

public class l_2 {
    public final Sink o = new Sink();

    public static class Sink {
        public xb.e1_2 headers;
        public byte[] payload;

        public void n(xb.e1_2 headers, byte[] payload) {
            this.headers = headers;
            this.payload = payload;
        }
    }
}
