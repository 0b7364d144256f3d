/*
 * Loads a palette-indexed, run-length packed tile set and turns tiles into ARGB Images on demand.
 * load reads flags, then palettes and packed bytes through readPalettes, then an optional
 * width/height table and one start offset per tile. prepareCache must run before drawTile: with
 * zero slots it decodes every tile for one palette up front, otherwise drawTile decodes on demand
 * into a ring of slots, each new decode evicting the image its slot last held.
 */
import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SpriteSheet
{
    private static final int BUFFER_SIZE = 2048;
    private static final int LAYOUT_BITS = 11;

    static final int FLAG_18 = 262144;
    static final int FLAG_TILE_TABLE = 524288;
    static final int FLAG_SHORT_OFFSETS = 2097152;
    static final int FLAG_LOW_COUNT = 2;

    /**
     * Static and shared by every sheet: decodeRow writes here for tiles up to 2048 pixels, so its
     * output lasts only until the next decode.
     */
    private static int[] pixelBuffer = new int[BUFFER_SIZE];
    private static int[] decodedPixels;
    static Image sharedImage;

    byte[] packedIndices;
    int[] rowOffsets;
    int[][] palettes;
    int currentPalette = -1;
    Image[] imageCache;
    int[] cacheSlots;
    int nextCacheSlot;
    int cacheSize;
    int flags;
    int indexShift;
    int indexMask;
    int tileCount;
    byte[] tileTable;
    static int curWidth;
    static int curHeight;

    public void loadFromResource(String path)
    {
        try
        {
            DataInputStream stream = new DataInputStream(getClass().getResourceAsStream(path));
            load(stream);
            stream.close();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        System.gc();
    }

    public void load(DataInputStream stream)
    {
        try
        {
            flags = stream.readInt();
            readPalettes(stream);

            if ((flags & FLAG_TILE_TABLE) != 0)
            {
                // Without the tile table flag, tileCount keeps its prior value, 0 on a new object,
                // and no offsets are read.
                tileCount = stream.readUnsignedShort();
                tileTable = new byte[tileCount * 2];
                stream.readFully(tileTable);
            }

            rowOffsets = new int[tileCount];
            int offset = 0;

            for (int i = 0; i < tileCount; i++)
            {
                // Offsets accumulate per-tile packed lengths: lengths 5 and 3 give offsets 0 and
                // 5; the short form adds signed values.
                rowOffsets[i] = offset;

                if (0 == (flags & FLAG_SHORT_OFFSETS))
                {
                    offset += stream.read() & 255;
                }
                else
                {
                    offset += stream.readShort();
                }
            }

            setPalette(0);
        }
        catch (Exception ex)
        {
        }

        System.gc();
    }

    /**
     * curWidth and curHeight are static, so they hold the size last selected on any sheet.
     */
    public void selectTile(int index)
    {
        int offset = index * 2;
        curWidth = tileTable[offset] & 255;
        curHeight = tileTable[offset + 1] & 255;
    }

    public int getTileWidth(int index)
    {
        return tileTable[index * 2] & 255;
    }

    public void reset()
    {
        packedIndices = null;
        rowOffsets = null;
        palettes = null;
        currentPalette = -1;
        freeImages();
        tileTable = null;
    }

    /**
     * Unlike reset, keeps the tile table, palette index and cached images.
     */
    public void clearData()
    {
        packedIndices = null;
        rowOffsets = null;
        palettes = null;
    }

    // Run-length decodes a tile's palette indices into ARGB pixels
    private void decodeRow(int row, int count)
    {
        int pos = 0;

        // row is a tile index; a tile over 2048 pixels gets its own array instead of the shared
        // buffer.
        if (count > BUFFER_SIZE)
        {
            decodedPixels = new int[count];
        }
        else
        {
            decodedPixels = pixelBuffer;
        }

        int[] colors = palettes[currentPalette];
        int src = rowOffsets[row];

        while (pos < count)
        {
            // Each packed byte carries a run length above the low indexShift bits and a palette
            // index in them: with indexShift 4, byte 0x35 paints 4 pixels of colour 5.
            int run = ((packedIndices[src] & 255) >> indexShift) + 1;
            int color = colors[packedIndices[src++] & indexMask];

            while (--run >= 0)
            {
                decodedPixels[pos++] = color;
            }
        }
    }

    public boolean setPalette(int index)
    {
        // Returns true only when the selection changes; an index at or beyond the palette count is
        // ignored.
        if (index < palettes.length && currentPalette != index)
        {
            currentPalette = index;
            return true;
        }

        return false;
    }

    public void setPaletteEntry(int mode, int index, int color)
    {
        palettes[mode][index] = color;
        // Resetting currentPalette forces setPalette to reselect mode, and the loop drops that
        // palette's cached images so they are decoded again with the new colour.
        currentPalette = -1;
        setPalette(mode);
        for (int i = 0; imageCache != null && i < tileCount; i++)
        {
            imageCache[i + tileCount * mode] = null;
        }
    }

    private void readPalettes(DataInputStream stream)
    {
        try
        {
            indexShift = stream.read() & 255;
            // Shift binds looser than subtraction, so the mask keeps the low indexShift bits:
            // shift 3 gives 255 >> 5, which is 7.
            indexMask = 255 >> 8 - indexShift;
            int dataSize = stream.readInt();
            palettes = new int[stream.read() & 255][];
            int colorCount = stream.read() & 255;

            for (int pal = 0; pal < palettes.length; pal++)
            {
                palettes[pal] = new int[colorCount];

                for (int j = 0; j < colorCount; j++)
                {
                    // Expands a 4-bit-per-channel ARGB value to 8 bits per channel
                    int packed = stream.readUnsignedShort();
                    // Each nibble times a 0x11 multiple repeats it in both halves of its byte:
                    // packed 0x0F80 becomes 0x00FF8800.
                    palettes[pal][j] = ((packed & 61440) >>> 12) * 285212672 &
                                       ~16777215 | ((packed & 3840) >>> 8) *
                                       1114112 & 16711680 | ((packed & 240) >>>
                                       4) * 4352 & 65280 | (packed & 15) * 17;
                }
            }

            packedIndices = new byte[dataSize];
            stream.readFully(packedIndices);
        }
        catch (Exception ex)
        {
        }

        System.gc();
    }

    public void prepareCache(int mode, int slots)
    {
        // The cache has one slot per palette and tile, keyed by tile index plus tileCount times
        // palette; later calls return early until freeImages clears it.
        if (imageCache != null)
        {
            return;
        }

        imageCache = new Image[palettes.length * tileCount];
        currentPalette = -1;
        setPalette(mode);

        if (slots == 0)
        {
            for (int i = 0; i < tileCount; i++)
            {
                selectTile(i);

                if (curWidth <= 0 || curHeight <= 0)
                {
                    continue;
                }

                decodeRow(i, curWidth * curHeight);
                imageCache[i + tileCount * currentPalette] =
                    Image.createRGBImage(decodedPixels, curWidth, curHeight, true);
            }
        }
        else
        {
            cacheSize = slots;
            cacheSlots = new int[slots];
        }
    }

    public void freeImages()
    {
        if (imageCache != null)
        {
            for (int i = 0; i < imageCache.length; i++)
            {
                imageCache[i] = null;
            }

            imageCache = null;
        }

        cacheSlots = null;
        sharedImage = null;
    }

    // Draws a tile with the current palette, decoding it into the rotating image cache if needed
    public void drawTile(Graphics g, int index, int x, int y, int transform)
    {
        if (index >= tileCount || currentPalette < 0)
        {
            return;
        }

        selectTile(index);

        if (curWidth <= 0 || curHeight <= 0)
        {
            return;
        }

        int key = index + tileCount * currentPalette;

        if (imageCache[key] == null)
        {
            if (cacheSlots[nextCacheSlot] >= 0)
            {
                imageCache[cacheSlots[nextCacheSlot] >> 16] = null;
            }

            // A slot keeps the cache key in its upper 16 bits, so key 5 is stored as 327680 plus
            // 256, and the >> 16 above recovers it for eviction.
            cacheSlots[nextCacheSlot] = key << 16;
            cacheSlots[nextCacheSlot] += 256;
            // The slot index wraps, so with 4 slots the fifth decode evicts the image from the
            // first.
            nextCacheSlot = (nextCacheSlot + 1) % cacheSize;
            // key % tileCount recovers index, the tile to decode.
            decodeRow(key % tileCount, curWidth * curHeight);
            imageCache[key] = Image.createRGBImage(decodedPixels, curWidth,
                                                   curHeight, true);
        }

        g.drawRegion(imageCache[key], 0, 0, curWidth, curHeight, transform, x, y, 20);
        // Only the static reference is cleared; the shared buffer stays allocated.
        decodedPixels = null;
    }
}
