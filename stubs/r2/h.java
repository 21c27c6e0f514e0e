// Stand-in for Fresco's image pipeline config (obfuscated name), which no Maven Central jar serves under this name.
package r2;

public class h {
    public final g builder;

    public h(g builder) {
        this.builder = builder;
    }
}
