package net.telvonix.jsgxdc.ui.hr_overwork.bean;

/**
 * Days and hours of an overtime period.
 */
public class TimeInfo {
}
