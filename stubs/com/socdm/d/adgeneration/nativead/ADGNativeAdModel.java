// Stand-in for Ad Generation's native-ad model (the parsed parts of a native ad); it holds none here.
package com.socdm.d.adgeneration.nativead;

public final class ADGNativeAdModel {
}
