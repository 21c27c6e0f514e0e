// Stand-in for Ad Generation's ADGLink, a native ad's link: its R8-named setters, which keep nothing here.
package com.socdm.d.adgeneration.nativead;

import java.util.List;

public final class ADGLink {
    public void a(List<String> values) {
    }

    public void b(List<String> values) {
    }

    public void a(String value) {
    }

    public void a(Object value) {
    }
}
