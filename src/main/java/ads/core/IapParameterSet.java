/*
 * Defines an enum with exactly one constant, IAPParameters.
 */
package ads.core;

public enum IapParameterSet {
   IAPParameters;

   private IapParameterSet() {
   }
}
