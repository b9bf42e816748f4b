package net.telvonix.jsgxdc.http.util.parser;

/**
 * Result of a request made by the http.util.request helpers: e is null on success.
 */
public interface ParseCallback<T> {
    void complete(Exception e, T result);
}
