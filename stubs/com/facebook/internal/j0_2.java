// Stand-in for a Facebook SDK internal (obfuscated name): told the user's profile JSON, or the error that stopped it.
package com.facebook.internal;

import com.facebook.FacebookException;

import org.json.JSONObject;

public interface j0_2 {
    void d(JSONObject profile);

    void f(FacebookException error);
}
