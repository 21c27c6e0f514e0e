/*
 * Checks ParameterizedHeaderValue's toString, which quotes and escapes a parameter value only when
 * needed, and its param lookup, which ignores case and gives null for an absent name. Values are
 * created through empty anonymous subclasses.
 */
package com.facebook.soloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import http.HeaderParameter;

import org.junit.Test;

public class ParameterizedHeaderValueTest {

    /**
     * Wraps the varargs in a list and creates the value through an empty anonymous subclass.
     */
    private static ParameterizedHeaderValue header(String content, HeaderParameter... parameters) {
        return new ParameterizedHeaderValue(content, Arrays.asList(parameters)) {
        };
    }

    @Test
    public void formatsParametersQuotingOnlyWhereNeeded() {
        assertEquals("text/html", header("text/html").toString());
        ParameterizedHeaderValue value = header("attachment",
                new HeaderParameter("charset", "utf-8"),
                new HeaderParameter("filename", "my \"candy\".png"),
                new HeaderParameter("title", "\"kept as is\""),
                new HeaderParameter("empty", ""),
                new HeaderParameter("path", "a\\b"));
        // Expected: a plain token stays bare; spaces or quotes force quoting, with inner quotes
        // and backslashes escaped; a value already wrapped in quotes is kept as is; an empty value
        // becomes "".
        assertEquals("attachment; charset=utf-8; filename=\"my \\\"candy\\\".png\"; "
                + "title=\"kept as is\"; empty=\"\"; path=\"a\\\\b\"", value.toString());
        // a quote inside the quotes that is not escaped makes the value quoted again
        assertEquals("x; v=\"\\\"a\\\"b\\\"\"", header("x", new HeaderParameter("v", "\"a\"b\"")).toString());

        // "CHARSET" finds "charset", so names match case-insensitively.
        assertEquals("utf-8", value.param("CHARSET"));
        assertNull(value.param("boundary"));
        // Built with the two-string constructor, this value has no charset parameter.
        assertNull(new ParameterizedHeaderValue("text/plain", "x") {
        }.param("charset"));
    }
}
