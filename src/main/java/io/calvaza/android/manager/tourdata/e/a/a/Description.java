/*
 * Carries a person's details as strings copied from a Builder. These are the names, nationality,
 * gender, function, birth and death dates and places, and a biography.
 */
package io.calvaza.android.manager.tourdata.e.a.a;

/**
 * Returned by TourRepository.loadPerson. Only the names and the dates of
 * birth and death are public. Every field stays null unless the Builder sets it.
 */
public final class Description
{
    public final String familyName;
    public final String givenName;
    /**
     * The six private fields are set by the constructor but have no getter in this class.
     */
    private final String nationality;
    private final String gender;
    private final String function;
    /**
     * Dates are plain strings. No format is parsed or checked here.
     */
    public final String dateOfBirth;
    private final String placeOfBirth;
    public final String dateOfDeath;
    private final String placeOfDeath;
    private final String biography;

    public Description(Builder b)
    {
        this.familyName = b.familyName;
        this.givenName = b.givenName;
        this.nationality = b.nationality;
        this.gender = b.gender;
        this.function = b.function;
        this.dateOfBirth = b.dateOfBirth;
        this.placeOfBirth = b.placeOfBirth;
        this.dateOfDeath = b.dateOfDeath;
        this.placeOfDeath = b.placeOfDeath;
        this.biography = b.biography;
    }

    /**
     * Every field is public and starts null. A caller sets only what it has before passing the
     * Builder to the constructor.
     */
    public static final class Builder
    {
        public String familyName;
        public String givenName;
        public String nationality;
        public String gender;
        public String function;
        public String dateOfBirth;
        public String placeOfBirth;
        public String dateOfDeath;
        public String placeOfDeath;
        public String biography;
    }
}
