package net.telvonix.jsgxdc.config;

/**
 * Switches of the home grid. With module_net the modules come from the server's menu
 * (getMobileMenu); otherwise from the local id lists below, each id registered in Modules.init.
 */
public class AppConfig {

    public static boolean module_net = true;
    /**
     * Appends manage_modules_local to the server's menu.
     */
    public static boolean module_net_local = false;
    /**
     * The message counter in the home header.
     */
    public static boolean message = true;
    /**
     * The settings button in place of the home header's back button.
     */
    public static boolean myset = true;

    public static String[] manage_modules_local = {"MBOAG00001", "MBOAG00011", "MBOAG00012",
            "MBOAG00013", "MBMOG00017"};
    public static String[] oprate_modules_local = {"MBMEG00001", "MBMEG00002", "MBMEG00003",
            "MBMEG00004", "MBMEG00015"};
    public static String[] oprate_modules_local_xh = oprate_modules_local;
    public static String[] oprate_modules_local_jj = oprate_modules_local;
    public static String[] oprate_modules_local_syg = oprate_modules_local;
    public static String[] oprate_modules_local_ps = oprate_modules_local;
    public static String[] oprate_modules_local_bd = oprate_modules_local;
}
