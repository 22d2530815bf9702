/*
 * Stand-in for the Umeng SNS SDK's UMSNSException: a failed binding or post. The stand-in
 * UMSnsService never throws it.
 */
package com.umeng.api.exp;

public class UMSNSException extends Exception {
	private static final long serialVersionUID = 1L;
}
