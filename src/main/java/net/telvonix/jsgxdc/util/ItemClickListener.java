package net.telvonix.jsgxdc.util;

/**
 * Told the position of a clicked row.
 */
public interface ItemClickListener {
    void onClick(int position);
}
