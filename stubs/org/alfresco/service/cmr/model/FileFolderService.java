// Stand-in for the Alfresco host.
package org.alfresco.service.cmr.model;

import org.alfresco.service.cmr.repository.NodeRef;

public interface FileFolderService {
	NodeRef copy(NodeRef source, NodeRef targetParent, String newName);
}
