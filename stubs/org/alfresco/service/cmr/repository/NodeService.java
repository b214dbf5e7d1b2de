// Stand-in for the Alfresco host.
package org.alfresco.service.cmr.repository;

import java.io.Serializable;
import java.util.Map;

import org.alfresco.service.namespace.QName;

public interface NodeService {
	Serializable getProperty(NodeRef nodeRef, QName name);

	NodeRef getChildByName(NodeRef parent, QName assocType, String name);

	/**
	 * Returns NodeRef here; Alfresco's returns ChildAssociationRef.
	 */
	NodeRef createNode(NodeRef parent, QName assocType, QName assocName, QName type, Map<QName, Serializable> properties);
}
