/*
 * Builds, once when the class loads, every region the phone number library supports, sorted by
 * region code. Each region's calling code and English country name are stored at the same index.
 * Every entry uses the same flag drawable. Both lookups return the first matching index, or -1
 * when nothing matches.
 */
package com.elvalio.itelmobiledialer.util;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.infy_info.hellophone.R;

import java.util.ArrayList;
import java.util.Locale;
import java.util.TreeSet;

// Countries with a dial code: parallel arrays of names, dial codes ("880") and flags.
public class CountryCodes {
	private static final String[] isoCodes;
	public static final String[] countryNames;
	public static final String[] dialCodes;
	public static final int[] flagResIds;

	static {
		ArrayList<String> isos = new ArrayList<String>();
		ArrayList<String> codes = new ArrayList<String>();
		for (String iso : new TreeSet<String>(PhoneNumberUtil.getInstance().getSupportedRegions())) {
			isos.add(iso);
			codes.add(String.valueOf(PhoneNumberUtil.getInstance().getCountryCodeForRegion(iso)));
		}
		isoCodes = isos.toArray(new String[0]);
		dialCodes = codes.toArray(new String[0]);
		countryNames = new String[isoCodes.length];
		flagResIds = new int[isoCodes.length];
		for (int i = 0; i < isoCodes.length; i++) {
			countryNames[i] = new Locale("", isoCodes[i]).getDisplayCountry(Locale.ENGLISH);
			flagResIds[i] = R.drawable.flag;
		}
	}

	/**
	 * Matching ignores case, so "bd" finds the same entry as "BD".
	 */
	public static int findIsoIndex(String iso) {
		for (int i = 0; i < isoCodes.length; i++) {
			if (isoCodes[i].equalsIgnoreCase(iso)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Several regions share a calling code, for example every region under 1. This returns the
	 * first of them in region-code order.
	 */
	public static int findCodeIndex(String dialCode) {
		for (int i = 0; i < dialCodes.length; i++) {
			if (dialCodes[i].equals(dialCode)) {
				return i;
			}
		}
		return -1;
	}
}
