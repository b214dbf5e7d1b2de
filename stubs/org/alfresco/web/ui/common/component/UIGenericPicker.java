// Stand-in for the Alfresco host.
package org.alfresco.web.ui.common.component;

import javax.faces.component.UICommand;

public class UIGenericPicker extends UICommand {
	private final String[] selectedResults;

	/**
	 * Results fixed here, not read from the request.
	 */
	public UIGenericPicker(String... selectedResults) {
		this.selectedResults = selectedResults;
	}

	public String[] getSelectedResults() {
		return selectedResults;
	}
}
