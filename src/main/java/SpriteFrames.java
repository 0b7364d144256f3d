/*
 * Reads a binary frame description from a stream into coordinate, part, group and anchor tables,
 * then draws frames from those tables. read must run first; selectImage then picks the drawing
 * source from type, either a SpriteSheet from GameCanvas.sprites or a plain Image, and paint uses
 * whichever one is set. A frame is a run of 4-byte part records (coordinate index, transform, x
 * offset, y offset) located through partStarts and partCounts.
 */
import java.io.DataInputStream;

import javax.microedition.lcdui.Image;

public class SpriteFrames
{
    public int type = -1;
    public boolean halfCoords;
    public short[] coords;
    public byte[] extraData;
    public byte[] partCounts;
    public short[] partStarts;
    public byte[] partData;
    public byte[] groupIds;
    public byte[][] groupData;
    public byte[] groupFlags;
    public short[] anchors;
    public Image image;
    public SpriteSheet tileSet;

    public void read(DataInputStream stream) throws Exception
    {
        type = stream.readUnsignedShort();
        int coordCount = stream.readUnsignedShort();

        // Types 141 to 159, the ones selectImage maps to sprite sheets, store only width and
        // height per entry because sheet tiles are drawn whole; every other type stores x, y,
        // width and height for drawRegion, so 10 entries take 20 or 40 shorts.
        if (type != 159 && type != 157 && type != 151 && type != 141 &&
            type != 153 && type != 144 && type != 147 && type != 152 &&
            type != 142 && type != 143 && type != 148 && type != 145 &&
            type != 149 && type != 146 && type != 156 && type != 155 &&
            type != 154 && type != 158 && type != 150)
        {
            coords = new short[coordCount * 4];
            halfCoords = false;
        }
        else
        {
            coords = new short[coordCount * 2];
            halfCoords = true;
        }

        int stride = halfCoords ? 2 : 4;

        for (int row = 0; row < coordCount; ++row)
        {
            for (int col = 0; col < stride; ++col)
            {
                coords[row * stride + col] = stream.readShort();
            }
        }

        int partCount = stream.readUnsignedShort();
        // Each frame owns 8 bytes of extraData: the first 4 are read only when flag bit 128 is set
        // and the last 4 only when bit 64 is set, otherwise they stay zero.
        extraData = new byte[partCount * 8];
        partCounts = new byte[partCount];
        partStarts = new short[partCount];
        // offset counts part records, not bytes, so partStarts holds record indices and times 4
        // gives the byte position.
        short offset = 0;
        partData = new byte[stream.readUnsignedShort() << 2];

        for (int p = 0; p < partCount; ++p)
        {
            int flags = stream.readUnsignedByte();
            int len = stream.readUnsignedByte();
            partCounts[p] = (byte)len;
            partStarts[p] = offset;
            // Frames are packed back to back: if frame 0 has 3 records and frame 1 has 2, frame 1
            // starts at record 3, byte 12.
            int dst = offset << 2;
            offset += len;
            int n = len << 2;

            while (--n >= 0)
            {
                partData[dst++] = stream.readByte();
            }

            if ((flags & 128) != 0)
            {
                stream.readFully(extraData, p * 8, 4);
            }

            if ((flags & 64) != 0)
            {
                stream.readFully(extraData, p * 8 + 4, 4);
            }
        }

        int groupCount = stream.readUnsignedShort();
        groupIds = new byte[groupCount];
        groupData = new byte[groupCount][];
        groupFlags = new byte[groupCount];

        for (int g = 0; g < groupCount; ++g)
        {
            int size = stream.readUnsignedByte();
            // groupIds[g] receives the entry count; each entry is two bytes, followed by one flag
            // byte per group.
            groupIds[g] = (byte)size;
            groupData[g] = new byte[size * 2];
            stream.readFully(groupData[g], 0, size * 2);
            groupFlags[g] = (byte)stream.readUnsignedByte();
        }

        int anchorCount = stream.readUnsignedByte();
        // The stored byte is one less than the number of anchors, so 0 means one anchor and 255
        // means 256, each four shorts.
        ++anchorCount;
        anchors = new short[anchorCount * 4];

        for (int a = 0; a < anchorCount; ++a)
        {
            anchors[a * 4 + 0] = stream.readShort();
            anchors[a * 4 + 1] = stream.readShort();
            anchors[a * 4 + 2] = stream.readShort();
            anchors[a * 4 + 3] = stream.readShort();
        }
    }

