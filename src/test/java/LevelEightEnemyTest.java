/*
 * On level index 7, fights spawn 3 through its charge (action 24) and beyond, then kills it. The
 * player must get past its body and the wall to pixel 740, and then walk to the ending screen, 35.
 */
import org.junit.Test;

public class LevelEightEnemyTest {
    /**
     * Reads a field of spawn 3. An AssertionError is thrown if that actor is gone.
     */
    private static int enemy(String fieldName) {
        return Phone.field(Phone.actor(3), fieldName);
    }

    @Test
    public void kindFiveEnemyChargesAndKeepsFightingUntilBeaten() {
        Phone.startLevel(7);
        Phone.teleport(560);
        Phone.waitFor("the enemy", () -> Phone.actor(3) != null);
        Phone.fight(3, "the first hits", () -> enemy("health") < 24);
        Phone.fight(3, "its charge", () -> enemy("action") == 24);
        // Health is taken before the fight, so the next wait needs a real hit after the charge.
        int health = enemy("health");
        Phone.fight(3, "a hit after the charge", () -> enemy("health") < health);

        // Health 1 makes the next hit fatal. The death counts only once action 8 is shown as well.
        Phone.setField(Phone.actor(3), "health", 1);
        Phone.fight(3, "its death", () -> enemy("health") <= 0 && enemy("action") == 8);
        // Its body stays until it is off-screen, in the way as the arena's wall is.
        Phone.waitFor("the jumps over its body and the wall", () -> {
            // Key 3 is stepped only from state 0, once per poll, until the player passes pixel
            // 740.
            if (Phone.playerField("state") == 0) {
                Phone.step(Phone.KEY_3);
            }
            return Phone.playerField("posX") >> 8 > 740;
        });
        Phone.hold(Phone.KEY_RIGHT, "the level-end walk", () -> Phone.playerField("state") == 20);
        Phone.waitForScreen(35);
        Phone.assertNoStackTrace();
    }
}
