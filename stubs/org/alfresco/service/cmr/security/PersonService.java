// Stand-in for the Alfresco host.
package org.alfresco.service.cmr.security;

import org.alfresco.service.cmr.repository.NodeRef;

public interface PersonService {
	NodeRef getPerson(String userName);

	boolean personExists(String userName);
}
