/*
 * Holds the table and column names for stored notification records. NotificationSchemaCallback
 * builds its CREATE TABLE statement from these constants, so renaming one here renames the created
 * column.
 */
package io.calvaza.android.rulesengine.engine.db;

public final class NotificationSchema {

	/*package*/ static final String TABLE_NAME = "js_notification";

	/*package*/ static final String ID = "_id";
	/*package*/ static final String TIMESTAMP = "timestamp";
	/*package*/ static final String TYPE = "notification_type";
	/*package*/ static final String CONTEXT = "notification_context";
	/*package*/ static final String TOUR_ID = "params_tour_id";
	/*package*/ static final String NODE_ID = "params_node_id";
	/*package*/ static final String RAW_PARAMS = "params_raw";

}
