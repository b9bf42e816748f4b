/*
 * Contract for the single callback that a refresh loop fires.
 */
package net.telvonix.jsgxdc.ui.power.constant;

public interface FreshListener {
     void fresh();
}
