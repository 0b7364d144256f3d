/*
 * Runs the whole game on one full-screen canvas: run repaints at least every 80 ms, and paint
 * reads the keys, dispatches on screenState to update and draw the current screen, then advances
 * screenFrame if the screen did not change. changeScreen is the usual way to switch screens; it
 * records previousScreen, resets screenFrame and does per-screen setup, though a few paths set
 * screenState directly to keep counters. A new level loads over several frames in
 * loadScreenAssets, which fills the tile map, sprite sheets, stage data and the level record table
 * that updateActors spawns actors from. Play draws the map through a ring buffer in drawTiles and
 * sorts the pooled actors by alertLevel before drawing. All state is static and shared with Actor,
 * and small helpers handle packs, sound, saved progress and key mapping.
 */
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;

public class GameCanvas extends Canvas implements Runnable
{
	public static final int BYTE_MASK = 255;

	/**
	 * Tile sheets for map layers 0 and 1, chosen per level by loadTileImages; drawTileRow cuts 16
	 * × 16 tiles out of them.
	 */
	static Image[] tileImages;

	/**
	 * Tiles per row in each tile sheet, that is the sheet width divided by 16; drawTileRow uses it
	 * to turn a tile number into a source row and column.
	 */
	static byte[] tileColumnCounts = new byte[2];

	/**
	 * Three map layers of mapWidth × mapHeight cells. Layers 0 and 1 are drawn; layer 2 is read by
	 * the collision helpers and rewritten by markTiles.
	 */
	public static int[][] mapTiles;

	/**
	 * Map size in tiles, left at the values of the last layer loadTileMap read; tileIndex applies
	 * it to every layer.
	 */
	static int mapWidth;
	static int mapHeight;

	public static boolean overlayShown;
	public static boolean battleMode;
	public static boolean confirmPending;
	public static boolean exitPending;

	public static int titleGlyph;
	public static boolean hintRequested;
	public static int hintIndex;
	public static boolean pauseRequested;

	/**
	 * Screen that the screen-32 transition and dialog screen 19 hand control back to when they
	 * finish.
	 */
	public static int returnScreen;

	public static int levelIndex;

	/**
	 * Level record table from loadLevelData: a 2-byte record count, then records that each start
	 * with a 2-byte length. Byte 4 of a record holds the flags read by isInView and
	 * isRecordSuppressed, and spawnActor and removeActor write into it during play.
	 */
	static byte[] frameData;
	static byte[] frameDataCopy;
	/**
	 * Offset of each record's length prefix inside frameData, filled by loadFrameTable and indexed
	 * by spawn slot.
	 */
	static int[] frameOffsets;

	static int blockedCount;
	static boolean needsRedraw = true;
	static int keysSnapshot;
	static boolean soundEnabled;
	static int menuCursor;
	static int lastMenuCursor;
	static int optionCursor;

	/**
	 * Counter shared by many screens: loading-bar percent, frames per page on screen 6, bar height
	 * in 13-pixel steps during transitions and cutscenes, and a base value set from the speaker
	 * tag in updateDialog.
	 */
	public static int stateTimer;
	public static int maxLevel;
	public static boolean levelCleared;

	public static int cycleIndex;
	public static final int[] cycleKeys = { 32, 8192, 2048, 128 };
	public static boolean resetRequested;

	public static Image backBuffer;
	public static int bufferWidth;
	public static int bufferHeight;
	public static Graphics backGraphics;

	static Actor hudSprite;
	static Actor effectSprite;
	static Actor loadingSprite;

	static int introStep;
	static byte[] drawOrder;

	static int screenState;
	static int previousScreen;
	/**
	 * Frames since the last changeScreen; paint advances it only while the screen stays the same,
	 * and some screens set it to -1 as a one-frame signal.
	 */
	static int screenFrame;
	static int animFrame;
	static int fadeOffset;

	public static Graphics screenGraphics;

	public static boolean cutsceneRunning;

	static final int PANEL_HEIGHT = 106;
	static byte savedSlot;
	static int subScreen;

	private static boolean redrawFlag;
	static boolean transitioning;

	public static Image splashImage;

	public static Image[] hudIcons = new Image[5];
	public static Image[] iconImages = new Image[5];

	static final byte ANIM_0 = 0;
	static final byte ANIM_1 = 1;
	static final byte ANIM_2 = 2;
	static final byte ANIM_3 = 3;
	static final byte ANIM_4 = 4;
	static final byte ANIM_5 = 5;
	static final byte ANIM_6 = 6;
	static final byte ANIM_7 = 7;
	static final byte ANIM_8 = 8;
	static final byte ANIM_9 = 9;
	static final byte ANIM_10 = 10;
	static final byte ANIM_11 = 11;
	static final byte ANIM_12 = 12;
	static final byte ANIM_13 = 13;
	static final byte ANIM_14 = 14;
	static final byte ANIM_15 = 15;
	static final byte ANIM_16 = 16;
	static final byte ANIM_17 = 17;
	static final byte ANIM_18 = 18;
	static final byte ANIM_23 = 23;

	static final String[] spritePaths = {
			"/spy", "/combo", "/mummy", "/ninja", "/spider",
			"/yingyu", "/xuangui", "/jiuweihu", "/tiangou", "/hujiao",
			"/xingtian", "/xiwangmu", "/feishou", "/qiongqi",
			"/duoluoluo", "/luwu", "/zhaosi", "/boss", "/robot" };

	static SpriteSheet[] sprites = new SpriteSheet[23];

	private static final byte CACHE_SLOTS = 11;
	private static final byte SLOT_SIZE_B = 11;
	private static final byte SLOT_SIZE_C = 11;
	private static final byte SLOT_SIZE_D = 11;

	static SpriteFrames[] stageData;

	public static short[] levelOrder;
	public static String[] textLines;
	public static int textLimit;
	public static Image titleImage;
	public static Image titleBackground;
	public static Image splashBackground;

	public static Image backdropImage;
	public static Image backdropImageAlt;
	public static Image backdropImageAlt2;
	public static Image backdropImageAlt3;
	public static Image backdropImageAlt4;
	public static Image cursorImage;
	public static Image menuPanelImage;
	public static Image logoImage;
	public static Image splashSky, splashCloud, splashGround, splashWave;

	public static Image stageImage;
	public static Image overlayImageA;
	public static Image overlayImageB;
	public static Image overlayImageC;
	public static Image overlayImageD;
	public static Image overlayImageE;
	public static Image overlayImageF;
	public static Image overlayImageG;
	public static Image overlayImageH;
	public static Image overlayImageI;

	static boolean fireHeld;

	static boolean running = true;

	static boolean loaded;

	public static long frameStartMillis;

	/**
	 * Horizontal pixel stops that updateIntro moves the loading sprite to, one per intro step,
	 * despite the field name.
	 */
	static final int[] menuYPositions = { 0x26, 0x58, 0x8A };

	/**
	 * Key state as game masks from mapKeyCode. The key callbacks update keysHeld and the two event
	 * fields; updateKeys copies keysHeld into keysHeldPrev and computes keysEdge once per frame.
	 */
	public static int keysHeld;
	public static int keysHeldPrev;
	public static int keysEdge;
	public static int keyEdgeMask;
	public static int keyPressedEvent;
	public static int keysReleasedEvent;

	private static int lastKeyMask;
	private static int keyHoldCount;

	static final int MAX_FRAME_A = 5;
	static final int MAX_FRAME_B = 10;

	static byte[] resourceIndex;

	static int resourceCount;
	public static boolean refreshTiles;

	static Image tempImage;

	static final byte[] offsetTable = { 0, 0, -2, 0, 10, 10, 0 };

	static final int MODE_NONE = 0;
	static final int MODE_A = 0;
	static final int MODE_B = 2;

	private static final int SPRITE_WIDTH = 8;
	private static final int SPRITE_HEIGHT = 8;
	private static final int SPRITE_OFFSET = 8;
	private static final int SPRITE_STEP = 4;

	private static final int TILE_PADDING = 20;

	static final int MAX_GOLD = 5999;

	static Actor heroSprite;
	static Actor menuSprite;
	static Actor transitionSprite;
	static Actor messageSprite;

	static boolean dirtyScreen = false;
	public static boolean talkPending = false;
	public static int hitCounter;
	public static int textScroll;
	public static int textPosition;

	static final int NAV_NONE = 0;
	static final int NAV_UP = 1;
	static final int NAV_DOWN = 2;
	static final int NAV_LEFT = 3;
	static final int NAV_RIGHT = 4;

	private static final int COLOR_TEXT = 4358214;

	static int textMode;

	static boolean refreshTextBox;

	static final int FLAG_A = 1;
	static final int FLAG_B = 16;
	static final int FLAG_C = 256;
	static final int FLAG_D = 19;
	static final int FLAG_E = 12;
	static final int FLAG_F = 10;
	static final int FLAG_G = 28;
	static final int FLAG_H = 17;
	static final int FLAG_I = 29;
	static final int FLAG_J = 14;
	static final int FLAG_K = 21;
	static final int FLAG_L = 15;
	static final int FLAG_M = 23;
	static final int FLAG_N = 27;
	static final int FLAG_O = 64;
	static final int FLAG_P = 66;
	static final int FLAG_Q = 4;
	static final int FLAG_R = 0;
	static final int FLAG_S = 1;
	static final int FLAG_T = 2;
	static final int FLAG_U = 1;
	static final int FLAG_V = 12;
	static final int FLAG_W = 52;

	private static final int COLOR_BG = 11083469;

	private static final int FLAG_Y = 4;
	private static final int COLOR_GOLD = 3;
	private static final int COLOR_BORDER = 16765696;

	public static Image barHeadImage;
	public static Image barBodyImage;

	public static final int NO_ITEM = -2;

	public static final int NO_TARGET = -1;

	static final int TOTAL_STEPS = 39;
	static int stepCounter;
	static int stepCounter2;

	public static int cameraX = -1;
	public static int cameraY = -1;
	public static int selectedSlot;
	public static int itemSlots;

	static Actor cameraTarget;
	static int cameraMaxX;
	static int cameraMaxY;
	static boolean cameraPanning;
	static boolean cameraFrozen;
	static boolean cameraFocusHero;
	public static int cameraPanSpeed;
	public static int targetPanSpeed;
	public static int checkpointCameraX;
	public static int checkpointCameraY;

	public static int savedCameraX;

	static int cameraMargin;

	/**
	 * Four shorts per record, copied from record bytes 10 to 17 by loadFrameTable; isInView reads
	 * them as left, top, right and bottom in map pixels.
	 */
	static short[] hitBoxes;

	/**
	 * Pool of 32 actors. The first actorCount entries are live, and removeActor keeps them packed
	 * by moving the last live actor into the freed index.
	 */
	static Actor[] actors;
	static int spriteCount;
	/**
	 * Maps a spawn slot to its index in actors, or -1. Slots below 250 are level records and are
	 * written back on removal; slots 250 to 279 belong to actors spawned at run time.
	 */
	static short[] slotToActor;

	public static short actorCount;

	public static boolean actorRemoved;

	/**
	 * Result buffer of getColumnCollision, overwritten by every call, so depth must stay below 10.
	 */
	public static byte[] tileBuffer = new byte[10];

	private static final int SPRITE_ID = 1;
	public static byte[] recordBuffer = new byte[1];

	/**
	 * Slots 0 to 3 hold sound-effect players and slot 4 the current music player. midiTrack names
	 * the track in slot 4, activeSfx the effect last started, and pendingMusic the music track
	 * last closed.
	 */
	static Player[] players = null;
	static int midiTrack = -1;
	static int activeSfx = -1;
	static int pendingMusic = -1;
	static final int SFX_A = 3;
	static final int SFX_B = 5;

	/**
	 * Screen suspended by hideNotify, or 0 when none; the pause menu's first item restores it with
	 * savedVSlot as its previous screen.
	 */
	static int pendingScreenSaved;
	static int savedVSlot;

	public static Actor selectedActor;
	private static short levelCount;
	/**
	 * Cutscene scripts read from entry 8 of the /c pack, eight bytes per command; currentScript
	 * and scriptCursor track the one that is playing.
	 */
	private static byte[][] dialogScripts;
	private static byte[] currentScript;
	private static int scriptCursor;
	private static final int OPT_0 = 0;
	private static final int OPT_1 = 1;
	private static final int OPT_2 = 0;
	private static final int OPT_3 = 1;
	private static final int OPT_4 = 2;
	private static final int OPT_5 = 3;
	private static final int OPT_6 = 4;
	private static final int OPT_7 = 3;
	private static final int OPT_8 = 4;
	private static final int OPT_9 = 5;
	private static final int OPT_10 = 8;

	private static final byte NO_SPRITE = -1;

	private static final byte NO_SLOT = -2;

	private static final byte TILE_HALF = 16;

	/**
	 * Camera pan set by a script command: panDx and panDy are added to the camera each frame for
	 * panSteps frames.
	 */
	static int targetX;
	static int targetY;
	static int panDx;
	static int panDy;
	static int panSteps;

	/**
	 * Tile range currently held in backBuffer, so drawTiles can draw only the columns and rows
	 * that scrolling exposes.
	 */
	private static int drawMinX;
	private static int drawMinY;
	private static int drawMaxX;
	private static int drawMaxY;

	/**
	 * Makes drawTiles rebuild the whole visible tile range on its next call instead of only the
	 * new edges.
	 */
	static boolean tilesDirty = true;

	/**
	 * Runs once: sets full-screen mode, fills the 32-entry actor pool, creates the separate actors
	 * used by menus, HUD and cutscenes, and allocates the tile ring buffer.
	 */
	public GameCanvas()
	{
		setFullScreenMode(true);
		slotToActor = new short[280];
		actors = new Actor[32];
		drawOrder = new byte[32];
		for (int index = 0; index < 32; index++)
			actors[index] = new Actor();

		heroSprite = new Actor();
		menuSprite = new Actor();
		transitionSprite = new Actor();
		messageSprite = new Actor();
		hudSprite = new Actor();
		effectSprite = new Actor();
		loadingSprite = new Actor();

		bufferWidth = 272;
		bufferHeight = 352;
		// The 16 extra rows below the buffer area hold the blank tile that drawTileRow copies over
		// each cell before drawing into it.
		backBuffer = Image.createImage(bufferWidth, bufferHeight + 16);
		backGraphics = backBuffer.getGraphics();
	}

	/**
	 * Screen 29 is the confirm dialog; subScreen chooses both its text and what confirming does.
	 */
	private static void openSubScreen(int screen)
	{
		subScreen = screen;
		changeScreen(29);
	}

	/**
	 * Drops level-specific state before another level or the title is loaded. Sheets 0 and 1 keep
	 * their objects and free only their images; stageData entries 0, 1, 19 and 21 to 25 survive,
	 * matching the set loadStageData reads at start-up, since title, cutscene and boot screens
	 * call selectDefaultImage on several of them.
	 */
	public static void releaseLevelResources()
	{
		hitBoxes = null;
		frameOffsets = null;
		cameraTarget = null;
		cutsceneRunning = false;
		Actor.pendingEvent = 0;
		Actor.player = null;
		Actor.boss = null;
		selectedActor = null;
		currentScript = null;
		for (int index = 0; index < 18; index++)
		{
			if (sprites[index] != null)
			{
				if (index > 1)
				{
					sprites[index].reset();
					sprites[index] = null;
				}
				else
					sprites[index].freeImages();
			}
		}
		overlayImageB = null;
		overlayImageI = null;
		overlayImageC = null;
		overlayImageF = null;
		overlayImageG = null;
		overlayImageH = null;
		stageImage = null;
		frameData = null;
		frameDataCopy = null;

		System.gc();
		for (int j = 0; j < stageData.length; j++)
		{
			if (stageData[j] != null)
			{
				stageData[j].image = null;
				stageData[j].tileSet = null;
			}
			if (j != 0 && j != 1 && j != 19 && j != 21 && j != 22 && j != 23
					&& j != 24 && j != 25)
				stageData[j] = null;
		}
		unloadTileMap();
		System.gc();
	}

