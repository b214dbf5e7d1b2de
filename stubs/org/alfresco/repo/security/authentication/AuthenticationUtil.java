// Stand-in for the Alfresco host: the current user, and work run as another.
package org.alfresco.repo.security.authentication;

public class AuthenticationUtil {
	public static final String SYSTEM_USER_NAME = "System";

	public static String runAsUser;

	public interface RunAsWork<R> {
		R doWork() throws Exception;
	}

	public static <R> R runAs(RunAsWork<R> work, String user) throws Exception {
		String previous = runAsUser;
		runAsUser = user;
		try {
			return work.doWork();
		} finally {
			runAsUser = previous;
		}
	}
}
