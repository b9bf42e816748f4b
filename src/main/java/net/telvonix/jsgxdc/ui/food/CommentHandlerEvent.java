/*
 * Event carrying one boolean, isover, set by its constructor.
 */
package net.telvonix.jsgxdc.ui.food;

public class CommentHandlerEvent {
    public boolean isover;

    public CommentHandlerEvent(boolean isover) {
        this.isover = isover;
    }
}
