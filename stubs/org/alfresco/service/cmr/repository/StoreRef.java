// Stand-in for the Alfresco host.
package org.alfresco.service.cmr.repository;

public class StoreRef {
	public String toString() {
		return "workspace://SpacesStore";
	}
}
