/*
 * Defines shared LogEventQuery constants naming the registered, completed and cancelled select
 * states and a no-result marker, each built with identical numeric and boolean arguments.
 */
package select;

import events.LogEventQuery;

public abstract class SelectConstants {
   public static final LogEventQuery REG_STATE = new LogEventQuery("STATE_REG", 11, false);
   public static final LogEventQuery COMPLETED_STATE = new LogEventQuery("STATE_COMPLETED", 11, false);
   public static final LogEventQuery CANCELLED_STATE = new LogEventQuery("STATE_CANCELLED", 11, false);
   public static final LogEventQuery NO_RESULT = new LogEventQuery("NO_RESULT", 11, false);

   static {
      new LogEventQuery("PARAM_CLAUSE_0", 11, false);
   }
}
