/*
 * Runs every entity of a level in one class. The kind-0 actor stored in player follows key input
 * through a numbered state machine (updateStates, setState, moveAndCollide). Enemies, bosses and
 * props follow data tables through updateAnimation or updateProp, then triggerEvent and
 * resolveEntry. update() runs once per tick, dispatches on category and kind, and then adds
 * velocity to position, so collision code works by adjusting velX and velY beforehand. render()
 * paints the frame and advances the animation, which reloads the hit and attack boxes that every
 * overlap test reads. Static fields such as player, boss, target, hitEffect and pendingEvent are
 * shared by all actors.
 */
import java.util.Random;

public class Actor {

    public static final int FLAG_JUMP = 1;
    public static final int FLAG_ATTACK = 2;
    public static final int FLAG_GUARD = 4;
    public static final int FLAG_FLY = 8;
    public static final int FLAG_SPECIAL = 16;
    public static final int FLAG_MASK_ALL = 268435455;

    /**
     * Positions, velocities and accelerations are fixed-point with 8 fractional bits. Shifting
     * right by 8 gives pixels, so 4096 is one 16-pixel tile and 3072 is 12 pixels.
     */
    int posX;
    int posY;
    /**
     * Gates whether the actor takes part in contacts. isInRange accepts only 21 to 69, so the
     * value 20 that every onSpawn starts from, or the 70 given to the hit effect, keeps the actor
     * out of the collision and blocking loops. Values such as 30, 40 + spawnId or 60 take part.
     */
    int alertLevel;
    int velX;
    int velY;
    int accelX;
    int accelY;
    /**
     * Frame and motion data for the kind, taken from GameCanvas.stageData. Its groupData,
     * groupIds, groupFlags and anchors arrays are indexed by action, and extraData is indexed by
     * frame.
     */
    SpriteFrames animSet;
    int kind;
    int action;
    /**
     * frame is the sprite index painted now and frameTicks is how long it stays. loopCount is the
     * step within the action's frame list and frameTimer is the ticks spent on that step. animDone
     * turns true when the list wraps and stays true until the next setAction.
     */
    int frame;
    int frameTicks;
    int loopCount;
    int frameTimer;
    boolean animDone;
    /**
     * ticks counts updates since the last setAction. stateTimer counts updates since the last
     * setState. stateTimer is also reused as a countdown, and while it is below zero
     * updateCollisions does nothing.
     */
    int ticks;
    /**
     * The player's state number, read by updateStates and normally changed through setState.
     * initAiTables reuses it for kind 5 as a counter starting at 24, and path markers copy a value
     * into it.
     */
    int state;
    int prevState;
    int stateTimer;
    int spawnId;
    short lastAction;
    /**
     * Ten per-spawn values read by loadFromBytes. Their meaning depends on kind: patrol and view
     * offsets for enemies, listed ids for doors, spring settings and similar.
     */
    short[] params;
    public boolean facingLeft;
    public boolean flipY;
    public boolean active;
    public boolean inputLocked;
    public boolean wasFacingLeft;
    public boolean suppressInput;
    public static boolean gatePassable;
    /**
     * Boxes are {left, top, right, bottom} in pixels relative to the position. updateHitBoxes
     * rebuilds them from the current frame and mirrors them for facing and flipY. Some code
     * stretches hitBox for one pass, and the next updateHitBoxes undoes that.
     */
    short[] hitBox = new short[4];
    short[] attackBox = new short[4];
    /**
     * Ledge corner used by climb state 2, in fixed point. It is also borrowed as scratch: the old
     * jump speed in state 1 and the pre-move Y in updateMovable.
     */
    int savedX;
    int savedY;
    int health;
    boolean defeated;
    /**
     * Health shared by the boss kinds. tryStompOrTouch writes each new value here, and
     * updateAnimation's mode-0 setup copies it back. A boss created again mid-fight therefore
     * resumes this health unless resetRequested asks for a fresh 72.
     */
    static int bossHealth;
    static int maxHealth;
    int startHealth;
    byte subState = 0;
    static Actor cutsceneActor;
    static boolean playerHit;
    static boolean gameActive;
    /**
     * The actor the player stands on, pushes, climbs or is held by. States 16 to 19 dereference
     * it, and setState(0) clears it.
     */
    Actor grabbed;
    static int pickupCount;
    static int shakeTimer;
    static int shakeAmount;
    static final byte TILE_LIMIT = 11;
    static final int WHITE_RGB = 16777215;
    static final int RED_RGB = 16711680;
    static final int COLOR_ALT_1 = 17920;
    static final int COLOR_ALT_2 = 7680;
    static final Random rng = new Random();
    static int shakeCounter;
    /**
     * Named ids for some animation actions; the code below refers to actions by number.
     */
    public static final byte ACTION_IDLE = 0;
    public static final byte ACTION_WALK = 1;
    public static final byte ACTION_JUMP = 2;
    public static final byte ACTION_FALL = 3;
    public static final byte ACTION_LAND = 4;
    public static final byte ACTION_HURT = 5;
    public static final byte ACTION_DIE = 6;
    public static final byte ACTION_ATTACK = 7;
    public static final byte ACTION_CROUCH = 8;
    public static final byte ACTION_GUARD = 9;
    public static final byte ACTION_CLIMB = 11;
    public static final byte ACTION_SLIDE = 14;
    public static final byte ACTION_PUSH = 15;
    public static final byte ACTION_THROW = 16;
    public static final byte ACTION_PICKUP = 17;
    public static final byte ACTION_SWIM = 18;
    public static final byte ACTION_DASH = 19;
    public static final byte ACTION_SPIN = 20;
    public static final byte ACTION_DASH_CUT = 22;
    public static final byte ACTION_FLY = 23;
    public static final byte ACTION_TAUNT = 24;
    /**
     * Set to 1 when the vertical speed on the last tick exceeded 30 pixels per tick. setState(0)
     * then picks landing action 11 instead of 10 and clears it.
     */
    private static byte hardLanding;
    /**
     * Queued follow-up in attack state 5. A tap during specific actions sets 1 or 2, and the value
     * is consumed and reset when the current action finishes.
     */
    public static byte comboStep;
    public static byte startCharacter;
    private static boolean attackLanded;
    public static int checkpointX;
    public static int checkpointY;
    private static boolean checkpointFacing;
    /**
     * State number the action key will enter next (9, 11, 15 or 23), offered by a touched kind-19
     * actor. updateStates clears it each tick before updateCollisions can set it again. The value
     * a state handler reads therefore comes from the previous tick's contacts.
     */
    public static byte pendingEvent;
    public static boolean rideActive;
    public static int lineEndX;
    public static int lineEndY;
    /**
     * Actor the player swings around in state 9. render copies its position into centerX and
     * centerY every frame.
     */
    public static Actor target;
    public static boolean bridgeDone;
    public static byte sequenceStep;
    public static int centerX;
    public static int centerY;
    public static int span;
    public static int bridgeDip;
    public static int swingOriginX;
    public static int swingOriginY;
    public static int bridgeIndex;
    public static int bridgeStep;
    /**
     * The swing uses posX = swingOriginX + span * arcX[i] / 32, so these 16 steps run from the
     * near end out to the full span at index 8 and back. arcY has 8 steps peaking at 32 at index
     * 4, so it completes two cycles per horizontal cycle. With both indices starting together, the
     * actor is lowest each time it crosses the middle.
     */
    public static int[] arcX = {0, 1, 4, 9, 16, 23, 28, 31, 32, 31, 28, 23, 16, 9, 4, 1};
    public static int[] arcY = {0, 2, 8, 18, 32, 18, 8, 2};
    public static final byte STAGE_1 = 1;
    public static final byte STAGE_3 = 3;
    public static final byte STAGE_4 = 4;
    public static final byte STAGE_5 = 5;
    public static final byte MODE_1 = 1;
    public static final byte MODE_3 = 3;
    public static final byte MODE_5 = 5;
    public static Actor hitEffect = null;
    public static byte afterimageCount;
    /**
     * CATEGORY_ENEMY is tested as a bit, while the values from 256 to 1280 are compared for
     * equality. The player also uses category 100 to defer an exit until it lands.
     */
    public static final short CATEGORY_BIT_1 = 1;
    public static final short CATEGORY_ENEMY = 2;
    public static final short CATEGORY_PROP = 4;
    public static final short CATEGORY_SPRING = 256;
    public static final short CATEGORY_CATAPULT = 512;
    public static final short CATEGORY_BREAKABLE = 768;
    public static final short CATEGORY_CONVEYOR = 1024;
    public static final short CATEGORY_MOVABLE = 1280;
    /**
     * Weights for pickWeighted are parts of 6300; the named values are tenths, thirds and quarters
     * of it, for example WEIGHT_70 is 4410.
     */
    public static final short WEIGHT_TOTAL = 6300;
    public static final short WEIGHT_10 = 630;
    public static final short WEIGHT_20 = 1260;
    public static final short WEIGHT_30 = 1890;
    public static final short WEIGHT_40 = 2520;
    public static final short WEIGHT_50 = 3150;
    public static final short WEIGHT_60 = 3780;
    public static final short WEIGHT_70 = 4410;
    public static final short WEIGHT_80 = 5040;
    public static final short WEIGHT_THIRD = 2100;
    public static final short WEIGHT_TWO_THIRDS = 4200;
    public static final short WEIGHT_QUARTER = 1575;
    public static final short WEIGHT_THREE_QUARTERS = 4725;
    public static final short WEIGHT_ALL = 6300;
    /**
     * Bits 12 to 14 of a transition entry select how it resolves: plain triple, random table,
     * variant sub-table, facing sub-table or flipped facing. Bits 0 to 11 give the index. For
     * example, 12288 is REF_VARIANT with index 0, and 8196 is REF_FLIPPED with index 4.
     */
    public static final short REF_RANDOM = 4096;
    public static final short REF_FLIPPED = 8192;
    public static final short REF_VARIANT = 12288;
    public static final short REF_FACING = 16384;
    public static final short REF_INDEX_MASK = 4095;
    public static final short REF_TYPE_MASK = 28672;
    /**
     * Negative action values in a resolved triple have these effects. -1 leaves nothing chosen. -2
     * applies mode, flags and facing but keeps the action. -3 and -4 remove the actor through
     * restart(false) or restart(true).
     */
    public static final short OUTCOME_NONE = -1;
    public static final short OUTCOME_KEEP = -2;
    public static final short OUTCOME_REMOVE = -3;
    public static final short OUTCOME_REMOVE_SAVED = -4;
    /**
     * Event codes are negative so they never match the non-negative action ids, which triggerEvent
     * also receives as codes when an animation ends.
     */
    public static final short EVENT_NONE = -1;
    public static final short EVENT_PLAYER_SEEN = -2;
    public static final short EVENT_TURN_BLOCKED = -3;
    public static final short EVENT_PLAYER_LOST = -4;
    public static final short EVENT_CODE_5 = -5;
    public static final short EVENT_CODE_6 = -6;
    public static final short EVENT_CODE_7 = -7;
    public static final short EVENT_ACTIVATE = -8;
    public static final short EVENT_CODE_9 = -9;
    public static final short EVENT_CODE_10 = -10;
    public static final short EVENT_ACTIVATE_ALT = -11;
    public static final short EVENT_DEATH = -12;
    public static final short EVENT_CODE_13 = -13;
    public static final short EVENT_OUT_OF_REACH = -14;
    public static final short EVENT_CODE_15 = -15;
    public static final short EVENT_LANDED = -16;
    public static final short EVENT_CODE_17 = -17;
    public static final short EVENT_DEATH_ALT = -18;
    public static final short EVENT_DEFEATED = -19;
    public static final short EVENT_PLAYER_ABOVE = -20;
    public static final short EVENT_PLAYER_BELOW = -21;
    public static final short EVENT_PATH_STOP = -22;
    public static final short EVENT_PATH_NEXT = -23;
    public static final short EVENT_PATH_END = -24;
    public static final short EVENT_FLIP_MISMATCH = -25;
    public static final short EVENT_TIMEOUT = -26;
    public static final short EVENT_COUNTDOWN_END = -27;
    public static final short EVENT_TIMEOUT_ALT = -28;
    public static final short EVENT_CHARGE = -29;
    public static final short EVENT_RELEASED = -30;
    /**
     * Passed to takeDamage and kept in lastHitKind. setState(4) picks hurt action 19 for -10 and
     * 17 otherwise. For the player, -7 only starts the blink cooldown.
     */
    public static final byte HIT_NORMAL = -1;
    public static final byte HIT_TYPE_2 = -2;
    public static final byte HIT_TYPE_3 = -3;
    public static final byte HIT_BREAK = -4;
    public static final byte HIT_TYPE_5 = -5;
    public static final byte HIT_TYPE_6 = -6;
    public static final byte HIT_LIGHT = -7;
    public static final byte HIT_TYPE_8 = -8;
    public static final byte HIT_TYPE_9 = -9;
    public static final byte HIT_HEAVY = -10;
    /**
     * aiMode values, several of which share a number. triggerEvent treats 0 to 11 as plain table
     * lookups, 12 as a distance lookup, 13 as a weighted roll and 14 as a hit lookup.
     */
    public static final byte AI_INIT = 0;
    public static final byte AI_RESET = 0;
    public static final byte AI_WAIT = 1;
    public static final byte AI_IDLE = 2;
    public static final byte AI_OFFSCREEN = 3;
    public static final byte AI_DESPAWN = 4;
    public static final byte AI_ACTIVE_MIN = 5;
    public static final byte AI_ACTIVE = 5;
    public static final byte AI_PATROL = 6;
    public static final byte AI_CHASE = 7;
    public static final byte AI_ATTACK = 8;
    public static final byte AI_GRAPPLED = 9;
    public static final byte AI_SCROLL = 10;
    public static final byte AI_PATH = 10;
    public static final byte AI_TABLE_LAST = 11;
    public static final byte AI_FLIP_CHECK = 11;
    public static final byte AI_DISTANCE = 12;
    public static final byte AI_RANGE = 12;
    public static final byte AI_RANDOM = 13;
    public static final byte AI_HIT = 14;
    /**
     * Per-action flags copied from the resolved triple. LOOP or HOLD (together BEHAVIOR_WAIT_MASK)
     * stop a finished animation from raising an event. BEHAVIOR_DEFAULT, 389, is NO_PHYSICS,
     * NO_DEATH, HOLD and LOOP combined.
     */
    public static final short BEHAVIOR_LOOP = 1;
    public static final short BEHAVIOR_DROP_HEART = 2;
    public static final short BEHAVIOR_HOLD = 4;
    public static final short BEHAVIOR_FLOAT = 8;
    public static final short BEHAVIOR_NO_HIT_EFFECT = 16;
    public static final short BEHAVIOR_END_ON_TOUCH = 32;
    public static final short BEHAVIOR_SCROLL = 64;
    public static final short BEHAVIOR_NO_DEATH = 128;
    public static final short BEHAVIOR_NO_PHYSICS = 256;
    public static final short BEHAVIOR_WAIT_MASK = 5;
    public static final short BEHAVIOR_ALT_DEATH = 512;
    public static final short BEHAVIOR_BEAM = 1024;
    public static final short BEHAVIOR_STOP_ON_LAND = 2048;
    public static final short BEHAVIOR_HARMLESS = 4096;
    public static final short BEHAVIOR_DEATH_EVENT = 8192;
    public static final short BEHAVIOR_INVULNERABLE = 16384;
    public static final short BEHAVIOR_DEFAULT = 389;
    /**
     * aiIndex holds (start, count) pairs, counted in transition pairs: one per mode at mode * 2,
     * plus slots 24, 26 and 28 for the distance, weighted and hit lists. aiTransitions holds
     * (code, entry) pairs. aiActions holds triples of (mode with a parameter << 8, action, flags).
     * aiSubTables is indexed by variant or by a facing comparison.
     */
    private byte[] aiIndex;
    private int[] aiTransitions;
    private short[][] aiSubTables;
    private short[] aiActions;
    private static final byte TRANSITION_STRIDE = 2;
    private static final byte INDEX_STRIDE = 2;
    private static final byte ACTION_STRIDE = 3;
    private static final byte ACTION_FIELDS = 3;
    public int behaviorFlags;
    public int aiMode;
    public int variant;
    public int category;
    /**
     * Makes canSeePlayer true regardless of the view rectangle; updateProp reuses it as a latch
     * once the player is caught.
     */
    public boolean alwaysAlert;
    public static Actor player;
    public static Actor boss;
    public int attachedId;
    /**
     * For enemies, mode 0 fills these from params: patrol bounds rangeMin and rangeMax, and a view
     * rectangle of viewLeft, viewTop, cooldown (its right edge) and viewBottom. The player reuses
     * rangeMin, rangeMax, viewTop and cooldown as scratch values, a direction flag and a blink
     * timer.
     */
    public int rangeMin;
    public int rangeMax;
    public int viewLeft;
    public int cooldown;
    public int viewBottom;
    public int viewTop;
    /**
     * Result slots of resolveEntry, read by triggerEvent. nextMode still carries the parameter in
     * its high byte until triggerEvent moves it into actionParam.
     */
    private int nextMode;
    private int nextAction;
    private int nextFlags;
    private boolean nextFacing;
    private int actionParam;
    /**
     * Mode 6 here is (7, 4), meaning transition pairs 7 to 10, such as (0, 8196). That pair turns
     * a finished action 0 into action 1 with LOOP and the facing reversed.
     */
    public static final byte[] MINION_INDEX = {0, 0, 0, 0, 0, 7, 38, 3, 0, 0, 0, 0, 7, 4, 11, 5, 16, 6, 22, 16, 0, 0, 0, 0, 41, 2,
            43, 4, 47, 21};
    /**
     * A hit from the player's action 22 matches the pair (22, 24) in the hit list, which starts at
     * pair 47. Entry 24 is the triple (265, 5, 8192): the minion takes 1 damage (265 >> 8) and
     * enters mode 9 with action 5 and BEHAVIOR_DEATH_EVENT.
     */
    public static final int[] MINION_TRANSITIONS = {-9, 0, 21, 1, 33, 33, 32, 2, 0, 1, -11, 3, 29, 1, 1, 1, 0, 8196, 17, 8196, -2,
            12288, -3, 1, -4, 5, 17, 4098, 0, 12289, 2, 22, 3, 7, 4, 7, 23, 8, 24, 7, 27, 12290, 31, 6, 5, 7, 7, 7, 12,
            9, 11, 10, 6, 9, 8, 11, 9, 10, 10, 26, 13, 12, 14, 13, 15, 7, 18, 14, 19, 13, -10, 15, -12, 16, -13, 17, 5,
            16, 16, 18, 20, 18, 61440, 22, 61440, 21, 3150, 7, 3150, 5, 4410, 19, 1890, 20, -12, 16, -18, 31, -16, 26,
            22, 24, 41, 24, 45, 24, 23, 25, 27, 26, 43, 27, 44, 28, 47, 29, 48, 30, 15, 17, 30, 27, 31, 27, 32, 27, 40,
            30, 8, 32, 16, 32, 34, 32, -19, 27};
    public static final short[][] MINION_SUBTABLES = {{19, 4098, -1}, {19, 4098, -1}, {6, 6, 23}, {6, 6, 8215}};
    /**
     * Triple 6 is (776, 27, 0): mode 8 with parameter 3. For kind 6, updateAnimation counts that
     * parameter down to play action 27 three times in all.
     */
    public static final short[] MINION_ACTIONS = {2, 21, 0, 6, 0, 0, 2, 30, 136, 2, 29, 0, 6, 1, 1, 7, 17, 0, 776, 27, 0, 7, 0, 0,
            8, 24, 32, 9, 13, 4224, 9, 12, 16520, 9, 10, 4232, 9, 14, 0, 9, 15, 0, 9, 19, 512, 9, 25, 0, 3, 16, 386, 3,
            5, 0, 4, -2, 384, 7, 1, 1, 7, 2, 0, 8, 23, 0, 8, 3, 0, 8, 31, 0, 265, 5, 8192, 2057, 8, 136, 1289, 11,
            16524, 1545, 6, 128, 265, 7, 8192, 1545, 9, 128, 1545, 18, 16512, 3, 20, 386, 265, 25, 0, 6, 30, 1, 2, 22,
            384, 2, 16, 384, 2, 20, 384};
    public static final byte[] SOLDIER_INDEX = {0, 0, 0, 0, 0, 1, 1, 4, 0, 0, 0, 0, 5, 4, 9, 6, 15, 9, 24, 19, 0, 0, 0, 0, 43, 3,
            46, 10, 56, 24};
    public static final int[] SOLDIER_TRANSITIONS = {0, 0, 24, 1, 16, 1, 27, 2, 31, 2, -2, 3, 0, 8196, 1, 8196, 2, 4096, -3, 0, -4, 6,
            15, 7, -7, 7, 1, 8, 0, 8, 6, 7, 3, 9, -14, 8202, 5, 7, 7, 11, 11, 12, 12, 13, 13, 14, 10, 15, 16, 7, 18, 7,
            23, 21, 22, 22, 17, 21, 19, 23, 20, 22, 21, 33, 24, 24, 25, 25, 26, 7, 28, 26, 30, 25, -10, 27, -12, 1, -13,
            28, -15, 29, -17, 30, 29, 7, 20480, 12290, 23040, 12289, 25600, 12288, 3150, 0, 3150, 5, 5040, -1, 1260, 38,
            5040, 39, 1260, 38, 5040, -1, 1260, 40, 5040, 39, 1260, 40, -12, 1, -18, 29, -16, 33, 22, 31, 41, 31, 45,
            31, 23, 32, 27, 33, 43, 34, 44, 35, 47, 36, 48, 37, 15, 16387, 30, 16387, 31, 16387, 32, 16387, 40, 37, 8,
            42, 16, 42, 34, 42, 22, 1, 22, 37, 22, 37, -19, 34};
    public static final short[][] SOLDIER_SUBTABLES = {{4098, 4098, 4100, 37}, {-1, 4102, 4104, 28}};
    public static final short[] SOLDIER_ACTIONS = {6, 0, 0, 3, 27, 386, 4, -2, 384, 7, 2, 1, 6, 2, 1, 6, 1, 0, 7, 1, 0, 7, 0, 0, 7,
            2, 1, 8, 4, 4097, 8, 5, 256, 8, 11, 2048, 8, 12, 2048, 8, 13, 2048, 8, 10, 2048, 7, 15, 0, 8, -2, 0, 8, -2,
            0, 8, -2, 0, 8, -2, 0, 7, -2, 0, 9, 24, 128, 9, 23, 16520, 9, 21, 4232, 9, 25, 0, 9, 26, 0, 9, 30, 512, 9,
            15, 0, 3, 16, 0, 3, 31, 386, 3, 24, 4096, 265, 16, 8192, 521, 19, 136, 1289, 22, 16524, 1545, 17, 128, 265,
            18, 8192, 1545, 20, 128, 1545, 28, 16512, 8, 3, 0, 8, 6, 0, 8, 7, 0, 8, -2, 0, 265, 29, 0, 2, 27, 384, 2,
            31, 384};
    /**
     * Tables for kind 5. initAiTables also sets its health to 24 and reuses state and prevState as
     * counters.
     */
    public static final byte[] BOSS_INDEX = {0, 0, 0, 0, 0, 3, 40, 1, 0, 0, 0, 0, 3, 3, 6, 5, 11, 15, 38, 2, 43, 14, 58, 0, 26,
            2, 41, 2, 28, 10};
    public static final int[] BOSS_TRANSITIONS = {0, 0, 14, 16, 15, 20, 2, 0, 0, 8193, -2, 12290, -3, 0, -4, 12291, 0, 2, -26, 42, 27,
            36, 5, 5, 6, 6, 7, 3, 2, 8224, 22, 33, 23, 34, 24, 33, -27, 35, 25, 36, -28, 39, -29, 38, 31, 31, 28, 40,
            -26, 42, 32, 37, 2560, 12292, 20480, 12288, 22, 9, 41, 9, 45, 9, 23, 9, 27, 13, 43, 13, 44, 9, 47, 13, 48,
            13, -12, 10, -8, 14, 4, 38, 8, 11, 3150, 4, 3150, 7, 9, 17, 10, 18, 6, 19, -20, 21, -21, 22, -22, 24, 16,
            25, 17, 12289, 18, 19, -23, 27, 19, 28, 21, 29, 20, 12289, -24, 26};
    public static final short[][] BOSS_SUBTABLES = {{4, 26, 2, 3, 4}, {7, 21, 2, 3, 7}, {4096, -1, 2, 3, 4096},
            {-1, -1, 8223, 40, 41}};
    public static final short[] BOSS_ACTIONS = {6, 0, 0, 6, 2, 1, 7, 2, 1, 7, 0, 0, 8, 5, 0, 8, 6, 0, 8, 7, 0, 8, -1, 0, 8, -1, 0,
            265, 4, 1024, 3, 8, 384, 4, -2, 389, 9, -2, 261, 1545, 4, 0, 9, -2, 16384, 2, 14, 389, 10, 9, 453, 10, 10,
            200, 10, 6, 384, 4, -4, 389, 10, 11, 453, 10, 13, 205, 10, 12, 205, 2, 15, 389, 10, 16, 200, 10, 17, 1240,
            10, 18, 384, 10, 19, 453, 10, 21, 200, 10, 20, 1245, 11, -2, 384, 8, 2, 16393, 8, 22, 16384, 8, 23, 16392,
            8, 24, 16388, 8, 25, 16392, 7, 26, 16393, 8, 29, 16388, 8, 30, 1024, 8, 31, 16384, 7, 27, 16392, 8, 28,
            16392, 8, 32, 16397};
    /**
     * Tables loaded by initPropTables for props.
     */
    public static final byte[] PROP_INDEX = {0, 0, 0, 0, 5, 6, 0, 0, 0, 0, 18, 6, 11, 7, 0, 0, 0, 5, 0, 0, 24, 3, 0, 0, 0, 0,
            27, 18, 0, 0};
    public static final int[] PROP_TRANSITIONS = {-7, 0, -7, 0, -7, 0, -7, 0, -2, 11, -3, 11, -30, 19};
    public static final short[][] PROP_SUBTABLES = {{1}, {1}, {1}, {2}};
    public static final short[] PROP_ACTIONS = {4, -3, 0, 4, -3, 0, 4, -3, 0, 4, -3, 0, 4, -3, 0, 6, -1, 389, 6, -1, 389, 6, -1,
            389, 6, -1, 389, 6, -1, 389, 6, -1, 389, 6, -1, 389, 6, -1, 389, 6, -1, 389, 6, -1, 389, 2, -1, 0, 2, -1, 0,
            6, -1, 389, 2, -1, 0, 2, -1, 0};
    /**
     * Player Y seen by the last mode-10 check of any actor. Being static, the vertical change
     * measured is since whichever actor checked last.
     */
    static int lastPlayerY;
    /**
     * spawnId of the actor that last blocked this one in moveWithCollision, or -1 for none.
     * reactToCollisions finds path markers through it, and kind-19 contact points store the
     * player's id here.
     */
    private int contactId;
    /**
     * Pixel step allowed by the last moveWithCollision. For the player, updateStates stores the
     * final position here instead.
     */
    private int stepX;
    private int stepY;
    /**
     * CONTACT_* bits from the last moveWithCollision. handleCollisions consumes and clears them on
     * the next AI tick.
     */
    private int collisionFlags;
    /**
     * Mask bits for moveWithCollision: 1 gravity probe, 2 and 4 tile walls, 8 actor blocking,
     * 0x8000 stop on a long drop, 0x10000 and 0x20000 write the step back into velX and velY, and
     * 0x40000 keeps the direction when blocked. COLL_DEFAULT, 62, is walls, actors and both slope
     * bits.
     */
    private static final int COLL_NONE = 0;
    private static final int COLL_GRAVITY = 1;
    private static final int COLL_WALL_X = 2;
    private static final int COLL_WALL_Y = 4;
    private static final int COLL_ACTORS = 8;
    private static final int COLL_SLOPE_DOWN = 16;
    private static final int COLL_SLOPE_UP = 32;
    private static final int COLL_SLOPE = 48;
    private static final int COLL_FORCE_UP = 64;
    private static final int COLL_FORCE_DOWN = 128;
    private static final int COLL_WALLS = 6;
    private static final int COLL_DEFAULT = 62;
    private static final int COLL_ACTOR_X = 512;
    private static final int COLL_ACTOR_Y = 1024;
    private static final int COLL_ACTOR_XY = 1536;
    private static final int COLL_ACTOR_OVERLAP = 2048;
    private static final int COLL_ACTOR_SOLID = 4096;
    private static final int COLL_APPLY_X = 65536;
    private static final int COLL_APPLY_Y = 131072;
    private static final int COLL_PROPORTIONAL = 262144;
    private static final int COLL_APPLY_XY = 196608;
    private static final int COLL_STOP_ON_LAND = 32768;
    private static final int CONTACT_FALLING = 1;
    private static final int CONTACT_WALL_X = 2;
    private static final int CONTACT_WALL_Y = 4;
    private static final int CONTACT_WALLS = 6;
    private static final int CONTACT_ACTOR_X = 512;
    private static final int CONTACT_ACTOR_Y = 1024;
    private static final int CONTACT_ACTOR = 1536;
    private static final int CONTACT_SLOPE = 48;
    private static final int CONTACT_SLOPE_DOWN = 16;
    private static final int CONTACT_SLOPE_UP = 32;
    private static final int CONTACT_AGAINST_SLOPE = 524288;
    private static final int CONTACT_STOPPED = 32768;
    private static final int CONTACT_REPLAY = 1048576;
    private static final int EDGE_LEFT = 1;
    private static final int EDGE_RIGHT = 2;
    private static final int EDGE_TOP = 4;
    /**
     * Static scratch boxes in absolute pixels for moveWithCollision, meaningful only during a
     * single call.
     */
    private static int[] targetBox = new int[4];
    private static int[] currentBox = new int[4];
    static final int TILE_SOLID = 1;
    static final int TILE_RAMP_START = 3;
    static final int TILE_RAMP_END = 4;
    static final int TILE_SLOPE_START = 6;
    public static final byte LAYER_BACK = 0;
    public static final byte LAYER_MIDDLE = 1;
    public static final byte LAYER_FRONT = 2;
    public static final byte LAYER_TOP = 3;
    public static final byte SLOT_NONE = 0;
    public static final byte SLOT_FIRST = 1;
    public static final byte SLOT_SECOND = 2;
    public static final byte SLOT_THIRD = 3;
    /**
     * Horizontal speed set by applyActionVelocity before any outside push. Conveyors add to it,
     * and the blocking code in updateCollisions restores it.
     */
    int baseVelX;
    byte lastHitKind;
    /**
     * comboCount counts pickups collected within 13 frames of each other; lastPickupTick is the
     * screen frame of the most recent one.
     */
    static int comboCount;
    static int runCounter;
    static int kills;
    static int lastPickupTick;
    static final int COMBO_NONE = 0;
    static final int COMBO_SINGLE = 1;
    static final int COMBO_DOUBLE = 2;
    static final int COMBO_TRIPLE = 3;
    static final int COMBO_QUAD = 4;
    static final int MAX_PICKUPS = 999;
    public static final int KEY_UP = 1;
    public static final int KEY_DOWN = 2;
    public static final int KEY_LEFT = 4;
    public static final int KEY_RIGHT = 8;

