/*
 * Supplies the sixteen uppercase hexadecimal digit characters, indexed by digit value.
 */
package hex;

public abstract class HexDigits {
   public static final char[] HEX_DIGITS;
   
   static {
      String digits = "0123456789ABCDEF";
      char[] chars = digits.toCharArray();
      HEX_DIGITS = chars;
   }
}
