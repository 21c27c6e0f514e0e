// Stand-in for an AppLovin SDK internal (a full-screen ad presenter); there is nothing behind it here.
package com.applovin.impl;

public final class r2_2 {
}
