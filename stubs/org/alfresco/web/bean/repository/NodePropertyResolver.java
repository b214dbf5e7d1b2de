// Stand-in for the Alfresco host.
package org.alfresco.web.bean.repository;

public interface NodePropertyResolver {
	Object get(Node node);
}
