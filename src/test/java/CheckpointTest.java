/*
 * Clears level index 0's first enemy and record 3, then kills the player past that point and
 * checks the respawn: pixel 420, health 10, screen 11 and the same level.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CheckpointTest {
    @Test
    public void dyingPastTheCheckpointRespawnsThere() {
        Phone.startLevel(0);
        Phone.fight(1, "the first enemy's death", () -> Phone.cleared(1));
        Phone.hold(Phone.KEY_RIGHT, "the checkpoint", () -> Phone.cleared(3));
        // checkpointX is 8-bit fixed point like posX, so the shift compares whole pixels.
        assertEquals(420, Phone.integer("Actor", "checkpointX") >> 8);
        Phone.hold(Phone.KEY_RIGHT, "the walk past it", () -> Phone.playerField("posX") >> 8 > 500);

        // Health 2 lets walking on into harm end in the death transition quickly.
        Phone.setField(Phone.player(), "health", 2);
        Phone.hold(Phone.KEY_RIGHT, "the death transition", () -> Phone.flag("GameCanvas", "transitioning"));
        Phone.waitFor("the respawn", () -> !Phone.flag("GameCanvas", "transitioning"));
        assertEquals(420, Phone.playerField("posX") >> 8);
        assertEquals(10, Phone.playerField("health"));
        assertEquals(11, Phone.screen());
        assertEquals(0, Phone.integer("GameCanvas", "levelIndex"));
        Phone.assertNoStackTrace();
    }
}
