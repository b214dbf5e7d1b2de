// Stand-in for the Alfresco host.
package org.alfresco.web.bean.repository;

import org.alfresco.service.cmr.repository.NodeRef;
import org.alfresco.service.cmr.repository.NodeService;

public class MapNode extends Node {
	/**
	 * Ignores nodeService and initialize, unlike Alfresco.
	 */
	public MapNode(NodeRef nodeRef, NodeService nodeService, boolean initialize) {
		super(nodeRef);
	}
}
