package http;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Characters that cannot stand in an unquoted header token (RFC 7230 separators and whitespace),
 * so a parameter value holding one of them is written quoted.
 */
public final class HeaderTokenRules {
    public static final Set<Character> separatorChars;

    static {
        Set<Character> chars = new HashSet<>();
        for (char c : "()<>@,;:\\\"/[]?={} \t\n\r".toCharArray()) {
            chars.add(c);
        }
        separatorChars = Collections.unmodifiableSet(chars);
    }

    private HeaderTokenRules() {
    }
}