    /**
     * Clears both drawing sources, then sets at most one from type: 138 and 140 take the title
     * images, 141 to 159 a sprite sheet, 162 and 163 a tile image; any other type leaves both
     * null.
     */
    public boolean selectImage(int offset)
    {
        tileSet = null;
        image = null;

        switch (type)
        {
            case 138:
                image = GameCanvas.titleBackground;
                break;

            case 140:
                image = GameCanvas.titleImage;
                break;

            case 141:
                tileSet = GameCanvas.sprites[16];
                break;

            case 142:
                tileSet = GameCanvas.sprites[11];
                break;

            case 143:
                tileSet = GameCanvas.sprites[10];
                break;

            case 144:
                tileSet = GameCanvas.sprites[8];
                break;

            case 145:
                tileSet = GameCanvas.sprites[13];
                break;

            case 146:
                tileSet = GameCanvas.sprites[15];
                break;

            case 147:
                tileSet = GameCanvas.sprites[9];
                break;

            case 148:
                tileSet = GameCanvas.sprites[12];
                break;

            case 149:
                tileSet = GameCanvas.sprites[14];
                break;

            case 150:
                tileSet = GameCanvas.sprites[5];
                break;

            case 151:
                tileSet = GameCanvas.sprites[7];
                break;

            case 152:
                tileSet = GameCanvas.sprites[6];
                break;

            case 153:
                tileSet = GameCanvas.sprites[2];
                break;

            case 154:
                tileSet = GameCanvas.sprites[4];
                break;

            case 155:
                tileSet = GameCanvas.sprites[17];
                break;

            case 156:
                tileSet = GameCanvas.sprites[18];
                break;

            case 157:
                tileSet = GameCanvas.sprites[3];
                break;

            case 158:
                tileSet = GameCanvas.sprites[1];
                break;

            case 159:
                tileSet = GameCanvas.sprites[0];
                break;

            case 162:
                image = GameCanvas.tileImages[1];
                break;

            case 163:
                image = GameCanvas.tileImages[0];
                break;

            default:
                break;
        }

        return false;
    }

    public boolean selectDefaultImage()
    {
        return selectImage(-1);
    }

    // Draws the sprite for a given frame
    public void paint(int frame, int x, int y, boolean flipX, boolean flipY)
    {
        byte[] partData = this.partData;
        // With partStarts 3 and partCounts 2, bytes 12 through 19 are read, two records.
        int start = partStarts[frame] << 2;
        int end = start + (partCounts[frame] << 2);

        for (int p = start; p < end; p += 4)
        {
            // The byte is used as a MIDP Sprite transform; for values 0 to 3, bit 2 mirrors
            // horizontally and bit 1 vertically, which the flip toggles below rely on.
            int transform = partData[p + 1];
            int idx;
            short sx;
            short sy;
            short sw;
            short sh;

            if (halfCoords)
            {
                // These entries hold only width and height, so the source origin is 0,0 and idx
                // steps two shorts per entry.
                idx = (partData[p] & 255) << 1;
                sx = 0;
                sy = 0;
                sw = coords[idx];
                sh = coords[idx + 1];
            }
            else
            {
                idx = (partData[p] & 255) << 2;
                sx = coords[idx];
                sy = coords[idx + 1];
                sw = coords[idx + 2];
                sh = coords[idx + 3];
            }

            int dx;

            if (flipX)
            {
                dx = x - partData[p + 2];
                transform ^= 2;
            }
            else
            {
                dx = x + partData[p + 2];
            }

            int dy;

            if (flipY)
            {
                dy = y - partData[p + 3];
                transform ^= 1;
            }
            else
            {
                dy = y + partData[p + 3];
            }

            // A mirrored part is anchored by its far edge, so it moves back by its width: x 100,
            // offset 10, width 16 draws at 110 to 126 unflipped and at 74 to 90 with flipX.
            if ((transform & 2) != 0)
            {
                dx -= sw;
            }

            if ((transform & 1) != 0)
            {
                dy -= sh;
            }

            int left = dx;
            int top = dy;
            int right = dx + sw;
            int bottom = dy + sh;

            // Right and bottom are clamped to a 240 by 320 screen; a part wholly left of or above
            // the screen, or with no width or height after clamping, is skipped.
            if (right > 240)
            {
                right = 240;
            }

            if (bottom > 320)
            {
                bottom = 320;
            }

            if (right <= 0 || bottom <= 0 || right - left <= 0 || bottom - top <= 0)
            {
                continue;
            }

            GameCanvas.screenGraphics.setClip(left, top, right - left, bottom - top);

            if (tileSet != null)
            {
                if (halfCoords)
                {
                    // Shifting idx back by 1 or 2 undoes the earlier multiply and gives the entry
                    // number, used as the tile index in the sheet.
                    tileSet.drawTile(GameCanvas.screenGraphics, idx >> 1, dx, dy, transform);
                }
                else
                {
                    tileSet.drawTile(GameCanvas.screenGraphics, idx >> 2, dx, dy, transform);
                }
            }
            else
            {
                // Anchor 20 is Graphics.TOP | Graphics.LEFT, so dx, dy is the region's top-left
                // corner.
                GameCanvas.screenGraphics.drawRegion(image, sx, sy, sw, sh,
                                                     transform, dx, dy, 20);
            }
        }
    }
}
