package com.sg.melvono.fish.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MathUtil {

	/**
	 * MD5 of the UTF-8 bytes of s, as 32 lowercase hex digits.
	 */
	public static String MD5(String s) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * a / b rounded half up to scale decimals, e.g. div(2, 3, 2) = 0.67.
	 */
	public static double div(double a, double b, int scale) {
		return BigDecimal.valueOf(a).divide(BigDecimal.valueOf(b), scale, RoundingMode.HALF_UP).doubleValue();
	}

	public static int getDoubleRoundInt(double d) {
		return (int) Math.round(d);
	}

	/**
	 * 在min与max之间随机取值
	 */
	public static float getRandom(float min, float max) {
		return min + (float) (Math.random() * (max - min));
	}

	/**
	 * Picks a background id from 0 to FISHBGCOUNT - 1 and keeps it in ContextConfigure.FISHBGID,
	 * which the dimmed overlay screens show.
	 */
	public static int fishBgId() {
		ContextConfigure.FISHBGID = (int) (Math.random() * ContextConfigure.FISHBGCOUNT);
		return ContextConfigure.FISHBGID;
	}

	/**
	 * Face shown next to the level: face_1 up to level 10, face_2 for 11 to 20, and so on up to
	 * face_9.
	 */
	public static int face() {
		return Math.min(Math.max(ContextConfigure.GAMELEVEL - 1, 0) / 10 + 1, 9);
	}

	/**
	 * Seconds as hh:mm:ss, e.g. 3725 gives 01:02:05.
	 */
	public static String longToHhmmss(long seconds) {
		return String.format("%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
	}

	/**
	 * Epoch milliseconds as a local date and time, e.g. 2012-05-01 13:45.
	 */
	public static String formatLongToTimeStr(long epochMillis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(epochMillis));
	}
}
