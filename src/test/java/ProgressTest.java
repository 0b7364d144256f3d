/*
 * Writes 3 into a new TS record store while the sound prompt shows. Once the title appears,
 * maxLevel must read 3.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class ProgressTest {
    @Test
    public void highestLevelIsReadFromRecordStoreAtStart() throws Exception {
        Phone.start();
        Phone.waitFor("the sound prompt", () -> Phone.screen() == 29);
        // The record is added before pound answers the prompt, so it exists when the title is
        // reached.
        RecordStore store = RecordStore.openRecordStore("TS", true);
        store.addRecord(new byte[] {3}, 0, 1);
        store.closeRecordStore();
        Phone.tap(Phone.KEY_POUND);
        Phone.waitForScreen(5);
        assertEquals(3, Phone.integer("GameCanvas", "maxLevel"));
        Phone.assertNoStackTrace();
    }
}
