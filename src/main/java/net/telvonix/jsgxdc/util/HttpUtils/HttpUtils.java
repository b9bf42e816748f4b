package net.telvonix.jsgxdc.util.HttpUtils;

/**
 * The app's HTTP client: xUtils' HttpUtils, sending a form and answering on the main thread.
 */
public class HttpUtils extends com.lidroid.xutils.HttpUtils {

    public HttpUtils() {
        super();
    }

    public HttpUtils(int timeoutMs) {
        super(timeoutMs);
    }
}
