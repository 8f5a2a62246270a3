package io.calvaza.android.manager.tourdata.e.a.a;

/**
 * Keeps username and password private. This class offers no way to read them back.
 */
public final class Credentials {

    private final String username;
    private final String password;


    public Credentials(Builder b) {
        this.username = b.username;
        this.password = b.password;
    }

    public static final class Builder {

        public String username;
        public String password;
    }
}
