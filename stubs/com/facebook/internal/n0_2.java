// Stands in for a Facebook SDK web-dialog class (obfuscated name) that hears the text of a dialog's button.
package com.facebook.internal;

public class n0_2 {
    public void a(String text) {
    }
}
