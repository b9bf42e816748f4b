package net.telvonix.jsgxdc.base;

/**
 * The failure ends every request view of a presenter shares.
 */
public interface IBaseRequestView {

    void onRequestFail();

    void onParseError();
}
