/*
 * Holds a singleton Holder, an EMPTY Worker built once at class load, and a mutable, initially
 * null cached Worker slot.
 */
package coroutines;

import app.dispatch4.Worker;

import org.jetbrains.annotations.NotNull;

public final class Holder {
   @NotNull
   public static final Holder INSTANCE;
   public static final Worker EMPTY;
   public static Worker cached;
   
   static {
      INSTANCE = new Holder();
      EMPTY = new Worker(null, null, null, 2);
   }
}