    /**
     * Only params is allocated here; the other fields keep Java defaults until initKind,
     * loadFromBytes, clearState or onSpawn set them.
     */
    Actor() {
        params = new short[10];
    }

    /**
     * Starting an action resets ticks, the frame position and animDone, and loads the first frame,
     * and with it the boxes. It also replaces velocity and acceleration with the action's anchors,
     * so callers that need their speed, as state 8 does, save it first and restore it after.
     * Asking for the current action again without force keeps the animation running untouched.
     */
    void setAction(int newAction, boolean force) {
        if (newAction == -1) {
            System.out.println("Unnnnnnnnnnnnnndefinedddddddddddddd");
        }
        if (newAction == action && !force) {
            return;
        }
        ticks = 0;
        animDone = false;
        action = newAction;
        loopCount = 0;
        frameTimer = 0;
        loadFrame();
        applyActionVelocity();
    }

    /**
     * Turning negates velX and accelX so motion stays relative to facing, remirrors the boxes and
     * snaps to a slope. The snap is skipped for the player in state 18, where position follows the
     * ridden actor. wasFacingLeft takes the old facing even when nothing changes, so callers can
     * XOR the two to detect a turn.
     */
    void setFacingLeft(boolean left) {
        wasFacingLeft = facingLeft;
        if (facingLeft == left) {
            return;
        }
        facingLeft = left;
        velX = -velX;
        accelX = -accelX;
        updateHitBoxes();
        if (kind != 0 || state != 18) {
            alignToTile(false, true);
        }
    }

    /**
     * Sets an 11-tick timer that render counts down on the player's frames.
     */
    static void startShake(int amount) {
        shakeTimer = 11;
        shakeAmount = amount;
    }

    void clearTarget() {
        target = null;
    }

    /**
     * Marks the actor suppressed, releases the input lock and hands it to GameCanvas.removeActor
     * with force passed through.
     */
    void restart(boolean force) {
        suppressInput = true;
        inputLocked = false;
        GameCanvas.removeActor(this, force);
    }

    /**
     * Octagonal estimate of max + 3/8 * min built from shifts: dx + dy minus min * (1/2 + 1/4 -
     * 1/8). For dx 30 and dy 40 it gives 70 - 15 - 7 + 3 = 51, against a true 50. Signs are folded
     * first, and any unit works, including fixed point.
     */
    static int approxDistance(int dx, int dy) {
        if (dx < 0) {
            dx = -dx;
        }
        if (dy < 0) {
            dy = -dy;
        }
        int small = dx < dy ? dx : dy;
        return dx + dy - (small >> 1) - (small >> 2) + (small >> 3);
    }

    /**
     * Walks down from the feet one 16-pixel tile at a time until it reaches a solid tile, then
     * puts the origin on that tile row's top. On ramp tiles 8 to 13 it moves the origin down by 16
     * minus the ramp height at the current column, so the actor rests on the ramp surface.
     */
    public void snapToGround() {
        int scanY = posY + (hitBox[3] << 8);
        int tile;
        for (tile = GameCanvas.getCollisionAtPixel(posX, scanY); !isSolidTile(tile);
                tile = GameCanvas.getCollisionAtPixel(posX, scanY)) {
            scanY += 4096;
        }
        posY = (scanY >> 8) / 16 * 16 << 8;
        if (tryHitPlayerTile(tile) != 0) {
            posY += 16 - computeFrameSlope((posX >> 8) % 16, tile) << 8;
        }
    }

