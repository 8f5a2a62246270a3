package io.calvaza.android.manager.tourdata.e.a.b;

public final class Label {


	public final long priority;
	public final String text;
	public final String language;
	public final String country;
	public final String script;
	public final String color;

	/**
	 * Reached only through Builder.build().
	 */
	private Label(Builder b) {

		this.priority = b.priority;
		this.text = b.text;
		this.language = b.language;
		this.country = b.country;
		this.script = b.script;
		this.color = b.color;
	}



	public static final class Builder {

		/**
		 * Priority defaults to 0. Text, language, script and country default to empty strings,
		 * while color stays null.
		 */
		public long priority;
		public String text = "";
		public String language = "";
		public String script = "";
		public String country = "";
		public String color;

		public Label build() {
			return new Label(this);
		}
	}
}
