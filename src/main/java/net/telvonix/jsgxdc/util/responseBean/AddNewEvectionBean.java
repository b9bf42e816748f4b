package net.telvonix.jsgxdc.util.responseBean;

/**
 * Reply to adding a business trip or a vacation.
 */
public class AddNewEvectionBean {
}
