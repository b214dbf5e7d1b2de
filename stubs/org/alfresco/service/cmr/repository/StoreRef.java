// Stand-in for the Alfresco host: the one store of nodes.
package org.alfresco.service.cmr.repository;

public class StoreRef {
	public String toString() {
		return "workspace://SpacesStore";
	}
}
