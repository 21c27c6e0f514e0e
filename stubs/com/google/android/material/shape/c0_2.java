// Stand-in for Material Components' shape path (obfuscated name); Material is no Maven Central jar.
package com.google.android.material.shape;

public class c0_2 {
}
