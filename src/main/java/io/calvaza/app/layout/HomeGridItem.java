package io.calvaza.app.layout;

import io.calvaza.app.views.home.HomeTileType;

/**
 * Base class for grid items used to display content.
 */
public abstract class HomeGridItem {

	protected final int columnCount;

	protected final int rowCount;

	protected final HomeTileType header;

	/**
	 * Counts and header are stored as given: zero, negative or null values are not checked.
	 */
	protected HomeGridItem(int columnCount, int rowCount, HomeTileType header) {
		this.columnCount = columnCount;
		this.rowCount = rowCount;
		this.header = header;
	}

	public final int getColumnCount() {
		return this.columnCount;
	}

	public final int getRowCount() {
		return this.rowCount;
	}

	public final HomeTileType getHeader() {
		return header;
	}
}
