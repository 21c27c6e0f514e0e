/*
 * Marker subtype of InstanceProvider that adds no methods. SingleCheck.of accepts only these.
 */
package di.provider;

import inject.InstanceProvider;

public interface ScopedProvider extends InstanceProvider
{
}
