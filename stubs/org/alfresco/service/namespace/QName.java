// Stand-in for the Alfresco host.
package org.alfresco.service.namespace;

public class QName {
	private final String value;

	/**
	 * Public constructor here; Alfresco builds QNames through createQName.
	 */
	public QName(String namespace, String localName) {
		value = "{" + namespace + "}" + localName;
	}

	public boolean equals(Object other) {
		return other instanceof QName && value.equals(other.toString());
	}

	public int hashCode() {
		return value.hashCode();
	}

	public String toString() {
		return value;
	}
}
