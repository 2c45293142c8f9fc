/*
 * Part of the backend stand-in (see StubServer): a request the server turns down, with the
 * message that the app shows.
 */
package com.zalralix.b2c.server;

public class Refused extends RuntimeException {

	final int code;

	public Refused(String msg) {
		this(400, msg);
	}

	public Refused(int code, String msg) {
		super(msg);
		this.code = code;
	}
}
