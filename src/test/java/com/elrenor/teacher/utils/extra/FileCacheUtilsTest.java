/*
 * Round-trips a small object through FileCacheUtils under one key. It then overwrites the key with
 * a String to check that a file which does not parse as Entry reads as null.
 */
package com.elrenor.teacher.utils.extra;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FileCacheUtilsTest {

    static class Entry {
        String name;
        int count;
    }

    /** Written and read back; a file that does not parse reads as null and is deleted. */
    @Test
    public void writeReadAndCorruptFile() {
        Entry entry = new Entry();
        entry.name = "王老师";
        entry.count = 3;
        assertTrue(FileCacheUtils.writeObject("test/entry", entry));
        Entry back = FileCacheUtils.readObject("test/entry", Entry.class);
        assertEquals("王老师", back.name);
        assertEquals(3, back.count);

        // The String replaces the entry under the same key. deleteObject then returns false
        // because the failed read has already removed the file.
        assertTrue(FileCacheUtils.writeObject("test/entry", "not an entry"));
        assertNull(FileCacheUtils.readObject("test/entry", Entry.class));
        assertFalse(FileCacheUtils.deleteObject("test/entry"));
    }
}
