package net.telvonix.jsgxdc.ui.hr_salary;

/**
 * Reply with the user's salary.
 */
public class SalaryDetailBean {
}
