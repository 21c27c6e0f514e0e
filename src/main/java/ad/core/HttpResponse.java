package ad.core;

/**
 * The answer to one AdRequest: the HTTP status and the body read as text.
 */
public final class HttpResponse {

    public final AdRequest request;
    public final int statusCode;
    public final String body;

    public HttpResponse(AdRequest request, int statusCode, String body) {
        this.request = request;
        this.statusCode = statusCode;
        this.body = body;
    }
}
