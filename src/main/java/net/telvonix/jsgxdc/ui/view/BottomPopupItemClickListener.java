package net.telvonix.jsgxdc.ui.view;

/**
 * Told which entry of a popup menu was picked.
 */
public interface BottomPopupItemClickListener {
    void onItemClick(int position);
}
