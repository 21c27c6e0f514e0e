/*
 * A step that reacts to an UnsatisfiedLinkError and returns a boolean.
 */
package recovery;

import com.facebook.soloader.v_2;

public interface RecoveryStrategy {
   boolean recover(UnsatisfiedLinkError error, v_2[] sources);
}
