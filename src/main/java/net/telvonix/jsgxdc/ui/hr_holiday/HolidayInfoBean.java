package net.telvonix.jsgxdc.ui.hr_holiday;

/**
 * Reply with the user's holidays.
 */
public class HolidayInfoBean {
}
