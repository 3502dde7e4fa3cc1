/*
 * Holds an RSA key pair as mutable public static strings, null until assigned.
 */
package com.alipay.sdk.pay.demo;

public class Keys {

	public static String RSA_PRIVATE;
	
	public static String RSA_PUBLIC;
}
