// Stand-in for the Alfresco host.
package org.alfresco.web.bean.repository;

import java.util.HashMap;
import java.util.Map;

import org.alfresco.service.cmr.repository.NodeRef;

public class Node {
	private final NodeRef nodeRef;
	private final Map<String, NodePropertyResolver> resolvers = new HashMap<>();

	public Node(NodeRef nodeRef) {
		this.nodeRef = nodeRef;
	}

	public NodeRef getNodeRef() {
		return nodeRef;
	}

	public String getNodeRefAsString() {
		return nodeRef.toString();
	}

	/**
	 * Ignores the permission name and checks only read rights, unlike Alfresco.
	 */
	public boolean hasPermission(String permission) {
		return Repository.current.canRead(nodeRef);
	}

	public void addPropertyResolver(String name, NodePropertyResolver resolver) {
		resolvers.put(name, resolver);
	}

	public Map<Object, Object> getProperties() {
		Map<Object, Object> properties = new HashMap<>(Repository.current.properties.get(nodeRef));
		resolvers.forEach((name, resolver) -> properties.put(name, resolver.get(this)));
		return properties;
	}
}
