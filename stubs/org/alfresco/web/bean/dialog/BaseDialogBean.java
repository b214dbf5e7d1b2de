// Stand-in for the Alfresco host: finish() is the Finish button.
package org.alfresco.web.bean.dialog;

import java.util.Map;

import javax.faces.context.FacesContext;

import org.alfresco.service.cmr.model.FileFolderService;
import org.alfresco.service.cmr.repository.NodeService;
import org.alfresco.web.bean.BrowseBean;

public abstract class BaseDialogBean {
	protected BrowseBean browseBean;
	protected NodeService nodeService;
	protected FileFolderService fileFolderService;

	public void init(Map<String, String> parameters) {
	}

	protected abstract String finishImpl(FacesContext context, String outcome) throws Exception;

	/**
	 * Calls finishImpl directly; Alfresco wraps it in a retrying transaction and reports errors
	 * instead of throwing.
	 */
	public String finish() throws Exception {
		return finishImpl(FacesContext.getCurrentInstance(), "dialog:close");
	}

	public void setBrowseBean(BrowseBean browseBean) {
		this.browseBean = browseBean;
	}

	public void setNodeService(NodeService nodeService) {
		this.nodeService = nodeService;
	}

	public void setFileFolderService(FileFolderService fileFolderService) {
		this.fileFolderService = fileFolderService;
	}
}
