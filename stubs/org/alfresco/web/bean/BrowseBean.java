// Stand-in for the Alfresco host.
package org.alfresco.web.bean;

import org.alfresco.web.bean.repository.Node;
import org.alfresco.web.bean.repository.NodePropertyResolver;
import org.alfresco.web.bean.repository.Repository;

public class BrowseBean {
	private Node actionSpace;
	public NodePropertyResolver resolverPath = node -> Repository.current.path(node.getNodeRef());
	public NodePropertyResolver resolverDisplayPath = node -> Repository.current.path(node.getNodeRef()).replaceAll("/[^/]*$", "");

	public Node getActionSpace() {
		return actionSpace;
	}

	public void setActionSpace(Node actionSpace) {
		this.actionSpace = actionSpace;
	}

	/**
	 * Empty here; Alfresco's version adds common property resolvers to the node.
	 */
	public void setupCommonBindingProperties(Node node) {
	}
}
