/*
 * Checked exception that carries a message and, optionally, a wrapped cause.
 */
package com.hb.hutil.core;

public class HUtilException extends Exception {

	public HUtilException(String msg) {
		super(msg);
	}
	
	public HUtilException(String msg,Throwable t) {
		super(msg,t);
	}
}
