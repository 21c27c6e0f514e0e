/*
 * Each edge links back to its parent and writes its own bits, and START is a shared zero-width
 * root.
 */
package bitstream;

import bits.BitBuffer;

public abstract class Edge {

    public static final BitsEdge START = new BitsEdge(null, 0, 0);

    public final Edge parent;

    public Edge(Edge parent) {
        this.parent = parent;
    }

    public abstract void write(BitBuffer bits, byte[] text);
}
