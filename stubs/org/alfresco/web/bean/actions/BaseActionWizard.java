// Stand-in for the Alfresco host.
package org.alfresco.web.bean.actions;

public class BaseActionWizard {
	public static class RecipientWrapper {
		private final String name;
		private final String authority;

		public RecipientWrapper(String name, String authority) {
			this.name = name;
			this.authority = authority;
		}

		public String getName() {
			return name;
		}

		public String getAuthority() {
			return authority;
		}
	}
}
