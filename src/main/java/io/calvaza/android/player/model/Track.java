/*
 * Immutable pair of id and url, built through a Builder whose public fields are copied when build
 * is called.
 */
package io.calvaza.android.player.model;

public final class Track {

  public final String id;
  public final String url;

  private Track(Builder builder) {
    id = builder.id;
    url = builder.url;
  }

  public static final class Builder {
    public String id = "";
    public String url = "";

    public Track build() {
      return new Track(this);
    }
  }

}
