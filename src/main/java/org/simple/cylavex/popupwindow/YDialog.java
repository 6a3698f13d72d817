/*
 * Dialog has a void return type, so it is an ordinary no-op method, not a constructor.
 */
package org.simple.cylavex.popupwindow;

public class YDialog {

	public void Dialog() {
	}

}