    /**
     * Samples the leading edge every 8 pixels across this tick's horizontal travel. At each column
     * it also samples every 8 pixels of vertical travel, above the head when upward and below the
     * feet otherwise. On an upward hit it moves posY down by 8 pixels less the sampled depth
     * before returning true.
     */
    private boolean checkWallHit(boolean upward) {
        int startX = facingLeft ? hitBox[0] << 8 : hitBox[2] << 8;
        int reach = facingLeft ? -velX >> 8 : velX >> 8;
        for (int stepX = reach > 8 ? 8 : reach; stepX <= reach; stepX += 8) {
            int column;
            if (facingLeft) {
                column = ((posX >> 8) + (startX >> 8) - stepX) / 16;
                if (column < 0) {
                    column = -1;
                }
            } else {
                column = ((posX >> 8) + (startX >> 8) + stepX) / 16;
            }
            for (int stepY = 0; stepY <= Math.abs(velY >> 8); stepY += 8) {
                int row;
                if (upward) {
                    row = ((posY >> 8) + hitBox[1] + 8 - stepY) / 16;
                } else {
                    row = ((posY >> 8) + hitBox[3] + 8 + stepY) / 16;
                }
                if (isSolidTile(GameCanvas.getCollisionAt(column, row))) {
                    if (upward) {
                        posY -= stepY - 8 << 8;
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Tiles 1 and 3 to 13 are solid. Tile 2 is solid only while gatePassable is false, which state
     * 0 clears when down is tapped. Tile 14 is not solid here, although moveAndCollide and
     * moveWithCollision treat it as a wall on their own.
     */
    public static boolean isSolidTile(int tile) {
        return tile == 1
                || tile >= 8 && tile <= 13
                || tile >= 6 && tile <= 7
                || tile >= 3 && tile <= 4
                || tile == 5
                || tile == 2 && !gatePassable;
    }

    public static boolean isEmptyTile(int tile) {
        return tile == -1;
    }

    /**
     * Spawn records live in GameCanvas.frameData at frameOffsets[index]. Byte 4 holds the flag
     * bits written by saveToBytes, and bit 0 is facing left.
     */
    private static boolean readStartFacing(int index) {
        int pos = GameCanvas.frameOffsets[index] + 4;
        return (GameCanvas.frameData[pos++] & 1) != 0;
    }

    /**
     * Bytes 6 and 7 of the record hold the spawn X in pixels, returned in fixed point; readStartY
     * does the same with bytes 8 and 9.
     */
    private static int readStartX(int index) {
        int pos = GameCanvas.frameOffsets[index] + 6;
        return GameCanvas.readBigEndianInt(GameCanvas.frameData, pos, 2, true) << 8;
    }

    private static int readStartY(int index) {
        int pos = GameCanvas.frameOffsets[index] + 8;
        return GameCanvas.readBigEndianInt(GameCanvas.frameData, pos, 2, true) << 8;
    }

    /**
     * Byte 3 is the action byte that loadFromBytes reads and saveToBytes writes, so this changes
     * the action the actor gets when its record is next loaded.
     */
    private static void writeSpawnState(int index, int value) {
        int pos = GameCanvas.frameOffsets[index] + 3;
        GameCanvas.frameData[pos] = (byte) value;
    }

    boolean isInRange() {
        return alertLevel < 70 && alertLevel > 20;
    }

    void setAlert(int level) {
        this.alertLevel = level;
        GameCanvas.refreshTiles = true;
    }

    /**
     * Picks from lo to hi inclusive. randomRange(0, 4) yields one of five values, so a test such
     * as < 2 passes for two of them.
     */
    public static int randomRange(int lo, int hi) {
        return Math.abs(rng.nextInt()) % (hi - lo + 1) + lo;
    }

    /**
     * Prepares a pooled actor for a new kind: selects its frame data, sets action 0 and position
     * 0, and marks it input-locked and not suppressed.
     */
    void initKind(int newKind) {
        this.kind = newKind;
        animSet = GameCanvas.stageData[this.kind];
        action = 0;
        suppressInput = false;
        inputLocked = true;
        posY = 0;
        posX = 0;
    }

    /**
     * Record layout read here: byte 2 kind, byte 3 action, byte 4 flag bits (facing left, flipY,
     * active, inputLocked, suppressInput), byte 5 the parameter count shifted left by one, bytes 6
     * to 9 the X and Y in pixels. Eight bytes are then skipped, and the 2-byte parameters follow
     * from byte 18. saveToBytes writes the action, flags and position back at the same offsets.
     */
    public void loadFromBytes(byte[] data, int offset) {
        offset += 2;
        kind = data[offset++];
        animSet = GameCanvas.stageData[kind];
        action = data[offset++];
        byte flagByte = data[offset++];
        facingLeft = (flagByte & 1) != 0;
        flipY = (flagByte & 2) != 0;
        active = (flagByte & 4) != 0;
        inputLocked = (flagByte & 8) != 0;
        suppressInput = (flagByte & 0x10) != 0;
        int paramCount = data[offset++] >> 1;
        posX = GameCanvas.readBigEndianInt(data, offset, 2, true) << 8;
        offset += 2;
        posY = GameCanvas.readBigEndianInt(data, offset, 2, true) << 8;
        offset += 2;
        offset += 8;
        if (paramCount > 0) {
            for (int idx = 0; idx < paramCount; idx++) {
                params[idx] = (short) GameCanvas.readBigEndianInt(data, offset, 2, true);
                offset += 2;
            }
        }
    }

    /**
     * Dispatch goes by category first. Breakables only wait for their break animation, after
     * takeDamage sets params[0] to 1, and then remove themselves. Every other actor runs the
     * handler for its kind, and kinds 2 to 18 share the table-driven updateAnimation.
     */
    public void update() {
        ticks++;
        stateTimer++;
        if (category == CATEGORY_BREAKABLE) {
            if (animDone && params[0] == 1) {
                restart(true);
            }
        } else {
            switch (kind) {
                case 0:
                    updateStates();
                    break;
                case 1:
                    // From action 3 on this actor sits on the player. It shows action 3, with
                    // alert 61, while the player moves at 13 pixels per tick or more (3328), and
                    // action 4 otherwise. Before action 3 it only removes the shared hitEffect
                    // once that one's animation has finished.
                    if (action >= 3) {
                        posX = player.posX;
                        posY = player.posY;
                        if (player.velX >= 3328) {
                            setAction(3, false);
                            setAlert(61);
                        } else {
                            setAction(4, false);
                        }
                    } else if (hitEffect.animDone) {
                        hitEffect.restart(false);
                    }
                    break;
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                case 18:
                    updateAnimation();
                    break;
                case 19:
                    // While the player still overlaps this contact point after being tied to it
                    // (contactId equals the player's spawnId and action is 15), the method returns
                    // here. That skips the position integration at the end for this tick. Once the
                    // player leaves, both links and pendingEvent are cleared.
                    if (contactId == player.spawnId && action == 15) {
                        if (!hitsBody(player)) {
                            contactId = -1;
                            Actor oldPlayer = player;
                            player.contactId = -1;
                            oldPlayer.attachedId = -1;
                            pendingEvent = 0;
                        }
                        return;
                    }
                    // Otherwise the actor plays action 1 and then 2, and removes itself after 2 or
                    // 19, dropping the player's attachment if it points here.
                    if (animDone) {
                        if (action == 1) {
                            setAction(2, true);
                        } else if (action == 2 || action == 19) {
                            if (player.attachedId == spawnId) {
                                player.attachedId = -1;
                            }
                            restart(true);
                        }
                    }
                    break;
                case 20:
                    updateWalk();
                    break;
                case 24:
                    activateCheckpoint();
                    break;
                case 25:
                    // In level 7 the kind-25 actor with spawnId 27 waits for the boss to run out
                    // of health; every other kind-25 actor checks its trigger at once.
                    if (GameCanvas.levelIndex == 7 && spawnId == 27) {
                        if (boss.health <= 0) {
                            tryEnterDoor();
                        }
                    } else {
                        tryEnterDoor();
                    }
                    break;
                default:
                    break;
            }
        }
        // Position moves by the old velocity before velocity takes the acceleration, so a new
        // acceleration reaches position one tick later. velY is capped at 8192, which is 32 pixels
        // per tick, in the downward direction only.
        posX += velX;
        posY += velY;
        velX += accelX;
        velY += accelY;
        if (velY > 8192) {
            velY = 8192;
        }
        // While the camera pans, the player is held between the left scroll edge (cameraPanSpeed ahead
        // of cameraX) and 240 px right of it. Vertically the box top stays at 0 or below and the
        // origin at cameraMaxY + 320 or above.
        if (kind == 0 && GameCanvas.cameraPanning) {
            if (posX >> 8 < GameCanvas.cameraX + GameCanvas.cameraPanSpeed - hitBox[0]) {
                posX = GameCanvas.cameraX + GameCanvas.cameraPanSpeed - hitBox[0] << 8;
            } else if (posX >> 8 > GameCanvas.cameraX + 240) {
                posX = GameCanvas.cameraX + 240 << 8;
            }
            if (posY >> 8 < -hitBox[1]) {
                posY = -hitBox[1] << 8;
            } else if (posY >> 8 > GameCanvas.cameraMaxY + 320) {
                posY = GameCanvas.cameraMaxY + 320 << 8;
            }
        }
    }

    public void render(int camX, int camY) {
        if (kind == 0) {
            if (animSet.tileSet != null) {
                animSet.tileSet.setPalette(subState);
            }
            // The swing line runs from the hand point (the attack box's left and top) to the
            // target's bottom, drawn twice one pixel apart for a 2-pixel thickness. On sequence
            // step 1 it ends halfway, so the line reaches the target over two frames.
            if (state == 9) {
                if (target != null) {
                    centerX = target.posX;
                    centerY = target.posY;
                }
                int handX = (posX >> 8) + attackBox[0];
                int handY = (posY >> 8) + attackBox[1];
                int endX = centerX >> 8;
                int anchorY = centerY >> 8;
                int endY;
                if (sequenceStep == 1) {
                    endX = endX + handX >> 1;
                    endY = anchorY + handY >> 1;
                } else {
                    endY = anchorY + target.hitBox[3];
                }
                int x1 = handX - camX;
                int x2 = endX - camX;
                int y1 = handY - camY;
                int y2 = endY - camY;
                GameCanvas.screenGraphics.setClip(0, 0, 240, 320);
                GameCanvas.screenGraphics.setColor(WHITE_RGB);
                GameCanvas.screenGraphics.drawLine(x1, y1, x2, y2);
                GameCanvas.screenGraphics.drawLine(x1, y1 + 1, x2, y2 + 1);
            } else if (state == 15 && ((action == 40 && loopCount > 0) || action == 29)
                    && lineEndX != 0 && lineEndY != 0) {
                int handX = (posX >> 8) + attackBox[0];
                int handY = (posY >> 8) + attackBox[1];
                int endX = lineEndX;
                int endY = lineEndY;
                int x1 = handX - camX;
                int x2 = endX - camX;
                int y1 = handY - camY;
                int y2 = endY - camY;
                GameCanvas.screenGraphics.setClip(0, 0, 240, 320);
                GameCanvas.screenGraphics.setColor(action == 40 ? RED_RGB : WHITE_RGB);
                GameCanvas.screenGraphics.drawLine(x1, y1, x2, y2);
                lineEndX = 0;
                lineEndY = 0;
            }
            // The shake timer counts down on the player's frames, and shakeCounter restarts on the
            // frame of a pickup.
            if (shakeTimer > 0 && player == this) {
                shakeTimer--;
                if (lastPickupTick == GameCanvas.screenFrame) {
                    shakeCounter = 0;
                }
                GameCanvas.screenGraphics.setClip(0, 0, 240, 320);
            }
            // During the hit cooldown every even value returns before both painting and
            // advanceFrame, so the actor blinks and its animation advances at half speed.
            if (cooldown > 0 && (cooldown & 1) == 0) {
                return;
            }
        } else if (kind == 5 && (behaviorFlags & BEHAVIOR_BEAM) != 0) {
            GameCanvas.screenGraphics.setClip(0, 0, 240, 320);
            int barX = (posX >> 8) - camX;
            int barY = (posY >> 8) - camY;
            // Variant 3 draws a health bar: a 25-wide outline with a fill as wide as health inside
            // it, so the 24 from initAiTables fills the inside exactly.
            if (variant == 3) {
                barX -= 12;
                int fillY = barY + hitBox[1] * 3 / 2;
                GameCanvas.screenGraphics.setColor(16772608);
                GameCanvas.screenGraphics.drawRect(barX, fillY, 25, 4);
                GameCanvas.screenGraphics.setColor(16734737);
                GameCanvas.screenGraphics.fillRect(barX + 1, fillY + 1, health, 3);
            } else {
                // Other beams draw five 1-pixel lines stacked over 5 pixels, from the attack box
                // edge to the screen edge the actor faces.
                int startX;
                int endX;
                if (facingLeft) {
                    startX = barX + attackBox[2];
                    endX = 0;
                } else {
                    startX = barX + attackBox[0];
                    endX = 240;
                }
                int lineY = barY + attackBox[1];
                GameCanvas.screenGraphics.setColor(RED_RGB);
                GameCanvas.screenGraphics.drawLine(startX, lineY, endX, lineY);
                lineY += 4;
                GameCanvas.screenGraphics.drawLine(startX, lineY, endX, lineY);
                GameCanvas.screenGraphics.setColor(16749202);
                lineY--;
                GameCanvas.screenGraphics.drawLine(startX, lineY, endX, lineY);
                lineY -= 2;
                GameCanvas.screenGraphics.drawLine(startX, lineY, endX, lineY);
                GameCanvas.screenGraphics.setColor(16770019);
                lineY++;
                GameCanvas.screenGraphics.drawLine(startX, lineY, endX, lineY);
            }
        }
        // Painting uses pixel coordinates relative to the camera. advanceFrame runs afterwards, so
        // the frame shown is the one loaded on the previous call.
        animSet.paint(frame, (posX >> 8) - camX, (posY >> 8) - camY, facingLeft, flipY);
        advanceFrame();
    }

    private boolean hitsAttack(Actor other) {
        return overlapsBox(other.posX, other.posY, other.attackBox);
    }

    private boolean hitsBody(Actor other) {
        return overlapsBox(other.posX, other.posY, other.hitBox);
    }

    /**
     * The other box is shifted into this actor's frame, with dx and dy as the other origin's
     * offset in pixels. Edges count as touching inclusively, and a zero-width box on either side
     * never overlaps. For example, another actor 10 pixels right with box left -4 overlaps a right
     * edge of 6.
     */
    private boolean overlapsBox(int x, int y, short[] box) {
        if (box[0] == box[2] || hitBox[0] == hitBox[2]) {
            return false;
        }
        int dx = x - posX >> 8;
        int dy = y - posY >> 8;
        return dx + box[0] <= hitBox[2]
                && dy + box[1] <= hitBox[3]
                && dx + box[2] >= hitBox[0]
                && dy + box[3] >= hitBox[1];
    }

    /**
     * Player contact pass. It grows hitBox toward the vertical motion, then reacts to each
     * overlapping in-range actor: conveyors, springs, catapults, movables, enemies and kind-19
     * contact points. The final updateHitBoxes rebuilds the box from the frame, undoing the
     * stretching. A negative stateTimer skips the whole pass, which is how moveAndCollide and
     * updateMovable impose short pauses. Every path returns false.
     */
    boolean updateCollisions() {
        if (stateTimer < 0) {
            return false;
        }
        int velYPixels = velY >> 8;
        if (velY != 0) {
            hitBox[velY > 0 ? 3 : 1] += velYPixels;
        }
        boolean fellFlag = false;
        // Falling faster than 24 pixels per tick also raises the top by the fall distance. On the
        // first state-0 tick after states 7 or 3, the top is raised 32 pixels once instead, and
        // fellFlag lets a catapult catch that landing.
        if (velY > 6144) {
            hitBox[1] -= velY >> 8;
        } else if ((prevState == 7 || prevState == 3) && state == 0) {
            prevState = 0;
            hitBox[1] -= 32;
            fellFlag = true;
        }
        boolean groundHit = false;
        boolean blockedRight = false;
        boolean blockedLeft = false;
        for (int idx = 0; idx < GameCanvas.actorCount; idx++) {
            Actor other = GameCanvas.actors[idx];
            // A conveyor sets the player's speed to its own base speed plus the conveyor's health,
            // unless an earlier actor in the loop already blocks that direction. Action 50 stands
            // still instead, and groundHit limits this to the first conveyor found.
            if (other.category == CATEGORY_CONVEYOR && !groundHit && state == 0 && other.hitsBody(this)) {
                if (action == 50) {
                    velX = 0;
                } else {
                    velX = baseVelX + other.health;
                    if (blockedRight && velX > 0 || blockedLeft && velX < 0) {
                        velX = 0;
                    }
                }
                groundHit = true;
                wasFacingLeft = facingLeft;
            }
            if (other != this && other.isInRange() && other.hitsBody(this)) {
                // A spring is retested with the bottom edge unstretched, so only a real overlap
                // fires it. The player then snaps to the spring, copies params[2], faces by the
                // sign of params[1] (or the spring's facing for 0) and starts action params[0]. It
                // starts 55 instead when already in 56 and moving the spring's way. The spring
                // advances to its next action.
                if (other.category == CATEGORY_SPRING && health > 0 && velY > 0 && state != 5) {
                    hitBox[3] -= velYPixels;
                    if (other.hitsBody(this)) {
                        posX = other.posX;
                        posY = other.posY;
                        params[2] = other.params[2];
                        facingLeft = other.params[1] < 0;
                        if (other.params[1] == 0) {
                            facingLeft = other.facingLeft;
                        }
                        if (other.params[2] > 0 && action == 56 && ((velX > 0 && !other.facingLeft) || (velX < 0 && other.facingLeft))) {
                            setAction(55, false);
                        } else {
                            setAction(other.params[0], false);
                        }
                        other.setAction(other.action + 1, false);
                        setState(7);
                    } else {
                        hitBox[3] += velYPixels;
                    }
                } else if (other.category == CATEGORY_CATAPULT) {
                    // A catapult catches a player jumping toward it or falling onto it, including
                    // the landing flagged above. The player is placed at the catapult's X and its
                    // box top, in action 51 and state 7.
                    if (state == 1 && (facingLeft && posX > other.posX || !facingLeft && posX < other.posX || velY > 0)
                            || state == 7 || state == 3 || state == 9 || fellFlag) {
                        setAction(51, false);
                        setState(7);
                        posX = other.posX;
                        posY = other.posY + (other.hitBox[1] << 8);
                    }
                } else if (other.category == CATEGORY_MOVABLE && other.action == other.params[0]) {
                    grabbed = other;
                    if (state != 0 && state != 16) {
                        if (velY > 0) {
                            checkLedgeGrab(other);
                        } else if (state == 1 && posY + (hitBox[1] << 8) - 4096 < other.posY + (other.hitBox[1] << 8)
                                && (posX > other.posX && facingLeft || posX < other.posX && !facingLeft)) {
                            checkLedgeDrop(other);
                        } else if (state == 17 && animDone && action == 15) {
                            setState(18);
                        }
                    } else if ((posY - other.posY < 4096 || other.posY - posY < 4096)
                            && (GameCanvas.keyHeld(4) && posX > other.posX && facingLeft
                            || GameCanvas.keyHeld(8) && posX < other.posX && !facingLeft)) {
                        setState(16);
                        setAction(59, false);
                        if (facingLeft) {
                            posX = other.posX + (other.hitBox[2] - hitBox[0] - 2 << 8);
                        } else {
                            posX = other.posX + (other.hitBox[0] - hitBox[2] + 2 << 8);
                        }
                        other.facingLeft = facingLeft;
                        other.setAction(other.params[0] + 1, false);
                        other.velX = velX;
                        other.velY = velY;
                        continue;
                    }
                }
                // An enemy whose origin is more than 30 pixels below the player's feet takes a hit
                // through tryStompOrTouch, except during action 27. If accepted, the player
                // bounces with action 9 in state 7 and playerHit is set.
                if (other.isCollidable() && other.kind != 5
                        && other.posY - posY - (hitBox[3] << 8) > 7680
                        && action != 27
                        && other.tryStompOrTouch(this)) {
                    setAction(9, false);
                    setState(7);
                    playerHit = true;
                } else if (state != 1 || posY != other.posY + (other.hitBox[1] << 8)) {
                    if (other.kind == 19) {
                        System.out.println("---\u78b0\u5230\u4e86EXIT");
                        handleContact(other);
                    } else if ((other.kind == 6 && other.action != 16 && other.action != 20
                            || other.kind == 15 && other.action != 16 && other.action != 20
                            || other.kind == 7 && other.action != 16 && other.action != 20
                            || other.kind == 9 && other.action != 16 && other.action != 20
                            || other.kind == 2 && other.action != 27 && other.action != 31 && other.action != 4 && state != 18
                            || other.kind == 18 && other.action != 27 && other.action != 31 && other.action != 4 && state != 18
                            || other.kind == 12 && other.action != 27 && other.action != 31 && other.action != 4 && state != 18
                            || other.kind == 16 && other.action != 27 && other.action != 31 && other.action != 4 && state != 18
                            || other.kind == 17 && other.action != 27 && other.action != 31 && other.action != 4 && state != 18
                            || other.kind == 11 && other.action != 27 && other.action != 31 && other.action != 4 && state != 18
                            || other.kind == 14 && other.action != 27 && other.action != 31 && other.action != 4 && state != 18
                            || other.kind == 10 && other.action != 27 && other.action != 31 && other.action != 4 && state != 18
                            || other.kind == 13 && other.action != 27 && other.action != 31 && other.action != 4 && state != 18
                            || other.kind == 8 && other.action != 27 && other.action != 31 && other.action != 4 && state != 18
                            || other.kind == 5)
                            && (velX >= 0 || other.posX <= posX)
                            && (velX <= 0 || other.posX >= posX)
                            && (grabbed != other || state != 4 || prevState != 18)) {
                        accelX = velX;
                        velX = 0;
                        if (baseVelX != 0 && velX == 0) {
                            if ((baseVelX > 0 && posX < other.posX || baseVelX < 0 && posX > other.posX)
                                    && (state != 18 || grabbed != other)) {
                                // velX briefly holds the old posX. The player is placed flush
                                // against the side it came from, and if that edge lands in a
                                // tile-1 cell the old position is restored and the other actor is
                                // pushed clear instead. velX is zeroed afterwards.
                                velX = posX;
                                if (accelX >= 0 && (accelX != 0 || posX <= other.posX)) {
                                    posX = other.posX + (other.hitBox[0] - hitBox[2] << 8);
                                } else {
                                    posX = other.posX + (other.hitBox[2] - hitBox[0] << 8);
                                }
                                if (1 == GameCanvas.getCollisionAtPixel(posX + (hitBox[facingLeft ? 2 : 0] << 8), posY - 512)) {
                                    posX = velX;
                                    if (other.kind == 6 || other.kind == 4 || other.kind == 5 || other.kind == 3
                                            || other.kind == 2 || other.kind == 18 || other.kind == 8 || other.kind == 9
                                            || other.kind == 7 || other.kind == 15 || other.kind == 12 || other.kind == 16
                                            || other.kind == 17 || other.kind == 11 || other.kind == 14 || other.kind == 10
                                            || other.kind == 13) {
                                        if (posX > other.posX) {
                                            other.posX = posX + (hitBox[0] - other.hitBox[2] << 8);
                                        } else {
                                            other.posX = posX + (hitBox[2] - other.hitBox[0] << 8);
                                        }
                                    }
                                }
                                velX = 0;
                            } else {
                                velX = baseVelX;
                            }
                        }
                        accelX = 0;
                        if (posX < other.posX) {
                            blockedRight = true;
                        } else {
                            blockedLeft = true;
                        }
                    }
                }
            }
        }
        updateHitBoxes();
        return false;
    }

    /**
     * Compares the previous tick's top or feet (position minus velY) with the other's top. If the
     * feet were above it and the cells 48 pixels above its top are empty, the player stands on it
     * in state 18. A movable passed at the side with room below is handed to checkLedgeDrop.
     */
    boolean checkLedgeGrab(Actor other) {
        int leftEdge = other.posX + (other.hitBox[0] << 8);
        int rightEdge = other.posX + (other.hitBox[2] << 8);
        if (posY + (hitBox[1] << 8) - velY < other.posY + (other.hitBox[1] << 8)) {
            if (other.category == CATEGORY_MOVABLE && (posX < leftEdge || posX > rightEdge)
                    && posY + (hitBox[1] << 8) + velY + 8192 < other.posY + (other.hitBox[1] << 8)) {
                return checkLedgeDrop(other);
            }
            if (posY + (hitBox[3] << 8) - velY < other.posY + (other.hitBox[1] << 8)
                    && -1 == GameCanvas.getCollisionAtPixel(other.posX, other.posY + (other.hitBox[1] - 48 << 8))
                    && -1 == GameCanvas.getCollisionAtPixel(other.posX + (other.hitBox[posX < other.posX ? 0 : 2] << 8),
                            other.posY + (other.hitBox[1] - 48 << 8))) {
                setState(18);
                return true;
            }
        }
        return false;
    }

    /**
     * Works only when facing the other actor, and relies on grabbed having been set to it, as
     * updateCollisions does. While alive, with the other's top above this top after this tick's
     * move, the player hangs on its near edge in state 17 with action 12. Falling past its top
     * instead puts the player on it in state 18.
     */
    boolean checkLedgeDrop(Actor other) {
        if (facingLeft && posX < other.posX || !facingLeft && posX > other.posX) {
            return false;
        }
        if (health > 0 && (other.posY >> 8) + other.hitBox[1] < (posY >> 8) + hitBox[1] + (velY >> 8)) {
            setState(17);
            setAction(12, false);
            posY = grabbed.posY + (grabbed.hitBox[1] - hitBox[1] << 8);
            posX = other.posX + (other.hitBox[facingLeft ? 2 : 0] << 8);
            return true;
        }
        if (velY > 0 && posY - velY < other.posY + (other.hitBox[1] << 8)) {
            setState(18);
            return true;
        }
        return false;
    }

    /**
     * At most three afterimages live at once. Each copies pose and frame, stays still, and runs
     * state 14, which sets subState (the palette render applies) to 3 and then 4. On the third
     * tick it removes the copy and frees the count.
     */
    void spawnAfterimage() {
        if (afterimageCount < 3 && health > 0) {
            Actor spawned = GameCanvas.spawnActor(0, false);
            if (spawned != null) {
                afterimageCount++;
                spawned.posX = posX;
                spawned.posY = posY;
                spawned.facingLeft = facingLeft;
                spawned.accelY = 0;
                spawned.accelX = 0;
                spawned.velY = 0;
                spawned.velX = 0;
                spawned.subState = 0;
                spawned.action = action;
                spawned.frame = frame;
                spawned.state = 14;
                spawned.setAlert(30);
                spawned.active = true;
            }
        }
    }

    /**
     * Zeroes the tick counter of the actor named by attachedId when there is one; getActorById
     * must find it.
     */
    void resetAttachedTicks(int unusedIndex) {
        if (attachedId != -1) {
            GameCanvas.getActorById(attachedId).ticks = 0;
        }
    }

    /**
     * Player tick: runs the handler for the current state, then a shared tail. The tail sets the
     * hard-landing flag, clears pendingEvent, runs the contact pass, the tile move and glide speed
     * control, then the ceiling check and camera clamps. States 14 and 22 return early and skip
     * the tail entirely.
     */
    void updateStates() {
        if (cooldown > 0) {
            cooldown--;
        }
        switch (state) {
            case 0:
                // Idle on a solid cell with empty space 12 pixels ahead at foot level and one tile
                // lower snaps posX near the tile edge ahead and starts action 66. 68 turns back
                // from it and reverses facing when done.
                if (action == 0
                        && GameCanvas.getCollisionAtPixel(posX, posY) == 1
                        && GameCanvas.getCollisionAtPixel(posX + (facingLeft ? -3072 : 3072), posY) == -1
                        && GameCanvas.getCollisionAtPixel(posX + (facingLeft ? -3072 : 3072), posY + 4096) == -1) {
                    posX = (posX + (facingLeft ? -3072 : 3072) >> 8) / 16 * 16 + (facingLeft ? 15 : -9) << 8;
                    setAction(66, false);
                } else if (GameCanvas.keyHeld(12)) {
                    if ((action == 66 || action == 67)
                            && ((facingLeft && GameCanvas.keyHeld(8)) || (!facingLeft && GameCanvas.keyHeld(4)))) {
                        setAction(68, false);
                    } else {
                        setFacingLeft(GameCanvas.keyHeld(4));
                        setAction(1, wasFacingLeft ^ facingLeft);
                        velX = wasFacingLeft ^ facingLeft ? 0 : baseVelX;
                    }
                } else if (action == 66 && animDone) {
                    setAction(67, false);
                } else if (action == 68 && animDone) {
                    facingLeft = !facingLeft;
                    setAction(1, false);
                } else if (GameCanvas.keyTapped(161)) {
                    setState(1);
                    wasFacingLeft = facingLeft;
                } else if (GameCanvas.keyTapped(2)) {
                    setState(3);
                    gatePassable = true;
                    wasFacingLeft = facingLeft;
                } else if (GameCanvas.keyTapped(1048576)) {
                    if (pendingEvent != 0) {
                        if (pendingEvent == 9) {
                            target = GameCanvas.getActorById(player.params[0]);
                            if (target == null) {
                                setState(5);
                            }
                        } else {
                            setState(pendingEvent);
                        }
                    } else if (playerHit) {
                        setState(5);
                    }
                } else if (action < 66) {
                    setAction(0, false);
                    velX = 0;
                }
                break;
            case 1:
                if (GameCanvas.keyTapped(1048576) && pendingEvent != 0) {
                    if (pendingEvent == 9) {
                        clearTarget();
                        if (target != null) {
                            setAction(29, true);
                            setState(9);
                        }
                    }
                }
                // Action 6 hands over to 7 while keeping its speed. setAction resets velY from the
                // new anchors, so the old value, parked in savedX, is added on top.
                if (action == 6) {
                    savedX = velY;
                    setAction(7, false);
                    velY += savedX;
                } else if (action == 7 && animDone) {
                    setAction(8, false);
                }
                // Horizontal speed is reread every tick from the action's anchor group, so jump
                // distance depends on action and facing, not on the speed at takeoff.
                velX = animSet.groupFlags[action];
                velX = animSet.anchors[velX << 2];
                if (facingLeft) {
                    velX = -velX;
                }
                break;
            case 2: {
                if (animDone) {
                    // After hang action 12, an empty cell below and beside the ledge corner picks
                    // 13, otherwise 14. After 15 the player is placed on the ledge 12 pixels in
                    // from its edge and stands.
                    if (action == 12) {
                        if (isEmptyTile(GameCanvas.getCollisionAt((savedX >> 8) / 16 + (facingLeft ? -1 : 0), (savedY >> 8) / 16 + 1))) {
                            setAction(13, false);
                        } else {
                            setAction(14, false);
                        }
                    } else if (action == 15) {
                        if (facingLeft) {
                            posX = savedX + (hitBox[0] - 1 << 8);
                        } else {
                            posX = savedX + (hitBox[2] + 1 << 8);
                        }
                        posY = savedY;
                        posX += facingLeft ? -3072 : 3072;
                        setState(0);
                    } else {
                        setAction(15, false);
                    }
                }
                tryAttackPlayer();
                break;
            }
            case 4:
                // When the hurt animation ends the player returns to state 18 if that was the
                // prior state, otherwise stands, or dies at zero health. The standing branch moves
                // once and then again below, so that tick moves twice.
                if (animDone) {
                    if (health > 0) {
                        if (prevState == 18) {
                            setState(18);
                        } else {
                            setState(0);
                            moveAndCollide();
                        }
                    } else {
                        setState(6);
                    }
                }
                moveAndCollide();
                break;
            case 5:
                // A tap queues a follow-up only after the current swing has hit something. During
                // 22 or 44 it counts only on ticks divisible by 2 or 3, so ticks 5 and 7 are
                // ignored. During 23, 41 or 45 it counts on any tick.
                if (GameCanvas.keyTapped(1048576) && comboStep == 0 && attackLanded) {
                    if (action == 22 || action == 44) {
                        if (ticks % 2 == 0 || ticks % 3 == 0) {
                            comboStep = 1;
                        }
                    } else if (action == 23 || action == 41 || action == 45) {
                        comboStep = 2;
                    }
                }
                if (!attackLanded) {
                    attackLanded = tryAttackPlayer();
                }
                // When the swing ends, step 1 goes from 22 to 23 (two values in five) or 41, and
                // from 44 to 45. Step 2 goes from 23, 41 or 45 to 24, 42 or 46. Unqueued, 24 to 27
                // chain by one up to 28, which ends in a fall; 42 leads to 43, 46 to 47, 43 to
                // idle and anything else to standing.
                if (animDone) {
                    attackLanded = false;
                    if (comboStep == 1) {
                        if (action == 22) {
                            if (randomRange(0, 4) < 2) {
                                setAction(23, false);
                            } else {
                                setAction(41, false);
                            }
                        } else if (action == 44) {
                            setAction(45, false);
                        }
                    } else if (comboStep == 2) {
                        if (action == 23) {
                            setAction(24, false);
                        } else if (action == 41) {
                            setAction(42, false);
                        } else if (action == 45) {
                            setAction(46, false);
                        }
                    } else {
                        if (action >= 24 && action < 28) {
                            action++;
                            setAction(action, true);
                        } else if (action == 42) {
                            if (animDone) {
                                setAction(43, false);
                            }
                        } else if (action == 46) {
                            setAction(47, false);
                        } else if (action == 28) {
                            setState(3);
                        } else if (action == 43) {
                            if (animDone) {
                                setAction(0, false);
                            }
                        } else {
                            setState(0);
                        }
                    }
                    if (facingLeft) {
                        accelX = -accelX;
                    }
                    comboStep = 0;
                }
                break;
            case 6:
                // Dying in the air (action 21) waits for a solid tile under the origin, then
                // switches to 20 and starts the GameCanvas transition. A death already on the
                // ground starts the transition on the first tick.
                if (action == 21) {
                    if (!isSolidTile(GameCanvas.getCollisionAtPixel(posX, posY))) {
                        break;
                    }
                    setAction(20, false);
                    GameCanvas.transitioning = true;
                    GameCanvas.stateTimer = 0;
                }
                if (!GameCanvas.transitioning) {
                    GameCanvas.transitioning = true;
                    GameCanvas.stateTimer = 0;
                }
                break;
            case 7:
                // Spring and catapult flight: 51 leads to 52, and 52 or 9 end in falling action 8
                // with the camera margin back at 30. In 53, 56 or 63 the action key can start a
                // swing. Left and right change facing there and, when params[2] is positive, set a
                // 3-pixel horizontal speed.
                if (action == 51) {
                    if (animDone) {
                        setAction(52, false);
                    }
                } else if (action == 52 || action == 9) {
                    if (animDone) {
                        GameCanvas.cameraMargin = 30;
                        setAction(8, false);
                    }
                } else if (action == 53 || action == 56 || action == 63) {
                    if (GameCanvas.keyTapped(1048576)) {
                        if (pendingEvent == 9) {
                            target = GameCanvas.getActorById(player.params[0]);
                            if (target != null) {
                                setAction(29, true);
                                setState(9);
                            }
                        }
                    } else {
                        if (velY >= 0) {
                            setAction(56, false);
                        }
                        if (GameCanvas.keyHeld(8)) {
                            setFacingLeft(false);
                            if (params[2] > 0) {
                                velX = 768;
                            }
                        } else if (GameCanvas.keyHeld(4)) {
                            setFacingLeft(true);
                            if (params[2] > 0) {
                                velX = -768;
                            }
                        }
                    }
                } else if ((action == 54 || action == 55 || action == 57) && velY >= 0) {
                    setAction(57, false);
                }
                break;
            case 8:
                // Action 38 is the scroll crash. The player is moved only if, somewhere from its
                // top to a tile below its feet, the column at its right edge and the four columns
                // after it are all solid. It then goes to the first free cell below its top, or
                // else places its bottom in the first free cell above its feet.
                if (action == 38) {
                    GameCanvas.dirtyScreen = true;
                    setAction(35, false);
                    int tileX = (posX >> 8) + hitBox[2] - 1;
                    boolean hit = false;
                    int scanY = (posY >> 8) + hitBox[1];
                    while (!hit && scanY < (posY >> 8) + hitBox[3] + 16) {
                        hit = false;
                        if (isSolidTile(GameCanvas.getCollisionAtPixel(tileX << 8, scanY << 8))) {
                            hit = true;
                            for (int step = 1; step < 5 && hit; step++) {
                                if (!isSolidTile(GameCanvas.getCollisionAtPixel(tileX + 16 * step << 8, scanY << 8))) {
                                    hit = false;
                                }
                            }
                        }
                        scanY += 16;
                    }
                    if (!hit) {
                        break;
                    }
                    boolean snapOk = true;
                    int scanDown = (posY >> 8) + hitBox[1];
                    while (isSolidTile(GameCanvas.getCollisionAtPixel(tileX << 8, scanDown << 8))
                            && scanDown < GameCanvas.mapHeight * 16) {
                        scanDown += 16;
                    }
                    if (scanDown < GameCanvas.mapHeight * 16
                            && !isSolidTile(GameCanvas.getCollisionAtPixel(tileX << 8, scanDown << 8))) {
                        posY = scanDown - scanDown % 16 + 1 - hitBox[1] << 8;
                        snapOk = false;
                    }
                    if (snapOk) {
                        int scanUp = (posY >> 8) + hitBox[3];
                        while (isSolidTile(GameCanvas.getCollisionAtPixel(tileX << 8, scanUp << 8))
                                && scanUp >= 0) {
                            scanUp -= 16;
                        }
                        posY = scanUp - scanUp % 16 + 16 - 1 - hitBox[3] << 8;
                    }
                } else {
                    // Up and down switch to 36 and 37 but keep the current vertical speed, which
                    // setAction would otherwise reset. The action's own speed is applied only when
                    // rangeMax does not mark a drift in the opposite direction.
                    if (GameCanvas.keyHeld(1)) {
                        int savedVelY = velY;
                        int savedAccelY = accelY;
                        setAction(36, false);
                        velY = savedVelY;
                        accelY = savedAccelY;
                        if (rangeMax >= 0) {
                            applyActionVelocity();
                        }
                    } else if (GameCanvas.keyHeld(2)) {
                        int savedVelY = velY;
                        int savedAccelY = accelY;
                        setAction(37, false);
                        velY = savedVelY;
                        accelY = savedAccelY;
                        if (rangeMax <= 0) {
                            applyActionVelocity();
                        }
                    } else if (action == 36 || action == 37) {
                        int savedVelY = velY;
                        int prevAction = action;
                        setAction(35, false);
                        if (prevAction == 36) {
                            rangeMax = 1;
                        } else {
                            rangeMax = -1;
                        }
                        velY = savedVelY;
                    }
                    // rangeMax holds the last released direction (1 up, -1 down). While it is set,
                    // velY loses a quarter per tick until it is within 1 pixel per tick. From
                    // -2048 it goes -1536, -1152, -864, -648, -486, -365, -274, -206 and stops.
                    if (rangeMax != 0) {
                        accelY = 0;
                        velY -= velY / 4;
                        if ((rangeMax > 0 && velY >= -256) || (rangeMax < 0 && velY <= 256)) {
                            rangeMax = 0;
                            velY = 0;
                            if (action != 35) {
                                applyActionVelocity();
                            }
                        }
                    }
                }
                break;
            case 9: {
                rideActive = true;
                GameCanvas.dirtyScreen = true;
                // Swing setup takes three ticks. On the third, the point 25 pixels above the
                // origin is pulled onto a 60-pixel circle around the target. scaleA is 256 * 60
                // pixels / distance, so at 120 pixels it is 128 and the player moves halfway in.
                if (sequenceStep < 3) {
                    sequenceStep++;
                    if (sequenceStep == 3) {
                        int lockY = posY - 6400;
                        int scaleA = 3932160 / approxDistance(centerX - posX, centerY - lockY);
                        posX = posX * scaleA + centerX * (256 - scaleA) >> 8;
                        int newY = lockY * scaleA + centerY * (256 - scaleA) >> 8;
                        posY = newY + 6400;
                        swingOriginX = posX;
                        swingOriginY = posY;
                        // span is twice the horizontal gap to the center. When the player starts
                        // right of it, the origin moves one span left and the arc starts at index
                        // 8, its far end. bridgeDip is half the vertical gap to a point 60 pixels
                        // below the center.
                        span = centerX - posX << 1;
                        if (span < 0) {
                            span = -span;
                            swingOriginX -= span;
                            bridgeIndex = 8;
                        } else {
                            bridgeIndex = 0;
                        }
                        bridgeDip = centerY + 15360 - newY >> 1;
                        bridgeStep = 0;
                        sequenceStep = 4;
                        bridgeDone = false;
                    }
                } else if (sequenceStep != 5) {
                    // The swing continues until a listed key is tapped. The first time bridgeIndex
                    // reaches 4, the arc is reset to a fixed 120-pixel span with a 5-pixel dip.
                    if (!GameCanvas.keyTapped(1048579) && (action == 31
                            || (!GameCanvas.keyTapped(32) || posX >= target.posX)
                            && (!GameCanvas.keyTapped(128) || posX <= target.posX))) {
                        if (!bridgeDone && bridgeIndex == 4) {
                            swingOriginX = centerX - 15360;
                            swingOriginY = centerY + 12800 + 6400;
                            span = 30720;
                            bridgeDip = 1280;
                            bridgeDone = true;
                        }
                        // Each tick the origin is recomputed from the target's center, so the
                        // swing follows a moving target. The position then takes the next arcX and
                        // arcY entries, both wrapping.
                        if (span != 0 || bridgeDip != 0) {
                            swingOriginX = centerX - (span >> 1);
                            swingOriginY = centerY + 15360 + 6400 - bridgeDip;
                            posX = swingOriginX + (span * arcX[bridgeIndex] >> 5);
                            posY = swingOriginY + (bridgeDip * arcY[bridgeStep] >> 5);
                            bridgeIndex++;
                            if (bridgeIndex >= arcX.length) {
                                bridgeIndex = 0;
                            }
                            bridgeStep++;
                            if (bridgeStep >= arcY.length) {
                                bridgeStep = 0;
                            }
                        }
                        // Within 30 pixels of the center the action is 31. Otherwise it is 30 when
                        // the player faces the center and 32 when it faces away.
                        int dxToCenter = posX - centerX >> 8;
                        if (Math.abs(dxToCenter) < 30) {
                            setAction(31, true);
                            contactId = -1;
                        } else if (dxToCenter > 0) {
                            if (facingLeft) {
                                setAction(30, true);
                                contactId = -1;
                            } else {
                                setAction(32, true);
                            }
                        } else if (facingLeft) {
                            setAction(32, true);
                        } else {
                            setAction(30, true);
                            contactId = -1;
                        }
                        // A target whose patrol bounds are not collapsed adds its horizontal
                        // speed.
                        if (target != null && target.rangeMax > target.rangeMin) {
                            velX += target.velX;
                        }
                    } else {
                        // On release the target receives EVENT_RELEASED. From middle action 31 the
                        // player falls. Otherwise it jumps (state 1, action 7), reversing facing
                        // when leaving from 30, and sequenceStep 5 ends the swing.
                        contactId = -1;
                        target.triggerEvent(EVENT_RELEASED, target.aiMode, true);
                        if (action == 31) {
                            setState(3);
                        } else {
                            clearTarget();
                            if (target != null && action == 32) {
                                setAction(30, true);
                                setState(9);
                                break;
                            }
                            if (action == 30) {
                                facingLeft = !facingLeft;
                            }
                            setState(1);
                            setAction(7, false);
                            sequenceStep = 5;
                        }
                        rideActive = false;
                        GameCanvas.dirtyScreen = true;
                    }
                }
                tryAttackPlayer();
                break;
            }
            case 11:
                // After action 33 the player rises 50 pixels into 34. Then left and right
                // accelerate by 2 pixels per tick per tick, the up mask pulls up against the same
                // downward pull, and both speeds are capped at 6 pixels per tick (1536).
                if (action == 33) {
                    if (animDone) {
                        posY -= 12800;
                        setAction(34, false);
                    }
                } else {
                    accelY = 512;
                    accelX = 0;
                    if (GameCanvas.keyHeld(4)) {
                        facingLeft = true;
                        accelX = -512;
                    } else if (GameCanvas.keyHeld(8)) {
                        facingLeft = false;
                        accelX = 512;
                    } else if (GameCanvas.keyHeld(1048577)) {
                        accelY = -512;
                        if (velY < 0) {
                            velY = 512;
                        }
                    }
                    if (Math.abs(velX) > 1536) {
                        velX = velX < 0 ? -1536 : 1536;
                    }
                    if (Math.abs(velY) > 1536) {
                        velY = velY < 0 ? -1536 : 1536;
                    }
                }
                break;
            case 14:
                if (subState < 3) {
                    subState = 3;
                } else if (subState == 3) {
                    subState = 4;
                } else {
                    restart(false);
                    afterimageCount--;
                }
                return;
            case 15: {
                // Aims at the first idle minion (kinds 6, 7, 9 or 15 in action 0) on screen and in
                // front, ending the line at its attack box corner. When the animation ends the
                // line snaps to the near side of its body and the minion is hit through
                // tryStompOrTouch. The player then stands, or returns to its previous state if
                // grabbed is still set.
                for (int idx = 0; idx < GameCanvas.actorCount; idx++) {
                    Actor other = GameCanvas.actors[idx];
                    boolean targetable = ((other.kind == 6 && other.action == 0)
                            || (other.kind == 9 && other.action == 0)
                            || (other.kind == 7 && other.action == 0)
                            || (other.kind == 15 && other.action == 0))
                            && GameCanvas.isOnScreen(other);
                    if (targetable && ((posX < other.posX && !facingLeft) || (posX > other.posX && facingLeft))) {
                        if (action == 40 && ticks == 1 && grabbed != null) {
                            velX = grabbed.velX;
                        }
                        lineEndX = (other.posX >> 8) + other.attackBox[0];
                        lineEndY = (other.posY >> 8) + other.attackBox[1];
                        if (animDone && (other.kind == 6 || other.kind == 9 || other.kind == 7 || other.kind == 15)) {
                            lineEndX = (other.posX >> 8) + other.hitBox[facingLeft ? 2 : 0];
                            lineEndY = (other.posY >> 8) + other.hitBox[1] + 3;
                            other.tryStompOrTouch(this);
                        }
                        break;
                    }
                }
                if (animDone) {
                    setState(grabbed == null ? 0 : prevState);
                    if (state == 18) {
                        velX = grabbed.velX;
                    }
                }
                break;
            }
            case 16:
                // Pushing ends when no key in mask 12 is held or the held one points away; the
                // movable returns to its resting action.
                if (!GameCanvas.keyHeld(12) || (GameCanvas.keyHeld(4) && !facingLeft) || (GameCanvas.keyHeld(8) && facingLeft)) {
                    grabbed.setAction(grabbed.params[0], false);
                    setState(0);
                }
                break;
            case 17:
                // Climbing onto a movable: actions 12, 14 and 15 follow each other. During 15, a
                // solid tile along the top edge ends the climb, placing the player beside the
                // movable and falling with no horizontal speed.
                if (animDone) {
                    if (action == 12) {
                        setAction(14, false);
                    } else if (action == 14) {
                        setAction(15, false);
                    }
                } else if (action == 15) {
                    int feetY = posY + (hitBox[1] << 8);
                    boolean landed = false;
                    int scanX = posX + (hitBox[0] << 8);
                    while (!landed && scanX < posX + (hitBox[2] << 8)) {
                        if (isSolidTile(GameCanvas.getCollisionAtPixel(scanX, feetY))) {
                            landed = true;
                            if (facingLeft) {
                                posX = grabbed.posX + (grabbed.hitBox[2] - hitBox[0] + 1 << 8);
                            } else {
                                posX = grabbed.posX + (grabbed.hitBox[0] - hitBox[2] - 1 << 8);
                            }
                            posY = grabbed.posY;
                            grabbed = null;
                            setState(3);
                            velX = 0;
                        }
                        scanX += 4096;
                    }
                }
                break;
            case 18:
                // Same walk, edge and turn logic as state 0, but positions are relative to grabbed
                // and its velocity is added to the player's, so the player moves with it. A jump
                // carries that velocity along and releases grabbed.
                wasFacingLeft = facingLeft;
                if (action == 22 && !animDone) {
                    tryAttackPlayer();
                } else if (action == 0 && ((facingLeft && posX < grabbed.posX + (grabbed.hitBox[0] << 8) && grabbed.velX >= 0)
                        || (!facingLeft && posX > grabbed.posX + (grabbed.hitBox[2] << 8) && grabbed.velX <= 0))) {
                    posX = grabbed.posX + grabbed.velX + (grabbed.hitBox[facingLeft ? 0 : 2] << 8);
                    setAction(66, false);
                } else if (action == 66 && animDone) {
                    setAction(67, false);
                } else if (action == 68 && animDone) {
                    facingLeft = !facingLeft;
                    setAction(1, false);
                } else if (GameCanvas.keyHeld(12)) {
                    if ((action == 66 || action == 67)
                            && ((facingLeft && GameCanvas.keyHeld(8)) || (!facingLeft && GameCanvas.keyHeld(4)))) {
                        posX = grabbed.posX + grabbed.velX + (grabbed.hitBox[facingLeft ? 0 : 2] << 8);
                        setAction(68, false);
                    } else {
                        setFacingLeft(GameCanvas.keyHeld(4));
                        setAction(1, wasFacingLeft ^ facingLeft);
                        velX = baseVelX;
                    }
                    velX += grabbed.velX;
                } else if (GameCanvas.keyTapped(161)) {
                    setState(1);
                    velY += grabbed.velY;
                    velX += grabbed.velX;
                    grabbed = null;
                } else if (GameCanvas.keyTapped(1048576)) {
                    if (pendingEvent == 15) {
                        setState(15);
                    } else if (pendingEvent == 9) {
                        target = GameCanvas.getActorById(player.params[0]);
                        if (target != null) {
                            setAction(29, true);
                            setState(9);
                        } else {
                            setState(5);
                        }
                    } else {
                        setAction(22, false);
                        velX = grabbed.velX;
                    }
                } else if (action < 66) {
                    setAction(0, false);
                    velX = grabbed.velX;
                }
                break;
            case 19:
                // While the player is in action 64 it follows grabbed, and the up mask restores
                // grabbed.health to 10 once it has reached 0. When action 49 ends the player is
                // placed beside grabbed, released, given alert 60 and returned to standing.
                if (player.action == 64) {
                    posX = grabbed.posX;
                    posY = grabbed.posY;
                }
                if (animDone && action == 50) {
                    setAction(64, false);
                } else if (action == 64 && grabbed.health == 0 && ticks > 1 && GameCanvas.keyTapped(1048577)) {
                    grabbed.health = 10;
                } else if (animDone && action == 49) {
                    if (posX > grabbed.posX) {
                        posX = grabbed.posX + (grabbed.hitBox[2] - hitBox[0] << 8);
                    } else {
                        posX = grabbed.posX + (grabbed.hitBox[0] - hitBox[2] << 8);
                    }
                    grabbed = null;
                    playerHit = true;
                    setAlert(60);
                    setState(0);
                }
                break;
            case 20:
                // rangeMin holds an action queued by setState(20); it is started once and then
                // cleared.
                if (rangeMin > 0) {
                    setAction(rangeMin, false);
                    rangeMin = 0;
                }
                break;
            case 22:
                // State 22 skips the whole tick, including collisions and movement, until other
                // code changes the state.
                return;
            case 23:
                // Flight in four directions at 6 pixels per tick. rangeMin and rangeMax keep the
                // previous velocity, so an axis with no new input keeps its old speed. Only the
                // leftward speed is clamped again.
                if (action == 33) {
                    if (animDone) {
                        posY -= 12800;
                        setAction(39, false);
                        accelX = facingLeft ? -512 : 512;
                    }
                } else {
                    rangeMin = velX;
                    rangeMax = velY;
                    if (GameCanvas.keyHeld(4)) {
                        wasFacingLeft = true;
                        facingLeft = true;
                        setAction(35, false);
                        velX = -1536;
                    } else if (GameCanvas.keyHeld(8)) {
                        wasFacingLeft = false;
                        facingLeft = false;
                        setAction(35, false);
                        velX = 1536;
                    } else if (GameCanvas.keyHeld(1048577)) {
                        setAction(36, false);
                        velY = -1536;
                    } else if (GameCanvas.keyHeld(2)) {
                        setAction(37, false);
                        velY = 1536;
                    } else {
                        setAction(39, false);
                    }
                    if (velX == 0) {
                        velX = rangeMin;
                    }
                    if (velY == 0) {
                        velY = rangeMax;
                    }
                    if (velX < -1536) {
                        velX = -1536;
                    }
                }
                break;
            default:
                break;
        }
        // hardLanding is judged before collisions run, from the vertical speed this tick started
        // with.
        if (velY >> 8 > 30) {
            hardLanding = 1;
        } else {
            hardLanding = 0;
        }
        // pendingEvent is cleared before updateCollisions, which may set it again through
        // handleContact, so the value survives until the next tick's state handler.
        pendingEvent = 0;
        updateCollisions();
        boolean gliding = state == 8;
        // viewTop keeps the pre-move horizontal speed for the glide crash below, which halves it
        // when the move stopped the player.
        viewTop = velX;
        if (gliding && checkCeiling()) {
            velY = 0;
        }
        // The tile move is skipped when still, in states 20 and 6, and in state 8 while the
        // cooldown runs.
        if ((velX != 0 || velY != 0) && state != 20 && state != 6 && (state != 8 || cooldown <= 0)) {
            moveAndCollide();
        }
        if (gliding) {
            // In level 3 the target pan speed grows from 8 at the start to 13 at half the map
            // width. At a quarter of the way it is 8 + 5 / 2, rounded down to 10.
            if (GameCanvas.levelIndex == 3) {
                if (posX >= GameCanvas.mapWidth * 16 << 7) {
                    GameCanvas.targetPanSpeed = 13;
                } else {
                    GameCanvas.targetPanSpeed = 5 * posX / (GameCanvas.mapWidth * 16 << 7) + 8;
                }
            }
            if (health <= 0) {
                setState(6);
            }
            // The pan speed climbs by one every third frame toward its target, and the player's
            // speed eases toward it by a fifth of the gap per tick, snapping once within 1 pixel.
            // Ahead of the starting screen offset stored in rangeMin, the player runs one pixel
            // slower and drifts back.
            if (velX != 0) {
                if (GameCanvas.cameraPanSpeed < GameCanvas.targetPanSpeed && GameCanvas.screenFrame % 3 == 0) {
                    GameCanvas.cameraPanSpeed++;
                    velX += 256;
                }
                if (Math.abs(velX - (GameCanvas.cameraPanSpeed << 8)) < 256) {
                    velX = GameCanvas.cameraPanSpeed << 8;
                }
                if (velX != GameCanvas.cameraPanSpeed << 8) {
                    velX += ((GameCanvas.cameraPanSpeed << 8) - velX) / 5;
                }
                if (posX - (GameCanvas.cameraX << 8) > rangeMin && velX == GameCanvas.cameraPanSpeed << 8) {
                    velX = GameCanvas.cameraPanSpeed - 1 << 8;
                }
            } else {
                // A zero velX here means the move was blocked. The player crashes with action 38,
                // half its previous speed, half the pan speed, 10 ticks of cooldown and one health
                // lost.
                setAction(38, false);
                velX = viewTop / 2;
                GameCanvas.cameraPanSpeed /= 2;
                cooldown = 10;
                health--;
                if (health <= 0) {
                    setState(6);
                }
            }
        }
        if (velY < 0 && checkWallHit(true)) {
            velY = 0;
            accelY = 0;
        }
        // With the camera frozen the player is kept between cameraX and 240 pixels right of it. In
        // state 20, leaving that span calls changeScreen(14) instead.
        if (GameCanvas.cameraFrozen) {
            if (posX + velX < GameCanvas.cameraX << 8) {
                if (state == 20) {
                    GameCanvas.changeScreen(14);
                } else {
                    velX = 0;
                    posX = GameCanvas.cameraX << 8;
                }
            } else if (posX + velX >= GameCanvas.cameraX + 240 << 8) {
                if (state == 20) {
                    GameCanvas.changeScreen(14);
                } else {
                    velX = 0;
                    posX = GameCanvas.cameraX + 240 << 8;
                }
            }
        }
        // For the player, stepX and stepY end up holding the position after this tick.
        stepX = posX;
        stepY = posY;
    }

    /**
     * Respawns the player at the checkpoint with 10 health and restores the camera stored with it.
     * Every kind-5 actor is reset: removed in level 7, elsewhere returned to 24 health at its
     * spawn record position. It ends with a ground snap and setState(0).
     */
    void enterLevel() {
        posX = checkpointX;
        posY = checkpointY;
        health = 10;
        facingLeft = checkpointFacing;
        wasFacingLeft = facingLeft;
        GameCanvas.cameraTarget = this;
        pendingEvent = 0;
        target = null;
        for (int idx = 0; idx < GameCanvas.actorCount; idx++) {
            Actor other = GameCanvas.actors[idx];
            if (other.kind == 5) {
                if (GameCanvas.levelIndex == 7) {
                    other.restart(false);
                } else {
                    other.health = 24;
                    other.posX = readStartX(other.spawnId);
                    other.posY = readStartY(other.spawnId);
                }
            }
        }
        attachedId = -1;
        GameCanvas.dirtyScreen = true;
        GameCanvas.cameraX = GameCanvas.checkpointCameraX;
        GameCanvas.cameraY = GameCanvas.checkpointCameraY;
        GameCanvas.needsRedraw = true;
        snapToGround();
        setState(0);
    }

    /**
     * Entry actions run while state still holds the old value, so they can test where the player
     * comes from; prevState, state and stateTimer change only at the end. Nothing happens once the
     * actor is an afterimage in state 14. Every other call clears attackLanded and resets the
     * camera margin to 30.
     */
    private void setState(int newState) {
        if (this.state == 14) {
            return;
        }
        wasFacingLeft = facingLeft;
        attackLanded = false;
        GameCanvas.cameraMargin = 30;
        switch (newState) {
            case 0:
                grabbed = null;
                // Landing picks 11 after a hard fall and 10 otherwise. Category 100, set by an
                // exit touched while jumping, diverts the landing into exit state 20 and returns
                // early, so the nested call's state is the one stored.
                if (action == 8 || action == 16 || action == 56 || action == 57) {
                    if (hardLanding == 0) {
                        setAction(10, false);
                    } else if (hardLanding == 1) {
                        setAction(11, false);
                    }
                    hardLanding = 0;
                } else if (animDone || action == 59) {
                    setAction(0, false);
                }
                rideActive = false;
                GameCanvas.dirtyScreen = true;
                if (category == 100) {
                    setState(20);
                    return;
                }
                break;
            case 1:
                GameCanvas.cameraTarget = this;
                // A direction key tapped at takeoff can set the facing; the jump starts with
                // action 6.
                if (GameCanvas.keyTapped(160)) {
                    facingLeft = GameCanvas.keyTapped(32);
                }
                setAction(6, false);
                wasFacingLeft = facingLeft;
                break;
            case 2:
                // The hang position comes from the ledge corner saved by startGrab. A tile-1 cell
                // at the feet cancels the grab back to standing.
                setAction(12, false);
                posY = savedY - (hitBox[1] << 8);
                if (facingLeft) {
                    posX = savedX - (hitBox[0] << 8);
                } else {
                    posX = savedX - (hitBox[2] << 8);
                }
                if (GameCanvas.getCollisionAtPixel(posX, posY + (hitBox[3] << 8)) == 1) {
                    setState(0);
                    alignToTile(true, true);
                    return;
                }
                break;
            case 3:
                GameCanvas.cameraTarget = this;
                GameCanvas.dirtyScreen = true;
                if (state == 23) {
                    GameCanvas.cameraFocusHero = false;
                }
                setAction(16, false);
                if (grabbed != null && grabbed.category == CATEGORY_MOVABLE) {
                    grabbed.setAction(grabbed.params[0], false);
                }
                break;
            case 4:
                // Leaving a push resets the movable. Hit kind -10 picks hurt action 19, and any
                // other picks 17.
                if (state == 16) {
                    grabbed.setAction(grabbed.params[0], false);
                    grabbed = null;
                }
                if (lastHitKind == -10) {
                    setAction(19, false);
                } else {
                    setAction(17, false);
                }
                break;
            case 5:
                // An eligible enemy within 50 pixels, facing the same way as the player and in
                // front of it, picks action 48. Otherwise the attack is 22 (two values in three)
                // or 44.
                for (int idx = 0; idx < GameCanvas.actorCount; idx++) {
                    Actor other = GameCanvas.actors[idx];
                    boolean canAggress = (other.kind == 6 || other.kind == 15
                            || other.kind == 12 || other.kind == 16
                            || other.kind == 17 || other.kind == 11
                            || other.kind == 14 || other.kind == 10
                            || other.kind == 13 || other.kind == 18
                            || other.kind == 2 || other.kind == 8
                            || other.kind == 9 || other.kind == 7)
                            && !other.suppressInput
                            && other.aiMode != 2
                            && other.health > 0;
                    if (canAggress
                            && Math.abs(other.posX - posX) < 12800
                            && Math.abs(other.posY - posY) < 12800
                            && other.facingLeft == facingLeft
                            && (facingLeft == other.posX - posX < 0)) {
                        setAction(48, false);
                        break;
                    }
                }
                if (action != 48) {
                    if (randomRange(0, 2) < 2) {
                        setAction(22, false);
                    } else {
                        setAction(44, false);
                    }
                }
                break;
            case 6:
                // Dying during actions 34 to 39 plays 70 and freezes the camera. Otherwise the
                // death action is 20 with no vertical speed and 21 while moving vertically.
                if (action >= 34 && action <= 39) {
                    setAction(70, false);
                    GameCanvas.dirtyScreen = true;
                    GameCanvas.cameraFrozen = true;
                    break;
                }
                if (velY == 0) {
                    setAction(20, false);
                } else {
                    setAction(21, false);
                }
                break;
            case 7:
                if (action == 51) {
                    GameCanvas.cameraMargin >>= 1;
                }
                break;
            case 9: {
                // Captures the target's position and feeds its current action back through its
                // tables via replayAction; the swing setup begins at step 1.
                centerX = target.posX;
                centerY = target.posY;
                target.replayAction();
                sequenceStep = 1;
                grabbed = null;
                break;
            }
            case 11:
            case 23:
                setAction(33, false);
                if (state == 23) {
                    GameCanvas.cameraFocusHero = true;
                }
                break;
            case 18:
                // Action 21 is the airborne death action set by setState(6); riding is refused and
                // the player dies with vertical speed zeroed.
                if (action == 21) {
                    velY = 0;
                    setState(6);
                    return;
                }
                // On a movable the player turns right, plays 65, the camera follows the movable,
                // and the movable starts action params[0] + 1. On anything else the player is
                // clamped horizontally inside the ridden actor's box and idles.
                posY = grabbed.posY + (grabbed.hitBox[1] << 8);
                if (state == 17) {
                    posX += facingLeft ? -3072 : 3072;
                } else {
                    posX = grabbed.posX;
                }
                if (grabbed.category == CATEGORY_MOVABLE) {
                    grabbed.facingLeft = false;
                    facingLeft = false;
                    setAction(65, false);
                    GameCanvas.cameraTarget = grabbed;
                    grabbed.setAction(grabbed.params[0] + 1, false);
                    lineEndX = 0;
                } else {
                    if (posX > grabbed.posX + (grabbed.hitBox[2] << 8)) {
                        posX = grabbed.posX + (grabbed.hitBox[2] << 8);
                    } else if (posX < grabbed.posX + (grabbed.hitBox[0] << 8)) {
                        posX = grabbed.posX + (grabbed.hitBox[0] << 8);
                    }
                    setAction(0, false);
                }
                break;
            case 20:
                // Entering the exit spawns the actor id in rangeMin if there is one. From the
                // scroll state the current action goes into rangeMin for state 20 to restart, and
                // vertical motion stops. Elsewhere the player idles now, and action 1 starts on
                // the next tick.
                if (rangeMin > 0) {
                    GameCanvas.spawnActor(rangeMin, true);
                    if (state == 8) {
                        rangeMin = action;
                        accelY = 0;
                        velY = 0;
                    } else {
                        setAction(0, false);
                        rangeMin = 1;
                    }
                } else if (state == 8) {
                    accelY = 0;
                    velY = 0;
                } else {
                    setAction(1, false);
                }
                break;
            default:
                break;
        }
        prevState = state;
        state = newState;
        stateTimer = 0;
    }

    /**
     * Looks at the row the head (moving up) or the feet plus 2 pixels (moving down) reach this
     * tick. Leaving the map counts as blocked without moving. In a tile-1 cell it walks back cell
     * by cell to the first other cell and places the box edge there.
     */
    public boolean checkCeiling() {
        if (velY == 0) {
            return false;
        }
        int headY = posY + velY >> 8;
        int blockY;
        if (velY > 0) {
            blockY = headY + (hitBox[3] + 2);
        } else {
            blockY = headY + hitBox[1];
        }
        if (blockY < 0 || blockY >= GameCanvas.mapHeight * 16) {
            return true;
        }
        if (GameCanvas.getCollisionAtPixel(posX, blockY << 8) == 1) {
            int rowTop = blockY - blockY % 16;
            if (velY < 0) {
                rowTop += 16;
            } else {
                rowTop--;
            }
            while (rowTop > 0 && rowTop < GameCanvas.mapHeight * 16
                    && GameCanvas.getCollisionAtPixel(posX, rowTop << 8) == 1) {
                if (velY < 0) {
                    rowTop += 16;
                } else {
                    rowTop -= 16;
                }
            }
            int newY;
            if (velY < 0) {
                newY = rowTop - hitBox[1];
            } else {
                newY = rowTop - (hitBox[3] + 2);
            }
            posY = newY << 8;
            return true;
        }
        return false;
    }

    /**
     * Player tile collision for this tick's velocity. Horizontally, the column reached by the
     * leading edge is sampled over the box height. Vertically, airborne states look for a ceiling
     * or floor in 8-pixel steps. Grounded states follow slopes or start a fall when the ground
     * ends.
     */
    public void moveAndCollide() {
        if (state != 18) {
            alignToTile(false, true);
        }
        int probeX;
        if (velX != 0) {
            probeX = posX + ((velX < 0 ? hitBox[0] : hitBox[2]) << 8);
        } else {
            probeX = posX + ((facingLeft ? hitBox[0] : hitBox[2]) << 8);
        }
        int y1 = posY + (hitBox[3] << 8) + 512;
        int x2 = probeX + velX;
        int y2;
        if ((Math.abs(velY >> 8) > 16 ? 1 : 0) == 0) {
            y2 = y1 + velY;
        } else {
            y2 = y1 + (velY > 0 ? 2048 : -4096);
        }
        if (state == 8 && y2 >= GameCanvas.mapHeight * 16 << 8) {
            y2 = GameCanvas.mapHeight * 16 - 1 << 8;
        }
        int rows = (hitBox[3] + 2 - hitBox[1]) / 16;
        byte[] column = GameCanvas.getColumnCollision(x2, y2, rows);
        for (int rowIdx = 0; rowIdx <= rows; rowIdx++) {
            // A tile 1 (or 14 outside flight states 11 and 23) blocks. The bottom sample is
            // ignored when the player already stands in a solid cell or is in state 18. Nothing
            // blocks in state 20 or when the third sample is tile 5. In state 23, tile 2 ends the
            // flight with a fall.
            if (column[rowIdx] != 1 && (column[rowIdx] != 14 || state == 23 || state == 11)) {
                if (column[rowIdx] == 2 && state == 23) {
                    setState(3);
                }
            } else if ((rowIdx != 0 || !isSolidTile(GameCanvas.getCollisionAtPixel(posX, y1)) && state != 18)
                    && state != 20 && column[2] != 5) {
                if (state != 16) {
                    // Except while pushing, the leading edge is snapped to 1 pixel inside the
                    // boundary of the column it occupies now, and horizontal motion stops.
                    if (velX < 0) {
                        posX = (probeX >> 8) / 16 * 16 - hitBox[0] + 1 << 8;
                        probeX = posX + (hitBox[0] << 8);
                    } else if (velX > 0) {
                        posX = ((probeX >> 8) / 16 + 1) * 16 - hitBox[2] - 1 << 8;
                        probeX = posX + (hitBox[2] << 8);
                    }
                }
                velX = 0;
                x2 = probeX;
                break;
            }
        }
        if (state != 0 && state != 4 && state != 16 && (state != 5 || action >= 24 && (action < 41 || action > 47))) {
            // Rising checks cells at the head in 8-pixel steps up to the distance travelled. A
            // tile-1 cell stops vertical motion and, when the cell above or beside it is occupied,
            // places the head just under it.
            if (velY < 0) {
                int scanY = posY + (hitBox[1] << 8) + velY;
                int tileCol = (x2 >> 8) / 16;
                int bumpCount = 1;
                do {
                    int row = ((scanY >> 8) + 1) / 16;
                    int tile = GameCanvas.getCollisionAt(tileCol, row);
                    if (tile == 1 && tile == 1) {
                        velY = 0;
                        accelY = 0;
                        int rowOffset = -1;
                        if (GameCanvas.getCollisionAt(tileCol, row + rowOffset) != -1) {
                            posY = (row - rowOffset) * 16 - hitBox[1] << 8;
                        } else if (GameCanvas.getCollisionAt(tileCol + (facingLeft ? 1 : -1), row) != -1) {
                            posY = (row - rowOffset) * 16 - hitBox[1] << 8;
                        }
                        return;
                    }
                    bumpCount++;
                    scanY -= 2048;
                } while (bumpCount * 16 / 2 < Math.abs(velY >> 8));
            } else if (velY > 0) {
                // Falling samples below the origin in 8-pixel steps through this tick's fall, and
                // tile 0 records that cell as floorY. A solid cell that is also occupied under the
                // origin lands the player, or, while clearFlag is zero, places it at floorY in
                // state -1. A solid cell only under the leading edge just stops horizontal motion.
                int floorY = 0;
                if (velX == 0) {
                    x2 = posX;
                }
                int scanYBase = posY;
                int clearFlag = health;
                do {
                    scanYBase += 2048;
                    int tile = GameCanvas.getCollisionAtPixel(x2, scanYBase);
                    // Over empty cells, tile 2 becomes solid again once GameCanvas.blockedCount
                    // exceeds 5.
                    if (tile == -1 && gatePassable && GameCanvas.blockedCount > 5) {
                        gatePassable = false;
                        GameCanvas.blockedCount = 0;
                    }
                    if (isSolidTile(tile)) {
                        int aheadTile = GameCanvas.getCollisionAtPixel(posX, scanYBase);
                        if (aheadTile != -1 && (aheadTile != 14 || state != 11)) {
                            if (clearFlag == 0) {
                                posX = x2;
                                posY = floorY;
                                velY = 0;
                                velX = 0;
                                state = -1;
                                moveAndCollide();
                                return;
                            }
                            landOnFloor();
                            return;
                        }
                        velX = 0;
                    } else if (tile == 0) {
                        clearFlag = 0;
                        floorY = scanYBase;
                    }
                } while (scanYBase < posY + velY);
            }
        } else {
            // Grounded: the cells under the next position decide the slope. Tiles 5 to 10 give
            // velY = -velX / 3, and tiles 3, 4 and 11 to 13 give velX / 3, a one-in-three gradient
            // matching computeFrameSlope. A flat tile 1 rounds posY to the nearest tile row.
            byte[] tileBelow = GameCanvas.getColumnCollision(posX + velX, velY > 0 ? y2 : y1, 1);
            if (tileBelow[0] == 1) {
                if (tileBelow[1] == 8 || tileBelow[1] == 9 || tileBelow[1] == 10
                        || tileBelow[1] == 6 || tileBelow[1] == 7 || tileBelow[1] == 5) {
                    velY = -velX / 3;
                } else if (tileBelow[1] == 11 || tileBelow[1] == 12 || tileBelow[1] == 13
                        || tileBelow[1] == 3 || tileBelow[1] == 4) {
                    velY = velX / 3;
                } else {
                    posY = ((posY >> 8) + 8) / 16 * 16 << 8;
                    velY = 0;
                }
            } else if (tileBelow[0] != -1 && tileBelow[0] != 0) {
                if (tileBelow[0] == 8 || tileBelow[0] == 9 || tileBelow[0] == 10
                        || tileBelow[0] == 6 || tileBelow[0] == 7 || tileBelow[0] == 5) {
                    velY = -velX / 3;
                } else if (tileBelow[0] == 11 || tileBelow[0] == 12 || tileBelow[0] == 13
                        || tileBelow[0] == 3 || tileBelow[0] == 4) {
                    velY = velX / 3;
                }
            } else if (state == 16 && grabbed != null) {
                if (-1 == GameCanvas.getCollisionAtPixel(grabbed.posX, grabbed.posY)) {
                    grabbed.setAction(grabbed.params[0], true);
                    setState(0);
                } else if (-1 == GameCanvas.getCollisionAtPixel(posX + (hitBox[facingLeft ? 2 : 0] << 8), posY)) {
                    posY = grabbed.posY;
                }
            } else {
                // With nothing underfoot the player starts to fall, taking the step here only when
                // facing left or hurt. After a hurt state, stateTimer -2 makes the next contact
                // pass skip and horizontal speed is dropped. While pushing, a movable over empty
                // space ends the push instead.
                if (state != 6) {
                    if (velX != 0 && baseVelX == 0) {
                        facingLeft = velX < 0;
                    }
                    if (facingLeft || !facingLeft && state == 4) {
                        posX += velX;
                    }
                    setState(3);
                }
                if (prevState == 4) {
                    stateTimer = -2;
                    velX = 0;
                }
            }
        }
    }

    /**
     * For grid cell (x, y), a solid cell with empty space above it and behind it, opposite the
     * facing, starts a grab. No grab starts in states 11, 8 or 5 or in action 63.
     */
    boolean isCollidableAtGate(int x, int y) {
        if (state == 11 || state == 8 || state == 5 || action == 63) {
            return false;
        }
        int dirSign = facingLeft ? -1 : 1;
        if (GameCanvas.getCollisionAt(x, y) == 1
                && GameCanvas.getCollisionAt(x, y - 1) == -1
                && GameCanvas.getCollisionAt(x - dirSign, y) == -1) {
            startGrab(x, y);
            return true;
        }
        return false;
    }

    /**
     * The grab needs the cell three rows below, one column toward the player, to be empty. The
     * corner is then saved in fixed point, one tile further right when facing left.
     */
    void startGrab(int x, int y) {
        int gx;
        if (facingLeft) {
            gx = x + 1;
        } else {
            gx = x - 1;
        }
        int gridTile = GameCanvas.getCollisionAt(gx, y + 3);
        if (gridTile == -1 && gridTile != 0) {
            savedY = y * 16 << 8;
            savedX = x * 16 << 8;
            if (facingLeft) {
                savedX += 4096;
            }
            setState(2);
        }
    }

    /**
     * True when the origin, the box edge on the given side and a point two thirds of the box width
     * back from that edge all sit over empty cells. For a 30-pixel box the third point is 20
     * pixels inward.
     */
    boolean isOverEdge(boolean toLeft) {
        if (!isEmptyTile(GameCanvas.getCollisionAtPixel(posX, posY))) {
            return false;
        }
        int edgeX = posX + (hitBox[toLeft ? 0 : 2] << 8);
        if (!isEmptyTile(GameCanvas.getCollisionAtPixel(edgeX, posY))) {
            return false;
        }
        return isEmptyTile(GameCanvas.getCollisionAtPixel(edgeX + (toLeft ? 1 : -1) * (hitBox[2] - hitBox[0] << 8) * 2 / 3, posY));
    }

    /**
     * Does nothing in the scroll state and only stops vertical motion in state 23. Otherwise the
     * remaining horizontal step is taken, the player snaps to the ground and slope and stands, or
     * dies at zero health. Facing right with a wall 2 pixels above the feet at the left edge
     * nudges it 3 pixels right.
     */
    void landOnFloor() {
        if (state == 8) {
            return;
        }
        if (state == 23) {
            velY = 0;
            accelY = 0;
            return;
        }
        accelY = 0;
        velY = 0;
        posX += velX;
        velX = 0;
        snapToGround();
        alignToTile(true, true);
        if (health > 0) {
            setState(0);
            if (!facingLeft && 1 == GameCanvas.getCollisionAtPixel(posX + (hitBox[0] << 8), posY - 512)) {
                posX += 768;
            }
        } else {
            setState(6);
        }
    }

    /**
     * Tests this actor's attack box (its body in state 9) against each collidable enemy and each
     * breakable with negative params[0]. When no hit effect exists, one is spawned halfway up the
     * struck actor's top offset: action 1 for finishers 43, 28 and 47, and 2 for the listed
     * swings. Breakables take 5 damage; others get params[9] = 1 and go through tryStompOrTouch.
     * Returns whether anything was hit.
     */
    private boolean tryAttackPlayer() {
        boolean hit = false;
        for (int idx = 0; idx < GameCanvas.actorCount; idx++) {
            Actor other = GameCanvas.actors[idx];
            if (other.isCollidable() || other.category == CATEGORY_BREAKABLE && other.params[0] < 0) {
                if (other.isCollidable() && (action < 23 || action > 28)) {
                    other.params[9] = 0;
                }
                if (state == 9 ? other.hitsBody(this) : other.hitsAttack(this)) {
                    hit = true;
                    if (hitEffect == null) {
                        hitEffect = GameCanvas.spawnActor(1, false);
                        if (hitEffect != null) {
                            hitEffect.setAlert(70);
                            if (action != 43 && action != 28 && action != 47) {
                                if (action == 22 || action == 23 || action == 41 || action == 44 || action == 45
                                        || action == 8 || action == 16 || action == 34 || action == 15) {
                                    hitEffect.setAction(2, false);
                                }
                            } else {
                                hitEffect.setAction(1, false);
                            }
                            hitEffect.posX = other.posX;
                            hitEffect.posY = other.posY + (other.hitBox[1] << 7);
                        }
                    }
                    if (other.category == CATEGORY_BREAKABLE) {
                        other.takeDamage(this, 5, -4);
                    } else {
                        other.params[9] = 1;
                        other.tryStompOrTouch(this);
                    }
                }
            }
        }
        return hit;
    }

    /**
     * Feeds the current action id in as the event code, the same code updateAnimation raises when
     * an animation finishes.
     */
    public boolean replayAction() {
        return triggerEvent(action, aiMode, true);
    }

    /**
     * Routes the lookup by mode, splits the parameter off the chosen mode, then applies facing,
     * flags, mode and action. After a new action, an actor at zero health without
     * BEHAVIOR_NO_DEATH looks up EVENT_DEATH or EVENT_DEATH_ALT in its hit list. For a minion -12
     * resolves to mode 3, action 16 and flags 386, which include NO_DEATH and end the chain.
     * Returns true whenever something resolved, even with apply false.
     */
    public boolean triggerEvent(int code, int mode, boolean apply) {
        nextAction = -1;
        if (mode == AI_RANDOM) {
            pickWeighted(code);
        } else if (mode < AI_DISTANCE) {
            lookupTable(code, mode);
        } else if (mode == AI_DISTANCE) {
            lookupByDistance(code);
        } else if (mode == AI_HIT) {
            lookupHit(code);
        }
        if (nextAction != OUTCOME_NONE) {
            // The chosen mode packs a parameter in its high byte; 776 splits into mode 8 and
            // parameter 3.
            actionParam = nextMode >> 8;
            nextMode = nextMode & 0xff;
            if (apply) {
                facingLeft = nextFacing;
                behaviorFlags = nextFlags;
                if (nextMode != aiMode) {
                    setAiMode(nextMode);
                }
                if (nextAction >= 0) {
                    setAction(nextAction, true);
                    onActionStarted();
                    if (health <= 0 && (behaviorFlags & BEHAVIOR_NO_DEATH) == 0) {
                        triggerEvent((behaviorFlags & BEHAVIOR_ALT_DEATH) == 0 ? EVENT_DEATH : EVENT_DEATH_ALT,
                                AI_HIT, true);
                    }
                } else if (nextAction == OUTCOME_REMOVE) {
                    restart(false);
                } else if (nextAction == OUTCOME_REMOVE_SAVED) {
                    restart(true);
                }
            }
            return true;
        }
        return false;
    }

    /**
     * The first pair whose code matches wins, and an unlisted code leaves nextAction at -1. For
     * minion mode 6, aiIndex gives start 7 and count 4, so array positions 14 to 21 are searched.
     */
    private void lookupTable(int code, int mode) {
        int indexPos = mode * 2;
        int countPos = indexPos + 1;
        byte start = aiIndex[indexPos];
        int end = aiIndex[countPos] + start;
        int from = start * 2;
        int to = end * 2;
        for (int pos = from; pos < to; pos += 2) {
            if (code == aiTransitions[pos]) {
                resolveEntry(aiTransitions[pos + 1]);
                break;
            }
        }
    }

    private void pickWeighted(int base) {
        // Weighted lists start at the pair given by aiIndex[26] and hold (weight, entry) pairs
        // summing to 6300. MINION base 0 is 3150/3150, an even split; base 2 is 4410/1890, a 70/30
        // split. The roll covers 0..6299 inclusive.
        int pos = (base + aiIndex[26]) * 2;
        int total = 0;
        int roll = randomRange(0, WEIGHT_TOTAL - 1);
        // Cumulative walk over the pairs: with weights 3150 and 3150, a roll of 4000 passes the
        // first total and stops at 6300, choosing the second entry.
        while (total < WEIGHT_TOTAL) {
            total += aiTransitions[pos];
            if (roll < total) {
                resolveEntry(aiTransitions[pos + 1]);
                break;
            }
            pos += 2;
        }
    }

    /**
     * Scans the distance list at slot 24 and takes the first pair whose value exceeds the
     * distance. A distance not below any value resolves nothing.
     */
    private void lookupByDistance(int distance) {
        int indexPos = 24;
        int countPos = indexPos + 1;
        byte start = aiIndex[indexPos];
        int end = aiIndex[countPos] + start;
        int to = end * 2;
        for (int pos = start * 2; pos < to; pos += 2) {
            if (distance < aiTransitions[pos]) {
                resolveEntry(aiTransitions[pos + 1]);
                break;
            }
        }
    }

    /**
     * Hit list at slot 28. tryStompOrTouch passes attacker kind << 8 | attacker action as the
     * code, so for the kind-0 player the code is just its action id.
     */
    private void lookupHit(int code) {
        int indexPos = 28;
        int countPos = indexPos + 1;
        byte start = aiIndex[indexPos];
        int end = aiIndex[countPos] + start;
        int to = end * 2;
        for (int pos = start * 2; pos < to; pos += 2) {
            if (code == aiTransitions[pos]) {
                resolveEntry(aiTransitions[pos + 1]);
                break;
            }
        }
    }

    // Entries either point into a sub-table, a weighted table, or an action triple.
    private void resolveEntry(int entry) {
        // Variant sub-tables pick their row by variant; the facing sub-table uses row 0 when
        // facing the same way as the player and 1 otherwise. A plain or REF_FLIPPED entry indexes
        // the action triples, and REF_FLIPPED also reverses facing: 8196 gives triple 4 with
        // facing reversed.
        if (entry == -1) {
            nextAction = -1;
        } else {
            int type = entry & REF_TYPE_MASK;
            int index = entry & REF_INDEX_MASK;
            if (type == REF_VARIANT) {
                resolveEntry(aiSubTables[variant][index]);
            } else if (type == REF_RANDOM) {
                pickWeighted(index);
            } else if (type == REF_FACING) {
                resolveEntry(aiSubTables[facingLeft == player.facingLeft ? 0 : 1][index]);
            } else {
                int pos = index * 3;
                nextMode = aiActions[pos];
                nextAction = aiActions[pos + 1];
                nextFlags = aiActions[pos + 2];
                nextFacing = facingLeft ^ type == REF_FLIPPED;
            }
        }
    }

    /**
     * Scans every triple for the given action and mode, comparing only the low byte of the mode so
     * entries carrying a parameter still match, and fills nextFlags and actionParam. A non-enemy
     * with no matching triple gets BEHAVIOR_DEFAULT.
     */
    private void loadActionFlags(int actionId, int mode, boolean apply) {
        int length = aiActions.length;
        int pos = 0;
        while (pos < length) {
            if ((aiActions[pos] & 0xff) != mode || aiActions[pos + 1] != actionId) {
                pos += 3;
                continue;
            }
            nextFlags = aiActions[pos + 2];
            actionParam = aiActions[pos] >> 8;
            if (apply) {
                behaviorFlags = nextFlags;
            }
            break;
        }
        if (pos >= length && (category & CATEGORY_ENEMY) == 0) {
            behaviorFlags = BEHAVIOR_DEFAULT;
        }
    }

    /**
     * Rereads and applies the flags for the current action and mode.
     */
    public void reloadFlags() {
        loadActionFlags(action, aiMode, true);
    }

    void setAiMode(int mode) {
        this.aiMode = mode;
    }

    /**
     * Per-kind side effects of triggerEvent starting an action. With BEHAVIOR_SCROLL, kind 5 keeps
     * its own speed in rangeMin and adds the pan speed, which mode 10 repeats every tick. Its
     * action 20 copies the signed count in state into stateTimer, flipping velY for a negative
     * one. BEHAVIOR_DROP_HEART spawns a kind-19 heart at the box corner while the player has under
     * 10 health.
     */
    void onActionStarted() {
        if (kind != 6 && kind != 9 && kind != 7 && kind != 15) {
            if (kind != 2 && kind != 18 && kind != 8 && kind != 12 && kind != 16 && kind != 17 && kind != 11
                    && kind != 14 && kind != 10 && kind != 13) {
                if (kind == 5) {
                    if ((behaviorFlags & BEHAVIOR_SCROLL) != 0) {
                        rangeMin = velX;
                        velX += GameCanvas.cameraPanSpeed << 8;
                        if (action == 17) {
                            if (posY < player.posY) {
                                velY = -velY;
                            }
                        } else if (action == 20) {
                            stateTimer = state;
                            if (stateTimer < 0) {
                                stateTimer = -stateTimer;
                                velY = -velY;
                            }
                        }
                    } else if (action == 29) {
                        stateTimer = 0;
                        state = 3;
                    } else if (action == 25) {
                        stateTimer = 0;
                    } else if (action == 22) {
                        state = 1;
                    } else if (aiMode == 8 && action == 2 && canSeePlayer()) {
                        facingLeft = !facingLeft;
                        setAction(action, true);
                    }
                }
            }
        } else if (action == 29) {
            // For minions, action 29 writes 0 into the action byte of the spawn record.
            writeSpawnState(spawnId, 0);
        }
        if ((behaviorFlags & BEHAVIOR_DROP_HEART) != 0 && player.health < 10) {
            Actor heart = GameCanvas.spawnActor(19, false);
            heart.posX = posX + (hitBox[0] << 8);
            heart.posY = posY + (hitBox[1] << 8);
            if (player.health < 10) {
                heart.setAction(18, true);
            } else {
                heart.setAction(0, true);
            }
        }
    }

    /**
     * Table-driven tick for kinds 2 to 18. A finished animation without LOOP or HOLD raises its
     * action id as the event, and the mode checks below may replace the code or set or cancel the
     * trigger. Last tick's contacts are handled first and physics comes last.
     */
    void updateAnimation() {
        boolean triggered = false;
        int code = this.action;
        if (animDone && (behaviorFlags & BEHAVIOR_WAIT_MASK) == 0) {
            triggered = true;
        }
        handleCollisions();
        switch (aiMode) {
            case 0:
                // Mode 0 sets up from params, in pixels relative to the spawn: patrol bounds from
                // 0 and 1, the view rectangle from 2 to 5 and the variant from 6. Regular kinds
                // get 12 health. The listed boss kinds use bossHealth, reset to 72 after
                // activateActor sets resetRequested.
                rangeMin = posX + (params[0] << 8);
                rangeMax = posX + (params[1] << 8);
                viewLeft = posX + (params[2] << 8);
                viewTop = posY + (params[3] << 8);
                cooldown = posX + (params[4] << 8);
                viewBottom = posY + (params[5] << 8);
                variant = params[6];
                category = CATEGORY_ENEMY;
                if (kind != 8 && kind != 16 && kind != 10 && kind != 13 && kind != 17 && kind != 18 && kind != 14) {
                    health = 12;
                } else if (GameCanvas.resetRequested) {
                    startHealth = 72;
                    health = 72;
                    bossHealth = 72;
                    GameCanvas.resetRequested = false;
                } else {
                    health = bossHealth;
                }
                defeated = false;
                attachedId = -1;
                behaviorFlags = 0;
                setAlert(40 + spawnId);
                alwaysAlert = false;
                initAiTables();
                setAiMode(2);
                setAction(this.action, true);
                loadActionFlags(this.action, aiMode, true);
                // The sweep mask 131204 is COLL_APPLY_Y, COLL_FORCE_DOWN and COLL_WALL_Y, which
                // drops the actor onto the floor below before it starts.
                if ((behaviorFlags & (BEHAVIOR_NO_PHYSICS | BEHAVIOR_FLOAT)) == 0) {
                    sweepVertical(131204);
                }
                triggered = false;
                break;
            case 2:
                if (kind == 6 && this.action == 34) {
                    triggered = false;
                }
                break;
            case 3:
                // Mode 3: the listed kinds are removed at once when off screen, and on screen once
                // at rest for more than 13 ticks. The boss kinds among them also clear the hint
                // request.
                switch (kind) {
                    case 2:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                    case 15:
                    case 16:
                    case 17:
                    case 18:
                        if (kind == 8 || kind == 16 || kind == 17 || kind == 14 || kind == 13 || kind == 18 || kind == 10) {
                            GameCanvas.hintRequested = false;
                        }
                        if (GameCanvas.isOnScreen(this)) {
                            if (velY == 0 && ticks > 13) {
                                restart(true);
                            }
                            break;
                        }
                        restart(true);
                        break;
                    default:
                        break;
                }
                triggered = false;
                break;
            case 4:
                // Mode 4 writes the current action and position back to the spawn record and marks
                // the actor suppressed.
                suppressInput = true;
                writeSpawnState(spawnId, this.action);
                saveToBytes(GameCanvas.frameData, GameCanvas.frameOffsets[spawnId]);
                triggered = false;
                break;
            case 6:
                // Mode 6: reaching a patrol bound while moving outward raises the finished-action
                // event. A collapsed patrol instead restores the spawn facing once back within 10
                // pixels. Seeing the player overrides both with EVENT_PLAYER_SEEN.
                if (posX >= rangeMax && velX > 0 || posX <= rangeMin && velX < 0) {
                    triggered = true;
                } else if (triggered && rangeMax <= rangeMin && isNear(rangeMax, 2560)) {
                    facingLeft = readStartFacing(spawnId);
                    triggered = false;
                }
                if (canSeePlayer()) {
                    code = EVENT_PLAYER_SEEN;
                    triggered = true;
                }
                break;
            case 7:
                // Mode 7: while looping the actor keeps choosing attacks as long as it sees the
                // player, otherwise it raises EVENT_PLAYER_LOST. When an attack ends unseen it
                // tries the other facing once and gives up with EVENT_TURN_BLOCKED. Kind 7 always
                // chooses, and variant-3 bosses raise EVENT_TIMEOUT after 30 ticks.
                if (kind != 7) {
                    if ((behaviorFlags & BEHAVIOR_WAIT_MASK) != 0) {
                        if (canSeePlayer()) {
                            chooseAttack();
                        } else {
                            code = EVENT_PLAYER_LOST;
                            triggered = true;
                        }
                    } else if (triggered) {
                        if (!canSeePlayer()) {
                            facingLeft = !facingLeft;
                            if (!canSeePlayer()) {
                                facingLeft = !facingLeft;
                                code = EVENT_TURN_BLOCKED;
                            } else {
                                chooseAttack();
                            }
                        } else {
                            chooseAttack();
                        }
                    }
                } else {
                    chooseAttack();
                }
                if (kind == 5 && variant == 3 && stateTimer >= 30) {
                    triggered = true;
                    code = EVENT_TIMEOUT;
                }
                break;
            case 8:
                // Mode 8: touching the player ends the action when BEHAVIOR_END_ON_TOUCH is set.
                // Variant-3 bosses time out of actions 28 and 30 after 30 ticks and 32 after 8.
                // The listed kinds in action 4 raise EVENT_OUT_OF_REACH once the player is over 20
                // pixels behind or out of view.
                if (touchPlayer()) {
                    if (kind == 5 && this.action == 29) {
                        state = 0;
                    }
                    if ((behaviorFlags & BEHAVIOR_END_ON_TOUCH) != 0) {
                        triggered = true;
                    }
                }
                if (kind == 6 && this.action == 27) {
                    if (animDone && --actionParam > 0) {
                        triggered = false;
                        setAction(27, true);
                    }
                    break;
                }
                if (kind != 2 && kind != 18 && kind != 8 && kind != 12 && kind != 16 && kind != 17 && kind != 11
                        && kind != 14 && kind != 10 && kind != 13 || this.action != 4) {
                    if (kind == 5 && variant == 3) {
                        if (this.action == 28 && stateTimer >= 30) {
                            triggered = true;
                            code = EVENT_TIMEOUT;
                            break;
                        }
                        if (this.action == 30 && stateTimer >= 30) {
                            triggered = true;
                            code = EVENT_TIMEOUT_ALT;
                            break;
                        }
                        if (this.action == 32 && ticks >= 8) {
                            triggered = true;
                        }
                    }
                    break;
                }
                if (facingLeft && posX < player.posX - 5120 || !facingLeft && posX > player.posX + 5120 || !canSeePlayer()) {
                    triggered = true;
                    code = EVENT_OUT_OF_REACH;
                }
                break;
            case 10: {
                // Mode 10 moves with the camera under BEHAVIOR_SCROLL, using the speed stored in
                // rangeMin. Actions 19 and 20 count stateTimer down by 2 per tick, then snap to
                // the camera's left edge. Actions 17 and 20 stretch the attack box to the screen's
                // right edge.
                if ((behaviorFlags & BEHAVIOR_SCROLL) != 0 && this.action != 10) {
                    velX = rangeMin + (GameCanvas.cameraPanSpeed << 8);
                }
                if (this.action == 9) {
                    if (posX >> 8 >= GameCanvas.cameraX + 10) {
                        triggered = true;
                    }
                    break;
                }
                if (this.action == 10) {
                    touchPlayer();
                    break;
                }
                if (this.action == 17) {
                    attackBox[2] = (short) (GameCanvas.cameraX - (posX >> 8) + 240);
                    touchPlayer();
                    break;
                }
                if (this.action == 11) {
                    if (posX >> 8 >= GameCanvas.cameraX) {
                        code = posY < player.posY ? -20 : -21;
                        triggered = true;
                    }
                    break;
                }
                if (this.action == 19) {
                    stateTimer -= 2;
                    if (stateTimer <= 0) {
                        posX = GameCanvas.cameraX << 8;
                        triggered = true;
                    }
                    break;
                }
                if (this.action == 20) {
                    attackBox[2] = (short) (GameCanvas.cameraX - (posX >> 8) + 240);
                    touchPlayer();
                    stateTimer -= 2;
                    if (stateTimer <= 0) {
                        posX = GameCanvas.cameraX << 8;
                        triggered = true;
                    }
                    break;
                }
                if (this.action != 12 && this.action != 13) {
                    break;
                }
                // Actions 12 and 13 raise -20 or -21 by their own vertical direction when the
                // player moves vertically toward them. Being over 30 pixels below the player while
                // descending raises -21, and over 30 above while rising raises -20. Falling 30
                // pixels behind the camera removes the actor.
                int playerDy = player.posY - lastPlayerY;
                lastPlayerY = player.posY;
                if (playerDy != 0 && ((posY < player.posY ? 1 : 0) ^ (playerDy > 0 ? 1 : 0)) != 0) {
                    code = velY < 0 ? -20 : -21;
                    triggered = true;
                } else if (posY - player.posY > 7680 && velY > 0) {
                    code = -21;
                    triggered = true;
                } else if (posY - player.posY < -7680 && velY < 0) {
                    code = -20;
                    triggered = true;
                }
                if (posX >> 8 < GameCanvas.cameraX - 30) {
                    triggered = false;
                    restart(true);
                }
                break;
            }
            default:
                break;
        }
        if (triggered) {
            triggerEvent(code, aiMode, true);
        }
        if ((behaviorFlags & BEHAVIOR_NO_PHYSICS) == 0) {
            // The mask covers walls, actors and slopes, plus the gravity probe unless floating,
            // and invulnerable actions ignore other actors. Path mode only collects contacts and
            // keeps its velocity; every other mode has velocity replaced by the allowed step.
            int mask = COLL_DEFAULT;
            if ((behaviorFlags & BEHAVIOR_FLOAT) == 0) {
                mask |= COLL_GRAVITY;
            }
            if ((behaviorFlags & BEHAVIOR_INVULNERABLE) != 0) {
                mask &= ~COLL_ACTORS;
            }
            if (aiMode == AI_PATH) {
                moveWithCollision(mask);
            } else {
                if ((behaviorFlags & BEHAVIOR_STOP_ON_LAND) != 0) {
                    mask |= COLL_STOP_ON_LAND;
                }
                moveWithCollision(mask | COLL_APPLY_XY);
            }
        }
    }

    /**
     * Chooses the table family by kind. Kind 5 gets 24 health and reuses state as a countdown from
     * 24 and prevState as a hit counter from 1. Minions in action 22 get alert 20, outside
     * isInRange, and variants 2 and 3 always see the player.
     */
    void initAiTables() {
        switch (kind) {
            case 2:
            case 3:
            case 4:
            case 8:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 16:
            case 17:
            case 18:
                aiIndex = SOLDIER_INDEX;
                aiTransitions = SOLDIER_TRANSITIONS;
                aiSubTables = SOLDIER_SUBTABLES;
                aiActions = SOLDIER_ACTIONS;
                break;
            case 5:
                aiIndex = BOSS_INDEX;
                aiTransitions = BOSS_TRANSITIONS;
                aiSubTables = BOSS_SUBTABLES;
                aiActions = BOSS_ACTIONS;
                health = 24;
                state = health;
                prevState = 1;
                break;
            case 6:
            case 7:
            case 9:
            case 15:
                aiIndex = MINION_INDEX;
                aiTransitions = MINION_TRANSITIONS;
                aiSubTables = MINION_SUBTABLES;
                aiActions = MINION_ACTIONS;
                if (action == 22) {
                    setAlert(20);
                }
                if (variant != 2 && variant != 3) {
                    break;
                }
                alwaysAlert = true;
                break;
            default:
                break;
        }
    }

    /**
     * True when posX is less than range away from x on either side.
     */
    boolean isNear(int x, int range) {
        int dx = posX - x;
        return dx >= 0 && dx < range || dx < 0 && dx > -range;
    }

    /**
     * The player's Y must lie between viewTop and viewBottom. Its X must lie between viewLeft and
     * this actor when facing left, or between this actor and cooldown when facing right. A downed
     * player is never seen, and variant-3 bosses see nothing until the camera freezes.
     */
    boolean canSeePlayer() {
        if (isPlayerDown()) {
            return false;
        }
        if (kind == 5 && variant == 3 && !GameCanvas.cameraFrozen) {
            return false;
        }
        if (alwaysAlert) {
            return true;
        }
        if (player.posY <= viewBottom && player.posY >= viewTop) {
            if (facingLeft) {
                if (player.posX >= viewLeft && player.posX <= posX) {
                    return true;
                }
            } else if (player.posX <= cooldown && player.posX >= posX) {
                return true;
            }
        }
        return false;
    }

    /**
     * Invulnerable actions take hits only while the player is in action 27, and never for kind 5.
     * Boss variant 2 accepts player hits only in mode 9 and other hits only outside it. Variants
     * below 2 ignore hits, and from variant 3 on hits are counted, dropping a heart every third
     * one while the player has under 10 health.
     */
    boolean tryStompOrTouch(Actor attacker) {
        if ((behaviorFlags & BEHAVIOR_INVULNERABLE) != 0 && (player.action != 27 || kind == 5)) {
            return false;
        }
        if (kind == 5) {
            if (variant == 2) {
                if (((aiMode == 9 ? 1 : 0) ^ (attacker == player ? 1 : 0)) != 0) {
                    return false;
                }
                if (attacker == player) {
                    prevState = 0;
                }
            } else {
                if (variant < 2) {
                    return false;
                }
                if (++prevState >= 4) {
                    prevState = 1;
                    if (player.health < 10) {
                        Actor heart = GameCanvas.spawnActor(19, false);
                        heart.posX = posX + ((facingLeft ? hitBox[0] : hitBox[2]) << 8);
                        heart.posY = posY + (hitBox[1] << 8) - 5120;
                        if (player.health < 10) {
                            heart.setAction(18, true);
                        } else {
                            heart.setAction(0, true);
                        }
                    }
                }
            }
        }
        // The resolved parameter is the damage: a minion hit by player action 22 loses 1.
        // bossHealth takes the new health of whichever actor was hit. Returns whether the last
        // lookup resolved.
        if (triggerEvent(attacker.kind << 8 | attacker.action, AI_HIT, true)) {
            bossHealth = health -= actionParam;
        }
        if (health <= 0) {
            defeated = true;
        }
        if (health <= 0 && (behaviorFlags & BEHAVIOR_DEATH_EVENT) != 0) {
            triggerEvent(EVENT_DEFEATED, AI_HIT, true);
        }
        return nextAction != -1;
    }

    /**
     * A vertical flip different from the player's raises EVENT_FLIP_MISMATCH in mode 11. Otherwise
     * the fixed-point horizontal distance goes to the distance list.
     */
    void chooseAttack() {
        if (player.flipY != flipY) {
            triggerEvent(EVENT_FLIP_MISMATCH, AI_FLIP_CHECK, true);
        } else {
            triggerEvent(Math.abs(posX - player.posX), AI_DISTANCE, true);
        }
    }

    /**
     * When the player is vulnerable and its body meets this attack box, it takes 2 damage. The
     * damage is heavy (-10) for the listed kinds in actions 9 to 13 and normal otherwise. Minion
     * action 31 deals nothing but still counts as a touch.
     */
    boolean touchPlayer() {
        if (isPlayerVulnerable() && player.hitsAttack(this)) {
            if (kind != 2 && kind != 18 && kind != 8 && kind != 12 && kind != 16 && kind != 17 && kind != 11
                    && kind != 14 && kind != 10 && kind != 13 || action < 9 || action > 13) {
                if (kind != 6 && kind != 9 && kind != 7 && kind != 15 || action != 31) {
                    player.takeDamage(this, 2, -1);
                }
            } else {
                player.takeDamage(this, 2, -10);
            }
            return true;
        }
        return false;
    }

    boolean isPlayerDown() {
        return player.action == 64 || player.health <= 0;
    }

    /**
     * The player is immune in states 4 and 19 and while its blink cooldown is running.
     */
    boolean isPlayerVulnerable() {
        return player.state != 4 && player.state != 19 && player.cooldown == 0;
    }

    /**
     * Only enemies in mode 5 or above count as solid and hittable, so setup and idle modes 0 to 4
     * never block or take hits; BEHAVIOR_HARMLESS turns it off per action.
     */
    boolean isCollidable() {
        return (category & CATEGORY_ENEMY) != 0 && aiMode >= 5 && (behaviorFlags & BEHAVIOR_HARMLESS) == 0;
    }

    /**
     * Cross-links both spawn ids and runs the new actor's first update at once, so a table-driven
     * kind does its mode-0 setup in the same tick.
     */
    void spawnLinked(int kindId) {
        Actor linked = GameCanvas.spawnActor(kindId, false);
        if (linked != null) {
            attachedId = linked.spawnId;
            linked.attachedId = spawnId;
            linked.setAiMode(0);
            linked.update();
        }
    }

    /**
     * Props follow the same trigger pattern as updateAnimation. Mode 2 with variant 1 slides the
     * player along the prop's diagonal. Mode 6 moves vertically between viewTop and viewBottom,
     * carries a player standing on it, and deals 10 damage to a player inside it more than 48
     * pixels below its origin.
     */
    void updateProp() {
        boolean triggered = false;
        int code = this.action;
        if (animDone && (behaviorFlags & BEHAVIOR_WAIT_MASK) == 0) {
            triggered = true;
        }
        handleCollisions();
        switch (this.aiMode) {
            case 0:
                initPropTables();
                loadActionFlags(this.action, this.aiMode, true);
                triggered = false;
                break;
            case 2:
                if (variant == 2 || variant != 1) {
                    break;
                }
                if (!alwaysAlert && hitsBody(player)) {
                    player.setState(24);
                    player.setAction(60, true);
                    alwaysAlert = true;
                }
                if (alwaysAlert) {
                    if (facingLeft) {
                        // The slope is an 8.8 ratio of the box's bottom to its right edge (top to
                        // left when facing right). A box right edge of 64 and bottom of 32 gives
                        // 128, so 40 pixels right of the origin the player sits 20 pixels lower.
                        rangeMin = (hitBox[3] << 8) / hitBox[2];
                    } else {
                        rangeMin = (hitBox[1] << 8) / hitBox[0];
                    }
                    player.posY = ((player.posX - posX) * rangeMin >> 8) + posY;
                    player.posX -= player.velX;
                    player.velX = 0;
                    player.velY = 0;
                    if (player.action == 61 && player.animDone) {
                        player.setAction(0, true);
                    }
                    GameCanvas.getActorById(attachedId).posY = posY + ((facingLeft ? attackBox[3] : attackBox[1]) << 8);
                }
                break;
            case 5:
                if (suppressInput) {
                    restart(true);
                }
                break;
            case 6:
                // velY is trimmed so the prop lands exactly on its bound, and reaching it raises
                // the finished-action event.
                if (velY > 0 && posY + velY > viewBottom) {
                    velY = viewBottom - posY;
                    triggered = true;
                } else if (velY < 0 && posY + velY < viewTop) {
                    velY = viewTop - posY;
                    triggered = true;
                }
                // A player above it, not in action 6 and not rising, is attached as grabbed in
                // state 18 and kept on the top edge. When not walking, it is moved 2 pixels past a
                // side edge it has crossed.
                if (player.hitsAttack(this) && player.posY < posY && player.action != 6
                        && (player.state != 1 || player.velY >= 0)) {
                    player.grabbed = this;
                    if (player.state != 18) {
                        player.setState(18);
                    }
                    player.posY = posY + velY + (hitBox[1] << 8);
                    if (player.action != 1) {
                        if (posX > player.posX && posX + (hitBox[0] << 8) > player.posX) {
                            player.posX = posX + (hitBox[0] - 2 << 8);
                        } else if (posX < player.posX && posX + (hitBox[2] << 8) < player.posX) {
                            player.posX = posX + (hitBox[2] + 2 << 8);
                        }
                    }
                } else if (player.grabbed == this) {
                    player.setState(3);
                    player.grabbed = null;
                }
                if (player.hitsBody(this) && player.posX < posX + (hitBox[2] << 8) && player.posY > posY + 12288) {
                    player.takeDamage(this, 10, -1);
                }
                if (attachedId != -1 && GameCanvas.getActorById(attachedId).hitsAttack(this)) {
                    GameCanvas.getActorById(attachedId).posY = posY + velY + (hitBox[1] << 8);
                }
                break;
            default:
                break;
        }
        if (triggered) {
            triggerEvent(code, this.aiMode, true);
        }
        if ((behaviorFlags & BEHAVIOR_NO_PHYSICS) == 0) {
            // Floating props use walls, actors, slopes and proportional applied steps (458814);
            // non-floating props use the gravity probe alone.
            int mask = 458814;
            if ((behaviorFlags & BEHAVIOR_FLOAT) == 0) {
                mask = COLL_GRAVITY;
            }
            moveWithCollision(mask);
        }
    }

    /**
     * Switches to the prop tables and CATEGORY_PROP, which lacks the enemy bit that
     * reactToCollisions and isCollidable test.
     */
    void initPropTables() {
        category = CATEGORY_PROP;
        aiIndex = PROP_INDEX;
        aiTransitions = PROP_TRANSITIONS;
        aiSubTables = PROP_SUBTABLES;
        aiActions = PROP_ACTIONS;
        int kindCopy = this.kind;
    }

    /**
     * Consumes last tick's contact flags once: a slope contact stops vertical speed,
     * CONTACT_REPLAY replays the action, and anything else goes to reactToCollisions.
     */
    void handleCollisions() {
        if (collisionFlags != 0) {
            if ((collisionFlags & CONTACT_SLOPE) != 0) {
                velY = 0;
            }
            if ((collisionFlags & CONTACT_REPLAY) != 0) {
                replayAction();
            } else {
                reactToCollisions();
            }
            collisionFlags = 0;
        }
    }

    void reactToCollisions() {
        if ((category & CATEGORY_ENEMY) != 0) {
            // Bit 1 survives moveWithCollision only when the gravity probe met no slope. velY
            // keeps the full 20-pixel probe (5120) only when nothing shortened the step, so
            // EVENT_LANDED fires when nothing is under the actor. An actor that was moving right
            // is turned left and its action restarted.
            if ((collisionFlags & CONTACT_FALLING) != 0 && velY >= 5120) {
                int oldVelX = this.velX;
                if (triggerEvent(EVENT_LANDED, AI_HIT, true) && oldVelX > 0) {
                    facingLeft = true;
                    setAction(this.action, true);
                }
            } else if (aiMode == AI_PATH) {
                // Path markers: params[0] -1 ends the path, -2 stops it, and a positive value is
                // the next X in pixels, with params[1] its Y and params[2] copied into state. From
                // x 100 to 200 at 2 pixels per tick, stateTimer is 50 ticks, and 50 pixels down
                // gives 1 pixel per tick. The marker is then suppressed and stops blocking.
                if (contactId != -1) {
                    Actor marker = GameCanvas.getActorById(contactId);
                    short markerX = marker.params[0];
                    if (markerX == -1) {
                        triggerEvent(EVENT_PATH_END, AI_PATH, true);
                    } else if (markerX == -2) {
                        triggerEvent(EVENT_PATH_STOP, AI_PATH, true);
                    } else if (markerX > 0) {
                        triggerEvent(EVENT_PATH_NEXT, AI_PATH, true);
                        stateTimer = ((markerX << 8) - posX) / this.velX;
                        if (stateTimer == 0) {
                            velY = 0;
                        } else {
                            velY = ((marker.params[1] << 8) - posY) / stateTimer;
                        }
                        state = marker.params[2];
                    }
                    marker.suppressInput = true;
                }
            } else {
                // A wall or actor contact off slopes raises the action id. Kind 5 substitutes
                // EVENT_CHARGE or EVENT_TIMEOUT_ALT in action 29, and EVENT_COUNTDOWN_END when
                // action 24 brings state to zero. The listed kinds in action 4 raise
                // EVENT_OUT_OF_REACH. The event fires only on a vertical contact or with no
                // vertical speed.
                if ((collisionFlags & CONTACT_FALLING) != 0) {
                    collisionFlags &= ~(CONTACT_WALL_Y | CONTACT_ACTOR_Y);
                }
                if ((collisionFlags & (CONTACT_WALLS | CONTACT_ACTOR)) != 0 && (collisionFlags & CONTACT_SLOPE) == 0) {
                    int code = this.action;
                    if (kind != 2 && kind != 18 && kind != 8 && kind != 12 && kind != 16 && kind != 17 && kind != 11
                            && kind != 14 && kind != 10 && kind != 13) {
                        if (kind == 5) {
                            if (this.action == 29) {
                                code = state > 0 ? EVENT_CHARGE : EVENT_TIMEOUT_ALT;
                            } else if (this.action == 24 && --state == 0) {
                                code = EVENT_COUNTDOWN_END;
                            }
                        }
                    } else if (this.action == 4) {
                        code = EVENT_OUT_OF_REACH;
                    }
                    if ((collisionFlags & (CONTACT_WALL_Y | CONTACT_ACTOR_Y)) != 0 || velY == 0) {
                        triggerEvent(code, aiMode, true);
                    }
                }
            }
        }
    }

    /**
     * Strict test against an absolute pixel rectangle; a zero-width rectangle never overlaps.
     */
    boolean overlapsRect(int[] rect) {
        if (rect[0] == rect[2]) {
            return false;
        }
        int px = posX >> 8;
        int py = posY >> 8;
        return px + hitBox[0] < rect[2] && py + hitBox[1] < rect[3] && px + hitBox[2] > rect[0] && py + hitBox[3] > rect[1];
    }

    // Sweeps the hit box along the velocity against tiles and other actors; results go to collisionFlags.
    void moveWithCollision(int mask) {
        // Nothing moves here. The allowed step goes into stepX and stepY and, with COLL_APPLY_X or
        // COLL_APPLY_Y, into velX and velY, which update() then adds to the position. A resting
        // actor with the gravity bit probes 20 pixels toward its floor (upward when flipY), and
        // one without it returns at once.
        collisionFlags = 0;
        contactId = -1;
        if (hitBox[0] != hitBox[2] && hitBox[1] != hitBox[3]) {
            if (velY == 0) {
                if ((mask & 1) != 0) {
                    collisionFlags |= 1;
                    velY = 5120;
                    if (flipY) {
                        velY = -velY;
                    }
                    mask &= ~0x40000;
                } else if (velX == 0) {
                    return;
                }
            }
            boolean onSlope;
            if (tryHitPlayerTile(GameCanvas.getCollisionAtPixel(posX, posY - 256)) != 0) {
                posY -= posY % 4096;
                onSlope = true;
            } else {
                onSlope = false;
            }
            // sideX and sideY are the leading edges as box indices (2 right or 0 left, 3 bottom or
            // 1 top), and 2 - sideX and 4 - sideY are the trailing ones. currentBox is the box
            // now, and targetBox has its leading edges moved by the step.
            int px = posX >> 8;
            int py = posY >> 8;
            int dx = velX >> 8;
            int dy = velY >> 8;
            int sideX = dx >= 0 ? 2 : 0;
            int sideY = dy >= 0 ? 3 : 1;
            currentBox[sideX] = px + hitBox[sideX];
            currentBox[sideY] = py + hitBox[sideY];
            currentBox[2 - sideX] = px + hitBox[2 - sideX];
            currentBox[4 - sideY] = py + hitBox[4 - sideY];
            System.arraycopy(currentBox, 0, targetBox, 0, 4);
            targetBox[sideX] += dx;
            targetBox[sideY] += dy;
            // Right and bottom edges are exclusive, so one is subtracted before dividing: a right
            // edge at 32 belongs to column 1.
            int fromCol = (currentBox[sideX] - (sideX >> 1)) / 16;
            int fromRow = (currentBox[sideY] - (sideY >> 1)) / 16;
            int col = (targetBox[2 - sideX] - (2 - sideX >> 1)) / 16;
            int startRow = (targetBox[4 - sideY] - (4 - sideY >> 1)) / 16;
            int toCol = (targetBox[sideX] - (sideX >> 1)) / 16;
            int toRow = (targetBox[sideY] - (sideY >> 1)) / 16;
            int wallX = -1;
            int wallY = -1;
            int stepCol = sideX - 1;
            int stepRow = sideY - 2;
            int endCol = toCol + stepCol;
            int endRow = toRow + stepRow;
            // Scans every cell from the trailing to the leading column and row. The first tile 1
            // or 14 past the starting column, at or above the starting row, sets wallX to its near
            // side. A solid cell past the starting row sets wallY and shortens the row range for
            // later columns.
            do {
                int row = startRow;
                do {
                    int tile = GameCanvas.getCollisionAt(col, row);
                    if (tile == 1 || tile == 14) {
                        if (wallX < 0 && (col - fromCol) * stepCol > 0 && row <= fromRow) {
                            wallX = (col + (2 - sideX >> 1)) * 16;
                        }
                        if ((row - fromRow) * stepRow > 0) {
                            wallY = (row + (4 - sideY >> 1)) * 16;
                            endRow = row;
                            break;
                        }
                    }
                    row += stepRow;
                } while (row != endRow);
                col += stepCol;
            } while (col != endCol);
            // Horizontal walls are ignored on a slope; otherwise the leading edge stops at the
            // wall found.
            if (wallX >= 0 && (mask & 2) != 0 && !onSlope) {
                collisionFlags |= 2;
                targetBox[sideX] = wallX;
            }
            if (wallY > 0 && (mask & 4) != 0) {
                collisionFlags |= 4;
                targetBox[sideY] = wallY;
            }
            // Each blocking actor whose box meets the target box can pull the limits back to its
            // near edge, when that edge lies between the start and the current limit in the
            // direction of motion. Sign bits of the XOR with the step direction make that test.
            // The last blocking actor becomes contactId.
            if ((mask & 8) != 0) {
                int limitX = targetBox[sideX];
                int limitY = targetBox[sideY];
                int originX = currentBox[sideX];
                int originY = currentBox[sideY];
                for (int idx = 0; idx < GameCanvas.actorCount; idx++) {
                    Actor other = GameCanvas.actors[idx];
                    int blockFlags = blockFlagsFor(other);
                    if (blockFlags != 0 && other.overlapsRect(targetBox)) {
                        int otherX = other.hitBox[2 - sideX] + (other.posX >> 8);
                        int otherY = other.hitBox[4 - sideY] + (other.posY >> 8);
                        if (((limitX - otherX ^ stepCol) & 0x80000000) == 0 && ((otherX - originX ^ stepCol) & 0x80000000) == 0
                                && ((blockFlags & 0x200) != 0 || blocksMovement(other))) {
                            limitX = otherX;
                            contactId = other.spawnId;
                            collisionFlags |= 0x200;
                        }
                        if (((limitY - otherY ^ stepRow) & 0x80000000) == 0 && ((otherY - originY ^ stepRow) & 0x80000000) == 0
                                && ((blockFlags & 0x400) != 0 || blocksMovement(other))) {
                            limitY = otherY;
                            contactId = other.spawnId;
                            collisionFlags |= 0x400;
                        }
                        if (contactId != other.spawnId && (blockFlags & 0x800) != 0 && other.overlapsRect(currentBox)
                                && ((blockFlags & 0x600) != 0 || blocksMovement(other))) {
                            contactId = other.spawnId;
                            collisionFlags |= 0x600;
                        }
                    }
                }
                if (contactId != -1) {
                    targetBox[sideX] = limitX;
                    targetBox[sideY] = limitY;
                }
            }
            // Proportional mode keeps the direction when blocked. The ratios are full step over
            // allowed step in 8.8, and the less reduced axis is cut to the other's ratio. With a
            // full step of 8 by 8 pixels and 4 by 8 allowed, ratioX is 512 and ratioY 256, so
            // moveY becomes 4. A zero or any ratio under 256 stops both axes.
            if ((mask & 0x40000) != 0 && (collisionFlags & 0x606) != 0) {
                int moveX = targetBox[sideX] - currentBox[sideX];
                int moveY = targetBox[sideY] - currentBox[sideY];
                if (moveX == 0) {
                    moveY = 0;
                } else if (moveY == 0) {
                    moveX = 0;
                } else {
                    int fullX = dx << 8;
                    int fullY = dy << 8;
                    int ratioX = fullX / moveX;
                    int ratioY = fullY / moveY;
                    if (ratioX >= 256 && ratioY >= 256) {
                        if (ratioX < ratioY) {
                            moveX = fullX / ratioY;
                        } else if (ratioX > ratioY) {
                            moveY = fullY / ratioX;
                        }
                    } else {
                        moveX = 0;
                        moveY = 0;
                    }
                }
                targetBox[sideX] = moveX + currentBox[sideX];
                targetBox[sideY] = moveY + currentBox[sideY];
            }
            // Finds the cell at the target box's foot point. On a ramp tile, or on the next row
            // when the edge sits on a tile boundary, the edge moves to the ramp surface and the
            // slope bit replaces the gravity bit. Moving against the rise also sets
            // CONTACT_AGAINST_SLOPE.
            int footX = targetBox[sideX] - hitBox[sideX];
            int footY = targetBox[sideY] - hitBox[sideY] - 1;
            int tileCol = footX / 16;
            int tileRow = footY / 16;
            int tile = GameCanvas.getCollisionAt(tileCol, tileRow);
            int slope = tryHitPlayerTile(tile);
            if (slope == 0 && targetBox[sideY] % 16 == 0) {
                tileRow++;
                tile = GameCanvas.getCollisionAt(tileCol, tileRow);
                slope = tryHitPlayerTile(tile);
            }
            if (slope != 0) {
                targetBox[sideY] = (tileRow + 1) * 16 - computeFrameSlope(footX % 16, tile) + hitBox[sideY];
                collisionFlags &= ~1;
                collisionFlags |= slope;
                if (((slope == 32 ? 1 : 0) ^ (velX < 0 ? 1 : 0)) != 0 && velX != 0) {
                    collisionFlags |= 0x80000;
                }
            }
            stepX = targetBox[sideX] - currentBox[sideX];
            stepY = targetBox[sideY] - currentBox[sideY];
            // With COLL_STOP_ON_LAND, a gravity probe that would drop 20 pixels or more is
            // cancelled and reported as CONTACT_STOPPED.
            if ((mask & 0x8000) != 0 && (collisionFlags & 1) != 0 && stepY >= 20) {
                stepX = 0;
                stepY = 0;
                collisionFlags &= ~1;
                collisionFlags |= 0x8000;
            }
            if ((mask & 0x10000) != 0) {
                velX = stepX << 8;
            }
            if ((mask & 0x20000) != 0) {
                velY = stepY << 8;
            }
        }
    }

    /**
     * Only an enemy meets other actors: another unsuppressed, in-range, collidable actor blocks it
     * on both axes (1536). Everything else passes through.
     */
    private int blockFlagsFor(Actor other) {
        if (other != this && !other.suppressInput && other.isInRange()) {
            if ((category & CATEGORY_ENEMY) != 0 && other.isCollidable()) {
                return 1536;
            }
            return 0;
        }
        return 0;
    }

    private boolean blocksMovement(Actor other) {
        return false;
    }

    /**
     * Ramp height in pixels at an offset within a tile, with three tiles rising 16 pixels over 48.
     * Tiles 8 to 10 use ((tile - 8) * 16 + offset) / 3, and the rest use ((14 - tile) * 16 -
     * offset) / 3. Tile 9 at offset 8 gives 8, and so does tile 12.
     */
    private static int computeFrameSlope(int offset, int tile) {
        int height;
        if ((1 << tile & 0x700) != 0) {
            height = ((tile - 8) * 16 + offset) / 3;
        } else {
            height = ((13 - tile + 1) * 16 - offset) / 3;
        }
        return height;
    }

    /**
     * Ramp tiles 8 to 10 give 32 (COLL_SLOPE_UP), 11 to 13 give 16 (COLL_SLOPE_DOWN), and any
     * other tile gives 0.
     */
    private int tryHitPlayerTile(int tile) {
        int slope;
        if (tile > 7 && tile < 14) {
            slope = (1 << tile & 0x7c0) != 0 ? 32 : 16;
        } else {
            slope = 0;
        }
        return slope;
    }

    /**
     * Sets a temporary 1000-pixel vertical step, down for COLL_FORCE_DOWN or up for COLL_FORCE_UP,
     * and lets moveWithCollision cut it at the first floor or ceiling. It moves by the result when
     * COLL_APPLY_Y is set, then restores the real velY.
     */
    void sweepVertical(int mask) {
        int oldVelY = this.velY;
        if ((mask & 0x80) != 0) {
            this.velY = 256000;
        } else if ((mask & 0x40) != 0) {
            this.velY = -256000;
        }
        moveWithCollision(mask);
        if ((mask & 0x20000) != 0) {
            posY += stepY << 8;
        }
        this.velY = oldVelY;
    }

    /**
     * Facing left, it opens once each actor listed in params 1 to 3 (low-byte ids, 0 ends the
     * list) is suppressed in its record or is a minion in action 33. With flipY it opens once the
     * player touches it instead. It then activates the ids in params 4 to 6 and removes itself.
     * Facing right, touching it stores a checkpoint at health 1, and at health 0 params[0] 1
     * toggles camera focus.
     */
    public void tryEnterDoor() {
        if (facingLeft) {
            boolean allCleared = true;
            if (!flipY) {
                for (int slot = 1; slot <= 3; slot++) {
                    int id = params[slot] & 0xff;
                    if (id == 0) {
                        break;
                    }
                    if (!GameCanvas.isRecordSuppressed(id)) {
                        Actor other = GameCanvas.getActorById(id);
                        if (other == null) {
                            allCleared = false;
                            break;
                        }
                        if (other.kind != 6 && other.kind != 9 && other.kind != 7 && other.kind != 15) {
                            allCleared = false;
                            break;
                        }
                        if (!GameCanvas.isRecordSuppressed(id) && other.action != 33) {
                            allCleared = false;
                            break;
                        }
                    }
                }
                if (allCleared) {
                    for (int slot = 4; slot <= 6 && params[slot] != 0; slot++) {
                        activateActor(params[slot] & 0xff);
                    }
                    restart(true);
                }
                return;
            }
            if (!hitsBody(player)) {
                allCleared = false;
            }
            if (allCleared) {
                for (int slot = 4; slot <= 6 && params[slot] != 0; slot++) {
                    activateActor(params[slot] & 0xff);
                }
                restart(true);
            }
            return;
        }
        if (hitsBody(player)) {
            if (health == 1) {
                checkpointX = posX;
                checkpointY = posY;
                GameCanvas.checkpointCameraX = GameCanvas.cameraX;
                GameCanvas.checkpointCameraY = GameCanvas.cameraY;
                checkpointFacing = player.facingLeft;
                restart(true);
                return;
            }
            if (health == 0) {
                if (params[0] == 0) {
                    return;
                }
                if (params[0] == 1) {
                    GameCanvas.cameraFocusHero = !GameCanvas.cameraFocusHero;
                    restart(true);
                    return;
                }
                restart(true);
            }
        }
    }

    /**
     * Spawns the actor if absent or wakes an existing one. A new kind 0 takes the next of three
     * palettes after the player's (2 wraps to 0) and is frozen in state 22. A new listed boss kind
     * sets its hint, becomes boss and requests 72 health. Existing kind 5 replays its action, and
     * minions receive EVENT_ACTIVATE, or EVENT_ACTIVATE_ALT in action 28.
     */
    Actor activateActor(int id) {
        Actor other = GameCanvas.getActorById(id);
        if (other == null) {
            other = GameCanvas.spawnActor(id, true);
            if (other.kind == 24) {
                other.params[1] = 1;
            } else if (other.kind == 0) {
                other.subState = (byte) (player.subState + 1);
                other.subState += 3;
                other.subState %= 3;
                other.state = 22;
            } else if (other.kind == 8 || other.kind == 16 || other.kind == 10 || other.kind == 13 || other.kind == 17
                    || other.kind == 18 && GameCanvas.levelIndex == 5
                    || other.kind == 14 && GameCanvas.levelIndex == 2) {
                switch (other.kind) {
                    case 8:
                        GameCanvas.hintIndex = 49;
                        break;
                    case 10:
                        GameCanvas.hintIndex = 46;
                        break;
                    case 13:
                        GameCanvas.hintIndex = 47;
                        break;
                    case 14:
                        GameCanvas.hintIndex = 45;
                        break;
                    case 16:
                        GameCanvas.hintIndex = 44;
                        break;
                    case 17:
                        GameCanvas.hintIndex = 43;
                        break;
                    case 18:
                        GameCanvas.hintIndex = 48;
                        break;
                    default:
                        break;
                }
                boss = other;
                GameCanvas.hintRequested = true;
                GameCanvas.resetRequested = true;
            }
        } else if (other.kind != 6 && other.kind != 9 && other.kind != 7 && other.kind != 15) {
            if (other.kind == 5) {
                other.replayAction();
            } else if (other.kind == 24) {
                other.suppressInput = true;
            }
        } else if (other.action == 28) {
            other.triggerEvent(EVENT_ACTIVATE_ALT, other.aiMode, true);
        } else {
            other.triggerEvent(EVENT_ACTIVATE, other.aiMode, true);
        }
        return other;
    }

    void refresh() {
        int currentAction = this.action;
    }

    /**
     * Pushable block. It takes the player's speed while pushed, keeps vertical speed only on ramp
     * tiles, and carries a rider by its vertical change. Past an edge it aligns to the tile
     * boundary, plays params[0] + 2 and releases a pusher. A wall 16 pixels above its feet stops
     * it. A rider no longer overlapping falls with its speed, and params[1] 1 skips the rider's
     * next 19 contact passes.
     */
    void updateMovable() {
        if (player.grabbed == this && player.state == 16) {
            velX = player.velX;
        }
        int tile = GameCanvas.getCollisionAtPixel(posX, posY);
        if (tile < 8 || tile > 13) {
            if (tile == 2) {
                System.out.println("NOW IN AI_Movables");
            }
            velY = 0;
        }
        if (player.grabbed != this && velX == 0 && velY == 0) {
            return;
        }
        savedY = posY;
        alignToTile(false, true);
        if (player.grabbed == this && player.state == 18) {
            player.posY += posY - savedY;
        }
        if (tile >= 8) {
            velY = velX / 3;
            if (tile < 11) {
                velY = -velY;
            }
        }
        if (isOverEdge(velX < 0)) {
            posX = ((posX >> 8) / 16 + (velX >= 0 ? 0 : 1)) * 16 - hitBox[facingLeft ? 2 : 0] << 8;
            setAction(params[0] + 2, false);
            alignToTile(true, false);
            if (player.state == 16) {
                player.grabbed = null;
                player.setState(0);
            }
        }
        if (velX > 0 && 1 == GameCanvas.getCollisionAtPixel(posX + velX + (hitBox[2] << 8), posY + velY - 4096)
                || velX < 0 && 1 == GameCanvas.getCollisionAtPixel(posX + velX + (hitBox[0] << 8), posY + velY - 4096)) {
            if (player.grabbed == this && player.state == 16 && velX != 0) {
                player.velX = 0;
                player.velY = 0;
            }
            velX = 0;
            velY = 0;
        }
        if (player.grabbed == this && player.state == 18) {
            if (!hitsBody(player)) {
                player.setState(3);
                player.grabbed = null;
                player.velX += velX;
                if (params[1] == 1) {
                    player.stateTimer = -20;
                }
            }
        } else if (player.grabbed == this && !hitsBody(player)) {
            player.grabbed = null;
            if (player.state == 16) {
                player.setState(0);
                setAction(params[0], false);
            }
            if (player.state == 15) {
                player.setState(3);
            }
        }
    }

    /**
     * Kind 24. A suppressed one removes itself. With params[1] 1, set when activateActor spawned
     * it, it waits for the player to be in state 0, 5, 4 or 19 and clears the value. Otherwise the
     * first one becomes GameCanvas.selectedActor, moves the camera to itself, sets screenState 20
     * and freezes the player in state 22.
     */
    void activateCheckpoint() {
        if (suppressInput) {
            restart(true);
            return;
        }
        if (params[1] == 1) {
            if (player.state == 0 || player.state == 5 || player.state == 4 || player.state == 19) {
                params[1] = 0;
            }
            return;
        }
        if (GameCanvas.selectedActor == null) {
            GameCanvas.cameraX = posX >> 8;
            GameCanvas.cameraY = posY >> 8;
            GameCanvas.selectedActor = this;
            GameCanvas.screenState = 20;
            if (player.velX != 0 || player.velY != 0) {
                player.setAction(0, true);
            }
            player.setState(22);
        }
    }

    /**
     * Sits 60 pixels above its owner. Without an owner it removes itself after its animation,
     * unless its record is suppressed.
     */
    public void followAttached() {
        if (attachedId != -1) {
            Actor owner = GameCanvas.getActorById(attachedId);
            posX = owner.posX;
            posY = owner.posY - 15360;
            return;
        }
        if (!GameCanvas.isRecordSuppressed(spawnId) && animDone) {
            restart(true);
        }
    }

    /**
     * Toggles between actions 0 and 1 as the cell 2 pixels left and 2 below the origin changes
     * between solid (1) and empty (-1). It marks its tiles to match and saves its record after
     * becoming solid.
     */
    void updateWalk() {
        switch (action) {
            case 0:
                if (GameCanvas.getCollisionAt(((posX >> 8) - 2) / 16, ((posY >> 8) + 2) / 16) == -1) {
                    setAction(1, true);
                    GameCanvas.markTiles(this, -1);
                }
                break;
            case 1:
                if (GameCanvas.getCollisionAt(((posX >> 8) - 2) / 16, ((posY >> 8) + 2) / 16) == 1) {
                    setAction(0, true);
                    GameCanvas.markTiles(this, 1);
                    saveToBytes(GameCanvas.frameData, GameCanvas.frameOffsets[spawnId]);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Every spawn starts at alert 20 with a forced restart of its action. The first kind-0 actor
     * becomes player and camera target, with the camera 80 pixels left of it (160 when facing
     * left, 112 in level 7) and 240 above. That position is also the first checkpoint. A start in
     * action 35 enters the scroll state and stores the player's screen offset in rangeMin.
     */
    public void onSpawn() {
        setAlert(20);
        setAction(action, true);
        savedX = 50;
        switch (kind) {
            case 0:
                gameActive = true;
                if (action == 35) {
                    setState(8);
                    GameCanvas.cameraPanning = true;
                    velX = GameCanvas.cameraPanSpeed << 8;
                } else {
                    setState(0);
                }
                if (player == null) {
                    player = this;
                    GameCanvas.cameraTarget = this;
                    if (facingLeft) {
                        GameCanvas.cameraX = (posX >> 8) - 160;
                    } else {
                        GameCanvas.cameraX = (posX >> 8) - 80;
                    }
                    if (GameCanvas.levelIndex == 3) {
                        GameCanvas.cameraX = (posX >> 8) - 80;
                    }
                    if (GameCanvas.levelIndex == 7) {
                        GameCanvas.cameraX = (posX >> 8) - 112;
                    }
                    if (action == 35) {
                        rangeMin = posX - (GameCanvas.cameraX << 8);
                    }
                    GameCanvas.cameraY = (posY >> 8) - 240;
                    GameCanvas.checkpointCameraX = GameCanvas.cameraX;
                    GameCanvas.checkpointCameraY = GameCanvas.cameraY;
                    setAlert(60);
                    checkpointX = posX;
                    checkpointY = posY;
                    health = 10;
                    subState = startCharacter;
                }
                break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
                savedX = 130;
                setAiMode(0);
                break;
            case 19:
                savedX = 30;
                if (action != 0 && action != 18) {
                    setAlert(30);
                    break;
                }
                setAlert(41);
                break;
            case 20:
                if (action == 7) {
                    setAlert(25);
                } else {
                    setAlert(31);
                }
                if (action == 0) {
                    GameCanvas.markTiles(this, 1);
                }
                break;
            // Kind 21 starts action 40 and becomes cutsceneActor, keeping its two params in
            // viewLeft and cooldown. It then switches to screen 32 and remembers the screen to
            // return to.
            case 21:
                setAction(40, true);
                cutsceneActor = this;
                viewLeft = params[0];
                cooldown = params[1];
                viewTop = 2;
                GameCanvas.hitCounter = -1;
                if (!facingLeft) {
                    GameCanvas.overlayShown = true;
                }
                GameCanvas.changeScreen(32);
                GameCanvas.returnScreen = GameCanvas.previousScreen;
                break;
            case 24:
                savedX = 130;
                viewLeft = action;
                setAction(12, true);
                break;
            // Kind 25: actions 0 and 3 get health 1 and action 1 health 0, which tryEnterDoor
            // reads. Action 3 plays 4 and the others play 2.
            case 25:
                if (action != 0 && action != 3) {
                    if (action == 1) {
                        health = 0;
                    }
                } else {
                    health = 1;
                }
                if (action == 3) {
                    setAction(4, true);
                    break;
                }
                setAction(2, true);
                break;
            default:
                break;
        }
        if (category == CATEGORY_BREAKABLE) {
            GameCanvas.markTiles(this, 1);
        }
    }

    /**
     * Writes the action (byte 3), the flag bits (byte 4) and the big-endian pixel position (bytes
     * 6 to 9) in the layout loadFromBytes reads. Kind, parameter count and parameters are left as
     * they are.
     */
    public void saveToBytes(byte[] data, int offset) {
        offset += 3;
        data[offset++] = (byte) action;
        byte flags = 0;
        if (facingLeft) {
            flags++;
        }
        if (flipY) {
            flags += 2;
        }
        if (active) {
            flags += 4;
        }
        if (inputLocked) {
            flags += 8;
        }
        if (suppressInput) {
            flags += 16;
        }
        data[offset++] = flags;
        offset++;
        int pixelX = posX >> 8;
        data[offset++] = (byte) (pixelX >> 8);
        data[offset++] = (byte) pixelX;
        int pixelY = posY >> 8;
        data[offset++] = (byte) (pixelY >> 8);
        data[offset++] = (byte) pixelY;
        offset += 8;
    }

    /**
     * groupData holds (frame, ticks) pairs per action, and groupIds gives the number of pairs.
     * When a step's ticks elapse the next pair loads. After the last pair it wraps to 0 and sets
     * animDone, so the action keeps looping: three steps of 2 ticks set animDone on the sixth
     * call.
     */
    public int advanceFrame() {
        if (frameTimer >= 0) {
            frameTimer++;
        }
        if (frameTimer < frameTicks) {
            return frame;
        }
        loopCount++;
        if (loopCount >= animSet.groupIds[action]) {
            loopCount = 0;
            animDone = true;
        }
        frameTimer = 0;
        loadFrame();
        return frame;
    }

    /**
     * Frame ids are stored as signed bytes; adding 256 maps them back to 0 to 255.
     */
    private void loadFrame() {
        frame = animSet.groupData[action][loopCount << 1];
        if (frame < 0) {
            frame += 256;
        }
        frameTicks = animSet.groupData[action][(loopCount << 1) + 1];
        updateHitBoxes();
    }

    /**
     * extraData holds 8 bytes per frame, the hit box then the attack box, as left, top, right,
     * bottom for an unmirrored actor. Facing left swaps and negates left and right, so -8 and 12
     * become -12 and 8. flipY does the same with top and bottom.
     */
    private void updateHitBoxes() {
        if (frame >= 0 && animSet.extraData != null) {
            int base = frame << 3;
            if (flipY) {
                hitBox[1] = (byte) -animSet.extraData[base + 3];
                hitBox[3] = (byte) -animSet.extraData[base + 1];
                attackBox[1] = (byte) -animSet.extraData[base + 3 + 4];
                attackBox[3] = (byte) -animSet.extraData[base + 1 + 4];
            } else {
                hitBox[1] = animSet.extraData[base + 1];
                hitBox[3] = animSet.extraData[base + 3];
                attackBox[1] = animSet.extraData[base + 1 + 4];
                attackBox[3] = animSet.extraData[base + 3 + 4];
            }
            if (facingLeft) {
                hitBox[0] = (byte) -animSet.extraData[base + 2];
                hitBox[2] = (byte) -animSet.extraData[base];
                attackBox[0] = (byte) -animSet.extraData[base + 2 + 4];
                attackBox[2] = (byte) -animSet.extraData[base + 4];
            } else {
                hitBox[0] = animSet.extraData[base];
                hitBox[2] = animSet.extraData[base + 2];
                attackBox[0] = animSet.extraData[base + 4];
                attackBox[2] = animSet.extraData[base + 2 + 4];
            }
        }
    }

    /**
     * The player ignores damage while hurt or in crash action 38. A breakable clears its tiles,
     * advances to its break action and sets params[0] for update() to remove it. Others lose the
     * damage, and only the player reacts further: a crash in the scroll state, death at zero, a
     * blink for hit kind -7, or turning to face the attacker in the hurt state. Returns false only
     * for the first two cases.
     */
    boolean takeDamage(Actor attacker, int damage, int hitKind) {
        if (kind == 0 && (state == 4 || action == 38)) {
            return false;
        }
        if (category == CATEGORY_BREAKABLE) {
            GameCanvas.markTiles(this, -1);
            setAction(action + 1, false);
            params[0] = 1;
            return false;
        }
        health -= damage;
        if (kind == 0) {
            if (health < 0) {
                health = 0;
            }
            if (health > 0 && attacker.isCollidable() && (behaviorFlags & BEHAVIOR_NO_HIT_EFFECT) == 0
                    && hitEffect == null) {
                hitEffect = GameCanvas.spawnActor(1, false);
                if (hitEffect != null) {
                    hitEffect.setAlert(70);
                    hitEffect.setAction(2, true);
                    hitEffect.posX = posX;
                    hitEffect.posY = posY + (hitBox[1] << 8) / 2;
                }
            }
            lastHitKind = (byte) hitKind;
            GameCanvas.dirtyScreen = true;
            if (state == 8) {
                setAction(38, false);
                velX += 2560;
                cooldown = 10;
            } else if (health == 0) {
                setState(6);
            } else if (hitKind == -7) {
                cooldown = 10;
            } else {
                facingLeft = attacker.velX > 0;
                if (attacker.velX == 0) {
                    facingLeft = posX > attacker.posX;
                }
                setState(4);
            }
        }
        return true;
    }

    /**
     * snapTile puts the origin on the surface of a ramp tile under it: one pixel of height per
     * three of offset, with fixed offsets for tiles 3 to 7. pushOut moves the player out of a
     * tile-1 wall at its leading edge 2 pixels above the feet. It also clears a 1 or 14 wall at
     * its trailing edge while the origin itself is clear.
     */
    public void alignToTile(boolean pushOut, boolean snapTile) {
        if (snapTile) {
            int tileType = GameCanvas.getCollisionAtPixel(posX, posY);
            if ((tileType >= 8 && tileType <= 13)
                    || (tileType >= 6 && tileType <= 7)
                    || (tileType >= 3 && tileType <= 4)
                    || tileType == 5) {
                int offsetX = (posX >> 8) % 16;
                if ((tileType >= 8 && tileType <= 10)
                        || (tileType >= 6 && tileType <= 7)
                        || tileType == 5) {
                    if (tileType >= 6 && tileType <= 7) {
                        posY = (posY >> 8) / 16 * 16 + 16 - ((tileType - 6) * 16 + offsetX) / 3 - 2 << 8;
                    } else if (tileType == 5) {
                        posY = (posY >> 8) / 16 * 16 + 16 - ((tileType - 5) * 16 + offsetX) / 3 - 12 << 8;
                    } else {
                        posY = (posY >> 8) / 16 * 16 + 16 - ((tileType - 8) * 16 + offsetX) / 3 << 8;
                    }
                } else if (tileType <= 4) {
                    posY = (posY >> 8) / 16 * 16 + ((tileType - 3) * 16 + offsetX) / 3 + 3 << 8;
                } else {
                    posY = (posY >> 8) / 16 * 16 + ((tileType - 11) * 16 + offsetX) / 3 << 8;
                }
            }
        }
        if (pushOut) {
            int probeX = posX + (hitBox[facingLeft ? 0 : 2] << 8);
            int probeY = posY - 512;
            if (1 == GameCanvas.getCollisionAtPixel(probeX, probeY)) {
                if (facingLeft) {
                    int edgeX = (probeX >> 8) / 16 * 16 - hitBox[0] + 1 << 8;
                    if (edgeX < posX) {
                        posX = edgeX + 4096;
                    } else {
                        posX = edgeX;
                    }
                } else {
                    int edgeX = ((probeX >> 8) / 16 + 1) * 16 - hitBox[2] - 1 << 8;
                    if (edgeX > posX) {
                        posX = edgeX - 4096;
                    } else {
                        posX = edgeX;
                    }
                }
            }
            int farX = posX + (hitBox[facingLeft ? 2 : 0] << 8);
            if ((1 == GameCanvas.getCollisionAtPixel(farX, probeY)
                    || 14 == GameCanvas.getCollisionAtPixel(farX, probeY))
                    && -1 == GameCanvas.getCollisionAtPixel(posX, probeY)) {
                if (facingLeft) {
                    posX = (farX >> 8) / 16 * 16 - hitBox[2] - 1 << 8;
                } else {
                    posX = (farX >> 8) / 16 * 16 - hitBox[0] + 16 + 1 << 8;
                }
            }
        }
    }

    /**
     * Contact with a kind-19 actor, by its action. 0 or 1 is a pickup: comboCount restarts at 1
     * after more than 13 frames, so pickups on frames 100, 110 and 130 count 1, 2, 1. The pickup
     * also starts the shake and raises pickupCount up to 999. Action 3 freezes the camera for the
     * exit only after any boss has run out of health, and 18 heals one point up to 10.
     */
    private void handleContact(Actor other) {
        if (other.action == 0 || other.action == 1) {
            GameCanvas.talkPending = true;
            comboCount = GameCanvas.screenFrame - lastPickupTick > 13 ? 1 : comboCount + 1;
            lastPickupTick = GameCanvas.screenFrame;
            startShake(26);
            if (pickupCount < 999) {
                pickupCount++;
            }
            other.setAction(2, true);
            other.active = true;
            GameCanvas.dirtyScreen = true;
        } else if (other.action == 3) {
            System.out.println("\u78b0\u5230\u4e86\u591a\u7f57\u7f57");
            if (boss != null) {
                if (boss.health <= 0) {
                    System.out.println("*******");
                    // Exiting stores the exit's params[1] in rangeMin and freezes the camera.
                    // Jumping defers the exit state through category 100 until setState(0), and
                    // other states enter it now.
                    if (!GameCanvas.cameraFrozen && (state == 0 || state == 8 || state == 1)) {
                        GameCanvas.cameraFrozen = true;
                        if (action == 1) {
                            velX = baseVelX;
                            setFacingLeft(other.facingLeft);
                        }
                        rangeMin = other.params[1];
                        if (state == 1 || state == 7) {
                            category = 100;
                        } else {
                            setState(20);
                            GameCanvas.hintRequested = false;
                        }
                    }
                }
            } else if (!GameCanvas.cameraFrozen && (state == 0 || state == 8 || state == 1)) {
                GameCanvas.cameraFrozen = true;
                if (action == 1) {
                    velX = baseVelX;
                    setFacingLeft(other.facingLeft);
                }
                rangeMin = other.params[1];
                if (state == 1 || state == 7) {
                    category = 100;
                } else {
                    setState(20);
                    GameCanvas.hintRequested = false;
                }
            }
        } else if (other.action == 15 || other.action == 16) {
            // The contact point's params[1] names the actor to use, copied into the player's
            // params[0]. Values of params[0] from 3 up offer state 11, or 23 for 4, while
            // standing. 0 offers state 15 toward an idle minion in front, and 1 offers state 9;
            // neither is offered in states 1 or 3.
            params[0] = other.params[1];
            short pickupKind = other.params[0];
            if (pickupKind >= 3) {
                if (state == 0) {
                    pendingEvent = 11;
                    if (pickupKind == 4) {
                        pendingEvent = 23;
                    }
                    other.contactId = player.spawnId;
                }
            } else {
                Actor found = GameCanvas.getActorById(params[0]);
                if (found != null) {
                    if ((facingLeft && posX > found.posX || !facingLeft && posX < found.posX)
                            && state != 1 && state != 3) {
                        wasFacingLeft = facingLeft;
                        other.contactId = player.spawnId;
                        if (pickupKind == 0) {
                            if ((found.kind == 6 && found.action == 0)
                                    || (found.kind == 9 && found.action == 0)
                                    || (found.kind == 7 && found.action == 0)
                                    || (found.kind == 15 && found.action == 0)) {
                                pendingEvent = 15;
                            }
                        } else if (pickupKind == 1 && state != 9) {
                            pendingEvent = 9;
                        }
                    } else {
                        other.contactId = -1;
                        contactId = -1;
                    }
                }
            }
            GameCanvas.dirtyScreen = true;
        } else if (other.action == 18) {
            if (player.health < 10) {
                player.health++;
            }
            other.setAction(19, true);
            GameCanvas.dirtyScreen = true;
        }
    }

    /**
     * Returns a pooled actor to a blank state: params filled with -1, state, prevState and action
     * set to -1, and links and frame data dropped. The shared hitEffect is released if it was this
     * actor.
     */
    void clearState() {
        facingLeft = false;
        flipY = false;
        inputLocked = false;
        active = false;
        suppressInput = false;
        for (int idx = 0; idx < 10; idx++) {
            params[idx] = -1;
        }
        velX = 0;
        velY = 0;
        accelX = 0;
        accelY = 0;
        stateTimer = 0;
        action = -1;
        ticks = 0;
        lastAction = -1;
        state = -1;
        prevState = -1;
        grabbed = null;
        attachedId = -1;
        animSet = null;
        health = 0;
        defeated = false;
        subState = 0;
        variant = 0;
        category = 0;
        viewLeft = 0;
        cooldown = 0;
        collisionFlags = 0;
        if (this == hitEffect) {
            hitEffect = null;
        }
    }

    /**
     * anchors holds four values per group, taken from groupFlags[action]: velX, velY, accelX and
     * accelY, mirrored horizontally when facing left. In the scroll state the player keeps its
     * speed, or starts at the pan speed. baseVelX records the horizontal result for the conveyor
     * and blocking code.
     */
    void applyActionVelocity() {
        byte group = animSet.groupFlags[action];
        accelY = 0;
        accelX = 0;
        velY = 0;
        if (kind == 0 && state == 8) {
            if (velX == 0) {
                velX = GameCanvas.cameraPanSpeed << 8;
            }
        } else {
            velX = animSet.anchors[group << 2];
            if (facingLeft) {
                velX = -velX;
            }
        }
        baseVelX = velX;
        velY = animSet.anchors[(group << 2) + 1];
        accelX = animSet.anchors[(group << 2) + 2];
        accelY = animSet.anchors[(group << 2) + 3];
        if (facingLeft) {
            accelX = -accelX;
        }
    }
}
