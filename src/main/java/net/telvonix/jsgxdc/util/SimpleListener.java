package net.telvonix.jsgxdc.util;

/**
 * One-method callback; each caller casts the response to its own type.
 */
public interface SimpleListener {
	
	/**
	 * 异步回调
	 * @param response 回调内容
	 */
	public void done(Object response);
}
