// Stand-in for ExoPlayer 2's ParserException: a malformed-container failure.
package com.google.android.exoplayer2;

import java.io.IOException;

public final class ParserException extends IOException {
    private ParserException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Unlike ExoPlayer's, records no contentIsMalformed flag.
     */
    public static ParserException createForMalformedContainer(String message, Throwable cause) {
        return new ParserException(message, cause);
    }
}
