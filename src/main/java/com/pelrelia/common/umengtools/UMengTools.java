/*
 * Reads remotely configured parameters through MobclickAgent.getConfigParams and falls back to a
 * caller default when the value is an empty string. It can also parse the value as an int or split
 * it into a "##"-separated array. Two matching helpers test a string against each array entry, by
 * prefix or by substring.
 */
package com.pelrelia.common.umengtools;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

public class UMengTools {
	private static final String TAG = UMengTools.class.getSimpleName();

	public static String getNetworkParams(Context ctx, String key,
			String defaultvalue) {
		String ret = MobclickAgent.getConfigParams(ctx, key);
		Log.d(TAG, "NetworkParam-" + key + ":" + ret);
		// Only an empty string triggers the default; any other value, including null, is returned
		// as is.
		if ("".equals(ret)) {
			ret = defaultvalue;
		}
		return ret;
	}

	public static int getNetworkParams(Context ctx, String key,
			int defaultvalue) {
		int iRet = defaultvalue;
		String strret = MobclickAgent.getConfigParams(ctx, key);
		Log.d(TAG, "NetworkParam-" + key + ":" + strret);
		if (!"".equals(strret)) {
			try {
				iRet = Integer.parseInt(strret);
			} catch (Exception e) {
				e.printStackTrace();
				MobclickAgent.reportError(ctx, key + ":parseInt Error");
				iRet = defaultvalue;
			}
		}
		return iRet;
	}

	public static String[] getNetStringArray(Context ctx, String key,
			String defaultNetString) {
		String netStr = getNetworkParams(ctx, key, defaultNetString);
		// For example, "a##b" yields {"a","b"}, while an empty result yields null.
		return (null == netStr || "".equals(netStr)) ? null : netStr.split("##");
	}

	public static boolean isStringStartWithArray(String str, String[] array) {
		boolean result = false;
		if (null != str && null != array) {
			for (String s : array) {
				if (str.startsWith(s))
					return true;
			}
		}
		return result;
	}
	
	public static boolean isStringContaisArray(String str, String[] array) {
		boolean result = false;
		if (null != str && null != array) {
			for (String s : array) {
				if (str.contains(s))
					return true;
			}
		}
		return result;
	}
}
