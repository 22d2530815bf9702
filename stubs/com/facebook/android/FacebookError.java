/*
 * Stand-in for the Facebook Android SDK's FacebookError: an error answered by the Facebook service.
 * The game only names the type in its listeners; the stand-in never raises it.
 */
package com.facebook.android;

public class FacebookError extends RuntimeException {
	private static final long serialVersionUID = 1L;
}
