/*
 * Declares a single no-argument refresh() method for implementers to define.
 */
package net.telvonix.jsgxdc.util;

public interface Refreshable {
    public void refresh();
}