	/**
	 * Loads one step of the level per frame while the progress bar is shown.
	 */
	private static void loadScreenAssets()
	{
		// Loading steps run in this order because initLevel needs the map size from loadTileMap
		// for resetCamera and the sheets from loadSpriteSet, and loadFrameTable parses the
		// frameData that loadLevelData reads. stateTimer is the percent drawLoadingScreen shows
		// for each step.
		System.gc();
		if (screenFrame == 0)
		{
			tempImage = null;
			removeAllActors();
			releaseLevelResources();
			stateTimer = 5;
		}
		if (screenFrame == 1)
		{
			loadTileMap();
			stateTimer = 20;
		}
		if (screenFrame == 2)
		{
			loadStageDataForLevel();
			loadSpriteSet();
			stateTimer = 50;
		}
		if (screenFrame == 3)
		{
			loadTileImages();
			stateTimer = 60;
		}
		if (screenFrame == 4)
		{
			loadLevelData();
			stateTimer = 75;
		}
		if (screenFrame == 5)
		{
			loadFrameTable();
			stateTimer = 85;
		}
		if (screenFrame == 6)
		{
			initLevel();
			loadDialogScripts();
			stateTimer = 100;

			// Music by level: track 6 for level 0, 7 for levels 1, 4 and 6, 5 for levels 2 and 5,
			// 8 for levels 3 and 7; a loop count of -1 repeats it forever.
			switch (levelIndex)
			{
			case 0:
				playSound(6, -1);
				break;
			case 1:
			case 4:
			case 6:
				playSound(7, -1);
				break;
			case 2:
			case 5:
				playSound(5, -1);
				break;
			case 3:
			case 7:
				playSound(8, -1);
				break;
			default:
				break;
			}
			// changeScreen(11) also calls resetInput, so keys pressed while loading are not seen
			// as taps on the first play frame.
			changeScreen(11);
		}

		clearScreen();
		drawLoadingScreen();
		// The level's own caption line is text 117 plus the level index, drawn under the bar.
		drawWrappedText(117 + levelIndex, 0, 50, 240, 2, 0);
		System.gc();
	}

	/**
	 * Creates a sheet only once per index; later calls reuse it until releaseLevelResources drops
	 * it. The index must be below the 19 entries of spritePaths.
	 */
	private static void loadSprite(byte spriteIndex)
	{
		if (sprites[spriteIndex] == null)
		{
			sprites[spriteIndex] = new SpriteSheet();
			sprites[spriteIndex].loadFromResource(spritePaths[spriteIndex]);
		}
	}

	/**
	 * The map file is /p<level>.bin: one skipped byte, then three layers, each with an
	 * unsigned-short width and height, two skipped bytes and one unsigned byte per cell, row by
	 * row.
	 */
	public static void loadTileMap()
	{
		try
		{
			// A missing resource or a short file ends in the empty catch, leaving mapTiles as far
			// as it got.
			DataInputStream stream = new DataInputStream("".getClass()
					.getResourceAsStream("/p" + levelIndex + ".bin"));
			stream.readByte();
			mapTiles = new int[3][];
			for (int layer = 0; layer < 3; layer++)
			{
				mapWidth = stream.readUnsignedShort();
				mapHeight = stream.readUnsignedShort();
				stream.readByte();
				stream.readByte();
				mapTiles[layer] = new int[mapWidth * mapHeight];
				for (int cell = 0; cell < mapTiles[layer].length; cell++)
				{
					mapTiles[layer][cell] = stream.readByte() & 0xff;
				}
			}
			stream.close();
			stream = null;
		}
		catch (Exception ex)
		{
		}
	}

