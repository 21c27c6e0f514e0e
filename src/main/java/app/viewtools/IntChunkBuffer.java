/*
 * Flat int storage split across fixed arrays. Position p maps to chunk p/768 at index p%768; for
 * example, 1000 gives chunk 1, index 232.
 */
package app.viewtools;

import java.util.ArrayList;

public final class IntChunkBuffer {
   // int[] chunks of 768 values each, addressed by a flat position
   public ArrayList chunks;

   public final int getValue(int position) {
      int chunkSize = 768;
      // The chunk must already exist, because no array is allocated here.
      int[] buffer = (int[])this.chunks.get(position / chunkSize);
      return buffer[position % chunkSize];
   }

   public final void setValue(int position, int value) {
      int chunkSize = 768;
      int[] buffer = (int[])this.chunks.get(position / chunkSize);
      buffer[position % chunkSize] = value;
   }
}
