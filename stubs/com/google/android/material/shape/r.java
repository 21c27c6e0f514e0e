// Stand-in for Material Components' shape appearance model (obfuscated name); Material is no Maven Central jar.
package com.google.android.material.shape;

public class r {
}
