package io.calvaza.app.layout;

import io.calvaza.app.views.home.HomeTileType;

/**
 * Base class for grid items used to display content.
 */
public abstract class HomeGridItem {

	protected final int columnCount;

	protected final int rowCount;

	protected final HomeTileType tileType;

	/**
	 * Counts and tile type are stored as given: zero, negative or null values are not checked.
	 */
	protected HomeGridItem(int columnCount, int rowCount, HomeTileType tileType) {
		this.columnCount = columnCount;
		this.rowCount = rowCount;
		this.tileType = tileType;
	}

	public final int getColumnCount() {
		return this.columnCount;
	}

	public final int getRowCount() {
		return this.rowCount;
	}

	public final HomeTileType getTileType() {
		return tileType;
	}
}
