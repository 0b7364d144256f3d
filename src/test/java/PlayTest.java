/*
 * On level index 0, checks walking, a jump that rises above row 270 and lands on row 288, and an
 * enemy. The enemy must patrol once the player backs away (aiMode 6), then spot the player and
 * hurt them. The player must then hit it and kill it, after which its actor is removed.
 */
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class PlayTest {
    @Test
    public void walkJumpAttackAndAnEnemyPatrolsAttacksAndDies() {
        Phone.startLevel(0);
        // posY and posX are 8-bit fixed point, so each shift gives whole pixels.
        Phone.hold(Phone.KEY_RIGHT, "the player to walk", () -> Phone.playerField("posX") >> 8 >= 120);

        Phone.tap(Phone.KEY_UP);
        Phone.waitFor("the jump", () -> Phone.playerField("posY") >> 8 < 270);
        Phone.waitFor("the landing", () -> Phone.playerField("state") == 0 && Phone.playerField("posY") >> 8 == 288);

        Phone.hold(Phone.KEY_RIGHT, "the enemy to appear", () -> Phone.actor(1) != null);
        Phone.hold(Phone.KEY_LEFT, "the enemy to lose the player and patrol",
                () -> Phone.field(Phone.actor(1), "aiMode") == 6);
        Phone.hold(Phone.KEY_RIGHT, "the enemy to see the player",
                () -> Phone.field(Phone.actor(1), "aiMode") >= 7 || Phone.playerField("health") < 10);
        Phone.waitFor("the enemy's attack to hurt the player", () -> Phone.playerField("health") < 10);

        Phone.fight(1, "a hit on the enemy", () -> Phone.field(Phone.actor(1), "health") < 12);
        Phone.fight(1, "the enemy's death", () -> Phone.cleared(1));
        assertNull(Phone.actor(1));
        Phone.assertNoStackTrace();
    }
}
