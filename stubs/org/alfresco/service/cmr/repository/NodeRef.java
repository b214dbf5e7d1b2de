// Stand-in for the Alfresco host.
package org.alfresco.service.cmr.repository;

import java.io.Serializable;

public class NodeRef implements Serializable {
	private final String value;

	/**
	 * Accepts any string, unlike Alfresco, which rejects malformed references.
	 */
	public NodeRef(String value) {
		this.value = value;
	}

	public NodeRef(StoreRef store, String id) {
		this(store + "/" + id);
	}

	public String getId() {
		return value.substring(value.lastIndexOf('/') + 1);
	}

	public boolean equals(Object other) {
		return other instanceof NodeRef && value.equals(other.toString());
	}

	public int hashCode() {
		return value.hashCode();
	}

	public String toString() {
		return value;
	}
}
