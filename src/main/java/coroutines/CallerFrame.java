/*
 * Interface for a frame that can report the frame that called it.
 */
package coroutines;

public interface CallerFrame {
   CallerFrame getCallerFrame();
}
