/*
 * Stand-in for the Renren Connect Android SDK's RenrenError: an error answered by the Renren API.
 * The game only reads its message; the stand-in never raises it.
 */
package com.renren.api.connect.android.exception;

public class RenrenError extends RuntimeException {
	private static final long serialVersionUID = 1L;
}
