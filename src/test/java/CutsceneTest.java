/*
 * Reaches level index 1's cutscene and lets its script run. The camera must reach tile 42, play
 * must resume with no selected actor, and record 7 must end cleared with its actor gone.
 * CutsceneSkipTest reuses reachCutscene.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CutsceneTest {
    /** Skips level 2's dialog, then walks into the cutscene trigger. */
    static void reachCutscene() {
        Phone.startLevel(1);
        Phone.hold(Phone.KEY_RIGHT, "the dialog", () -> Phone.screen() == 19);
        Phone.tap(Phone.KEY_STAR);
        Phone.waitForPlay();
        // The jump to pixel 440 skips the walk between the dialog and the trigger.
        Phone.teleport(440);
        Phone.hold(Phone.KEY_RIGHT, "the cutscene", () -> Phone.screen() == 20);
        assertEquals(22, Phone.playerField("state"));
    }

    @Test
    public void cutsceneScriptPansTheCameraThenPlayResumes() {
        reachCutscene();
        // cameraX counts pixels and a tile is 16 pixels wide, so the pan ends at 672.
        Phone.waitFor("the camera pan to tile 42", () -> Phone.integer("GameCanvas", "cameraX") == 42 * 16);
        Phone.waitForScreen(11);
        assertNull(Phone.get("GameCanvas", "selectedActor"));
        assertEquals(0, Phone.playerField("state"));
        Phone.waitFor("the trigger to be used up", () -> Phone.cleared(7));
        int x = Phone.playerField("posX");
        Phone.hold(Phone.KEY_RIGHT, "play to go on", () -> Phone.playerField("posX") > x);
        assertTrue(Phone.actor(7) == null);
        Phone.assertNoStackTrace();
    }
}
