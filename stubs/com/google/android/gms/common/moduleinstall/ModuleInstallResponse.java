// Stands in for Google Play services' answer to a module install request.
package com.google.android.gms.common.moduleinstall;

public class ModuleInstallResponse {
}
