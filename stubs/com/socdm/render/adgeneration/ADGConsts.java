// Stand-in for Ad Generation's ADGConsts.
package com.socdm.render.adgeneration;

public final class ADGConsts {
    private ADGConsts() {
    }

    public enum ADGErrorCode {
        EXCEED_LIMIT,
        NEED_CONNECTION,
        NO_AD,
        COMMUNICATION_ERROR,
        UNKNOWN
    }
}
