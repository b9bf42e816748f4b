package net.telvonix.jsgxdc.util;

import android.text.TextUtils;

public class SplitUtil {
	/**
	 * 根据"|"分割成的数组 获取数组中的 名字 例如A|B 则 获取到的是 B
	 *
	 * @param arg
	 */
	public static String getNameBy1(String arg) {
		return getName(arg, "\\|");
	}

	/**
	 * 根据"|"分割成的数组 获取数组中的 编号 例如A|B 则 获取到的是 A
	 *
	 * @param arg
	 */
	public static String getIdBy1(String arg) {
		return getId(arg, "\\|");
	}

	/**
	 * split takes a regex, so "|" must be escaped. With no separator the name is "". For example,
	 * "A" gives "" and "A|B|C" gives "B".
	 */
	public static String getName(String arg, String split) {
		String result = "";
		if (!TextUtils.isEmpty(arg)) {
			String[] array = arg.split(split);
			if (array.length > 1) {
				result = array[1];
			}
		}
		return result;
	}

	/**
	 * With no separator the whole string comes back. Empty or null input is returned unchanged.
	 */
	public static String getId(String arg, String split) {
		String result = arg;
		if (!TextUtils.isEmpty(arg)) {
			String[] array = arg.split(split);
			if (array.length > 0) {
				result = array[0];
			}
		}
		return result;
	}
}
