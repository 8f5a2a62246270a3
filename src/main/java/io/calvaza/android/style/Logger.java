/*
 * One-method log sink; NO_OP discards every message.
 */
package io.calvaza.android.style;

public interface Logger {
	static final Logger NO_OP = new Logger() {
		@Override
		public void log(String msg) {
		}
	};
	
	void log(String msg);
}
