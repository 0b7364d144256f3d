/*
 * Walks into level index 1's dialog and checks how the speaker's fields change on each fire tap.
 * Play must resume afterwards, with cutsceneActor cleared and record 6 cleared.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DialogTest {
    @Test
    public void dialogShowsEachLineThenPlayResumes() {
        Phone.startLevel(1);
        Phone.hold(Phone.KEY_RIGHT, "the dialog", () -> Phone.screen() == 32);
        Phone.waitForScreen(19);
        Object speaker = Phone.get("Actor", "cutsceneActor");
        // viewLeft starts at 129, and each fire tap must raise it to at least the next value: 130,
        // 131, then 132.
        assertEquals(129, Phone.field(speaker, "viewLeft"));
        assertEquals(131, Phone.field(speaker, "cooldown"));

        for (int line = 130; line <= 132; line++) {
            // Fire is tapped only once viewTop reads 3, the point at which the speaker's keys are
            // read.
            Phone.waitFor("keys to be read", () -> Phone.field(speaker, "viewTop") == 3);
            Phone.tap(Phone.KEY_FIRE);
            // The loop variable changes, so the lambda needs a final copy.
            final int next = line;
            Phone.waitFor("line " + next, () -> Phone.field(speaker, "viewLeft") >= next);
        }
        Phone.waitForPlay();
        assertNull(Phone.get("Actor", "cutsceneActor"));
        assertTrue(Phone.cleared(6));
        int x = Phone.playerField("posX");
        Phone.hold(Phone.KEY_RIGHT, "play to go on", () -> Phone.playerField("posX") > x);
        Phone.assertNoStackTrace();
    }
}
