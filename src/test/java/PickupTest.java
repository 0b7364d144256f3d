/*
 * On level index 0, walking right must raise pickupCount by one and remove actor 2. With health
 * lowered to 5, killing enemy 1 must drop a heart, and steering onto it must restore exactly one
 * point of health.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PickupTest {
    /**
     * Scans spawn ids 250 to 279 for a kind-19 actor in action 18, which is how this test finds
     * the dropped heart. It returns null when none is found.
     */
    private static Object heart() {
        for (int id = 250; id < 280; id++) {
            Object actor = Phone.actor(id);
            if (actor != null && Phone.field(actor, "kind") == 19 && Phone.field(actor, "action") == 18) {
                return actor;
            }
        }
        return null;
    }

    @Test
    public void pickupIsCollectedAndDroppedHeartRestoresHealth() {
        Phone.startLevel(0);
        int pickups = Phone.integer("Actor", "pickupCount");
        Phone.hold(Phone.KEY_RIGHT, "the pickup", () -> Phone.integer("Actor", "pickupCount") == pickups + 1);
        Phone.waitFor("the pickup to go", () -> Phone.actor(2) == null);

        // Health 5 leaves room for the heart to raise it.
        Phone.setField(Phone.player(), "health", 5);
        Phone.fight(1, "the enemy's death", () -> Phone.cleared(1));
        Phone.waitFor("the dropped heart", () -> heart() != null);
        int health = Phone.playerField("health");
        Phone.waitFor("the heart to be taken", () -> {
            Object heart = heart();
            if (heart != null) {
                // Steps one frame toward the heart on each poll, since the heart may lie on either
                // side.
                Phone.step(Phone.field(heart, "posX") < Phone.playerField("posX") ? Phone.KEY_LEFT : Phone.KEY_RIGHT);
            }
            return Phone.playerField("health") > health;
        });
        assertEquals(health + 1, Phone.playerField("health"));
        Phone.assertNoStackTrace();
    }
}
