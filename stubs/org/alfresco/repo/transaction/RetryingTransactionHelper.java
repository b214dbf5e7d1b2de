// Stand-in for the Alfresco host: runs the callback once, with no transaction or rollback.
package org.alfresco.repo.transaction;

public class RetryingTransactionHelper {
	public interface RetryingTransactionCallback<R> {
		R execute() throws Throwable;
	}

	public <R> R doInTransaction(RetryingTransactionCallback<R> callback) {
		try {
			return callback.execute();
		} catch (Throwable e) {
			throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
		}
	}
}
