// Stand-in for the Alfresco host.
package org.alfresco.web.ui.common.component;

import java.util.HashMap;
import java.util.Map;

import javax.faces.component.UICommand;

public class UIActionLink extends UICommand {
	private final Map<String, String> parameterMap = new HashMap<>();

	public Map<String, String> getParameterMap() {
		return parameterMap;
	}
}
