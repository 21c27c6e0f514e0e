/*
 * Receives the result of an XML download and parse: a DOM document, or a failure code with its
 * cause.
 */
package ad.vast;

import org.w3c.dom.Document;

public abstract interface ParseCallback
{
    void failedToParse(int type, Throwable e);

    void parsedSuccessfully(Document document);
}
