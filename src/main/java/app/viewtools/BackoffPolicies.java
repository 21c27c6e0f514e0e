/*
 * Two shared BackoffPolicy constants, both built from 1000, differing only in the second argument:
 * 2 versus 1.
 */
package app.viewtools;

import backoff.BackoffPolicy;

public abstract class BackoffPolicies {
   public static final BackoffPolicy fastBackoff = new BackoffPolicy(1000, 2);
   public static final BackoffPolicy slowBackoff = new BackoffPolicy(1000, 1);
}