	/**
	 * The /a pack starts with an entry count; each entry has an unsigned-short size prefix. Only
	 * entries 0, 1, 19 and 21 to 25 are parsed here, and the others are skipped by their size so
	 * the stream stays aligned.
	 */
	private static void loadStageData()
	{
		try
		{
			DataInputStream stream = new DataInputStream("/a".getClass()
					.getResourceAsStream("/a"));
			int count = stream.readUnsignedShort();
			stageData = new SpriteFrames[count];
			for (int index = 0; index < count; index++)
			{
				int size = stream.readUnsignedShort();
				if (index == 0 || index == 1 || index == 19 || index == 21
						|| index == 22 || index == 23 || index == 24
						|| index == 25)
				{
					SpriteFrames frames = new SpriteFrames();
					stageData[index] = frames;
					frames.read(stream);
				}
				else
				{
					stream.skip(size);
				}
			}
			stream.close();
			stream = null;
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Reads /a again during level loading. For levels below 9 it parses entries 2 to 18 and 20
	 * that are not already loaded; loaded or unlisted entries are skipped by their size prefix.
	 */
	private static void loadStageDataForLevel()
	{
		try
		{
			DataInputStream stream = new DataInputStream("/a".getClass()
					.getResourceAsStream("/a"));
			int count = stream.readUnsignedShort();
			for (int index = 0; index < count; index++)
			{
				int size = stream.readUnsignedShort();
				if (levelIndex < 9)
				{
					if (stageData[index] == null
							&& (index == 6 || index == 9 || index == 7
									|| index == 2 || index == 8 || index == 3
									|| index == 5 || index == 4 || index == 18
									|| index == 15 || index == 12
									|| index == 16 || index == 17
									|| index == 11 || index == 14
									|| index == 10 || index == 13
									|| index == 20))
					{
						SpriteFrames frames = new SpriteFrames();
						stageData[index] = frames;
						frames.read(stream);
					}
					else
					{
						stream.skip(size);
					}
				}
				else if (levelIndex < 6)
				{
					if (stageData[index] == null && (index == 2 || index == 8))
					{
						SpriteFrames frames = new SpriteFrames();
						stageData[index] = frames;
						frames.read(stream);
					}
					else
					{
						stream.skip(size);
					}
				}
				else if (stageData[index] == null && index == 5)
				{
					SpriteFrames frames = new SpriteFrames();
					stageData[index] = frames;
					frames.read(stream);
				}
				else
				{
					stream.skip(size);
				}
			}
			stream.close();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * The /s resource holds a line count, one short per line that is read and discarded, then the
	 * lines as modified UTF-8 strings; levelOrder ends up holding 0, 1, 2 and so on.
	 */
	static void loadTextLines()
	{
		try
		{
			DataInputStream stream = new DataInputStream("/s".getClass()
					.getResourceAsStream("/s"));
			short count = stream.readShort();
			levelOrder = null;
			levelOrder = new short[count];
			textLines = new String[count];
			for (int index = 0; index < count; index++)
			{
				stream.readShort();
				levelOrder[index] = (short) index;
			}
			for (int index = 0; index < count; index++)
			{
				textLines[index] = stream.readUTF();
			}
			stream.close();
			stream = null;
		}
		catch (Exception ex)
		{
		}
	}

	/**
	 * Builds frameOffsets and hitBoxes from frameData: a 2-byte count, then records led by a
	 * 2-byte length that does not include itself. The casts to short restore the sign of the
	 * 2-byte box values.
	 */
	public static void loadFrameTable()
	{
		spriteCount = readBigEndianInt(frameData, 0, 2, true);
		frameOffsets = new int[spriteCount];
		int offset = 2;
		hitBoxes = new short[spriteCount * 4];
		for (int index = 0; index < spriteCount; index++)
		{
			frameOffsets[index] = offset;
			hitBoxes[index * 4] = (short) readBigEndianInt(frameData,
					offset + 10, 2, true);
			hitBoxes[index * 4 + 1] = (short) readBigEndianInt(frameData,
					offset + 12, 2, true);
			hitBoxes[index * 4 + 2] = (short) readBigEndianInt(frameData,
					offset + 14, 2, true);
			hitBoxes[index * 4 + 3] = (short) readBigEndianInt(frameData,
					offset + 16, 2, true);
			// A record of length 20 at offset 2 puts the next record at 2 + 2 + 20 = 24.
			offset += 2 + readBigEndianInt(frameData, offset, 2, true);
		}
	}

	/**
	 * Last loading step. Sheet 0 is cached for the chosen character and every other loaded sheet
	 * for entry 0, then every loaded stage entry picks its default image and the camera and player
	 * flags are reset.
	 */
	public static void initLevel()
	{
		try
		{
			sprites[0].prepareCache(Actor.startCharacter, CACHE_SLOTS);
			for (int index = 1; index < 23; index++)
			{
				if (sprites[index] != null)
				{
					// On level 7 sheet 4 is prepared with 0 instead of CACHE_SLOTS.
					if (levelIndex == 7 && index == 4)
						sprites[index].prepareCache(0, 0);
					else
						sprites[index].prepareCache(0, CACHE_SLOTS);
				}
			}
			for (int index = 0; index < stageData.length; index++)
			{
				if (stageData[index] != null)
					stageData[index].selectDefaultImage();
			}
			resetCamera();
			dirtyScreen = true;
			cameraPanning = false;
			cameraFrozen = false;
			cameraFocusHero = false;
			if (levelIndex == 3 || levelIndex == 7)
				savedCameraX = cameraPanSpeed;
			tilesDirty = true;
			Actor.playerHit = true;
			Actor.runCounter = 0;
			transitioning = false;
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Menu assets: sheets 0 and 1 plus the title, backdrop, cursor and menu panel images from .h
	 * files.
	 */
	private static void loadMenuImages()
	{
		try
		{
			for (byte slot = 0; slot < 2; slot++)
				loadSprite(slot);
			titleImage = loadImage("/3.h");
			titleBackground = loadImage("/4.h");
			cursorImage = loadImage("/0.h");
			menuPanelImage = loadImage("/1.h");
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	private static void loadSpriteSet()
	{
		try
		{
			// For levels below 9 every sheet from 2 to 18 is loaded.
			if (levelIndex < 9)
			{
				loadSprite((byte) 2);
				loadSprite((byte) 3);
				loadSprite((byte) 5);
				loadSprite((byte) 6);
				loadSprite((byte) 7);
				loadSprite((byte) 16);
				loadSprite((byte) 8);
				loadSprite((byte) 9);
				loadSprite((byte) 10);
				loadSprite((byte) 11);
				loadSprite((byte) 12);
				loadSprite((byte) 13);
				loadSprite((byte) 14);
				loadSprite((byte) 15);
				loadSprite((byte) 4);
				loadSprite((byte) 18);
				loadSprite((byte) 17);
			}
			else if (levelIndex < 6)
			{
				loadSprite((byte) 3);
			}
			else if (levelIndex == 6)
			{
				loadSprite((byte) 4);
			}
			else
			{
				loadSprite((byte) 4);
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Guarded by mapTiles, so a second call does nothing; tileImages must be non-null whenever
	 * mapTiles is.
	 */
	public static void unloadTileMap()
	{
		if (mapTiles != null)
		{
			for (int layer = 0; layer < 3; layer++)
				mapTiles[layer] = null;
			mapTiles = null;
			for (int layer = 0; layer < 2; layer++)
				tileImages[layer] = null;

			tileImages = null;
		}
	}

	/**
	 * Loads the two tile sheets for the level only when slot 0 is empty, since levels that share
	 * art use the same files. The column counts are recomputed on every call.
	 */
	public static void loadTileImages()
	{
		try
		{
			if (tileImages == null)
			{
				tileImages = new Image[2];
			}
			if (tileImages[0] == null)
			{
				if (levelIndex == 0)
				{
					tileImages[0] = loadImage("/13.h");
					tileImages[1] = loadImage("/14.h");
				}
				else if (levelIndex == 1)
				{
					tileImages[0] = loadImage("/7.h");
					tileImages[1] = loadImage("/8.h");
				}
				else if (levelIndex == 2)
				{
					tileImages[0] = loadImage("/11.h");
					tileImages[1] = loadImage("/12.h");
				}
				else if (levelIndex == 3)
				{
					tileImages[0] = loadImage("/9.h");
					tileImages[1] = loadImage("/10.h");
				}
				else if (levelIndex == 4)
				{
					tileImages[0] = loadImage("/7.h");
					tileImages[1] = loadImage("/8.h");
				}
				else if (levelIndex == 5)
				{
					tileImages[0] = loadImage("/11.h");
					tileImages[1] = loadImage("/12.h");
				}
				else if (levelIndex == 6)
				{
					tileImages[0] = loadImage("/7.h");
					tileImages[1] = loadImage("/8.h");
				}
				else if (levelIndex == 7)
				{
					tileImages[0] = loadImage("/9.h");
					tileImages[1] = loadImage("/10.h");
				}
			}
			// A sheet 128 pixels wide gives 8 tiles per row.
			tileColumnCounts[0] = (byte) (tileImages[0].getWidth() / 16);
			tileColumnCounts[1] = (byte) (tileImages[1].getWidth() / 16);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

	}

	/**
	 * Reads entry levelIndex of the /c pack into frameData. readDataOffset has to run before
	 * closeDataStream, which clears the index table it reads.
	 */
	private static void loadLevelData()
	{
		try
		{
			DataInputStream stream = openDataStream("/c", levelIndex);
			int size = readDataOffset(levelIndex);
			frameData = new byte[size];
			stream.readFully(frameData, 0, size);
			closeDataStream(stream);
			// Level 7 also keeps a separate copy in frameDataCopy, because frameData itself is
			// changed during play by spawnActor and removeActor.
			if (levelIndex == 7)
			{
				frameDataCopy = new byte[size];
				System.arraycopy(frameData, 0, frameDataCopy, 0, size);
			}
		}
		catch (Exception ex)
		{
		}
	}

	/**
	 * Main game loop. Each frame lasts at least 80 ms, yielding the CPU while waiting.
	 */
	public void run()
	{
		// repaint followed by serviceRepaints makes paint run and finish before the wait starts,
		// so update and drawing happen once per loop pass.
		while (running)
		{
			frameStartMillis = System.currentTimeMillis();
			repaint();
			serviceRepaints();
			// Busy-wait until next frame boundary
			do
			{
				Thread.yield();
			}
			// The wait also ends if the clock reads earlier than the frame start, so a clock set
			// backwards does not stall the loop.
			while (System.currentTimeMillis() < frameStartMillis + 80L
					&& System.currentTimeMillis() >= frameStartMillis);
		}
		// running is cleared by screen 29 when quitting is confirmed; the MIDlet is then
		// destroyed.
		FableHero.instance.destroyApp(true);
	}

	/**
	 * Main render dispatch — switch on screenState, handle all screens.
	 */
	public void paint(Graphics graphics)
	{
		// The first Graphics seen is stored and used by all static drawing helpers.
		if (screenGraphics == null)
			screenGraphics = graphics;
		// Keys are sampled once here, so every keyTapped and keyHeld in this frame sees the same
		// state.
		updateKeys();
		// Saved so the end of paint can tell whether this frame switched screens.
		int prevScreen = screenState;
		switch (screenState)
		{
		case 0:
			// Case 0 returns early, so the shared frame step at the end is skipped and
			// drawLogoScreen counts screenFrame itself; after 21 frames the text screen follows.
			if (drawLogoScreen(screenFrame))
				changeScreen(1);
			return;
		case 1:
			clearScreen();
			drawTextScreen(1, 0, 0, 40, 240, 3, 4, 2);
			// After five frames confirm dialog 27 appears; its answer sets soundEnabled.
			if (screenFrame >= 5)
				openSubScreen(27);
			break;

		// Start-up loading, one step per frame with stateTimer as the bar percent: music track 4
		// and saved progress, menu images, the shared actors, then default images for stage
		// entries loaded by changeScreen(1).
		case 2:
			clearScreen();
			System.gc();
			if (screenFrame == 0)
			{
				stateTimer = 0;
			}
			if (screenFrame == 1)
			{
				stateTimer = 15;
			}
			if (screenFrame == 2)
			{
				loadSound(4);
				loadProgress();
				stateTimer = 25;
			}
			if (screenFrame == 3)
			{
				loadMenuImages();
				stateTimer = 80;
			}
			if (screenFrame == 4)
			{
				heroSprite.initKind(21);
				menuSprite.initKind(22);
				transitionSprite.initKind(23);
				messageSprite.initKind(19);
				hudSprite.initKind(1);
				loadingSprite.initKind(0);
				stateTimer = 100;
			}
			if (screenFrame == 5)
			{
				stageData[21].selectDefaultImage();
				stageData[19].selectDefaultImage();
				stageData[1].selectDefaultImage();
				stageData[22].selectDefaultImage();
				stageData[23].selectDefaultImage();
				changeScreen(5);
			}
			drawLoadingScreen();
			break;

		case 3:
			// Masks come from mapKeyCode: 4 and 8 move between the three characters, 1179648
			// (131072 | 1048576) starts loading with the chosen one, and 65536 goes back to the
			// level list or the title.
			if (keyTapped(4))
			{
				Actor.startCharacter--;
				needsRedraw = true;
			}
			else if (keyTapped(8))
			{
				Actor.startCharacter++;
				needsRedraw = true;
			}
			else if (keyTapped(1179648))
			{
				savedSlot = Actor.startCharacter;
				changeScreen(10);
			}
			else if (keyTapped(65536))
			{
				if (previousScreen == 17)
					changeScreen(previousScreen);
				else
					changeScreen(5);
			}
			// Adding 3 before the modulo wraps -1 to 2 and 3 to 0.
			Actor.startCharacter += 3;
			Actor.startCharacter %= 3;
			// The full screen is drawn only after a change; otherwise just the selected
			// character's animation is redrawn.
			if (needsRedraw)
			{
				clearScreen();
				drawTextScreen(35, 0, 0, 50, 240, 3, 4, 2);
				heroSprite.setAction(4, true);
				heroSprite.render(-52, -130);
				heroSprite.setAction(5, true);
				heroSprite.render(-102, -130);
				heroSprite.setAction(6, true);
				heroSprite.render(-152, -130);
				drawTextScreen(32, -7, 57, 136, 50, 3, 4, 2);
				drawTextScreen(33, -9, 107, 136, 50, 3, 4, 2);
				drawTextScreen(34, -9, 157, 136, 50, 3, 4, 2);
				needsRedraw = false;
			}
			else
			{
				heroSprite.setAction(7 + Actor.startCharacter, false);
				heroSprite.render(-52 - Actor.startCharacter * 50, -130);
			}
			screenGraphics.setClip(0, 0, 240, 320);
			screenGraphics.setColor(16777215);
			// The 50-pixel highlight box follows the selection: x 52, 102 or 152.
			screenGraphics.drawRect(52 + Actor.startCharacter * 50, 90, 50, 40);
			break;

		case 5:
			animFrame++;
			animFrame %= Integer.MAX_VALUE;
			drawTitleScreen(36, 4, 129, 80);

			// Entering the key sequence in cycleKeys unlocks all levels
			if (keyTapped(cycleKeys[cycleIndex]))
			{
				// cycleKeys are the masks of keys '1', '9', '7' and '3' in mapKeyCode. A wrong key
				// resets the count, and the fourth correct tap sets maxLevel to 9.
				if (++cycleIndex >= 4)
				{
					cycleIndex = 0;
					levelCleared = true;
					maxLevel = 9;
				}
			}
			else if (anyKeyPressed())
			{
				cycleIndex = 0;
			}
			// Mask 1114112 is 65536 | 1048576. Item 0 loads level levelIndex, 1 toggles sound, 2
			// shows text screen 6, and 3 opens the quit confirmation.
			if (keyTapped(1114112))
			{
				stopSound(midiTrack, false);
				switch (menuCursor)
				{
				case 0:
					changeScreen(10);
					break;
				case 1:
					soundEnabled = !soundEnabled;
					if (!soundEnabled)
						stopSound(midiTrack, false);
					break;
				case 2:
					changeScreen(6);
					stateTimer = 0;
					break;
				case 3:
					openSubScreen(29);
					break;
				default:
					break;
				}
				// After the sound toggle the cursor stays and the title music restarts if sound is
				// now on; other choices reset the cursor to 0.
				if (menuCursor != 1)
				{
					menuCursor = 0;
					break;
				}
				playSound(4, -1);
				break;
			}
			navigateMenu(4);
			lastMenuCursor = menuCursor;
			break;

		case 6:
			// Text 0 is shown page by page: each 30 frames the next page starts where the last
			// stopped, and when textPosition comes back -1 the title returns. Frames 28 and 29 of
			// each page draw nothing.
			if (stateTimer == 0 && fadeOffset == 0)
			{
				playSound(4, -1);
			}
			screenGraphics.setClip(0, 0, 240, 320);
			screenGraphics.setColor(0);
			screenGraphics.fillRect(0, 0, 240, 320);
			stateTimer++;
			if (stateTimer >= 30)
			{
				textScroll = textPosition;
				if (textScroll == -1)
				{
					changeScreen(5);
					fadeOffset = 0;
					textPosition = 0;
					textScroll = 0;
				}
				stateTimer = 0;
				break;
			}
			if (stateTimer <= 1)
			{
				setFrameState(1);
			}
			else if (stateTimer <= 25)
			{
				setFrameState(0);
			}
			else
			{
				if (stateTimer > 27)
				{
					break;
				}
				setFrameState(1);
			}
			screenGraphics.setClip(0, 50, 240, 320);
			// textMode 256 turns on paging without skipping a speaker tag; 256 & 0x11 is 0, so the
			// page is not cut after two lines.
			textMode = 256;
			drawWrappedText(0, 0, 50 - fadeOffset, 240, 2, 16777215);
			textMode = 0;
			if (keyTapped(65536))
			{
				changeScreen(5);
				textPosition = 0;
				textScroll = 0;
				fadeOffset = 0;
			}
			break;
		case 10:
			setFrameState(0);
			Actor.startCharacter = savedSlot;
			loadScreenAssets();
			break;
		case 11:
			// Mask 131072 opens the pause menu through the screen-32 transition, ignored in the
			// first two frames. After changeScreen previousScreen is 11, so returnScreen becomes
			// the play screen.
			if (screenFrame > 1 && keyTapped(131072))
			{
				confirmPending = true;
				changeScreen(32);
				returnScreen = previousScreen;
				transitionSprite.setAction(3, true);
			}
			// Order matters: actors move first, the camera follows, and the map and actors are
			// then drawn at the new camera position.
			updateActors();
			updateCamera();
			drawTiles(screenGraphics, cameraX, cameraY);
			drawAllActors();
			drawHud();

			if (hintRequested && !overlayShown)
			{
				drawInventory(hintIndex);
			}
			if (transitioning)
			{
				// The player is held still while the bars close and reopen.
				Actor.player.velX = 0;
				screenGraphics.setColor(0);
				screenGraphics.setClip(0, 0, 240, 320);
				screenGraphics.fillRect(0, 0, 240, 13 * stateTimer);
				screenGraphics.fillRect(0, 320 - 13 * stateTimer, 240,
						13 * stateTimer);
				// 13 * stateTimer first reaches 53 at stateTimer 5 (65 pixels). After that
				// screenFrame counts: from 21 the bars widen again, from 39 text 128 shows, and
				// after 68 the player respawns at the last checkpoint.
				if (13 * stateTimer < 53)
				{
					stateTimer++;
					screenFrame = 0;
				}
				else
				{
					screenFrame++;
					if (screenFrame > 20)
					{
						stateTimer++;
						if (screenFrame > 38)
						{
							drawWrappedText(128, 0, 160, 240, 2, 0);
						}
						if (screenFrame > 68)
						{
							transitioning = false;
							Actor.player.enterLevel();
						}
					}
				}
				hintRequested = false;
			}
			break;
		case 12:
			drawTiles(screenGraphics, cameraX, cameraY);
			drawAllActors();
			drawHud();

			menuSprite.setAction(8, true);
			menuSprite.render(-144, -148);
			menuSprite.setAction(1, true);
			menuSprite.render(0, -308);
			menuSprite.setAction(2, true);
			menuSprite.render(-226, -305);

			// Six items 18 pixels apart. Most items use an action 8 higher when highlighted (27
			// becomes 35), item 2 switches from 21 to 39, and item 1 also shows the sound state
			// beside it.
			for (int item = 0; item < 6; item++)
			{
				if (item == optionCursor)
				{
					menuSprite.setAction(9, true);
					menuSprite.render(-60, -110 - optionCursor * 18 + 2);
					if (item == 2)
					{
						menuSprite.setAction(39, true);
						menuSprite.render(-95, -110 - item * 18);
					}
					else if (item == 1)
					{
						menuSprite.setAction(36, true);
						menuSprite.render(-95, -110 - item * 18);
						if (soundEnabled)
						{
							menuSprite.setAction(37, true);
							menuSprite.render(-130, -110 - item * 18);
						}
						else
						{
							menuSprite.setAction(38, true);
							menuSprite.render(-130, -110 - item * 18);
						}
					}
					else if (item == 0)
					{
						menuSprite.setAction(item + 35, true);
						menuSprite.render(-95, -110 - optionCursor * 18);
					}
					else
					{
						menuSprite.setAction(item + 37, true);
						menuSprite.render(-95, -110 - optionCursor * 18);
					}
				}
				else if (item == 2)
				{
					menuSprite.setAction(21, true);
					menuSprite.render(-95, -110 - item * 18);
				}
				else if (item == 1)
				{
					menuSprite.setAction(28, true);
					menuSprite.render(-95, -110 - item * 18);
					if (soundEnabled)
					{
						menuSprite.setAction(29, true);
						menuSprite.render(-130, -110 - item * 18);
					}
					else
					{
						menuSprite.setAction(30, true);
						menuSprite.render(-130, -110 - item * 18);
					}
				}
				else if (item == 0)
				{
					menuSprite.setAction(item + 27, true);
					menuSprite.render(-95, -110 - item * 18);
				}
				else
				{
					menuSprite.setAction(item + 29, true);
					menuSprite.render(-95, -110 - item * 18);
				}
			}
			// Mask 131072 closes the menu with the exit transition back to returnScreen and
			// forgets any suspended screen.
			if (keyTapped(131072))
			{
				transitionSprite.setAction(4, true);
				changeScreen(32);
				exitPending = true;
				pendingScreenSaved = 0;
				playSound(midiTrack, -1);
			}
			if (keyTapped(1114112))
			{
				if (menuCursor == 0)
				{
					// A screen suspended by hideNotify is restored without changeScreen, so its
					// frame count (kept in fadeOffset) and previous screen come back as they were.
					if (pendingScreenSaved != 0)
					{
						screenFrame = fadeOffset;
						previousScreen = savedVSlot;
						screenState = pendingScreenSaved;
						pendingScreenSaved = 0;
						playSound(pendingMusic, -1);
						break;
					}
					transitionSprite.setAction(4, true);
					changeScreen(32);
					exitPending = true;
					break;
				}
				if (menuCursor == 1)
				{
					soundEnabled = !soundEnabled;
					if (soundEnabled)
						playSound(pendingMusic, -1);
					else
						stopSound(midiTrack, false);
					redrawFlag = true;
					break;
				}
				if (menuCursor == 2)
				{
					stopSound(midiTrack, false);
					changeScreen(15);
					animFrame = 0;
					break;
				}
				if (menuCursor == 3)
				{
					previousScreen = screenState;
					openSubScreen(24);
					break;
				}
				// Items 3 to 5 open confirm dialogs 24 (reload the level), 25 (back to the title)
				// and 26 (quit).
				if (menuCursor == 4)
				{
					openSubScreen(25);
					break;
				}
				if (menuCursor == 5)
				{
					openSubScreen(26);
				}
				break;
			}
			navigateMenu(6);
			optionCursor = menuCursor;
			break;
		case 14:
		{
			drawTiles(screenGraphics, cameraX, cameraY);
			drawAllActors();
			drawHud();
			// stateTimer starts counting once screenFrame * 12 reaches 100, that is from frame 9.
			int offset = screenFrame * 12 - 100;
			if (offset >= 0)
			{
				stateTimer++;
			}
			// After 26 frames the next level is loaded. Finishing level 7 makes levelIndex 8, and
			// 8 + 1 reaches 9, so the ending screen follows with track 9 played once.
			if (screenFrame > 26)
			{
				releaseLevelResources();
				levelIndex++;

				if (levelIndex + 1 >= 9)
				{
					changeScreen(35);
					playSound(9, 1);
					animFrame = 0;
					break;
				}
				// Progress is written only when a new highest level is reached.
				if (maxLevel < levelIndex)
				{
					maxLevel = levelIndex;
					saveProgress();
				}
				changeScreen(10);
				menuCursor++;
			}
			break;
		}
		case 15:
			clearScreen();
			menuSprite.setAction(2, true);
			menuSprite.render(-220, -300);
			setFrameState(0);
			screenGraphics.setClip(0, 320, 240, 99);
			drawWrappedText(3, 0, 80 + animFrame, 220, 1, 16777215);

			// Masks 2 and 1 scroll the text by 10 pixels per frame while held or tapped.
			if (keyHeld(2) || keyTapped(2))
			{
				animFrame -= 10;
			}
			if (keyHeld(1) || keyTapped(1))
			{
				animFrame += 10;
			}
			if (keyTapped(131072))
			{
				changeScreen(previousScreen);
				playSound(pendingMusic, -1);
			}
			break;

		case 16:
			// The loading sprite starts at pixel (88, 58); positions are fixed point with 8
			// fractional bits.
			if (screenFrame == 0)
			{
				loadingSprite.posX = 22528;
				loadingSprite.posY = 14848;
			}
			updateIntro();
			// Mask 65536 skips the rest of the intro.
			if (keyTapped(65536))
			{
				Actor.cutsceneActor = null;
				if (previousScreen == 14)
				{
					changeScreen(18);
					menuCursor = 0;
					break;
				}
				changeScreen(3);
				break;
			}
			// viewLeft is the current text line and cooldown the last one. changeScreen sets the
			// range: 36 to 44 from the title, 71 to 72 after screen 14.
			if (screenFrame == -1 && Actor.cutsceneActor.viewLeft < 39
					&& Actor.cutsceneActor.viewLeft >= 36)
			{
				Actor.cutsceneActor.viewLeft++;
				textPosition = 0;
				textScroll = 0;
				refreshTextBox = true;
			}
			else if (anyKeyPressed())
			{
				// A key turns the page; when the line is finished (textPosition -1) it moves to
				// the next line from its start.
				if (textPosition == -1)
				{
					Actor.cutsceneActor.viewLeft++;
					textPosition = 0;
					textScroll = 0;
				}
				textScroll = textPosition;
				refreshTextBox = true;
			}
			// Passing the last line ends the intro: screen 18 follows when the intro came from
			// screen 14, otherwise character select.
			if (Actor.cutsceneActor.viewLeft > Actor.cutsceneActor.cooldown)
			{
				Actor.cutsceneActor = null;
				if (previousScreen == 14)
				{
					changeScreen(18);
					menuCursor = 0;
					break;
				}
				changeScreen(3);
			}
			break;

		case 17:
			// The list shows one more level than maxLevel, or 9 once maxLevel is 9; choosing one
			// sets levelIndex and goes to character select.
			drawTitleScreen(50, maxLevel + (maxLevel < 9 ? 1 : 0), 6, 240);
			if (keyTapped(65536))
			{
				changeScreen(5);
				break;
			}
			if (keyTapped(1179648))
			{
				changeScreen(3);
				levelIndex = menuCursor;
				clearScreen();
				break;
			}
			navigateMenu(maxLevel + (maxLevel < 9 ? 1 : 0));
			break;
		case 18:
			drawTopBottomBars();
			if (screenFrame > 8 && Actor.cutsceneActor.viewLeft < 81
					&& Actor.cutsceneActor.viewLeft > 77)
			{
				screenFrame = -1;
			}
			// Mask 65536 skips this cutscene.
			if (keyTapped(65536))
			{
				Actor.cutsceneActor = null;
				if (previousScreen == 16)
				{
					changeScreen(6);
					menuCursor = 0;
					break;
				}
				changeScreen(16);
				break;
			}
			if (screenFrame == -1)
			{
				Actor.cutsceneActor.viewLeft++;
				textPosition = 0;
				textScroll = 0;
				refreshTextBox = true;
			}
			else if (anyKeyPressed())
			{
				if (textPosition == -1)
				{
					Actor.cutsceneActor.viewLeft++;
					textPosition = 0;
					textScroll = 0;
				}
				textScroll = textPosition;
				refreshTextBox = true;
			}
			if (Actor.cutsceneActor.viewLeft > Actor.cutsceneActor.cooldown)
			{
				Actor.cutsceneActor = null;
				if (previousScreen == 16)
				{
					changeScreen(6);
					menuCursor = 0;
					break;
				}
				changeScreen(16);
			}
			break;

		case 19:
			setFrameState(3);
			// Keys advance the dialog only after updateDialog has moved viewTop to 3; after the
			// last line the battle transition on screen 32 runs.
			if (keyTapped(65536))
			{
				stateTimer = 4;
				changeScreen(returnScreen);
				Actor.cutsceneActor.restart(true);
				Actor.cutsceneActor = null;
				dirtyScreen = true;
				break;
			}
			if (Actor.cutsceneActor.viewTop == 3 && anyKeyPressed())
			{
				if (textPosition == -1)
				{
					Actor.cutsceneActor.viewLeft++;
					textPosition = 0;
					textScroll = 0;
				}
				refreshTextBox = true;
				textScroll = textPosition;
			}
			if (Actor.cutsceneActor.viewLeft > Actor.cutsceneActor.cooldown)
			{
				stateTimer = 4;
				battleMode = true;
				transitionSprite.setAction(1, true);
				changeScreen(32);
				break;
			}
			updateDialog();
			break;

		case 20:
			// Mask 65536 skips the cutscene: cutsceneRunning keeps the loop below calling
			// updateDialogPlayback, which draws nothing while the flag is set, until the script
			// end clears it. Otherwise the loop runs one step per frame.
			if (keyTapped(65536))
			{
				cutsceneRunning = true;
			}
			do
			{
				updateDialogPlayback();
			}
			while (cutsceneRunning);
			dirtyScreen = true;
			break;

		case 29:
		{
			// From the pause menu the question is drawn over the frozen game, centred by half the
			// summed coordinate values; from other screens it is plain text on black.
			if (previousScreen == 12)
			{
				drawTiles(screenGraphics, cameraX, cameraY);
				drawAllActors();
				drawHud();
				int offsetX = 0;
				switch (subScreen)
				{
				case 24:
					offsetX = menuSprite.animSet.coords[210]
							+ menuSprite.animSet.coords[214];
					break;
				case 25:
					offsetX = menuSprite.animSet.coords[126]
							+ menuSprite.animSet.coords[214];
					break;
				case 26:
					offsetX = menuSprite.animSet.coords[234]
							+ menuSprite.animSet.coords[214];
					break;
				default:
					break;
				}
				menuSprite.setAction(8, true);
				menuSprite.render(-144, -148);
				menuSprite.setAction(subScreen, true);
				menuSprite.render(-120 + offsetX / 2, -118);
				menuSprite.setAction(1, true);
				menuSprite.render(-36, -202);
				menuSprite.setAction(2, true);
				menuSprite.render(-188, -202);
			}
			else
			{
				clearScreen();
				setFrameState(0);
				drawTextScreen(subScreen, 0, 0, 106, 240, 3, 4, 2);
			}
			// Only masks 65536, 131072 and 1048576 act here (1245184 is their sum); 65536 or
			// 1048576 (1114112) confirms and 131072 cancels.
			if (!keyTapped(1245184))
			{
				break;
			}
			boolean confirmed = keyTapped(1114112);
			// The start-up question 27 always goes on to boot loading, with sound on or off by the
			// answer.
			if (subScreen == 27 && previousScreen == 1)
			{
				clearScreen();
				changeScreen(2);
				soundEnabled = confirmed;
				break;
			}
			if (!confirmed)
			{
				changeScreen(previousScreen);
				dirtyScreen = true;
				break;
			}
			// Confirming resets Actor.kills, then acts on subScreen: 32 starts cutscene 18 at
			// level 0, 24 reloads the level with the current character, 25 returns to the title,
			// 26 and 29 stop the game loop.
			Actor.kills = 0;
			if (subScreen == 32)
			{
				levelIndex = 0;
				changeScreen(18);
				break;
			}
			if (subScreen == 24)
			{
				savedSlot = Actor.startCharacter;
				stopSound(midiTrack, false);
				changeScreen(10);
				break;
			}
			if (subScreen == 25)
			{
				changeScreen(5);
				break;
			}
			if (subScreen != 26 && subScreen != 29)
			{
				break;
			}
			running = false;
			break;
		}

		case 31:
			screenGraphics.setClip(0, 0, 240, 320);
			screenGraphics.setColor(0);
			screenGraphics.fillRect(0, 0, 240, 320);
			// Actors are drawn in alertLevel order. Because && binds tighter than ||, kind 0 is
			// always drawn and the listed kinds only when params[9] is 1.
			for (byte order = 0; order < actorCount; order++)
			{
				drawOrder[order] = order;
			}
			quickSortActors(0, actorCount - 1, drawOrder);
			for (int item = 0; item < actorCount; item++)
			{
				Actor actor = actors[drawOrder[item]];
				if (actor.kind == 0
						|| (actor.kind == 6 || actor.kind == 9
								|| actor.kind == 7 || actor.kind == 15
								|| actor.kind == 12 || actor.kind == 16
								|| actor.kind == 17 || actor.kind == 11
								|| actor.kind == 14 || actor.kind == 10
								|| actor.kind == 13 || actor.kind == 18
								|| actor.kind == 3 || actor.kind == 4
								|| actor.kind == 2 || actor.kind == 8
								|| actor.kind == 5)
						&& actor.params[9] == 1)
				{
					actor.animSet.paint(actor.frame, (actor.posX >> 8) - cameraX,
							(actor.posY >> 8) - cameraY, actor.facingLeft,
							actor.flipY);
				}
			}
			// hudSprite is placed on the player and drawn relative to the camera; after 8 frames
			// play resumes on screen 11.
			hudSprite.posX = Actor.player.posX;
			hudSprite.posY = Actor.player.posY;
			hudSprite.setAction(0, false);
			hudSprite.render(cameraX, cameraY);
			if (screenFrame > 8)
			{
				Actor.gameActive = true;
				changeScreen(11);
			}
			dirtyScreen = true;
			drawHud();
			break;

		case 32:
			screenGraphics.setClip(0, 0, 240, 320);
			// transitionSprite plays, and when its animation ends the set flag decides the next
			// screen: overlayShown goes to dialog 19, battleMode and exitPending return to
			// returnScreen, and confirmPending opens the pause menu.
			if (overlayShown)
			{
				transitionSprite.render(-112, -278);
				if (transitionSprite.animDone)
				{
					changeScreen(19);
					overlayShown = false;
				}
			}
			if (battleMode)
			{
				drawTiles(screenGraphics, cameraX, cameraY);
				drawAllActors();
				drawHud();
				if (hintRequested)
				{
					drawInventory(hintIndex);
				}
				transitionSprite.render(-112, -278);
				if (transitionSprite.animDone)
				{
					changeScreen(returnScreen);
					Actor.cutsceneActor.restart(true);
					Actor.cutsceneActor = null;
					dirtyScreen = true;
					battleMode = false;
				}
			}
			if (confirmPending)
			{
				transitionSprite.render(-144, -148);
				if (transitionSprite.animDone)
				{
					changeScreen(12);
					confirmPending = false;
				}
			}
			if (exitPending)
			{
				drawTiles(screenGraphics, cameraX, cameraY);
				drawAllActors();
				drawHud();
				transitionSprite.render(-144, -148);
				if (transitionSprite.animDone)
				{
					changeScreen(returnScreen);
					exitPending = false;
				}
			}
			break;

		case 34:
			menuSprite.setAction(8, true);
			menuSprite.render(-144, -98);
			menuSprite.setAction(9, true);
			menuSprite.render(-60, -130 - optionCursor * 20 + 2);

			for (int item = 0; item < 4; item++)
			{
				menuSprite.setAction(item + 31, true);
				menuSprite.render(-95, -130 - item * 20);
			}
			// Adding 3 modulo 4 is one step back with wraparound.
			if (keyTapped(1))
			{
				optionCursor += 3;
				optionCursor %= 4;
			}
			if (keyTapped(2))
			{
				optionCursor++;
				optionCursor %= 4;
			}
			if (keyTapped(1114112))
			{
				switch (optionCursor)
				{
				case 0:
					transitionSprite.setAction(4, true);
					changeScreen(32);
					exitPending = true;
					break;
				default:
					break;
				}
			}
			break;
		case 35:
		{
			animFrame++;
			clearScreen();
			// The wrap width is the screen in whole widths of one wide sample character, minus
			// two: at 12 pixels, (20 - 2) * 12 = 216.
			Font font = Font.getFont(0, 0, 8);
			int wrapWidth = (240 / font.charWidth('\u6B63') - 2)
					* font.charWidth('\u6B63');
			// Text 5 scrolls up one pixel per frame; after 420 frames or on mask 65536 the game
			// restarts at boot loading with level 0.
			drawWrappedText(5, 5, 320 - animFrame, wrapWidth, 1, 16777215);
			drawWrappedText(15, 0, 300, 240, 1, 16777215);
			if (animFrame <= 420 && !keyTapped(65536))
			{
				break;
			}
			levelIndex = 0;
			changeScreen(2);
			break;
		}
		default:
			break;
		}

		// Runs only if the screen did not change this frame, so a new screen's first paint always
		// sees screenFrame 0.
		if (prevScreen == screenState)
		{
			screenFrame++;
			setFrameState(0);
			drawHudOverlay();
		}
	}

	/**
	 * Black bars at rows 0 to 37 and 130 to 151 over the previous frame, then the dialog box.
	 */
	void drawTopBottomBars()
	{
		screenGraphics.setClip(0, 0, 240, 320);
		screenGraphics.setColor(0);
		screenGraphics.fillRect(0, 0, 240, 38);
		screenGraphics.fillRect(0, 130, 240, 22);
		setFrameState(3);
		updateDialog();
	}

	/**
	 * Placed figures are drawn at their stops with action 69. The current one slides from (88,
	 * 58): x = 88 + (stop - 88) * frame / 8 and y grows by 100 * frame / 8, so at frame 8 it
	 * reaches y 158, introStep advances and screenFrame -1 tells screen 16 to advance the text.
	 */
	void updateIntro()
	{
		for (byte index = 0; index < introStep; index++)
		{
			loadingSprite.posX = menuYPositions[index] << 8;
			loadingSprite.posY = 40448;
			loadingSprite.subState = index;
			loadingSprite.facingLeft = false;
			loadingSprite.setAction(69, false);
			loadingSprite.render(0, 2);
		}
		if (introStep < 3)
		{
			loadingSprite.posX = 22528
					+ ((menuYPositions[introStep] - 88) * screenFrame / 8 << 8);
			loadingSprite.posY = 14848 + (100 * screenFrame / 8 << 8);
			loadingSprite.subState = (byte) introStep;
			loadingSprite.setAction(8, false);
			loadingSprite.render(0, 2);
			if (loadingSprite.posY >> 8 >= 158)
			{
				screenFrame = -1;
				introStep++;
			}
		}
		screenGraphics.setClip(0, 0, 240, 320);
		screenGraphics.setColor(0);
		screenGraphics.fillRect(0, 0, 240, 38);
		screenGraphics.fillRect(0, 130, 240, 22);
		setFrameState(3);
		updateDialog();
	}

	/**
	 * keysEdge holds keys that went down since the last frame. When the same key is pressed and
	 * released between two frames, both events hold its mask, so their AND keeps the tap that
	 * keysHeld would miss.
	 */
	private static void updateKeys()
	{
		keysEdge = ~keysHeldPrev & keysHeld | keyPressedEvent & keysReleasedEvent;

		keysHeldPrev = keysHeld;
		keysReleasedEvent = 0;
		keyPressedEvent = 0;

		keyHoldCount++;

		// A repeat of the same tap within 6 frames clears lastKeyMask; keysEdge itself is not
		// changed.
		if (keysEdge != 0)
		{
			if (lastKeyMask != 0 && keyHoldCount < 6 && lastKeyMask == keysEdge)
			{
				lastKeyMask = 0;
			}
			else
			{
				keyHoldCount = 0;
				lastKeyMask = keysEdge;
			}
		}
	}

	/**
	 * Callbacks only update masks; updateKeys turns them into per-frame state at the next paint.
	 */
	protected void keyPressed(int keyCode)
	{
		keyPressedEvent = mapKeyCode(keyCode);
		keysHeld |= keyPressedEvent;
	}

	/**
	 * Repeats add to keysHeld without a press event, so they never count as taps.
	 */
	protected void keyRepeated(int keyCode)
	{
		keysHeld |= mapKeyCode(keyCode);
	}

	protected void keyReleased(int keyCode)
	{
		keysReleasedEvent = mapKeyCode(keyCode);
		keysHeld &= ~keysReleasedEvent;
	}

	static boolean anyKeyPressed()
	{
		return keysEdge != 0;
	}

	/**
	 * keysHeldPrev equals keysHeld as it was when updateKeys ran at the start of this frame.
	 */
	static boolean keyHeld(int mask)
	{
		return (keysHeldPrev & mask) != 0;
	}

	static boolean keyTapped(int mask)
	{
		return (keysEdge & mask) != 0;
	}

	/**
	 * Clears key state so a key held across a screen or visibility change is seen neither as held
	 * nor as tapped.
	 */
	static void resetInput()
	{
		keyHoldCount = 0;
		lastKeyMask = 0;
		keyEdgeMask = 0;
		keysEdge = 0;
		keysHeld = 0;
		keysHeldPrev = 0;
	}

	/**
	 * Key mapping - maps platform key codes to game input flags
	 */
	private static int mapKeyCode(int keyCode)
	{
		// Digit keys arrive as character codes '0' to '9' (48 to 57), '*' as 42 and '#' as 35. The
		// negative codes share masks with them: 1 with '2', 2 with '8', 4 with '4', 8 with '6',
		// 1048576 with '5', 65536 with '*', 131072 with '#'. Unlisted keys give 0.
		switch (keyCode)
		{
		case -7:
			return 131072;
		case -6:
			return 65536;
		case -5:
		case 53:
			return 1048576;
		case -4:
		case 54:
			return 8;
		case -3:
		case 52:
			return 4;
		case -2:
		case 56:
			return 2;
		case -1:
		case 50:
			return 1;
		case 35:
			return 131072;
		case 42:
			return 65536;
		case 48:
			return 16;
		case 49:
			return 32;
		case 51:
			return 128;
		case 55:
			return 2048;
		case 57:
			return 8192;
		default:
			return 0;
		}
	}

	/**
	 * Moves the menu cursor with the direction keys, wrapping within count.
	 */
	private static void navigateMenu(int count)
	{
		// Masks 5 (1 | 4) step back and 10 (2 | 8) step forward. Adding count before the modulo
		// wraps -1 to count - 1, so count must be positive.
		if (keyTapped(5))
		{
			menuCursor--;
			redrawFlag = true;
		}
		else if (keyTapped(10))
		{
			menuCursor++;
			redrawFlag = true;
		}
		menuCursor += count;
		menuCursor %= count;
	}

	/**
	 * Opens a pack: an unsigned-short entry count, one 4-byte big-endian end offset per entry,
	 * then the data. The stream is left at entry index: with end offsets 100 and 250, entry 1
	 * starts 100 bytes into the data. resourceIndex stays loaded for readDataOffset until
	 * closeDataStream.
	 */
	static DataInputStream openDataStream(String path, int index)
			throws Exception
	{
		DataInputStream stream = new DataInputStream(path.getClass()
				.getResourceAsStream(path));
		resourceCount = stream.readUnsignedShort();
		resourceIndex = new byte[resourceCount * 4];
		stream.readFully(resourceIndex, 0, resourceCount * 4);
		int skip = 0;
		if (index > 0)
		{
			skip = readBigEndianInt(resourceIndex, (index - 1) * 4, 4, true);
		}
		stream.skip(skip);
		return stream;
	}

	/**
	 * Entry size is its end offset minus the previous one, so entry 1 above is 250 - 100 = 150
	 * bytes; entry 0 starts at 0.
	 */
	static int readDataOffset(int index)
	{
		int startOffset = 0;
		if (index > 0)
			startOffset = readBigEndianInt(resourceIndex, (index - 1) * 4, 4,
					true);
		return readBigEndianInt(resourceIndex, index * 4, 4, true)
				- startOffset;
	}

	/**
	 * Clears resourceIndex, so readDataOffset cannot be used for this pack after this call.
	 */
	static void closeDataStream(DataInputStream stream) throws Exception
	{
		stream.close();
		resourceIndex = null;
		System.gc();
	}

	/**
	 * Combines bytes most significant first: 0x01 0x2C gives 300. Results are not sign-extended,
	 * so 2-byte values above 32767 stay positive unless the caller casts to short.
	 */
	static int readBigEndianInt(byte[] bytes, int offset, int length,
			boolean signed)
	{
		int value = 0;
		for (int pos = 0; pos < length; pos++)
			value = value << 8 | bytes[offset + pos] & 0xff;
		return value;
	}

	/**
	 * Records the old screen, resets screenFrame and the redraw flags, then runs setup for the new
	 * screen.
	 */
	public static void changeScreen(int screen)
	{
		redrawFlag = true;
		previousScreen = screenState;
		screenState = screen;
		// Uses the outgoing screenFrame, so it must come before the reset below.
		Actor.lastPickupTick = screenFrame - Actor.lastPickupTick;
		screenFrame = 0;
		refreshTextBox = true;
		needsRedraw = true;
		splashImage = null;
		switch (screenState)
		{
		// Screen 1 is reached from the logo at start-up; the text lines and shared stage entries
		// loaded here serve every later screen.
		case 1:
			loadTextLines();
			loadStageData();
			break;
		case 3:
			Actor.startCharacter = 0;
			break;

		// Entering the title frees any loaded level, restores the title cursor and loads the
		// splash layers when they are missing.
		case 5:
			releaseLevelResources();
			playSound(4, -1);
			menuCursor = lastMenuCursor;
			stageData[21].selectDefaultImage();
			stageData[22].selectDefaultImage();
			stageData[23].selectDefaultImage();

			try
			{
				if (splashBackground == null)
				{
					splashBackground = loadImage("/2.h");

					if (splashSky == null || splashCloud == null
							|| splashGround == null || splashWave == null)
					{
						splashSky = loadImage("/15.h");
						splashCloud = loadImage("/16.h");
						splashGround = loadImage("/17.h");
						splashWave = loadImage("/18.h");
					}
				}
			}
			catch (Exception ex)
			{
				System.out.println("create splash image error");
			}
			break;

		case 6:
			stateTimer = 0;
			fadeOffset = 0;
			textPosition = 0;
			textScroll = 0;
			break;

		// Input is cleared on entering play so keys held during loading or transitions are not
		// taken as new taps.
		case 11:
			resetRequested = true;
			resetInput();
			break;

		case 12:
			menuCursor = optionCursor;
			break;

		case 14:
			Actor.player.setAction(64, false);
			stateTimer = 0;
			break;

		case 16:
			try
			{
				Actor.cutsceneActor = heroSprite;
				stageData[21].selectDefaultImage();
				stageData[22].selectDefaultImage();
				stageData[23].selectDefaultImage();
				stageData[0].selectDefaultImage();
				sprites[0].prepareCache(0, CACHE_SLOTS);
				introStep = 0;
				// viewTop 2 makes updateDialog count hitCounter up until it sets viewTop to 3;
				// textPosition and textScroll of -1 mark no page in progress.
				if (previousScreen == 14)
				{
					heroSprite.viewLeft = 71;
					heroSprite.cooldown = 72;
				}
				else
				{
					heroSprite.viewLeft = 36;
					heroSprite.cooldown = 44;
				}
				textPosition = -1;
				textScroll = -1;
				heroSprite.viewTop = 2;
				if (splashImage == null)
				{
					splashImage = Image.createImage("/woohp.png");
				}
			}
			catch (Exception ex)
			{
			}
			break;

		case 18:
			try
			{
				Actor.cutsceneActor = heroSprite;
				stageData[21].selectDefaultImage();
				stageData[22].selectDefaultImage();
				stageData[23].selectDefaultImage();
				if (previousScreen == 16)
				{
					heroSprite.viewLeft = 78;
					heroSprite.cooldown = 83;
				}
				else
				{
					heroSprite.viewLeft = 75;
					heroSprite.cooldown = 77;
				}
				textPosition = -1;
				textScroll = -1;
				heroSprite.viewTop = 2;
				if (splashImage == null)
				{
					splashImage = Image.createImage("/woohp.png");
				}
			}
			catch (Exception ex)
			{
			}
			break;

		case 19:
			// Dialog screen 19 locks the speaking actor's input; updateDialog unlocks it when
			// viewTop is 4 and hitCounter reaches 0.
			Actor.cutsceneActor.inputLocked = true;
			textPosition = -1;
			textScroll = -1;
			break;
		default:
			break;
		}
	}

	/**
	 * Draw order is rebuilt each call as 0 to actorCount - 1, then sorted by alertLevel, so the
	 * pool's packing order does not affect layering.
	 */
	static void drawAllActors()
	{
		for (int index = 0; index < actorCount; index++)
			drawOrder[index] = (byte) index;
		quickSortActors(0, actorCount - 1, drawOrder);

		refreshTiles = false;
		for (int index = 0; index < actorCount; index++)
			actors[drawOrder[index]].render(cameraX, cameraY);
	}

	static void quickSortActors(int low, int high, byte[] order)
	{
		// Sorts actor indices by ascending alertLevel, so higher levels are drawn later and on
		// top. The pivot is the last element, which stops the unguarded upward scan.
		if (high <= low)
			return;
		// The sort is not stable, so actors with equal alertLevel end up in no set order.
		int left = low - 1;
		int right = high;
		int pivotAlert = actors[order[high]].alertLevel;
		for (;;)
		{
			while (actors[order[++left]].alertLevel < pivotAlert)
				;
			// The downward scan is bounded by low because nothing below it is sure to stop it.
			while (pivotAlert < actors[order[--right]].alertLevel
					&& right != low)
				;
			if (left >= right)
				break;
			byte swap = order[left];
			order[left] = order[right];
			order[right] = swap;
		}
		byte swap = order[left];
		order[left] = order[high];
		order[high] = swap;
		quickSortActors(low, left - 1, order);
		quickSortActors(left + 1, high, order);
	}

	/**
	 * Stable alternative with the same key: each index is shifted left past larger alert levels.
	 * Levels 3, 1, 2 at indices 0, 1, 2 give the order 1, 2, 0.
	 */
	public static void insertionSortActors(int low, int high, byte[] order)
	{
		if (high <= low)
			return;
		for (int outer = low + 1; outer <= high; outer++)
		{
			byte current = order[outer];
			int currentAlert = actors[order[outer]].alertLevel;
			int inner = outer - 1;
			while (inner >= low && actors[order[inner]].alertLevel > currentAlert)
			{
				order[inner + 1] = order[inner];
				inner--;
			}
			order[inner + 1] = current;
		}
	}

	/**
	 * Only screen 5 draws the title; splashBackground wins over the other backdrops.
	 * menuPanelImage is a strip of 27-pixel rows, one shown at a time through a 98 × 27 clip at y
	 * 251.
	 */
	private static void drawTitleScreen(int unusedIndex, int count,
			int unusedY, int unusedWidth)
	{
		if (screenState == 5)
		{
			clearScreen();
			if (splashBackground != null)
			{
				screenGraphics.drawImage(splashBackground, 0, 0, 0);
			}
			else if (backdropImageAlt != null)
			{
				screenGraphics.drawImage(backdropImageAlt, 0, 0, 0);
			}
			else if (backdropImage != null)
			{
				screenGraphics.drawImage(backdropImage, 0, 0, 0);
			}
			else if (backdropImageAlt2 != null)
			{
				screenGraphics.drawImage(backdropImageAlt2, 0, 0, 0);
			}
			else if (backdropImageAlt3 != null)
			{
				screenGraphics.drawImage(backdropImageAlt3, 0, 0, 0);
			}
			else if (backdropImageAlt4 != null)
			{
				screenGraphics.drawImage(backdropImageAlt4, 0, 0, 0);
			}
			// The two arrows sit 4 pixels outside the panel and shift by 0 or 1 pixel every second
			// frame (animFrame / 2 % 2).
			screenGraphics.setClip((240 - menuPanelImage.getWidth()) / 2
					- cursorImage.getWidth() / 2 - 4 - animFrame / 2 % 2, 256,
					16, 16);
			screenGraphics.drawImage(cursorImage,
					(240 - menuPanelImage.getWidth()) / 2
							- cursorImage.getWidth() / 2 - 4 - animFrame / 2 % 2,
					256, 0);
			screenGraphics.setClip((240 - menuPanelImage.getWidth()) / 2
					+ menuPanelImage.getWidth() + 4 + animFrame / 2 % 2, 256,
					16, 16);
			screenGraphics.drawImage(cursorImage,
					(240 - menuPanelImage.getWidth()) / 2
							+ menuPanelImage.getWidth()
							- cursorImage.getWidth() / 2 + 4 + animFrame / 2 % 2,
					256, 0);
			for (int row = 0; row < count; row++)
			{
				// Row shown: cursor 0 shows row 0; cursor 1 shows row 1 with sound on and row 2
				// with it off; later items show row cursor + 1, so cursor 2 draws at 251 - 81 and
				// shows row 3.
				if (row == menuCursor)
				{
					if (row == 1)
					{
						if (soundEnabled)
						{
							screenGraphics.setClip(
									(240 - menuPanelImage.getWidth()) / 2, 251,
									98, 27);
							screenGraphics.drawImage(menuPanelImage,
									(240 - menuPanelImage.getWidth()) / 2,
									251 - menuCursor * 27, 0);
						}
						else
						{
							screenGraphics.setClip(
									(240 - menuPanelImage.getWidth()) / 2, 251,
									98, 27);
							screenGraphics.drawImage(menuPanelImage,
									(240 - menuPanelImage.getWidth()) / 2,
									251 - (menuCursor + 1) * 27, 0);
						}
					}
					else if (row > 1)
					{
						screenGraphics.setClip(
								(240 - menuPanelImage.getWidth()) / 2, 251, 98,
								27);
						screenGraphics.drawImage(menuPanelImage,
								(240 - menuPanelImage.getWidth()) / 2,
								251 - (menuCursor + 1) * 27, 0);
					}
					else
					{
						screenGraphics.setClip(
								(240 - menuPanelImage.getWidth()) / 2, 251, 98,
								27);
						screenGraphics.drawImage(menuPanelImage,
								(240 - menuPanelImage.getWidth()) / 2,
								251 - menuCursor * 27, 0);
					}
				}
			}

			// Scrolling background layers
			screenGraphics.setClip(0, 320 - splashWave.getHeight(),
					splashWave.getWidth(), splashWave.getHeight());
			// Each layer is drawn as copies 240 pixels apart so the loop is seamless: wave and
			// cloud move right one pixel per 10 frames, ground left at the same rate, sky left one
			// pixel per 5 frames.
			screenGraphics.drawImage(splashWave, animFrame / 10 % 240,
					320 - splashWave.getHeight(), 0);
			screenGraphics.drawImage(splashWave, animFrame / 10 % 240 - 240,
					320 - splashWave.getHeight(), 0);

			screenGraphics.setClip(0, 246 - splashGround.getHeight(), 240,
					splashGround.getHeight());
			screenGraphics.drawImage(splashGround, -animFrame / 10 % 240,
					246 - splashGround.getHeight(), 0);
			screenGraphics.drawImage(splashGround, -animFrame / 10 % 240 + 240,
					246 - splashGround.getHeight(), 0);

			screenGraphics.setClip(0, 246 - splashGround.getHeight(), 240,
					splashGround.getHeight());
			screenGraphics.drawImage(splashGround, -animFrame / 10 % 240,
					246 - splashGround.getHeight(), 0);
			screenGraphics.drawImage(splashGround, -animFrame / 10 % 240 + 240,
					246 - splashGround.getHeight(), 0);

			screenGraphics.setClip(0, 160 - splashCloud.getHeight(), 240,
					splashCloud.getHeight());
			screenGraphics.drawImage(splashCloud, animFrame / 10 % 240,
					160 - splashCloud.getHeight(), 0);
			screenGraphics.drawImage(splashCloud, animFrame / 10 % 240 - 240,
					160 - splashCloud.getHeight(), 0);

			screenGraphics.setClip(0, 0, 240, splashSky.getHeight());
			screenGraphics.drawImage(splashSky, -animFrame / 5 % 240, 0, 0);
			screenGraphics.drawImage(splashSky, -animFrame / 5 % 240 + 240, 0, 0);
		}
		else
		{
			redrawFlag = false;

			clearScreen();
		}
	}

	/**
	 * Screen 17 always shows text 6; elsewhere text first + kind is drawn at height y. The return
	 * value is 0 either way.
	 */
	static int drawTextOrImage(int y, int first, int kind, int width,
			int backState, int frontState)
	{
		if (screenState == 17)
		{
			drawTextScreen(6, 0, 96, y, width, backState, frontState, 1);
			return 0;
		}
		int textIndex = kind + first;
		drawTextScreen(textIndex, 0, 0, y, width, backState, frontState, 2);
		return 0;
	}

	public static final void setFrameState(int state)
	{
	}

	/**
	 * Two labels on the bottom 11 pixels: first right-aligned, second left-aligned; a negative
	 * index skips that label.
	 */
	private static void drawHudIcons(int first, int second)
	{
		screenGraphics.setClip(0, 309, 240, 11);
		if (first >= 0)
		{
			drawTextScreen(first, 0, 0, 296, 240, 3, 4, 3);
		}
		if (second >= 0)
		{
			drawTextScreen(second, 0, 0, 296, 240, 3, 4, 1);
		}
	}

	/**
	 * Labels 9 and 10 show on screens 9 and 29 only when entered from screens 1 or 5; screen 13
	 * shows 17 and 18.
	 */
	public static void drawHudOverlay()
	{
		switch (screenState)
		{
		case 9:
		case 29:
			if (previousScreen != 1 && previousScreen != 5)
			{
				break;
			}
			drawHudIcons(9, 10);
			break;
		case 13:
			drawHudIcons(17, 18);
			break;
		default:
			break;
		}
	}

	/**
	 * Loads the logo on first use and draws it centred on white; a missing image leaves the screen
	 * white. Returns true once the frame count passed in exceeds 20.
	 */
	private static boolean drawLogoScreen(int frames)
	{
		screenGraphics.setClip(0, 0, 240, 320);
		screenGraphics.setColor(16777215);
		screenGraphics.fillRect(0, 0, 240, 320);
		if (logoImage == null)
		{
			try
			{
				logoImage = Image.createImage("/logo.png");
			}
			catch (Exception ex)
			{
			}
		}
		if (logoImage != null)
		{
			screenGraphics.drawImage(logoImage, 120, 160, Graphics.HCENTER
					| Graphics.VCENTER);
		}
		screenFrame++;
		return frames > 20;
	}

	/**
	 * Boss health panel: a frame and a label chosen by hint, offset by half of coords[(hint + 1) *
	 * 4 + 2], an outline of startHealth / 2 segments, then filled segments for the current health.
	 */
	private void drawInventory(int hint)
	{
		menuSprite.setAction(5, true);
		menuSprite.render(-183, -20);

		int nextHint = hint + 1;
		menuSprite.setAction(hint, true);
		menuSprite.render(-211 + menuSprite.animSet.coords[nextHint * 4 + 2] / 2,
				-23);
		menuSprite.setAction(12, true);
		menuSprite.render(-234, -40);
		int rowCount = 0;
		int perRow = 15;
		// Segments are 10 pixels apart, 15 per row, with rows 8 pixels apart. startHealth 40 gives
		// 20 segments: a row of 15 and a row of 5.
		for (int slot = 0; slot < Actor.boss.startHealth / 2; slot++)
		{
			if (slot % perRow == 0)
			{
				if (slot > 0)
				{
					rowCount++;
					menuSprite.setAction(10, true);
					menuSprite.render(-228 + perRow * 10, -40 - (rowCount - 1) * 8);
				}
				menuSprite.setAction(12, true);
				menuSprite.render(-234, -40 - rowCount * 8);
			}

			menuSprite.setAction(11, true);
			menuSprite.render(-224 + slot % perRow * 10, -40 - rowCount * 8);

			if (slot == Actor.boss.startHealth / 2 - 1)
			{
				menuSprite.setAction(10, true);
				menuSprite.render(-218 + slot % perRow * 10, -40 - rowCount * 8);
			}
		}
		int heartRow = 0;
		int heartCount;
		// With health 0, bossHealth supplies the count.
		if (Actor.boss.health != 0)
			heartCount = Actor.boss.health / 2;
		else
			heartCount = Actor.bossHealth / 2;
		for (int heart = 0; heart < heartCount; heart++)
		{
			// Filled segments wrap the same way, 15 per row and 8 pixels lower per row.
			if (heart % perRow == 0 && heart > 0)
			{
				heartRow++;
			}

			menuSprite.setAction(13, true);
			menuSprite.render(-224 + heart % perRow * 10, -41 - heartRow * 8);
		}
	}

	/**
	 * Health pips are drawn 8 pixels apart from x 31. The portrait is replaced only when
	 * talkPending is set or the last portrait animation finished, by player state plus
	 * startCharacter: state 5 with character 2 gives action 33.
	 */
	public static void drawHud()
	{
		screenGraphics.setClip(0, 0, 240, 320);
		menuSprite.setAction(14, true);
		menuSprite.render(0, 0);

		for (int index = 0; index < Actor.player.health; index++)
		{
			menuSprite.setAction(15, true);
			menuSprite.render(-index * 8 - 31, -15);
		}

		if (screenState == 11)
		{
			menuSprite.setAction(0, true);
			menuSprite.render(-221, -303);
		}

		if (talkPending)
		{
			heroSprite.setAction(34 + Actor.startCharacter, true);
			talkPending = false;
		}
		else if (heroSprite.animDone)
		{
			switch (Actor.player.state)
			{
			case 4:
				heroSprite.setAction(19 + Actor.startCharacter, true);
				break;
			case 5:
				heroSprite.setAction(31 + Actor.startCharacter, true);
				break;
			case 6:
				heroSprite.setAction(28 + Actor.startCharacter, true);
				break;
			case 8:
				if (Actor.player.cooldown > 0)
				{
					heroSprite.setAction(19 + Actor.startCharacter, true);
					break;
				}
				heroSprite.setAction(10 + Actor.startCharacter, true);
				break;
			default:
				heroSprite.setAction(10 + Actor.startCharacter, true);
				break;
			}
		}
	}

	/**
	 * Draws the dialog box for line viewLeft of the cutscene actor, repainting the scene first
	 * when arriving from screens 20 or 32. Portrait and stateTimer are set from the line's tag
	 * only when textScroll equals textPosition.
	 */
	public static void updateDialog()
	{
		if ((previousScreen == 20 || previousScreen == 32) && refreshTextBox)
		{
			drawTiles(screenGraphics, cameraX, cameraY);
			for (byte order = 0; order < actorCount; order++)
			{
				drawOrder[order] = order;
			}
			quickSortActors(0, actorCount - 1, drawOrder);

			for (int item = 0; item < actorCount; item++)
			{
				Actor actor = actors[drawOrder[item]];
				// Kind-0 actors switch their tile palette to subState before drawing.
				if (actor.animSet.tileSet != null && actor.kind == 0)
					actor.animSet.tileSet.setPalette(actor.subState);
				actor.animSet.paint(actor.frame, (actor.posX >> 8) - cameraX,
						(actor.posY >> 8) - cameraY, actor.facingLeft,
						actor.flipY);
			}
			drawHud();
		}
		if (refreshTextBox)
		{
			refreshTextBox = false;
			if (textScroll == textPosition)
			{
				// The first two characters of a dialog line select the speaker portrait
				if (textLines[Actor.cutsceneActor.viewLeft].charAt(0) == 'J')
				{
					titleGlyph = 49;
				}
				else if (textLines[Actor.cutsceneActor.viewLeft].charAt(0) == 'M')
				{
					stateTimer = 6;
					titleGlyph = 7;
				}
				else if (textLines[Actor.cutsceneActor.viewLeft].charAt(0) == 'X')
				{
					stateTimer = 1;
					titleGlyph = 43;
				}
				else if (textLines[Actor.cutsceneActor.viewLeft].charAt(0) == 'L')
				{
					stateTimer = 2;
					titleGlyph = 50;
				}
				else if (textLines[Actor.cutsceneActor.viewLeft].charAt(0) == 'T')
				{
					stateTimer = savedSlot;
					titleGlyph = 51;
				}
				else if (textLines[Actor.cutsceneActor.viewLeft].charAt(0) == 'A')
				{
					titleGlyph = 44;
					if (savedSlot != 2)
					{
						stateTimer = savedSlot + 1;
					}
					else
					{
						stateTimer = 0;
					}
				}
				else if (textLines[Actor.cutsceneActor.viewLeft].charAt(0) == 'N')
				{
					titleGlyph = 52;
				}
				else if (textLines[Actor.cutsceneActor.viewLeft].charAt(0) == 'Q')
				{
					titleGlyph = 45;
				}
				else if (textLines[Actor.cutsceneActor.viewLeft].charAt(0) == 'D')
				{
					titleGlyph = 46;
				}
				else if (textLines[Actor.cutsceneActor.viewLeft].charAt(0) == 'W')
				{
					titleGlyph = 47;
				}
				else if (textLines[Actor.cutsceneActor.viewLeft].charAt(0) == 'Z')
				{
					titleGlyph = 48;
				}
				// The second tag character adds to stateTimer unless it is 'h' or 't' or
				// stateTimer is 38; a line starting "Ms" gives 6 + 16 = 22.
				if (stateTimer != 38
						&& textLines[Actor.cutsceneActor.viewLeft].charAt(1) != 'h')
				{
					if (textLines[Actor.cutsceneActor.viewLeft].charAt(1) == 's')
					{
						stateTimer += 16;
					}
					else if (textLines[Actor.cutsceneActor.viewLeft].charAt(1) != 't')
					{
						if (textLines[Actor.cutsceneActor.viewLeft].charAt(1) == 'e')
						{
							stateTimer += 25;
						}
						else if (textLines[Actor.cutsceneActor.viewLeft].charAt(1) == 'l')
						{
							stateTimer += 28;
						}
						else if (textLines[Actor.cutsceneActor.viewLeft].charAt(1) == 'a')
						{
							stateTimer += 31;
						}
						else if (textLines[Actor.cutsceneActor.viewLeft].charAt(1) == 'f')
						{
							stateTimer += 42;
						}
					}
				}
			}
			textMode = 16;
			textMode = 0;
			// textMode ends as 1, which makes drawWrappedText skip the 3-character tag and stop
			// after two lines.
			textMode = 1;

			int glyphIndex = 0;
			// titleGlyph 7 maps to 10, values up to 49 to themselves plus 1, and 50 to 53 to
			// themselves plus 9; 51 gives 60, so the label is offset by half of coords[242].
			if (titleGlyph == 7)
			{
				glyphIndex = 10;
			}
			else if (titleGlyph <= 49)
			{
				glyphIndex = titleGlyph + 1;
			}
			else if (titleGlyph <= 53)
			{
				glyphIndex = titleGlyph + 9;
			}

			menuSprite.setAction(5, true);
			menuSprite.render(-184, -245);

			menuSprite.setAction(titleGlyph, true);
			menuSprite.render(
					-(212 - menuSprite.animSet.coords[glyphIndex * 4 + 2] / 2),
					-248);
			menuSprite.setAction(3, true);
			menuSprite.render(-112, -260);

			Font font = Font.getFont(0, 0, 8);
			int wrapWidth = (240 / font.charWidth('\u6B63') - 2)
					* font.charWidth('\u6B63');

			// The dialog text starts at (5, 273) in the wrap width computed above.
			drawWrappedText(Actor.cutsceneActor.viewLeft, 5, 273, wrapWidth, 1,
					16777215);
			textMode = 0;
		}

		// With viewTop at 2, hitCounter counts up and viewTop switches to 3 at 5, which lets
		// keys advance dialog on screen 19. With viewTop at 4 it counts down and unblocks input
		// at 0.
		if (Actor.cutsceneActor.viewTop <= 2)
		{
			if (hitCounter == 5)
			{
				Actor.cutsceneActor.viewTop = 3;
			}
			hitCounter++;
		}
		if (Actor.cutsceneActor.viewTop == 4)
		{
			if (hitCounter == 0)
			{
				Actor.cutsceneActor.inputLocked = false;
			}
			hitCounter--;
		}

		setFrameState(0);
	}

	public static void clearScreen()
	{
		screenGraphics.setClip(0, 0, 240, 320);
		screenGraphics.setColor(0);
		screenGraphics.fillRect(0, 0, 240, 320);
	}

	/**
	 * Bar images load on first use and are freed once the bar reaches 100. The body is clipped to
	 * stateTimer * 190 / 100 pixels, so 50 shows 95, and the head is drawn just inside the clip's
	 * end.
	 */
	public static void drawLoadingScreen()
	{
		screenGraphics.setColor(0);
		screenGraphics.setClip(0, 0, 240, 320);
		screenGraphics.fillRect(0, 0, 240, 320);
		if (barBodyImage == null)
		{
			try
			{
				barHeadImage = loadImage("/6.h");
				barBodyImage = loadImage("/5.h");
			}
			catch (Exception ex)
			{
			}
		}

		drawWrappedText(4, 0, 160, 240, 2, 16777215);

		screenGraphics.setClip(14, 293, stateTimer * 190 / 100,
				barBodyImage.getHeight());
		screenGraphics.drawImage(barBodyImage, 14, 293, 20);

		screenGraphics.setClip(25 + stateTimer * 190 / 100 - 15, 284, 20, 27);
		screenGraphics.drawImage(barHeadImage, 25 + stateTimer * 190 / 100 - 15,
				284, 0);

		if (stateTimer == 100)
		{
			barHeadImage = null;
			barBodyImage = null;
		}
	}

	/**
	 * Draws a word-wrapped text line; in paged mode (textMode != 0) it stops
	 * after two lines and records where to continue in textPosition.
	 */
	public static void drawWrappedText(int textIndex, int x, int y, int width,
			int align, int color)
	{
		Font font = Font.getFont(0, 0, 8);
		screenGraphics.setFont(font);
		screenGraphics.setColor(color);
		// For a negative index or while a skipped cutscene runs nothing is drawn and textPosition
		// is left as it was.
		if (textIndex < 0 || cutsceneRunning)
			return;
		int lineCount = 0;
		int offsetCount = 0;
		int textLength = textLines[textIndex].length();
		int lineFrom = 0;
		int lineTo = 0;
		if (textMode != 0)
		{
			if (textMode != 256)
			{
				// Skip the speaker tag at the start of the line
				offsetCount += 3;
				textLength -= 3;
			}
			lineFrom = textScroll;
			if (lineFrom < 0)
				lineFrom = 0;
			lineTo = lineFrom;
			lineCount = 0;
		}
		// Each pass lays out one line from lineFrom to lineTo, then draws it if it is visible.
		while (lineFrom < textLength)
		{
			int lineWidth = 0;
			int lastSpace = 0;
			while (lineTo < textLength)
			{
				char ch = textLines[textIndex].charAt(lineTo + offsetCount);
				// '^' forces a line break and is consumed with the line.
				if (ch == '^')
				{
					lineTo++;
					break;
				}
				int charWidth;
				// Spaces take no width; other characters take their font width plus 1 pixel.
				if (ch == ' ')
					charWidth = 0;
				else
					charWidth = font.charWidth(ch) + 1;
				if (lineWidth + charWidth <= width)
				{
					lineWidth += charWidth;
					if (ch == ' ')
						lastSpace = lineWidth;
					lineTo++;
					continue;
				}
				// A character wider than the whole width still goes alone on its line, so the loop
				// always moves forward.
				if (lineTo == lineFrom)
				{
					lineTo++;
				}
				// The line ends before the first character that does not fit; lastSpace only sets
				// the width used for centring and right alignment.
				lineWidth = lastSpace;
				break;
			}

			// Lines outside -9 to 329 are laid out but not drawn, so scrolled text keeps its
			// position.
			if (y >= -9 && y <= 329)
			{
				int drawX = x;
				// align 3 right-aligns and 2 centres within width; other values draw from x.
				if (align == 3)
				{
					drawX += width - lineWidth;
				}
				else if (align == 2)
				{
					drawX += (width - lineWidth) / 2;
				}

				for (int charIndex = lineFrom; charIndex < lineTo; charIndex++)
				{
					char ch = textLines[textIndex].charAt(charIndex + offsetCount);

					if (ch < '\u0080')
					{
						// '/' ends the drawn part of the line.
						if (ch == '/')
						{
							break;
						}
						if (ch == '^')
						{
							drawX += textIndex < textLimit ? 4 : 6;
							continue;
						}
					}

					if (textIndex < textLimit)
					{
						if (ch == '@')
						{
							if (textMode == 1)
							{
								setFrameState(3);
								continue;
							}
							if (textMode == 16)
							{
								setFrameState(2);
							}
							continue;
						}
						if (ch == 'B')
						{
							if (textMode == 1)
							{
								setFrameState(3);
								continue;
							}
							if (textMode == 16)
							{
								setFrameState(4);
							}
							continue;
						}
						if (screenState == 6 && ch == '\'')
						{
							textPosition = charIndex + 1;
							return;
						}
					}
					else if (screenState == 14)
					{
						screenGraphics.drawChar(ch, drawX, y, 0);
					}
					else if (screenState == 5)
					{
						screenGraphics.drawChar(ch, drawX, y, 0);
					}
					else if (screenState != 10 && screenState != 11)
					{
						screenGraphics.setClip(0, 0, 240, 320);
						screenGraphics.drawChar(ch, drawX, y, 0);
					}
					else
					{
						screenGraphics.drawChar(ch, drawX, y, 0);
					}
					drawX += font.charWidth(ch) + 1;
				}
			}
			// With textMode bit 0x01 or 0x10 set, layout stops after two lines and stores the next
			// start in textPosition: a text needing three lines draws two and leaves the third's
			// start. Reaching the end stores -1, which dialog screens treat as the line finished.
			lineFrom = lineTo;
			if (lineFrom < textLength)
				lineCount++;
			if (lineCount >= 2 && (textMode & 0x11) != 0)
			{
				textPosition = lineFrom;
				return;
			}
			y += font.getHeight();
		}
		if (textMode != 0)
		{
			textPosition = -1;
		}
	}

	/**
	 * Largest camera offsets keep the 240 × 320 view inside the map: 40 tiles wide gives 640 - 240
	 * = 400.
	 */
	static void resetCamera()
	{
		cameraMaxX = mapWidth * 16 - 240;
		cameraMaxY = mapHeight * 16 - 320;
		cameraX = 0;
		cameraY = 0;
	}

	/**
	 * Picks a goal from cameraTarget, limits the move to cameraMargin pixels per axis, clamps to
	 * the map, then applies it. With cameraPanning set, x instead advances by cameraPanSpeed
	 * without clamping, except while transitioning.
	 */
	static void updateCamera()
	{
		if (cameraFrozen)
			return;
		int maxRight = cameraX + cameraMargin;
		int maxLeft = cameraX - cameraMargin;
		int maxBottom = cameraY + cameraMargin;
		int maxTop = cameraY - cameraMargin;
		int goalX;
		int goalY;
		if (cameraTarget == null)
		{
			goalX = 0;
			goalY = 0;
		}
		else if (cameraTarget.kind == 0)
		{
			// State 11 centres the target horizontally and puts it 213 pixels down.
			if (cameraTarget.state == 11)
			{
				goalX = (cameraTarget.posX >> 8) - 120;
				goalY = (cameraTarget.posY >> 8) - 213;
			}
			else
			{
				if (cameraFocusHero)
					goalX = (cameraTarget.posX >> 8) - 120;
				else if (cameraTarget.wasFacingLeft == cameraTarget.facingLeft)
				{
					if (cameraTarget.facingLeft)
						goalX = (cameraTarget.posX >> 8) - 160;
					else
						goalX = (cameraTarget.posX >> 8) - 80;
				}
				else
				{
					goalX = cameraX;
				}

				// State 2 puts the target at the bottom edge; otherwise it sits 256 pixels down on
				// levels 6 and above and 224 below that.
				if (cameraTarget.state == 2)
				{
					goalY = (cameraTarget.posY >> 8) - 320;
				}
				else if (levelIndex >= 6)
				{
					goalY = (cameraTarget.posY >> 8) - 240 - 16;
				}
				else
				{
					goalY = (cameraTarget.posY >> 8) - 240 + 16;
				}
			}

			if (cameraTarget.state == 24)
			{
				goalX += cameraTarget.facingLeft ? -30 : 30;
			}
		}
		else
		{
			goalX = (cameraTarget.posX >> 8) - 80;
			goalY = (cameraTarget.posY >> 8) - 240 - 16;
		}
		// Camera at 100 with margin 8 and goal 130 moves to 108 this frame.
		if (goalX > maxRight)
		{
			goalX = maxRight;
		}
		else if (goalX < maxLeft)
		{
			goalX = maxLeft;
		}

		if (goalY > maxBottom)
		{
			goalY = maxBottom;
		}
		else if (goalY < maxTop)
		{
			goalY = maxTop;
		}

		if (goalX < 0)
			goalX = 0;
		else if (goalX > cameraMaxX)
			goalX = cameraMaxX;
		if (goalY < 0)
			goalY = 0;
		else if (goalY > cameraMaxY)
			goalY = cameraMaxY;
		if (cameraPanning)
		{
			if (!transitioning)
				cameraX += cameraPanSpeed;
		}
		else
		{
			cameraX = goalX;
		}

		cameraY = goalY;
	}

	/**
	 * Moves current toward goal: when |current| exceeds |goal| the excess is halved, capped at 16
	 * or set to ±1, then goal is added back. Current 40 with goal 4: excess 36 becomes 16, result
	 * 20; current 10 gives 3 + 4 = 7. Otherwise current comes back unchanged.
	 */
	private static int smoothStep(int current, int goal)
	{
		int absCurrent = Math.abs(current);
		int absGoal = Math.abs(goal);
		if (absCurrent > absGoal)
		{
			if (absGoal != 0 && current / goal > 0)
			{
				current -= goal;
			}
			int sign = current > 0 ? 1 : -1;
			int absStep = Math.abs(current);
			if (absStep < 2)
			{
				current = sign;
			}
			else if (absStep < 32)
			{
				current /= 2;
			}
			else
			{
				current = sign * 16;
			}
			if (goal * sign > 0)
			{
				current += goal;
			}
		}
		return current;
	}

	private static void updateActors()
	{
		for (int tile = 0; tile < spriteCount; tile++)
		{
			// Spawns records with no live actor that come into view. Byte 4 of the record holds
			// its flags, and tile << 2 is the record's first hitBoxes entry.
			if (slotToActor[tile] == -1
					&& isInView(frameData[frameOffsets[tile] + 4], tile << 2))
			{
				spawnActor(tile, true);
			}
		}

		for (int index = 0; index < actorCount; index++)
		{
			Actor actor = actors[index];

			// Inactive actors off screen are not updated; defeated ones are restarted instead.
			if (!actor.active && !isOnScreen(actor))
			{
				if (actor.defeated)
					actor.restart(true);
			}
			else
			{
				actor.update();
			}
			// removeActor moves the last actor into a freed index and sets actorRemoved, so this
			// index is visited again for the moved actor.
			if (actorRemoved)
			{
				index--;
				actorRemoved = false;
			}
		}
	}

	/**
	 * Flag 8 is required. Flag 4 spawns regardless of the camera; otherwise the record's box must
	 * overlap the 240 × 320 view, and nothing spawns while there is no camera target.
	 */
	static boolean isInView(int flags, int offset)
	{
		if ((flags & 8) != 0 && (flags & 0x10) != 1)
		{
			if ((flags & 4) != 0)
				return true;
			if (cameraTarget == null)
				return false;

			short left = hitBoxes[offset++];
			short top = hitBoxes[offset++];
			if (cameraX + 240 >= left && cameraY + 320 >= top)
			{
				short right = hitBoxes[offset++];
				short bottom = hitBoxes[offset++];
				if (cameraX <= right && cameraY <= bottom)
				{
					return true;
				}
				return false;
			}
			return false;
		}
		return false;
	}

	/**
	 * Positions are fixed point with 8 fractional bits. savedX widens the screen rectangle on
	 * every side, so with 32 the actor counts as on screen up to 32 pixels beyond each edge.
	 */
	static boolean isOnScreen(Actor actor)
	{
		int x = actor.posX >> 8;
		int y = actor.posY >> 8;
		int margin = actor.savedX;

		return y < cameraY + 320 + margin && y >= cameraY - margin
				&& x < cameraX + 240 + margin && x >= cameraX - margin;
	}

	/**
	 * Returns the next free pool entry, or null when 32 are live. A run-time spawn takes the first
	 * free slot from 250 to 279 and initialises from kind spawnId; a record spawn uses the record
	 * index as its slot, loads the record's bytes and sets flag 8 in its byte 4.
	 */
	public static Actor spawnActor(int spawnId, boolean fromSave)
	{
		if (actorCount < 32)
		{
			Actor actor = actors[actorCount];
			actor.lastAction = actorCount;
			if (!fromSave)
			{
				for (int slot = 250; slot < 280; slot++)
				{
					if (slotToActor[slot] == -1)
					{
						actor.spawnId = slot;
						slotToActor[slot] = actorCount;
						break;
					}
				}
				actor.initKind(spawnId);
			}
			else
			{
				actor.spawnId = spawnId;
				slotToActor[spawnId] = actorCount;
				actor.loadFromBytes(frameData, frameOffsets[spawnId]);
				frameData[frameOffsets[spawnId] + 4] |= 8;
			}

			actorCount++;
			actor.onSpawn();
			return actor;
		}
		return null;
	}

	/**
	 * Removes an actor, optionally writing its state back to the level data.
	 */
	public static void removeActor(Actor actor, boolean save)
	{
		// Only record actors (slot below 250) are written back. The pool stays packed: the last
		// live actor moves into the freed index, its slot mapping and lastAction, the pool index,
		// are updated, and the removed Actor goes to the end for reuse.
		int spawnId = actor.spawnId;
		slotToActor[spawnId] = -1;
		if (save && spawnId < 250)
			actor.saveToBytes(frameData, frameOffsets[spawnId]);
		actorCount--;
		if (actor.lastAction != actorCount)
		{
			actorRemoved = true;
			short lastAction = actor.lastAction;
			if (actors[actorCount].spawnId >= 0)
				slotToActor[actors[actorCount].spawnId] = lastAction;

			if (selectedActor == actor)
				selectedActor = actors[actorCount];

			actors[lastAction] = actors[actorCount];
			actors[lastAction].lastAction = lastAction;
			actors[actorCount] = actor;
		}
		actor.clearState();
	}

	/**
	 * Clears every pool entry and all 280 slots; level loading calls it before freeing resources.
	 */
	static void removeAllActors()
	{
		for (int index = 0; index < 32; index++)
			actors[index].clearState();
		for (int slot = 0; slot < 280; slot++)
			slotToActor[slot] = -1;
		actorCount = 0;
	}

	/**
	 * Looks up a live actor by spawn slot; a negative id or free slot gives null.
	 */
	static Actor getActorById(int id)
	{
		if (id >= 0 && slotToActor[id] >= 0)
			return actors[slotToActor[id]];
		return null;
	}

	/**
	 * True when flag 0x10 is set in the record's byte 4.
	 */
	static boolean isRecordSuppressed(int spawnId)
	{
		return (frameData[frameOffsets[spawnId] + 4] & 0x10) != 0;
	}

	public static int getCollisionAt(int x, int y)
	{
		// Reads layer 2; a tile outside the map counts as 1. markTiles stores values as bytes, so
		// a value written as 255 there reads back as -1.
		int index = tileIndex(x, y, 2);
		if (index < 0)
		{
			return 1;
		}
		int value = mapTiles[2][index];
		// Value 2 yields -1 while the player moves upward or gatePassable is set. Only that case
		// and -1 add to blockedCount; 255 yields -1 without counting.
		if (value == 2 && Actor.player.velY < 0 || value == 2
				&& Actor.gatePassable || value == -1)
		{
			blockedCount++;
			return -1;
		}
		if (value == 255)
		{
			return -1;
		}
		return value;
	}

	/**
	 * Writes value into layer 2 for every tile the hit box covers, both ends inclusive: x 32 with
	 * box -8 to 8 covers tiles 1 and 2. Integer division truncates toward zero, so pixel -8 falls
	 * in tile 0.
	 */
	public static void markTiles(Actor actor, int value)
	{
		int left = ((actor.posX >> 8) + actor.hitBox[0]) / 16;
		int right = ((actor.posX >> 8) + actor.hitBox[2]) / 16;
		int top = ((actor.posY >> 8) + actor.hitBox[1]) / 16;
		int bottom = ((actor.posY >> 8) + actor.hitBox[3]) / 16;

		for (int tileX = left; tileX <= right; tileX++)
		{
			for (int tileY = top; tileY <= bottom; tileY++)
			{
				int index = tileIndex(tileX, tileY, 2);
				if (index >= 0)
				{
					mapTiles[2][index] = (byte) value;
				}
			}
		}
	}

	/**
	 * Collects layer-2 values for the tile at fixed-point (x, y) and depth tiles above it into
	 * tileBuffer; tiles outside the map, including negative coordinates, give 1.
	 */
	public static byte[] getColumnCollision(int x, int y, int depth)
	{
		int tileX = x < 0 ? -1 : (x >> 8) / 16;
		int tileY = y < 0 ? -1 : (y >> 8) / 16;

		for (int step = 0; step <= depth; step++)
		{
			tileBuffer[step] = -1;
			int index = tileIndex(tileX, tileY - step, 2);
			if (index >= 0)
			{
				int value = mapTiles[2][index];
				tileBuffer[step] = (byte) value;
			}
			else
				tileBuffer[step] = 1;
		}
		return tileBuffer;
	}

	public static int getCollisionAtPixel(int x, int y)
	{
		return getCollisionAt((x >> 8) / 16, (y >> 8) / 16);
	}

	/**
	 * All layers are indexed with the size loadTileMap read last.
	 */
	public static int tileIndex(int tileX, int tileY, int layer)
	{
		// Flat index = tileY * mapWidth + tileX, or -1 outside the map
		if (tileX >= 0 && tileX < mapWidth && tileY >= 0 && tileY < mapHeight)
		{
			return tileY * mapWidth + tileX;
		}
		return -1;
	}

	/**
	 * Record store "TS" holds one record of one byte, the highest unlocked level; an empty store
	 * leaves maxLevel as it was.
	 */
	private static void loadProgress()
	{
		try
		{
			RecordStore store = RecordStore.openRecordStore("TS", true);
			if (store.getNumRecords() == 0)
			{
				store.closeRecordStore();
				return;
			}
			store.getRecord(1, recordBuffer, 0);
			maxLevel = recordBuffer[0];
			store.closeRecordStore();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Adds the record the first time and overwrites record 1 after that.
	 */
	public static void saveProgress()
	{
		try
		{
			RecordStore store = RecordStore.openRecordStore("TS", true);
			recordBuffer[0] = (byte) maxLevel;
			if (store.getNumRecords() == 0)
				store.addRecord(recordBuffer, 0, 1);
			else
				store.setRecord(1, recordBuffer, 0, 1);
			store.closeRecordStore();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	static void loadSound(int soundId)
	{
		System.out.println("id:::" + soundId);

		try
		{
			DataInputStream stream = openDataStream("/sound.bin", soundId);
			if (players == null)
				players = new Player[5];
			// Ids up to 3 are sound effects loaded together; higher ids are a single music track
			int lastId = soundId > 3 ? soundId : 3;
			// loadSound(0) therefore creates WAV players 0 to 3. The entries follow each other in
			// the pack, so each readFully continues where the previous one ended.
			do
			{
				byte[] soundBytes = new byte[readDataOffset(soundId)];
				stream.readFully(soundBytes);
				ByteArrayInputStream soundStream = new ByteArrayInputStream(
						soundBytes);
				if (soundId > 3)
				{
					players[4] = Manager.createPlayer(soundStream,
							"audio/midi");
					players[4].realize();
					midiTrack = soundId;
				}
				else
				{
					players[soundId] = Manager.createPlayer(soundStream,
							"audio/x-wav");
					players[soundId].realize();
				}
				soundBytes = null;
				soundStream = null;
			}
			while (++soundId <= lastId);
			closeDataStream(stream);
			System.gc();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Play a sound by ID
	 */
	static void playSound(int trackId, int loopCount)
	{
		if (!soundEnabled)
			return;

		// 400 is Player.STARTED: asking for the effect or music already playing does nothing.
		if ((trackId <= 3 && trackId == activeSfx
				&& players[trackId].getState() == 400)
				|| (trackId > 3 && trackId == midiTrack
						&& players[4].getState() == 400))
		{
			return;
		}

		// Music always plays from slot 4, loading the track first when it differs from midiTrack.
		if (trackId > 3)
		{
			if (trackId != midiTrack && players[4] != null)
				stopSound(4, false);
			if (trackId != midiTrack)
				loadSound(trackId);
			trackId = 4;
		}
		else
		{
			// Any effect stops the music. A higher id replaces the current effect; a lower one
			// does so only after the current one stopped, and is dropped otherwise.
			stopSound(4, false);
			if (trackId > activeSfx
					|| (trackId < activeSfx && players[activeSfx]
							.getState() != 400))
			{
				stopSound(activeSfx, false);
				activeSfx = trackId;
			}
			else if (trackId < activeSfx)
				return;
		}
		try
		{
			// 300 is Player.PREFETCHED; such an effect player is deallocated before it starts
			// again.
			if (trackId <= 3 && players[trackId].getState() == 300)
			{
				players[trackId].deallocate();
			}
			// A loop count of -1 repeats forever.
			players[trackId].setLoopCount(loopCount);
			players[trackId].start();
		}
		catch (Exception ex)
		{
		}
	}

	/**
	 * Negative ids are ignored. For music, pause only stops the player; otherwise it is closed and
	 * the track moves to pendingMusic, so playSound(pendingMusic) can bring it back. Effects are
	 * deallocated.
	 */
	static void stopSound(int trackId, boolean pause)
	{
		try
		{
			if (trackId < 0)
				return;
			if (trackId > 3)
			{
				if (pause)
				{
					if (players[4] != null)
						players[4].stop();
				}
				else
				{
					if (players[4] != null)
						players[4].close();
					players[4] = null;
					pendingMusic = midiTrack;
					midiTrack = -1;
				}
			}
			else
			{
				players[trackId].deallocate();
			}
		}
		catch (Exception ex)
		{
		}
	}

	/**
	 * Clears input and marks everything for redraw; on the pause menu it resets the cursor and
	 * resumes the music.
	 */
	public void showNotify()
	{
		resetInput();

		redrawFlag = true;

		if (screenState == 12)
		{
			menuCursor = 0;
			if (soundEnabled)
				playSound(pendingMusic, -1);
		}
		refreshTextBox = true;
		needsRedraw = true;
		dirtyScreen = true;
	}

	public void hideNotify()
	{
		resetInput();

		// Closing the music saves midiTrack in pendingMusic, which the pause menu plays again.
		stopSound(midiTrack, false);

		// Only gameplay and cutscene screens are suspended. Their screen, frame counter (kept in
		// fadeOffset) and previous screen are saved, and pause menu 12 is shown. The screen is
		// also the one that '#' in the pause menu returns to.
		if (screenState == 11 || screenState == 31 || screenState == 20
				|| screenState == 19)
		{
			fadeOffset = screenFrame;
			savedVSlot = previousScreen;
			pendingScreenSaved = screenState;
			returnScreen = screenState;
			changeScreen(12);
		}
	}

	/**
	 * Entry 8 of the /c pack holds a short script count, then each script as a short length and
	 * its bytes.
	 */
	private static void loadDialogScripts()
	{
		try
		{
			DataInputStream stream = openDataStream("/c", 8);

			levelCount = stream.readShort();
			dialogScripts = new byte[levelCount][];

			for (int index = 0; index < levelCount; index++)
			{
				short size = stream.readShort();
				dialogScripts[index] = new byte[size];
				stream.readFully(dialogScripts[index], 0, size);
			}

			closeDataStream(stream);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Runs one step of the cutscene script of the selected actor; each script
	 * entry is 8 bytes.
	 */
	private static void updateDialogPlayback()
	{
		// Input is cleared each step so keys do not build up during the cutscene.
		resetInput();

		if (currentScript == null)
		{
			if (dialogScripts == null || selectedActor == null)
			{
				return;
			}
			// Scripts are chosen by the actor's viewLeft, counting from 1.
			currentScript = dialogScripts[selectedActor.viewLeft - 1];
			scriptCursor = 0;
			stateTimer = 0;
		}
		int pos;
		// A command whose byte 2, its remaining frame count, is 0 is finished; scriptCursor moves
		// past it.
		for (pos = scriptCursor * 8; pos < currentScript.length
				&& currentScript[pos + 2] == 0; pos += 8)
		{
			scriptCursor++;
		}

		// Past the last command the cutscene ends. If the selected actor faces left, another
		// kind-0 actor becomes player and camera target with 10 health. Play resumes by setting
		// screenState to 11 directly, so previousScreen and screenFrame stay as they were.
		if (pos >= currentScript.length)
		{
			cutsceneRunning = false;
			currentScript = null;
			if (selectedActor.facingLeft)
			{
				for (int actorIndex = 0; actorIndex < actorCount; actorIndex++)
				{
					Actor actor = actors[actorIndex];
					if (actor.kind == 0 && actor != Actor.player)
					{
						Actor.player.restart(true);
						Actor.player = actor;
						cameraTarget = actor;
						Actor.player.setAlert(60);
						Actor.player.health = 10;
						actorRemoved = false;
						Actor.startCharacter = actor.subState;
						break;
					}
				}
			}

			screenState = 11;
			Actor.player.snapToGround();
			if (Actor.player.prevState == 19)
			{
				Actor.player.grabbed.health = 10;
				Actor.player.state = 19;
			}
			else
			{
				Actor.player.state = 0;
			}
			tilesDirty = true;
			cameraTarget.wasFacingLeft = cameraTarget.facingLeft;
			selectedActor.inputLocked = false;
			selectedActor.suppressInput = true;
			selectedActor = null;
			return;
		}
		// Commands run only once the bars are in (13 * stateTimer at least 53, stateTimer 5). The
		// first pending command runs when its byte 1 is 0 or negative, and following ones join it
		// this frame while their byte 1 is negative. Each run decrements byte 2 and sets byte 1 to
		// -2.
		for (int group = 0; pos < currentScript.length
				&& (currentScript[pos + 1] == group || currentScript[pos + 1] <= -1)
				&& 13 * stateTimer >= 53; group = -1, pos += 8)
		{
			if (currentScript[pos + 0] == 0)
			{
				// Byte 0 of 0 is a camera pan to the tile in bytes 3 and 4 over byte 2 frames:
				// tile 20 (320 pixels) with the camera at 160 over 8 frames moves 20 pixels a
				// frame. Byte 3 of -1 stops panning.
				if (currentScript[pos + 3] == -1)
				{
					panDx = 0;
					panDy = 0;
				}
				else
				{
					targetX = (currentScript[pos + 3] & 0xff) * 16;
					targetY = (currentScript[pos + 4] & 0xff) * 16;
					if (currentScript[pos + 2] != 0)
					{
						panDx = (targetX - cameraX) / currentScript[pos + 2];
						panDy = (targetY - cameraY) / currentScript[pos + 2];
					}
					else
					{
						panDx = targetX - cameraX;
						panDy = targetY - cameraY;
					}
					panSteps = currentScript[pos + 2];
				}
			}
			else
			{
				// Other commands act on the actor in slot byte 3 only on their first run, since
				// byte 1 is -2 afterwards: byte 5 of 1 makes it face left, and byte 4 is the
				// action to set.
				byte target = currentScript[pos + 3];

				if (currentScript[pos + 1] > -2 && slotToActor[target] != -1)
				{
					if (currentScript[pos + 5] == 1)
					{
						actors[slotToActor[target]].facingLeft = true;
						if (actors[slotToActor[target]].kind == 21)
						{
							overlayShown = true;
							changeScreen(32);
						}
					}
					else
					{
						actors[slotToActor[target]].facingLeft = false;
					}

					actors[slotToActor[target]].setAction(
							currentScript[pos + 4], true);

					if (actors[slotToActor[target]].kind == 21)
					{
						actors[slotToActor[target]].setAction(40, true);
					}

					if ((actors[slotToActor[target]].category & 6) != 0)
						actors[slotToActor[target]].reloadFlags();

					actors[slotToActor[target]].ticks--;
				}
			}
			currentScript[pos + 2]--;
			currentScript[pos + 1] = -2;
		}

		updateActors();

		// The pan is applied for panSteps frames, then cleared.
		if ((panDx != 0 || panDy != 0) && panSteps > 0)
		{
			cameraX += panDx;
			cameraY += panDy;
			panSteps--;
		}
		else if (panSteps <= 0)
		{
			panDx = 0;
			panDy = 0;
		}
		// While skipping, actors only advance their frames and nothing is drawn.
		if (!cutsceneRunning)
		{
			drawTiles(screenGraphics, cameraX, cameraY);
			drawAllActors();
		}
		else
		{
			for (int actorIndex = 0; actorIndex < actorCount; actorIndex++)
			{
				actors[actorIndex].advanceFrame();
			}
		}
		drawHud();
		screenGraphics.setColor(0);
		screenGraphics.setClip(0, 0, 240, 320);
		screenGraphics.fillRect(0, 0, 240, 13 * stateTimer);
		screenGraphics.fillRect(0, 320 - 13 * stateTimer, 240, 13 * stateTimer);
		drawHudOverlay();

		// Until the bars reach 53 pixels the script is held at its start.
		if (13 * stateTimer < 53)
		{
			stateTimer++;
			scriptCursor = 0;
		}
	}

	/**
	 * Draw tiles from pre-built buffer, handles screen wrap-around.
	 */
	static void drawTiles(Graphics graphics, int x, int y)
	{
		// The view spans tiles x / 16 to (x + 240) / 16 and y / 16 to (y + 320) / 16 inclusive, 16
		// columns by 21 rows, which fits the 17 × 22 tiles of the buffer.
		int tileStartX = x / 16;
		int tileEndX = (x + 240) / 16;
		int tileStartY = y / 16;
		int tileEndY = (y + 320) / 16;
		if (tilesDirty)
		{
			tilesDirty = false;
			drawTileRow(tileStartX, tileStartY, tileEndX, tileEndY);
			drawMinX = tileStartX;
			drawMinY = tileStartY;
			drawMaxX = tileEndX;
			drawMaxY = tileEndY;
		}
		// Only columns or rows exposed since the last call are drawn into the buffer; the whole
		// range is redrawn only when tilesDirty is set.
		if (tileStartX != drawMinX || tileEndX != drawMaxX)
		{
			if (tileEndX > drawMaxX)
			{
				drawTileRow(drawMaxX + 1, tileStartY, tileEndX, tileEndY);
			}
			else if (tileStartX < drawMinX)
			{
				drawTileRow(tileStartX, tileStartY, drawMinX - 1, tileEndY);
			}
			drawMinX = tileStartX;
			drawMaxX = tileEndX;
		}
		if (tileStartY != drawMinY || tileEndY != drawMaxY)
		{
			if (tileEndY > drawMaxY)
			{
				drawTileRow(tileStartX, drawMaxY + 1, tileEndX, tileEndY);
			}
			else if (tileStartY < drawMinY)
			{
				drawTileRow(tileStartX, tileStartY, tileEndX, drawMinY - 1);
			}
			drawMinY = tileStartY;
			drawMaxY = tileEndY;
		}

		// Buffer positions are map pixels modulo the buffer size, so the copy is split where the
		// view wraps. At x 100 the right edge is 340 % 272 = 68: 172 columns come from 100 onward
		// and 68 from 0, placed at screen x 172.
		int srcX = x % bufferWidth;
		int srcY = y % bufferHeight;
		int srcRight = (x + 240) % bufferWidth;
		int srcBottom = (y + 320) % bufferHeight;

		if (srcRight > srcX)
		{
			// Simple copy: source doesn't wrap horizontally
			if (srcBottom > srcY)
			{
				drawLayer(graphics, srcX, srcY, 240, 320, 0, 0);
			}
			else
			{
				drawLayer(graphics, srcX, srcY, 240, 320 - srcBottom, 0, 0);
				drawLayer(graphics, srcX, 0, 240, srcBottom, 0, 320 - srcBottom);
			}
		}
		else
		{
			// Wrap-around copy: source crosses bufferWidth boundary
			if (srcBottom > srcY)
			{
				drawLayer(graphics, srcX, srcY, 240 - srcRight, 320, 0, 0);
				drawLayer(graphics, 0, srcY, srcRight, 320, 240 - srcRight, 0);
			}
			else
			{
				drawLayer(graphics, srcX, srcY, 240 - srcRight,
						320 - srcBottom, 0, 0);
				drawLayer(graphics, srcX, 0, 240 - srcRight, srcBottom, 0,
						320 - srcBottom);
				drawLayer(graphics, 0, srcY, srcRight, 320 - srcBottom,
						240 - srcRight, 0);
				drawLayer(graphics, 0, 0, srcRight, srcBottom, 240 - srcRight,
						320 - srcBottom);
			}
		}
	}

	/**
	 * Draws tiles startX to endX and startY to endY, both inclusive, into the ring buffer at map
	 * pixel positions modulo the buffer size, wrapping columns and rows as they pass its edge.
	 */
	private static void drawTileRow(int startX, int startY, int endX, int endY)
	{
		int destX = startX * 16 % bufferWidth;
		int destY = startY * 16 % bufferHeight;
		for (int tileY = startY; tileY <= endY; tileY++)
		{
			int rowX = destX;
			for (int tileX = startX; tileX <= endX; tileX++)
			{
				// Clear the cell with the blank tile stored below the buffer area
				backGraphics.copyArea(0, bufferHeight, 16, 16, rowX, destY, 20);

				for (int layer = 0; layer < 2; layer++)
				{
					int index = tileIndex(tileX, tileY, layer);
					if (index >= 0)
					{
						int raw = mapTiles[layer][index] & 0xff;
						// 255 marks an empty cell, which keeps the blank tile.
						if (raw != 255)
						{
							int tileNumber = raw & 0x7fff;
							byte columns = tileColumnCounts[layer];
							// With 8 columns, tile 19 comes from row 2, column 3, that is x 48, y
							// 32.
							int srcRow = tileNumber / columns * 16;
							int srcCol = tileNumber % columns * 16;
							int transform = 0;
							// Transform 2 is Sprite.TRANS_MIRROR; anchor 20 is Graphics.TOP |
							// Graphics.LEFT.
							if ((mapTiles[layer][index] & 0x8000) != 0)
							{
								transform |= 2;
							}
							backGraphics.drawRegion(tileImages[layer], srcCol,
									srcRow, 16, 16, transform, rowX, destY, 20);
						}
					}
				}
				rowX += 16;
				if (rowX >= bufferWidth)
				{
					rowX -= bufferWidth;
				}
			}
			destY += 16;
			if (destY >= bufferHeight)
			{
				destY -= bufferHeight;
			}
		}
	}

	/**
	 * Clips to the destination rectangle and draws the whole buffer shifted so buffer point
	 * (clipX, clipY) lands on (offX, offY).
	 */
	private static void drawLayer(Graphics graphics, int clipX, int clipY,
			int clipW, int clipH, int offX, int offY)
	{
		graphics.setClip(offX, offY, clipW, clipH);
		graphics.drawImage(backBuffer, offX - clipX, offY - clipY, 20);
	}

	/**
	 * Draws a sprite frame shifted by one pixel in each direction, then once in place.
	 */
	public static void drawBorderedText(int spriteIndex, int frame, int x,
			int y, int unusedA, int unusedB)
	{
		sprites[spriteIndex].drawTile(screenGraphics, frame, x + 1, y, 0);
		sprites[spriteIndex].drawTile(screenGraphics, frame, x - 1, y, 0);
		sprites[spriteIndex].drawTile(screenGraphics, frame, x, y - 1, 0);
		sprites[spriteIndex].drawTile(screenGraphics, frame, x, y + 1, 0);
		sprites[spriteIndex].drawTile(screenGraphics, frame, x, y, 0);
	}

	/**
	 * Clips to the full screen and draws the text line at x + offsetX; the two state values are
	 * passed to setFrameState.
	 */
	public static void drawTextScreen(int textIndex, int offsetX, int x,
			int y, int width, int backState, int frontState, int align)
	{
		screenGraphics.setClip(0, 0, 240, 320);
		setFrameState(frontState);
		setFrameState(backState);
		drawWrappedText(textIndex, x + offsetX, y, width, align, 16777215);
	}

	/**
	 * Load image from .h file (4-byte big-endian length prefix + image data)
	 */
	public static Image loadImage(String path)
	{
		Image image = null;
		byte[] data;
		try
		{
			InputStream stream = path.getClass().getResourceAsStream(path);
			// The four length bytes are read one by one into a big-endian count, then exactly that
			// many bytes are read.
			data = new byte[(stream.read() & 0xff) << 24
					| (stream.read() & 0xff) << 16
					| (stream.read() & 0xff) << 8 | stream.read() & 0xff];
			new DataInputStream(stream).readFully(data, 0, data.length);
			stream.close();
			stream = null;
			System.gc();
		}
		catch (Exception ex)
		{
			// On failure the exception text is drawn in red at (20, 60) and null is returned, so
			// callers receive null for a missing resource.
			screenGraphics.setColor(0xff0000);
			screenGraphics.setClip(0, 0, 240, 320);
			screenGraphics.drawString(ex.toString(), 20, 60, 0);
			System.gc();
			return null;
		}
		// createImage decodes the bytes in any format the platform supports, such as PNG.
		image = Image.createImage(data, 0, data.length);
		return image;
	}
}
