// Stand-in for a Five ad SDK internal (obfuscated name) that its k is built with; it holds nothing here.
package com.elvovia.ad;

public final class a_2 {
}
