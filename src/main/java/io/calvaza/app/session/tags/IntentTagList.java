/*
 * Keeps a toggleable list of tag strings as a string-array-list extra on the given intent. The
 * extra is read again on every call, so the intent holds the only state.
 */
package io.calvaza.app.session.tags;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public final class IntentTagList implements TagList {

    private final Intent intent;

    public IntentTagList(Intent intent) {
        this.intent = intent;
    }

    @Override
    public boolean hasTag(String tag) {
        return readTags().contains(tag);
    }

    @Override
    public void toggleTag(String tag) {
        ArrayList<String> tags = readTags();
        if (tags.contains(tag)) {
            // remove(Object) drops only the first match, so if the extra already held the tag
            // twice, one copy remains after the toggle.
            tags.remove(tag);
        } else {
            tags.add(tag);
        }

        // The write-back is needed because, when the extra is absent, readTags returns a new list
        // that the intent does not hold.
        intent.putStringArrayListExtra("io.calvaza.app.extra.TAG_LIST", tags);
    }

    @Override
    public List<String> getTags() {
        return readTags();
    }

    private ArrayList<String> readTags() {
        ArrayList<String> tags = intent.getStringArrayListExtra("io.calvaza.app.extra.TAG_LIST");
        // An absent extra reads as an empty, modifiable list.
        return tags == null ? new ArrayList<String>() : tags;
    }
}
