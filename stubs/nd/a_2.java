// Stand-in for the maio SDK's system-UI visibility callback (obfuscated nd.a_2).
package nd;

public interface a_2 {
    void a(boolean visible);
}
