/*
 * Event carrying a date string; ChefMenuListFragment reloads its menu when the date differs.
 */
package net.telvonix.jsgxdc.ui.food;

public class DateChangeEvent {
    public String date;

    public DateChangeEvent(String date) {
        this.date = date;
    }
}
