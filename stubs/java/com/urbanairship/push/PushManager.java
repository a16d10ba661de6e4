// Stand-in for the Urban Airship push SDK (com.urbanairship), which no registry here serves:
// the push manager keeps the device's tags in a set; nothing is sent anywhere.
package com.urbanairship.push;

import java.util.HashSet;
import java.util.Set;

/**
 * Tags added through an editor's apply join an in-memory set and go nowhere else.
 */
public class PushManager {

    private final Set<String> tags = new HashSet<>();

    public TagEditor editTags() {
        return new TagEditor();
    }

    /** Collects tags to add; apply() stores them with the device's tags. */
    public class TagEditor {
        private final Set<String> toAdd = new HashSet<>();

        public TagEditor addTag(String tag) {
            toAdd.add(tag);
            return this;
        }

        public void apply() {
            tags.addAll(toAdd);
        }
    }
}
