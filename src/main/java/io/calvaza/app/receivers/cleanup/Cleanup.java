/*
 * One-method contract for a cleanup step, run by the upgrade receiver.
 */
package io.calvaza.app.receivers.cleanup;

public interface Cleanup {
	void cleanup();
}
