/*
 * Carries a dialog's title and message text in two public fields.
 */
package com.lanmelix.loligo;

public class DialogMessage {
	public String title;
	public String msg;
}
