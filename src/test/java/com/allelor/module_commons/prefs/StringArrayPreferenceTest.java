/*
 * Tests StringArrayPreference over a private SharedPreferences file under the key "ids". The cases
 * cover storage as one comma-joined string, append with an optional uniqueness flag, removal of
 * one copy or of every copy, and the switch back to a default once the list is emptied.
 */
package com.allelor.module_commons.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StringArrayPreferenceTest {

    /**
     * The default returned when the key is unset; only the last test passes it in.
     */
    private static final List<String> DEFAULT = Collections.singletonList("none");
    private SharedPreferences preferences;
    private StringArrayPreference preference;

    @Before
    public void setUp() {
        preferences = RuntimeEnvironment.getApplication().getSharedPreferences("test", Context.MODE_PRIVATE);
        preference = new StringArrayPreference(preferences, "ids");
    }

    @Test
    public void setThenGetGivesTheList() {
        preference.set(Arrays.asList("a", "b"));

        assertEquals("a,b", preferences.getString("ids", null));
        assertEquals(Arrays.asList("a", "b"), preference.get());
    }

    @Test
    public void appendAddsAndUniqueAppendSkipsAPresentItem() {
        preference.append("a");
        preference.append("a");
        // With the flag true, "a" is skipped because it is already present, while plain appends
        // keep duplicates, giving a, a, b.
        preference.append("a", true);
        preference.append("b", true);

        assertEquals(Arrays.asList("a", "a", "b"), preference.get());
    }

    @Test
    public void removeDropsOneCopyAndRemoveAllDropsEvery() {
        preference.set(Arrays.asList("a", "b", "a", "a"));

        // Without the flag only the first "a" goes: [a, b, a, a] becomes [b, a, a]; with the flag
        // every remaining "a" goes, leaving [b].
        preference.remove("a");
        assertEquals(Arrays.asList("b", "a", "a"), preference.get());

        preference.remove("a", true);
        assertEquals(Arrays.asList("b"), preference.get());
    }

    @Test
    public void emptiedListRemovesTheKeyAndGivesTheDefault() {
        preference = new StringArrayPreference(preferences, "ids", DEFAULT);
        preference.set(Arrays.asList("a"));

        // Removing the last item deletes the key itself, so isSet is false and get returns the
        // default rather than an empty list.
        preference.remove("a");

        assertFalse(preference.isSet());
        assertEquals(DEFAULT, preference.get());
    }
}
