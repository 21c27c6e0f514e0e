/*
 * Abstract HTTP response that exposes its call, its request and response times, status, content
 * and headers, and runs as a coroutine scope.
 */
package httpresponse;

import ads.maio.MediaRequestUtils;

import coroutine.HttpCall;

import http.HttpHeaders;
import http.HttpMessage;
import http.HttpStatus;

import io.ktor.utils.io.t;

import scope.CoroutineScope;

import serialization.Timestamp;

public abstract class HttpResponseBase implements HttpMessage, CoroutineScope {
    public abstract HttpCall getCall();

    public abstract Timestamp getRequestTime();

    public abstract Timestamp getResponseTime();

    public abstract HttpStatus getStatus();

    public abstract t getContent();

    public abstract HttpHeaders getHeaders();

    @Override
    public final String toString() {
        // Renders as "HttpResponse[url, status]", taking the URL from the allocator that
        // MediaRequestUtils returns for this response.
        return "HttpResponse[" + MediaRequestUtils.getAllocator(this).getUrl() + ", " + getStatus() + "]";
    }
}
