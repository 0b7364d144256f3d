/*
 * Walks off level index 0's exit and checks two things: level index 1 loads through screen 10, and
 * the TS record store holds 1 as the first byte of record 1.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class ExitTest {
    @Test
    public void exitLoadsTheNextLevelAndSavesProgress() throws Exception {
        Phone.startLevel(0);
        Phone.teleport(820);
        Phone.hold(Phone.KEY_RIGHT, "the level-end walk", () -> Phone.playerField("state") == 20);
        Phone.waitForScreen(10);
        Phone.waitForScreen(11);
        assertEquals(1, Phone.integer("GameCanvas", "levelIndex"));

        // Opening with false throws if the game never created the store.
        RecordStore store = RecordStore.openRecordStore("TS", false);
        assertEquals(1, store.getRecord(1)[0]);
        store.closeRecordStore();
        Phone.assertNoStackTrace();
    }
}
