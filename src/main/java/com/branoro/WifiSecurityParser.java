/*
 * Maps a Wi-Fi security or capability string to an integer code by case-insensitive substring
 * checks.
 */
package com.branoro;

import android.text.TextUtils;

public final class WifiSecurityParser {
	@SuppressWarnings("All")
	public static int parseSecurityType(String security){

		// Null or empty input yields 0, and a non-empty string that matches no keyword yields 2.
		if(TextUtils.isEmpty(security)){
			return 0;
		}

		security = security.toLowerCase();

		int result;

		// The order of checks matters: wpa2 is tested before wpa because any wpa2 string also
		// contains wpa. For example, "[WPA2-PSK-CCMP][ESS]" yields 8, and 9 if it also lists TKIP.
		if(security.contains("wpa2")){
			if(security.contains("ccmp") && security.contains("tkip")){
				result = 9;
			}else if(security.contains("ccmp")){
				result = 8;
			}else if (security.contains("tkip")){
				result = 7;
			}else{
				result = 1;
			}
		}else if(security.contains("wpa")){
			if(security.contains("ccmp")){
				result = 6;
			}else if (security.contains("tkip")){
				result = 5;
			}else{
				result = 1;
			}
		}else if(security.contains("wep")){
			if(security.contains("shared")){
				result = 4;
			}else {
				result = 3;
			}
		}else if(security.contains("eap")){
			result = 1;
		}else if(security.contains("wps")){
			result = 1;
		}else{
			result = 2;
		}

		return result;
	}
}
