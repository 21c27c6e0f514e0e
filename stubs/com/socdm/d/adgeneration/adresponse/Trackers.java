// Stand-in for Ad Generation's trackers of an ad response; the stand-in's responses carry no tracker URLs.
package com.socdm.d.adgeneration.adresponse;

import java.util.Collections;
import java.util.List;

public final class Trackers {
    public static final class ViewableMeasured {
        public List<String> getUrls() {
            return Collections.emptyList();
        }
    }
}
