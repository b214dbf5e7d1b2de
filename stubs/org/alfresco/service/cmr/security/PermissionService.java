// Stand-in for the Alfresco host.
package org.alfresco.service.cmr.security;

public interface PermissionService {
	String READ = "Read";
}
