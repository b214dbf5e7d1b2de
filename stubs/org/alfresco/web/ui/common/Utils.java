// Stand-in for the Alfresco host: error messages go to standard error.
package org.alfresco.web.ui.common;

public class Utils {
	public static void addErrorMessage(String message) {
		System.err.println(message);
	}
}
