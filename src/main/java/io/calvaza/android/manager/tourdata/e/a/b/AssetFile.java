/*
 * Immutable description of one file: size, transformation label, md5 text, MIME type, path and
 * url. Instances are created only through its Builder.
 */
package io.calvaza.android.manager.tourdata.e.a.b;

public final class AssetFile {


	public final long size;
	public final String transformation;
	public final String md5;
	public final String mimeType;
	public final String path;
	public final String url;

	/**
	 * Reached only through Builder.build().
	 */
	private AssetFile(Builder b) {

		this.size = b.size;
		this.transformation = b.transformation;
		this.md5 = b.md5;
		this.mimeType = b.mimeType;
		this.path = b.path;
		this.url = b.url;
	}



	public static final class Builder {

		/**
		 * Size defaults to 0. Transformation, md5, path and mime type default to empty strings,
		 * while url stays null.
		 */
		public long size;
		public String transformation = "";
		public String md5 = "";
		public String path = "";
		public String mimeType = "";
		public String url;

		/**
		 * Each call returns a new instance from the builder's current values, so a builder can be
		 * changed and built again.
		 */
		public AssetFile build() {
			return new AssetFile(this);
		}
	}
}
