/*
 * Declares one getter for each screen or action the engine can launch, each returning the Intent
 * for it. It also supplies an IntentFilter, so one implementation provides both the outgoing
 * Intents and a filter.
 */
package io.calvaza.android.rulesengine.engine.intent;

import android.content.Intent;
import android.content.IntentFilter;

public interface IntentSource {
	
	Intent getHomeIntent();

	Intent getTileSetIntent();

	Intent getTourListIntent();

	Intent getTourDetailIntent();

	Intent getPoiMapIntent();

	Intent getPoiListIntent();
	
	Intent getPoiDetailIntent();
	
	Intent getMediaIntent();
	
	Intent getBrowserIntent();
	
	Intent getReaderIntent();
	
	Intent getChooseLanguageIntent();

	Intent getCollectionListIntent();

	Intent getTextSearchIntent();

	Intent getKeyboardSearchIntent();
	
	Intent getQrcodeSearchIntent();

	Intent getShareAppIntent();
	
	Intent getSharePoiIntent();
	
	IntentFilter getIntentFilter();

}
