// Stand-in for the Alfresco host: the user and group picker.
package org.alfresco.web.ui.common.component;

import javax.faces.component.UICommand;

public class UIGenericPicker extends UICommand {
	private String[] selectedResults;

	public String[] getSelectedResults() {
		return selectedResults;
	}

	public void setSelectedResults(String[] selectedResults) {
		this.selectedResults = selectedResults;
	}
}
