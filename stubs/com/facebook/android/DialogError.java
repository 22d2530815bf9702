/*
 * Stand-in for the Facebook Android SDK's DialogError: the error a Facebook dialog reports when it
 * cannot be loaded. Only what the game and the stand-in Facebook use.
 */
package com.facebook.android;

public class DialogError extends Throwable {
	private static final long serialVersionUID = 1L;

	public DialogError(String message) {
		super(message);
	}
}
