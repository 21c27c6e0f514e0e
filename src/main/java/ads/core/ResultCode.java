/*
 * Enumerates four outcomes: success, server error, no connectivity, unknown error.
 */
package ads.core;

public enum ResultCode {
   SUCCESS,
   SERVER_ERROR,
   NO_CONNECTIVITY,
   UNKNOWN_ERROR;

   private ResultCode() {
   }
}
