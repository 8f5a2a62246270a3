/*
 * Declares one factory method that returns an Intent.
 */
package io.calvaza.android.rulesengine.engine.intent;

import android.content.Intent;

public interface IntentProvider {
	
	Intent newIntent();
	
}
