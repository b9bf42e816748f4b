package net.telvonix.jsgxdc.util.ActionUtil;

/**
 * Receives a request's outcome: an error, or the parsed result. A class rather than an interface,
 * because postAction reads T from the anonymous subclass's generic superclass.
 */
public abstract class ParseCallback<T> {

    public abstract void complete(Exception e, T result);
}
