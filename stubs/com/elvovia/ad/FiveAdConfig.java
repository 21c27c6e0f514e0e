// Stand-in for the Five ad SDK's configuration; it holds nothing here.
package com.elvovia.ad;

public final class FiveAdConfig {
}
