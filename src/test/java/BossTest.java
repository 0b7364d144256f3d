/*
 * Plays level index 2 through its boss. Enemy records 1 and 2 are fought until cleared, and
 * walking right clears record 4. Actor 5 must then be the static Actor.boss, with hintIndex 45 and
 * the boss bar requested. While the boss lives, the exit at pixel 880 must not start state 20. The
 * boss's health is then forced to 1 and it is beaten, which loads index 3, and that level's exit
 * works with no boss.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class BossTest {
    /**
     * The current screen's frame counter, used to measure how long the player has stood at the
     * exit.
     */
    private static int frame() {
        return Phone.integer("GameCanvas", "screenFrame");
    }

    @Test
    public void gateOpensOnClearedEnemiesAndExitWaitsForTheBoss() {
        Phone.startLevel(2);
        Phone.fight(1, "the first guard's death", () -> Phone.cleared(1));
        Phone.fight(2, "the second guard's death", () -> Phone.cleared(2));
        Phone.hold(Phone.KEY_RIGHT, "the gate to open", () -> Phone.cleared(4));
        Phone.waitFor("the boss", () -> Phone.get("Actor", "boss") != null);
        Object boss = Phone.get("Actor", "boss");
        assertSame(boss, Phone.actor(5));
        assertEquals(45, Phone.integer("GameCanvas", "hintIndex"));
        Phone.waitFor("the boss bar", () -> Phone.flag("GameCanvas", "hintRequested"));

        Phone.fight(5, "the bar to fall", () -> Phone.integer("Actor", "bossHealth") < 72);

        Phone.teleport(880);
        int start = frame();
        // Sixteen frames of walking into the exit must not put the player in state 20, the state
        // the exit tests wait for.
        Phone.hold(Phone.KEY_RIGHT, "a few frames at the exit", () -> frame() > start + 15);
        assertNotEquals(20, Phone.playerField("state"));

        // With health set to 1, the next hit beats the boss without a long fight.
        Phone.setField(boss, "health", 1);
        Phone.fight(5, "the boss's defeat", () -> Phone.field(boss, "health") <= 0);
        Phone.hold(Phone.KEY_RIGHT, "the level end", () -> Phone.screen() == 14 || Phone.screen() == 10);
        Phone.waitForScreen(11);
        assertEquals(3, Phone.integer("GameCanvas", "levelIndex"));

        // The next level's exit does not wait for the beaten boss.
        Phone.waitFor("the player to spawn", () -> Phone.player() != null);
        Phone.teleport(820);
        Phone.hold(Phone.KEY_RIGHT, "the next level's end", () -> Phone.integer("GameCanvas", "levelIndex") == 4);
        Phone.assertNoStackTrace();
    }
}
