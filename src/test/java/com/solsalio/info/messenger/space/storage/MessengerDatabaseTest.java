/*
 * Robolectric tests for the shared database instance. Launch records that are saved one by one for
 * a package must read back as one summary, and an unknown package must still give a summary. Tag
 * records are saved under a key, read back by position or by position, style and partner, and
 * cleared as a whole.
 */
package com.solsalio.info.messenger.space.storage;

import static org.junit.Assert.assertEquals;

import com.solsalio.info.messenger.space.usbean.orui.AsrTInfo;
import com.solsalio.info.messenger.space.usbean.orui.LaunchInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessengerDatabaseTest {
    private final MessengerDatabase database = MessengerDatabase.getInstance();

    /**
     * Saves one launch of the package at the given time; the count is left at its default 0.
     */
    private void launch(String packageName, long time) {
        LaunchInfo info = new LaunchInfo();
        info.setPackageName(packageName);
        info.setLaunchTime(time);
        database.saveLaunch(info);
    }

    private void tag(String key, String tag, int position, int style, int partner, int priority) {
        AsrTInfo info = new AsrTInfo();
        info.key = key;
        info.tag = tag;
        info.position = position;
        info.style = style;
        info.partner = partner;
        info.priority = priority;
        database.saveTag(new AsrTInfo.TagRecord(info));
    }

    @Test
    public void launchRecordsFoldIntoLatestTimeAndCount() {
        // Three saves for notes, at times 0, 500 and 300, must read back as time 500, which is the
        // latest and not the last, together with a count of 2. The maps save must not change the
        // notes summary.
        launch("com.example.notes", 0);
        launch("com.example.notes", 500);
        launch("com.example.notes", 300);
        launch("com.example.maps", 900);

        LaunchInfo notes = database.getLaunchRecord("com.example.notes");
        assertEquals("com.example.notes", notes.getPackageName());
        assertEquals(500, notes.getLaunchTime());
        assertEquals(2, notes.getLaunchCount());
        // An unknown package gives back an object, not null, that names the package and has a
        // count of 0.
        LaunchInfo none = database.getLaunchRecord("com.example.none");
        assertEquals("com.example.none", none.getPackageName());
        assertEquals(0, none.getLaunchCount());

        database.resetLaunchTable();
        assertEquals(0, database.getLaunchRecord("com.example.notes").getLaunchCount());
    }

    @Test
    public void tagRecordsAreKeyedQueriedAndCleared() {
        tag("a", "first", 1, 3, 7, 5);
        tag("b", "second", 1, 4, 8, 2);
        tag("c", "other", 2, 3, 7, 1);
        // A second save under key a must not change the row already stored. Position 1 still lists
        // a with the tag first, next to b; c is at position 2 and is left out.
        tag("a", "again", 1, 3, 7, 0);

        List<AsrTInfo.TagRecord> rows = database.queryTagsByPosition(1);
        assertEquals(2, rows.size());
        AsrTInfo.TagRecord first = rows.get(0);
        // The test expects b, with priority 2, ahead of a, with priority 5.
        assertEquals("b", first.key);
        assertEquals("second", first.tag);
        assertEquals(1, first.position);
        assertEquals(4, first.style);
        assertEquals(8, first.partner);
        assertEquals(2, first.priority);
        assertEquals("first", rows.get(1).tag);

        assertEquals("first", database.queryTag(1, 3, 7));
        // No row at position 1 matches style 3 together with partner 8, so the answer is the empty
        // string, not null.
        assertEquals("", database.queryTag(1, 3, 8));

        database.clearTags();
        assertEquals(0, database.queryTagsByPosition(1).size());
        // clearTags removes the tags at every position, so the match for c at position 2 is gone
        // as well.
        assertEquals("", database.queryTag(2, 3, 7));
    }
}
