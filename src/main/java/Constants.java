/**
 * Holds only static final primitive fields and no methods or mutable state, so at run time the
 * class supplies numbers and does nothing else. Every field is set from a literal, which makes it
 * a compile-time constant that javac copies into each class that refers to it. Changing a value
 * here therefore reaches only code recompiled afterwards. The fields fall into blocks: two true
 * flags, single-bit masks and two-bit mixes of them, small negative codes, hexadecimal values of
 * up to 24 bits, sizes that are multiples of 256 or 512, and long runs of consecutive indices
 * counting from zero. Many blocks reuse the same numbers, so two equal fields are not
 * interchangeable by that fact alone.
 */
public class Constants {
    /**
     * Both flags are boolean constant expressions set to true. A test such as if (FLAG_ON_1) in
     * another class is settled when that class compiles, so flipping a literal here changes
     * behaviour only in classes rebuilt after the edit; an older build keeps the branch it was
     * compiled with.
     */
    public static final boolean FLAG_ON_1 = true;
    public static final boolean FLAG_ON_2 = true;
    /**
     * Two separate fields hold the same value 5120, so either can be edited without touching the
     * other. 5120 is 20 × 256 and 10 × 512, the same kind of multiple as several size-like numbers
     * further down.
     */
    public static final int VALUE_1 = 5120;
    public static final int VALUE_2 = 5120;
    /**
     * VALUE_3 through VALUE_21 are the single bits 0 through 18 in order, each double the one
     * before (0x1, 0x2, 0x4 … 0x40000). Because no two share a bit, any mix can be built with |
     * and taken apart with & without overlap. Example: VALUE_3 | VALUE_6 is 0x9, and 0x9 & VALUE_4
     * is 0, so VALUE_4 is not part of that mix.
     */
    public static final int VALUE_3 = 0x1;
    public static final int VALUE_4 = 0x2;
    public static final int VALUE_5 = 0x4;
    public static final int VALUE_6 = 0x8;
    public static final int VALUE_7 = 0x10;
    public static final int VALUE_8 = 0x20;
    public static final int VALUE_9 = 0x40;
    public static final int VALUE_10 = 0x80;
    public static final int VALUE_11 = 0x100;
    public static final int VALUE_12 = 0x200;
    public static final int VALUE_13 = 0x400;
    public static final int VALUE_14 = 0x800;
    public static final int VALUE_15 = 0x1000;
    public static final int VALUE_16 = 0x2000;
    public static final int VALUE_17 = 0x4000;
    public static final int VALUE_18 = 0x8000;
    public static final int VALUE_19 = 0x10000;
    public static final int VALUE_20 = 0x20000;
    public static final int VALUE_21 = 0x40000;
    /**
     * 0x100000 is bit 20, which breaks the doubling run above: 0x80000 (bit 19) would sit between
     * VALUE_21 and this field, and no field here holds it.
     */
    public static final int VALUE_22 = 0x100000;
    /**
     * Seven distinct negative values, -1 through -7, listed out of numeric order (-6 and -7 come
     * before -5). Being below zero, none can equal a mask above or an index further down. In two's
     * complement -1 has all 32 bits set, so -1 & VALUE_5 yields 0x4, the mask itself, rather than
     * zero.
     */
    public static final int VALUE_23 = -1;
    public static final int VALUE_24 = -2;
    public static final int VALUE_25 = -3;
    public static final int VALUE_26 = -4;
    public static final int VALUE_27 = -6;
    public static final int VALUE_28 = -7;
    public static final int VALUE_29 = -5;
    /**
     * Each of VALUE_30 to VALUE_37 has exactly two bits set and equals an OR of two masks above:
     * 0x6 = VALUE_4 | VALUE_5, 0x14 = VALUE_7 | VALUE_5, 0x18 = VALUE_7 | VALUE_6, 0x11 = VALUE_7
     * | VALUE_3, 0x3 = VALUE_4 | VALUE_3, 0x24 = VALUE_8 | VALUE_5, 0x28 = VALUE_8 | VALUE_6, 0x21
     * = VALUE_8 | VALUE_3. Only masks VALUE_3 to VALUE_8 take part.
     */
    public static final int VALUE_30 = 0x6;
    public static final int VALUE_31 = 0x14;
    public static final int VALUE_32 = 0x18;
    public static final int VALUE_33 = 0x11;
    public static final int VALUE_34 = 0x3;
    /**
     * With a two-bit value the test matters: (x & VALUE_35) == VALUE_35 needs both 0x20 and 0x4
     * present, while (x & VALUE_35) != 0 accepts either one. For x = 0x20 the first test is false
     * and the second true.
     */
    public static final int VALUE_35 = 0x24;
    public static final int VALUE_36 = 0x28;
    public static final int VALUE_37 = 0x21;
    /**
     * VALUE_38 to VALUE_45 take each number 0 through 7 exactly once, in the order 0, 5, 3, 6, 2,
     * 7, 1, 4. All fit in three bits, so an array of length 8 indexed by any of them stays in
     * bounds.
     */
    public static final int VALUE_38 = 0x0;
    public static final int VALUE_39 = 0x5;
    public static final int VALUE_40 = 0x3;
    public static final int VALUE_41 = 0x6;
    public static final int VALUE_42 = 0x2;
    public static final int VALUE_43 = 0x7;
    public static final int VALUE_44 = 0x1;
    public static final int VALUE_45 = 0x4;
    /**
     * 0x50 is 80 in decimal, the same number that VALUE_169, VALUE_233 and VALUE_329 hold written
     * in decimal; comparing by value alone cannot tell these fields apart.
     */
    public static final int VALUE_46 = 0x50;
    public static final int VALUE_47 = 0x4;
    /**
     * VALUE_48 to VALUE_78 rise strictly from 0x0 to 0x23 but skip 0x4, 0x8, 0x15, 0x17 and 0x1a,
     * so a field's position in this list is not its value. Example: VALUE_52 is the fifth field
     * yet holds 0x5, and VALUE_55 is the eighth and holds 0x9. A table indexed by these values
     * needs 36 slots (0 to 0x23) although only 31 fields exist.
     */
    public static final int VALUE_48 = 0x0;
    public static final int VALUE_49 = 0x1;
    public static final int VALUE_50 = 0x2;
    public static final int VALUE_51 = 0x3;
    public static final int VALUE_52 = 0x5;
    public static final int VALUE_53 = 0x6;
    public static final int VALUE_54 = 0x7;
    public static final int VALUE_55 = 0x9;
    public static final int VALUE_56 = 0xa;
    public static final int VALUE_57 = 0xb;
    public static final int VALUE_58 = 0xc;
    public static final int VALUE_59 = 0xd;
    public static final int VALUE_60 = 0xe;
    public static final int VALUE_61 = 0xf;
    public static final int VALUE_62 = 0x10;
    public static final int VALUE_63 = 0x11;
    public static final int VALUE_64 = 0x12;
    public static final int VALUE_65 = 0x13;
    public static final int VALUE_66 = 0x14;
    public static final int VALUE_67 = 0x16;
    public static final int VALUE_68 = 0x18;
    public static final int VALUE_69 = 0x19;
    public static final int VALUE_70 = 0x1b;
    public static final int VALUE_71 = 0x1c;
    public static final int VALUE_72 = 0x1d;
    public static final int VALUE_73 = 0x1e;
    public static final int VALUE_74 = 0x1f;
    public static final int VALUE_75 = 0x20;
    public static final int VALUE_76 = 0x21;
    public static final int VALUE_77 = 0x22;
    public static final int VALUE_78 = 0x23;
    /**
     * VALUE_79 to VALUE_83 repeat numbers found earlier: 3, 9, 6 and 7 equal VALUE_51, VALUE_55,
     * VALUE_53 and VALUE_54, and 4 equals VALUE_47. Java compares ints by value, so one switch
     * cannot carry two fields of equal value as separate case labels; javac rejects the duplicate.
     */
    public static final int VALUE_79 = 0x3;
    public static final int VALUE_80 = 0x4;
    public static final int VALUE_81 = 0x9;
    public static final int VALUE_82 = 0x6;
    public static final int VALUE_83 = 0x7;
    /**
     * Fields declared without public, starting here, are package-private: code outside this
     * class's package cannot name them. VALUE_84 to VALUE_88 are plain ints (32, 10, 250, 280, 4).
     */
    static final int VALUE_84 = 32;
    static final int VALUE_85 = 10;
    static final int VALUE_86 = 250;
    static final int VALUE_87 = 280;
    static final int VALUE_88 = 4;
    /**
     * Declared byte, so each value must lie within -128 to 127. An int literal is narrowed to byte
     * implicitly only because it is a constant that fits; a literal such as 200 here would not
     * compile. Arithmetic promotes to int, so VALUE_89 + VALUE_91 is the int 34.
     */
    static final byte VALUE_89 = 10;
    static final byte VALUE_90 = 12;
    static final byte VALUE_91 = 24;
    /**
     * short covers -32768 to 32767, leaving ample room for 7680, which is 30 × 256.
     */
    static final short VALUE_92 = 7680;
    /**
     * Three consecutive values 0, 1 and 2; any int outside 0..2 matches none of them.
     */
    public static final int VALUE_93 = 0;
    public static final int VALUE_94 = 1;
    public static final int VALUE_95 = 2;
    /**
     * 0xffffff sets all of the low 24 bits and none of the top byte, while VALUE_98 sets none.
     * Every hexadecimal value from GRAY through VALUE_102 lies between these two bounds, so the
     * top byte of each is zero.
     */
    public static final int VALUE_97 = 0xffffff;
    public static final int VALUE_98 = 0x0;
    /**
     * Read as three two-digit groups, GRAY repeats 0x80 in all three and RED has 0xff only in the
     * top group. GREEN (0xff00), CYAN (0xffff) and BLUE (0xff) are written with leading zeros
     * dropped; spelled out they are 0x00ff00, 0x00ffff and 0x0000ff, which matters when comparing
     * groups by eye.
     */
    public static final int GRAY = 0x808080;
    public static final int RED = 0xff0000;
    /**
     * VALUE_99 has only the top group nonzero, as RED does, but with 0xa8 (168) instead of 0xff;
     * VALUE_100 has all three groups nonzero.
     */
    public static final int VALUE_99 = 0xa80000;
    public static final int VALUE_100 = 0xff658d;
    public static final int YELLOW = 0xffff00;
    public static final int GREEN = 0xff00;
    public static final int CYAN = 0xffff;
    public static final int BLUE = 0xff;
    public static final int MAGENTA = 0xff00ff;
    /**
     * 0x7e is 126, nonzero only in the lowest group; VALUE_102 (0x84f68c) uses all three.
     */
    public static final int VALUE_101 = 0x7e;
    public static final int VALUE_102 = 0x84f68c;
    /**
     * VALUE_103 to VALUE_119 form one contiguous run from -2 to 14, 17 values. A range test v >=
     * VALUE_103 && v <= VALUE_119 covers exactly these fields, and v - VALUE_103 maps them onto
     * indices 0 to 16. Example: VALUE_108 (3) minus VALUE_103 (-2) gives 5, the sixth slot.
     */
    public static final int VALUE_103 = -2;
    public static final int VALUE_104 = -1;
    public static final int VALUE_105 = 0;
    public static final int VALUE_106 = 1;
    public static final int VALUE_107 = 2;
    public static final int VALUE_108 = 3;
    public static final int VALUE_109 = 4;
    public static final int VALUE_110 = 5;
    public static final int VALUE_111 = 6;
    public static final int VALUE_112 = 7;
    public static final int VALUE_113 = 8;
    public static final int VALUE_114 = 9;
    public static final int VALUE_115 = 10;
    public static final int VALUE_116 = 11;
    public static final int VALUE_117 = 12;
    public static final int VALUE_118 = 13;
    public static final int VALUE_119 = 14;
    /**
     * A lone negative value, -11, below every value of the contiguous run above, so a range test
     * on that run never matches it.
     */
    public static final int VALUE_120 = -11;
    /**
     * VALUE_121 to VALUE_124 are not in numeric order: -2 sits between 1 and 2, so sorting by
     * field number differs from sorting by value.
     */
    public static final int VALUE_121 = 0;
    public static final int VALUE_122 = 1;
    public static final int VALUE_123 = -2;
    public static final int VALUE_124 = 2;
    /**
     * Four consecutive values 0 to 3, repeating numbers that other blocks already hold.
     */
    public static final int VALUE_125 = 0;
    public static final int VALUE_126 = 1;
    public static final int VALUE_127 = 2;
    public static final int VALUE_128 = 3;
    /**
     * VALUE_130 and the package-private VALUE_132 both hold 3 as separate fields; only VALUE_130
     * can be named from another package.
     */
    public static final int VALUE_129 = 190;
    public static final int VALUE_130 = 3;
    public static final int VALUE_131 = 30;
    static final int VALUE_132 = 3;
    /**
     * VALUE_133 and VALUE_134 hold 240 and 320, and VALUE_136 and VALUE_137 hold the same two
     * numbers in swapped order, 320 then 240; editing one pair leaves the other unchanged.
     */
    public static final short VALUE_133 = 240;
    public static final short VALUE_134 = 320;
    public static final short VALUE_135 = 0;
    public static final short VALUE_136 = 320;
    public static final short VALUE_137 = 240;
    public static final short VALUE_138 = 0;
    public static final short VALUE_139 = 0;
    public static final short VALUE_140 = 0;
    /**
     * VALUE_141 to VALUE_157 span -154 to 14, well within the short range, so widening to int
     * never changes a value; -154 + 320, for instance, yields the int 166.
     */
    public static final short VALUE_141 = -154;
    public static final short VALUE_142 = -23;
    public static final short VALUE_143 = -5;
    public static final short VALUE_144 = 0;
    public static final short VALUE_145 = -144;
    public static final short VALUE_146 = 0;
    public static final short VALUE_147 = -108;
    public static final short VALUE_148 = -10;
    public static final short VALUE_149 = -128;
    public static final short VALUE_150 = -11;
    public static final short VALUE_151 = -135;
    public static final short VALUE_152 = -11;
    public static final short VALUE_153 = -121;
    public static final short VALUE_154 = -11;
    public static final short VALUE_155 = -48;
    public static final short VALUE_156 = -12;
    public static final short VALUE_157 = 14;
    /**
     * Two small bytes and two equal bytes of 16; as with every byte field, a replacement value
     * above 127 would not compile.
     */
    public static final byte VALUE_158 = 3;
    public static final byte VALUE_159 = 2;
    public static final byte VALUE_160 = 16;
    public static final byte VALUE_161 = 16;
    /**
     * VALUE_162 to VALUE_176 are positive, from 2 to 110, except VALUE_175, which is -10; code
     * that assumes only non-negative numbers here would treat it differently.
     */
    static final int VALUE_162 = 50;
    static final int VALUE_163 = 96;
    static final int VALUE_164 = 22;
    static final int VALUE_165 = 2;
    static final int VALUE_166 = 60;
    static final int VALUE_167 = 40;
    static final int VALUE_168 = 36;
    static final int VALUE_169 = 80;
    static final int VALUE_170 = 25;
    static final int VALUE_171 = 10;
    static final int VALUE_172 = 30;
    static final int VALUE_173 = 110;
    static final int VALUE_174 = 50;
    static final int VALUE_175 = -10;
    static final int VALUE_176 = 15;
    /**
     * VALUE_177 to VALUE_179 are public amid package-private neighbours, so unlike those fields
     * they can be named from any package.
     */
    public static final int VALUE_177 = 295;
    public static final int VALUE_178 = 22;
    public static final int VALUE_179 = 152;
    static final int VALUE_180 = 0;
    static final int VALUE_181 = 40;
    static final int VALUE_182 = 240;
    /**
     * VALUE_183 is a byte, while VALUE_184 to VALUE_192 are shorts holding small numbers with
     * repeats (0 twice, 2 twice, 3 three times), so the value alone does not identify one of them.
     */
    static final byte VALUE_183 = 9;
    static final short VALUE_184 = 3;
    static final short VALUE_185 = 0;
    static final short VALUE_186 = 1;
    static final short VALUE_187 = 0;
    static final short VALUE_188 = 2;
    static final short VALUE_189 = 3;
    static final short VALUE_190 = 4;
    static final short VALUE_191 = 2;
    static final short VALUE_192 = 3;
    /**
     * Positive package-private ints from 12 to 308; 308 exceeds 127 and 255, so none of the larger
     * ones could be moved to a byte field without changing its value.
     */
    static final int VALUE_193 = 25;
    static final int VALUE_194 = 30;
    static final int VALUE_195 = 100;
    static final int VALUE_196 = 40;
    static final int VALUE_197 = 12;
    static final int VALUE_198 = 141;
    static final int VALUE_199 = 308;
    /**
     * These three are negative, so bit 31 is set, and each magnitude is below 2^24, which puts
     * 0xff in the top byte. Example: -15196136 read unsigned is 4294967296 - 15196136 =
     * 4279771160, which Integer.toHexString prints as ff182018. The top byte is what makes them
     * negative, unlike the 24-bit values declared earlier.
     */
    static final int VALUE_200 = -15196136;
    static final int VALUE_201 = -14071495;
    static final int VALUE_202 = -4930123;
    /**
     * Small non-negative ints 0, 30, 78, 90 and 8.
     */
    static final int VALUE_203 = 0;
    static final int VALUE_204 = 30;
    static final int VALUE_205 = 78;
    static final int VALUE_206 = 90;
    static final int VALUE_207 = 8;
    /**
     * 528392 is 0x081008, below 2^24 with a zero top byte, while VALUE_209 is negative with 0xff
     * on top. In a signed comparison every negative field of this kind sorts before every
     * non-negative one, whatever their lower 24 bits hold.
     */
    static final int VALUE_208 = 528392;
    static final int VALUE_209 = -5713848;
    /**
     * Small positive ints 145, 6, 10 and 13.
     */
    static final int VALUE_210 = 145;
    static final int VALUE_211 = 6;
    static final int VALUE_212 = 10;
    static final int VALUE_213 = 13;
    /**
     * The same contrast again: 526344 is 0x080808 with a zero top byte, and VALUE_215 is negative,
     * its magnitude again below 2^24 so its top byte is 0xff.
     */
    static final int VALUE_214 = 526344;
    static final int VALUE_215 = -13082568;
    /**
     * 141 here repeats VALUE_198, and 26 and 4 each appear twice, as separate fields.
     */
    static final int VALUE_216 = 141;
    static final int VALUE_217 = 0;
    static final int VALUE_218 = 26;
    static final int VALUE_219 = 26;
    static final int VALUE_220 = 4;
    static final int VALUE_221 = 4;
    /**
     * Three negatives and one positive in one block: -8323264, -4013374 and -12566464 all have
     * magnitudes below 2^24 and so a top byte of 0xff, while 528388 (0x081004) has a top byte of
     * zero.
     */
    static final int VALUE_222 = -8323264;
    static final int VALUE_223 = 528388;
    static final int VALUE_224 = -4013374;
    static final int VALUE_225 = -12566464;
    /**
     * Positive ints from 12 to 155; several repeat numbers defined earlier, such as 25, 50, 80 and
     * 30.
     */
    static final int VALUE_226 = 31;
    static final int VALUE_227 = 155;
    static final int VALUE_228 = 99;
    static final int VALUE_229 = 12;
    static final int VALUE_230 = 144;
    static final int VALUE_231 = 25;
    static final int VALUE_232 = 50;
    static final int VALUE_233 = 80;
    static final int VALUE_234 = 13;
    static final int VALUE_235 = 16;
    static final int VALUE_236 = 30;
    static final int VALUE_237 = 320;
    static final int VALUE_238 = 101;
    static final int VALUE_239 = 9;
    static final int VALUE_240 = 2;
    /**
     * Two negative ints, -52 and -130, then 57 and 136; -130 is below the byte range, so it could
     * not be stored in a byte field unchanged.
     */
    static final int VALUE_241 = -52;
    static final int VALUE_242 = -130;
    static final int VALUE_243 = 57;
    static final int VALUE_244 = 136;
    /**
     * VALUE_245 is public while the fields around it are package-private, so it alone in this
     * stretch is visible to other packages.
     */
    public static final int VALUE_245 = 30;
    /**
     * VALUE_246 to VALUE_279 are positive ints from 2 to 239 with many repeats: 22 appears three
     * times (VALUE_265, VALUE_268, VALUE_271), and 6, 14, 88 and 173 twice each. As with the
     * blocks above, equal values do not make the fields one.
     */
    static final int VALUE_246 = 6;
    static final int VALUE_247 = 4;
    static final int VALUE_248 = 151;
    static final int VALUE_249 = 2;
    static final int VALUE_250 = 238;
    static final int VALUE_251 = 18;
    static final int VALUE_252 = 84;
    static final int VALUE_253 = 169;
    static final int VALUE_254 = 235;
    static final int VALUE_255 = 8;
    static final int VALUE_256 = 232;
    static final int VALUE_257 = 14;
    static final int VALUE_258 = 88;
    static final int VALUE_259 = 165;
    static final int VALUE_260 = 239;
    static final int VALUE_261 = 110;
    static final int VALUE_262 = 52;
    static final int VALUE_263 = 6;
    static final int VALUE_264 = 12;
    static final int VALUE_265 = 22;
    static final int VALUE_266 = 118;
    static final int VALUE_267 = 173;
    static final int VALUE_268 = 22;
    static final int VALUE_269 = 28;
    static final int VALUE_270 = 130;
    static final int VALUE_271 = 22;
    static final int VALUE_272 = 88;
    static final int VALUE_273 = 173;
    static final int VALUE_274 = 14;
    static final int VALUE_275 = 26;
    static final int VALUE_276 = 120;
    static final int VALUE_277 = 177;
    static final int VALUE_278 = 108;
    static final int VALUE_279 = 50;
    /**
     * The larger numbers are powers of two or multiples of them: 1024 = 2^10, 8192 = 2^13, 512 =
     * 2^9, and 40960 = 80 × 512 = 5 × 8192. All lie far below Integer.MAX_VALUE (2147483647), but
     * multiplying 40960 by any int above 52428 overflows int and wraps negative.
     */
    static final int VALUE_280 = 1024;
    static final int VALUE_281 = 40;
    static final int VALUE_282 = 16;
    static final int VALUE_283 = 6;
    static final int VALUE_284 = 4;
    static final int VALUE_285 = 8192;
    static final int VALUE_286 = 512;
    static final int VALUE_287 = 40960;
    static final int VALUE_288 = 10;
    /**
     * VALUE_289 to VALUE_295 come in equal pairs (512 twice, 1536 twice, 3072 twice with 12800
     * between them), and each is a multiple of 512: 1536 = 3 × 512, 3072 = 6 × 512, 12800 = 25 ×
     * 512.
     */
    static final int VALUE_289 = 512;
    static final int VALUE_290 = 512;
    static final int VALUE_291 = 1536;
    static final int VALUE_292 = 1536;
    static final int VALUE_293 = 3072;
    static final int VALUE_294 = 12800;
    static final int VALUE_295 = 3072;
    /**
     * A small positive and a small negative, 15 and -9.
     */
    static final int VALUE_296 = 15;
    static final int VALUE_297 = -9;
    /**
     * 5632 is 11 × 512; VALUE_299 to VALUE_302 repeat the numbers of VALUE_289 to VALUE_292
     * exactly but are separate fields, so changing one set leaves the other as it was.
     */
    static final int VALUE_298 = 5632;
    static final int VALUE_299 = 512;
    static final int VALUE_300 = 512;
    static final int VALUE_301 = 1536;
    static final int VALUE_302 = 1536;
    /**
     * 1280 = 5 × 256 and 2560 = 10 × 256, twice 1280.
     */
    static final int VALUE_303 = 13;
    static final int VALUE_304 = 30;
    static final int VALUE_305 = 18;
    static final int VALUE_306 = 1280;
    static final int VALUE_307 = 2560;
    /**
     * VALUE_308 to VALUE_313 descend strictly from 70 to 10 in steps of 10, except between 60 and
     * 40, where the step is 20.
     */
    public static final int VALUE_308 = 70;
    public static final int VALUE_309 = 60;
    public static final int VALUE_310 = 40;
    public static final int VALUE_311 = 30;
    public static final int VALUE_312 = 20;
    public static final int VALUE_313 = 10;
    /**
     * 15360 = 60 × 256, 12800 = 50 × 256 and 6400 = 25 × 256, so the low eight bits of each are
     * zero and v >> 8 gives 60, 50 and 25 with no remainder lost.
     */
    public static final int VALUE_314 = 15360;
    public static final int VALUE_315 = 15360;
    public static final int VALUE_316 = 15360;
    public static final int VALUE_317 = 12800;
    public static final int VALUE_318 = 30;
    public static final int VALUE_319 = 6400;
    public static final int VALUE_320 = 10;
    public static final int VALUE_321 = 12800;
    /**
     * Two public bytes, 3 and 6, the second double the first.
     */
    public static final byte VALUE_322 = 3;
    public static final byte VALUE_323 = 6;
    /**
     * Package-private ints from 0 to 273, including several repeats of 30, 50 and 80 found in
     * other blocks.
     */
    static final int VALUE_324 = 30;
    static final int VALUE_325 = 0;
    static final int VALUE_326 = 30;
    static final int VALUE_327 = 8;
    static final int VALUE_328 = 3;
    static final int VALUE_329 = 80;
    static final int VALUE_330 = 13;
    static final int VALUE_331 = 10;
    static final int VALUE_332 = 7;
    static final int VALUE_333 = 112;
    static final int VALUE_334 = 30;
    static final int VALUE_335 = 130;
    static final int VALUE_336 = 30;
    static final int VALUE_337 = 50;
    static final int VALUE_338 = 50;
    static final int VALUE_339 = 40;
    /**
     * VALUE_350 (-6) is the only negative in this block.
     */
    static final int VALUE_340 = 123;
    static final int VALUE_341 = 12;
    static final int VALUE_342 = 8;
    static final int VALUE_343 = 152;
    static final int VALUE_344 = 33;
    static final int VALUE_345 = 5;
    static final int VALUE_346 = 273;
    static final int VALUE_347 = 220;
    static final int VALUE_348 = 71;
    static final int VALUE_349 = 73;
    static final int VALUE_350 = -6;
    static final int VALUE_351 = 16;
    /**
     * Two byte fields, 53 and 13, both within -128 to 127.
     */
    static final byte VALUE_352 = 53;
    static final byte VALUE_353 = 13;
    /**
     * Positive ints from 8 to 158; 38, 130 and 22 appear twice each, in the same order (VALUE_358
     * to VALUE_360 and VALUE_361 to VALUE_363).
     */
    static final int VALUE_354 = 158;
    static final int VALUE_355 = 8;
    static final int VALUE_356 = 88;
    static final int VALUE_357 = 58;
    static final int VALUE_358 = 38;
    static final int VALUE_359 = 130;
    static final int VALUE_360 = 22;
    static final int VALUE_361 = 38;
    static final int VALUE_362 = 130;
    static final int VALUE_363 = 22;
    /**
     * Three negatives, -7, -9 and -9, followed by 77, 50, 2 and 5; the two -9 fields are separate
     * despite equal values.
     */
    static final int VALUE_364 = -7;
    static final int VALUE_365 = -9;
    static final int VALUE_366 = -9;
    static final int VALUE_367 = 77;
    static final int VALUE_368 = 50;
    static final int VALUE_369 = 2;
    static final int VALUE_370 = 5;
    /**
     * VALUE_371 through VALUE_538 run from 0 to 167 without a gap, 168 values, and each VALUE_n
     * here holds n - 371; for example VALUE_400 is 29. Every value from 0 to 167 names exactly one
     * field of this run, and an array of length 168 indexed by them stays in bounds.
     */
    public static final int VALUE_371 = 0;
    public static final int VALUE_372 = 1;
    public static final int VALUE_373 = 2;
    public static final int VALUE_374 = 3;
    public static final int VALUE_375 = 4;
    public static final int VALUE_376 = 5;
    public static final int VALUE_377 = 6;
    public static final int VALUE_378 = 7;
    public static final int VALUE_379 = 8;
    public static final int VALUE_380 = 9;
    public static final int VALUE_381 = 10;
    public static final int VALUE_382 = 11;
    public static final int VALUE_383 = 12;
    public static final int VALUE_384 = 13;
    public static final int VALUE_385 = 14;
    public static final int VALUE_386 = 15;
    public static final int VALUE_387 = 16;
    public static final int VALUE_388 = 17;
    public static final int VALUE_389 = 18;
    public static final int VALUE_390 = 19;
    public static final int VALUE_391 = 20;
    public static final int VALUE_392 = 21;
    public static final int VALUE_393 = 22;
    public static final int VALUE_394 = 23;
    public static final int VALUE_395 = 24;
    public static final int VALUE_396 = 25;
    public static final int VALUE_397 = 26;
    public static final int VALUE_398 = 27;
    public static final int VALUE_399 = 28;
    public static final int VALUE_400 = 29;
    public static final int VALUE_401 = 30;
    public static final int VALUE_402 = 31;
    public static final int VALUE_403 = 32;
    public static final int VALUE_404 = 33;
    public static final int VALUE_405 = 34;
    public static final int VALUE_406 = 35;
    public static final int VALUE_407 = 36;
    public static final int VALUE_408 = 37;
    public static final int VALUE_409 = 38;
    public static final int VALUE_410 = 39;
    public static final int VALUE_411 = 40;
    public static final int VALUE_412 = 41;
    public static final int VALUE_413 = 42;
    public static final int VALUE_414 = 43;
    public static final int VALUE_415 = 44;
    public static final int VALUE_416 = 45;
    public static final int VALUE_417 = 46;
    public static final int VALUE_418 = 47;
    public static final int VALUE_419 = 48;
    public static final int VALUE_420 = 49;
    public static final int VALUE_421 = 50;
    public static final int VALUE_422 = 51;
    public static final int VALUE_423 = 52;
    public static final int VALUE_424 = 53;
    public static final int VALUE_425 = 54;
    public static final int VALUE_426 = 55;
    public static final int VALUE_427 = 56;
    public static final int VALUE_428 = 57;
    public static final int VALUE_429 = 58;
    public static final int VALUE_430 = 59;
    public static final int VALUE_431 = 60;
    public static final int VALUE_432 = 61;
    public static final int VALUE_433 = 62;
    public static final int VALUE_434 = 63;
    public static final int VALUE_435 = 64;
    public static final int VALUE_436 = 65;
    public static final int VALUE_437 = 66;
    public static final int VALUE_438 = 67;
    public static final int VALUE_439 = 68;
    public static final int VALUE_440 = 69;
    public static final int VALUE_441 = 70;
    public static final int VALUE_442 = 71;
    public static final int VALUE_443 = 72;
    public static final int VALUE_444 = 73;
    public static final int VALUE_445 = 74;
    public static final int VALUE_446 = 75;
    public static final int VALUE_447 = 76;
    public static final int VALUE_448 = 77;
    public static final int VALUE_449 = 78;
    public static final int VALUE_450 = 79;
    public static final int VALUE_451 = 80;
    public static final int VALUE_452 = 81;
    public static final int VALUE_453 = 82;
    public static final int VALUE_454 = 83;
    public static final int VALUE_455 = 84;
    public static final int VALUE_456 = 85;
    public static final int VALUE_457 = 86;
    public static final int VALUE_458 = 87;
    public static final int VALUE_459 = 88;
    public static final int VALUE_460 = 89;
    public static final int VALUE_461 = 90;
    public static final int VALUE_462 = 91;
    public static final int VALUE_463 = 92;
    public static final int VALUE_464 = 93;
    public static final int VALUE_465 = 94;
    public static final int VALUE_466 = 95;
    public static final int VALUE_467 = 96;
    public static final int VALUE_468 = 97;
    public static final int VALUE_469 = 98;
    public static final int VALUE_470 = 99;
    public static final int VALUE_471 = 100;
    public static final int VALUE_472 = 101;
    public static final int VALUE_473 = 102;
    public static final int VALUE_474 = 103;
    public static final int VALUE_475 = 104;
    public static final int VALUE_476 = 105;
    public static final int VALUE_477 = 106;
    public static final int VALUE_478 = 107;
    public static final int VALUE_479 = 108;
    public static final int VALUE_480 = 109;
    public static final int VALUE_481 = 110;
    public static final int VALUE_482 = 111;
    public static final int VALUE_483 = 112;
    public static final int VALUE_484 = 113;
    public static final int VALUE_485 = 114;
    public static final int VALUE_486 = 115;
    public static final int VALUE_487 = 116;
    public static final int VALUE_488 = 117;
    public static final int VALUE_489 = 118;
    public static final int VALUE_490 = 119;
    public static final int VALUE_491 = 120;
    public static final int VALUE_492 = 121;
    public static final int VALUE_493 = 122;
    public static final int VALUE_494 = 123;
    public static final int VALUE_495 = 124;
    public static final int VALUE_496 = 125;
    public static final int VALUE_497 = 126;
    public static final int VALUE_498 = 127;
    /**
     * 128 is the first value in this run that does not fit a Java byte; (byte) VALUE_499 gives
     * -128, and every later value wraps the same way, so (byte) VALUE_538 (167) gives -89.
     */
    public static final int VALUE_499 = 128;
    public static final int VALUE_500 = 129;
    public static final int VALUE_501 = 130;
    public static final int VALUE_502 = 131;
    public static final int VALUE_503 = 132;
    public static final int VALUE_504 = 133;
    public static final int VALUE_505 = 134;
    public static final int VALUE_506 = 135;
    public static final int VALUE_507 = 136;
    public static final int VALUE_508 = 137;
    public static final int VALUE_509 = 138;
    public static final int VALUE_510 = 139;
    public static final int VALUE_511 = 140;
    public static final int VALUE_512 = 141;
    public static final int VALUE_513 = 142;
    public static final int VALUE_514 = 143;
    public static final int VALUE_515 = 144;
    public static final int VALUE_516 = 145;
    public static final int VALUE_517 = 146;
    public static final int VALUE_518 = 147;
    public static final int VALUE_519 = 148;
    public static final int VALUE_520 = 149;
    public static final int VALUE_521 = 150;
    public static final int VALUE_522 = 151;
    public static final int VALUE_523 = 152;
    public static final int VALUE_524 = 153;
    public static final int VALUE_525 = 154;
    public static final int VALUE_526 = 155;
    public static final int VALUE_527 = 156;
    public static final int VALUE_528 = 157;
    public static final int VALUE_529 = 158;
    public static final int VALUE_530 = 159;
    public static final int VALUE_531 = 160;
    public static final int VALUE_532 = 161;
    public static final int VALUE_533 = 162;
    public static final int VALUE_534 = 163;
    public static final int VALUE_535 = 164;
    public static final int VALUE_536 = 165;
    public static final int VALUE_537 = 166;
    public static final int VALUE_538 = 167;
    /**
     * A second run restarts at zero and goes to 9, ten values; VALUE_539 equals VALUE_371 and all
     * the other zero fields.
     */
    public static final int VALUE_539 = 0;
    public static final int VALUE_540 = 1;
    public static final int VALUE_541 = 2;
    public static final int VALUE_542 = 3;
    public static final int VALUE_543 = 4;
    public static final int VALUE_544 = 5;
    public static final int VALUE_545 = 6;
    public static final int VALUE_546 = 7;
    public static final int VALUE_547 = 8;
    public static final int VALUE_548 = 9;
    /**
     * From VALUE_549 on, the fields follow one layout: a lone value, then a run of consecutive
     * numbers counting up from zero. The lone values rise 0, 1, 2 and so on from one run to the
     * next, while run lengths differ. Since runs restart at zero, one number appears in many
     * fields; VALUE_550, VALUE_622 and VALUE_628 are all 0.
     */
    public static final int VALUE_549 = 0;
    /**
     * Run of 71 values, 0 to 70, in which VALUE_n holds n - 550; VALUE_600 is 50.
     */
    public static final int VALUE_550 = 0;
    public static final int VALUE_551 = 1;
    public static final int VALUE_552 = 2;
    public static final int VALUE_553 = 3;
    public static final int VALUE_554 = 4;
    public static final int VALUE_555 = 5;
    public static final int VALUE_556 = 6;
    public static final int VALUE_557 = 7;
    public static final int VALUE_558 = 8;
    public static final int VALUE_559 = 9;
    public static final int VALUE_560 = 10;
    public static final int VALUE_561 = 11;
    public static final int VALUE_562 = 12;
    public static final int VALUE_563 = 13;
    public static final int VALUE_564 = 14;
    public static final int VALUE_565 = 15;
    public static final int VALUE_566 = 16;
    public static final int VALUE_567 = 17;
    public static final int VALUE_568 = 18;
    public static final int VALUE_569 = 19;
    public static final int VALUE_570 = 20;
    public static final int VALUE_571 = 21;
    public static final int VALUE_572 = 22;
    public static final int VALUE_573 = 23;
    public static final int VALUE_574 = 24;
    public static final int VALUE_575 = 25;
    public static final int VALUE_576 = 26;
    public static final int VALUE_577 = 27;
    public static final int VALUE_578 = 28;
    public static final int VALUE_579 = 29;
    public static final int VALUE_580 = 30;
    public static final int VALUE_581 = 31;
    public static final int VALUE_582 = 32;
    public static final int VALUE_583 = 33;
    public static final int VALUE_584 = 34;
    public static final int VALUE_585 = 35;
    public static final int VALUE_586 = 36;
    public static final int VALUE_587 = 37;
    public static final int VALUE_588 = 38;
    public static final int VALUE_589 = 39;
    public static final int VALUE_590 = 40;
    public static final int VALUE_591 = 41;
    public static final int VALUE_592 = 42;
    public static final int VALUE_593 = 43;
    public static final int VALUE_594 = 44;
    public static final int VALUE_595 = 45;
    public static final int VALUE_596 = 46;
    public static final int VALUE_597 = 47;
    public static final int VALUE_598 = 48;
    public static final int VALUE_599 = 49;
    public static final int VALUE_600 = 50;
    public static final int VALUE_601 = 51;
    public static final int VALUE_602 = 52;
    public static final int VALUE_603 = 53;
    public static final int VALUE_604 = 54;
    public static final int VALUE_605 = 55;
    public static final int VALUE_606 = 56;
    public static final int VALUE_607 = 57;
    public static final int VALUE_608 = 58;
    public static final int VALUE_609 = 59;
    public static final int VALUE_610 = 60;
    public static final int VALUE_611 = 61;
    public static final int VALUE_612 = 62;
    public static final int VALUE_613 = 63;
    public static final int VALUE_614 = 64;
    public static final int VALUE_615 = 65;
    public static final int VALUE_616 = 66;
    public static final int VALUE_617 = 67;
    public static final int VALUE_618 = 68;
    public static final int VALUE_619 = 69;
    public static final int VALUE_620 = 70;
    /**
     * Lone value 1, then a run of only five values, 0 to 4, in which VALUE_n holds n - 622.
     */
    public static final int VALUE_621 = 1;
    public static final int VALUE_622 = 0;
    public static final int VALUE_623 = 1;
    public static final int VALUE_624 = 2;
    public static final int VALUE_625 = 3;
    public static final int VALUE_626 = 4;
    /**
     * Lone value 2, then 32 values 0 to 31, which fit in five bits; VALUE_n holds n - 628, so
     * VALUE_659 is 31.
     */
    public static final int VALUE_627 = 2;
    public static final int VALUE_628 = 0;
    public static final int VALUE_629 = 1;
    public static final int VALUE_630 = 2;
    public static final int VALUE_631 = 3;
    public static final int VALUE_632 = 4;
    public static final int VALUE_633 = 5;
    public static final int VALUE_634 = 6;
    public static final int VALUE_635 = 7;
    public static final int VALUE_636 = 8;
    public static final int VALUE_637 = 9;
    public static final int VALUE_638 = 10;
    public static final int VALUE_639 = 11;
    public static final int VALUE_640 = 12;
    public static final int VALUE_641 = 13;
    public static final int VALUE_642 = 14;
    public static final int VALUE_643 = 15;
    public static final int VALUE_644 = 16;
    public static final int VALUE_645 = 17;
    public static final int VALUE_646 = 18;
    public static final int VALUE_647 = 19;
    public static final int VALUE_648 = 20;
    public static final int VALUE_649 = 21;
    public static final int VALUE_650 = 22;
    public static final int VALUE_651 = 23;
    public static final int VALUE_652 = 24;
    public static final int VALUE_653 = 25;
    public static final int VALUE_654 = 26;
    public static final int VALUE_655 = 27;
    public static final int VALUE_656 = 28;
    public static final int VALUE_657 = 29;
    public static final int VALUE_658 = 30;
    public static final int VALUE_659 = 31;
    /**
     * Lone value 3, then 0 to 31 again with VALUE_n = n - 661. The lone value 3 equals VALUE_631
     * inside the previous run.
     */
    public static final int VALUE_660 = 3;
    public static final int VALUE_661 = 0;
    public static final int VALUE_662 = 1;
    public static final int VALUE_663 = 2;
    public static final int VALUE_664 = 3;
    public static final int VALUE_665 = 4;
    public static final int VALUE_666 = 5;
    public static final int VALUE_667 = 6;
    public static final int VALUE_668 = 7;
    public static final int VALUE_669 = 8;
    public static final int VALUE_670 = 9;
    public static final int VALUE_671 = 10;
    public static final int VALUE_672 = 11;
    public static final int VALUE_673 = 12;
    public static final int VALUE_674 = 13;
    public static final int VALUE_675 = 14;
    public static final int VALUE_676 = 15;
    public static final int VALUE_677 = 16;
    public static final int VALUE_678 = 17;
    public static final int VALUE_679 = 18;
    public static final int VALUE_680 = 19;
    public static final int VALUE_681 = 20;
    public static final int VALUE_682 = 21;
    public static final int VALUE_683 = 22;
    public static final int VALUE_684 = 23;
    public static final int VALUE_685 = 24;
    public static final int VALUE_686 = 25;
    public static final int VALUE_687 = 26;
    public static final int VALUE_688 = 27;
    public static final int VALUE_689 = 28;
    public static final int VALUE_690 = 29;
    public static final int VALUE_691 = 30;
    public static final int VALUE_692 = 31;
    /**
     * Lone value 4, then 0 to 31 with VALUE_n = n - 694; VALUE_725 is 31.
     */
    public static final int VALUE_693 = 4;
    public static final int VALUE_694 = 0;
    public static final int VALUE_695 = 1;
    public static final int VALUE_696 = 2;
    public static final int VALUE_697 = 3;
    public static final int VALUE_698 = 4;
    public static final int VALUE_699 = 5;
    public static final int VALUE_700 = 6;
    public static final int VALUE_701 = 7;
    public static final int VALUE_702 = 8;
    public static final int VALUE_703 = 9;
    public static final int VALUE_704 = 10;
    public static final int VALUE_705 = 11;
    public static final int VALUE_706 = 12;
    public static final int VALUE_707 = 13;
    public static final int VALUE_708 = 14;
    public static final int VALUE_709 = 15;
    public static final int VALUE_710 = 16;
    public static final int VALUE_711 = 17;
    public static final int VALUE_712 = 18;
    public static final int VALUE_713 = 19;
    public static final int VALUE_714 = 20;
    public static final int VALUE_715 = 21;
    public static final int VALUE_716 = 22;
    public static final int VALUE_717 = 23;
    public static final int VALUE_718 = 24;
    public static final int VALUE_719 = 25;
    public static final int VALUE_720 = 26;
    public static final int VALUE_721 = 27;
    public static final int VALUE_722 = 28;
    public static final int VALUE_723 = 29;
    public static final int VALUE_724 = 30;
    public static final int VALUE_725 = 31;
    /**
     * Lone value 5, then 33 values 0 to 32, one longer than the runs either side; 32 needs a sixth
     * bit, which the five-bit runs do not. VALUE_n holds n - 727.
     */
    public static final int VALUE_726 = 5;
    public static final int VALUE_727 = 0;
    public static final int VALUE_728 = 1;
    public static final int VALUE_729 = 2;
    public static final int VALUE_730 = 3;
    public static final int VALUE_731 = 4;
    public static final int VALUE_732 = 5;
    public static final int VALUE_733 = 6;
    public static final int VALUE_734 = 7;
    public static final int VALUE_735 = 8;
    public static final int VALUE_736 = 9;
    public static final int VALUE_737 = 10;
    public static final int VALUE_738 = 11;
    public static final int VALUE_739 = 12;
    public static final int VALUE_740 = 13;
    public static final int VALUE_741 = 14;
    public static final int VALUE_742 = 15;
    public static final int VALUE_743 = 16;
    public static final int VALUE_744 = 17;
    public static final int VALUE_745 = 18;
    public static final int VALUE_746 = 19;
    public static final int VALUE_747 = 20;
    public static final int VALUE_748 = 21;
    public static final int VALUE_749 = 22;
    public static final int VALUE_750 = 23;
    public static final int VALUE_751 = 24;
    public static final int VALUE_752 = 25;
    public static final int VALUE_753 = 26;
    public static final int VALUE_754 = 27;
    public static final int VALUE_755 = 28;
    public static final int VALUE_756 = 29;
    public static final int VALUE_757 = 30;
    public static final int VALUE_758 = 31;
    public static final int VALUE_759 = 32;
    /**
     * Lone value 6, then 37 values 0 to 36 with VALUE_n = n - 761; VALUE_797 is 36.
     */
    public static final int VALUE_760 = 6;
    public static final int VALUE_761 = 0;
    public static final int VALUE_762 = 1;
    public static final int VALUE_763 = 2;
    public static final int VALUE_764 = 3;
    public static final int VALUE_765 = 4;
    public static final int VALUE_766 = 5;
    public static final int VALUE_767 = 6;
    public static final int VALUE_768 = 7;
    public static final int VALUE_769 = 8;
    public static final int VALUE_770 = 9;
    public static final int VALUE_771 = 10;
    public static final int VALUE_772 = 11;
    public static final int VALUE_773 = 12;
    public static final int VALUE_774 = 13;
    public static final int VALUE_775 = 14;
    public static final int VALUE_776 = 15;
    public static final int VALUE_777 = 16;
    public static final int VALUE_778 = 17;
    public static final int VALUE_779 = 18;
    public static final int VALUE_780 = 19;
    public static final int VALUE_781 = 20;
    public static final int VALUE_782 = 21;
    public static final int VALUE_783 = 22;
    public static final int VALUE_784 = 23;
    public static final int VALUE_785 = 24;
    public static final int VALUE_786 = 25;
    public static final int VALUE_787 = 26;
    public static final int VALUE_788 = 27;
    public static final int VALUE_789 = 28;
    public static final int VALUE_790 = 29;
    public static final int VALUE_791 = 30;
    public static final int VALUE_792 = 31;
    public static final int VALUE_793 = 32;
    public static final int VALUE_794 = 33;
    public static final int VALUE_795 = 34;
    public static final int VALUE_796 = 35;
    public static final int VALUE_797 = 36;
    /**
     * Lone value 7, then 0 to 36 again with VALUE_n = n - 799.
     */
    public static final int VALUE_798 = 7;
    public static final int VALUE_799 = 0;
    public static final int VALUE_800 = 1;
    public static final int VALUE_801 = 2;
    public static final int VALUE_802 = 3;
    public static final int VALUE_803 = 4;
    public static final int VALUE_804 = 5;
    public static final int VALUE_805 = 6;
    public static final int VALUE_806 = 7;
    public static final int VALUE_807 = 8;
    public static final int VALUE_808 = 9;
    public static final int VALUE_809 = 10;
    public static final int VALUE_810 = 11;
    public static final int VALUE_811 = 12;
    public static final int VALUE_812 = 13;
    public static final int VALUE_813 = 14;
    public static final int VALUE_814 = 15;
    public static final int VALUE_815 = 16;
    public static final int VALUE_816 = 17;
    public static final int VALUE_817 = 18;
    public static final int VALUE_818 = 19;
    public static final int VALUE_819 = 20;
    public static final int VALUE_820 = 21;
    public static final int VALUE_821 = 22;
    public static final int VALUE_822 = 23;
    public static final int VALUE_823 = 24;
    public static final int VALUE_824 = 25;
    public static final int VALUE_825 = 26;
    public static final int VALUE_826 = 27;
    public static final int VALUE_827 = 28;
    public static final int VALUE_828 = 29;
    public static final int VALUE_829 = 30;
    public static final int VALUE_830 = 31;
    public static final int VALUE_831 = 32;
    public static final int VALUE_832 = 33;
    public static final int VALUE_833 = 34;
    public static final int VALUE_834 = 35;
    public static final int VALUE_835 = 36;
    /**
     * Lone value 8, then back to 32 values 0 to 31 with VALUE_n = n - 837.
     */
    public static final int VALUE_836 = 8;
    public static final int VALUE_837 = 0;
    public static final int VALUE_838 = 1;
    public static final int VALUE_839 = 2;
    public static final int VALUE_840 = 3;
    public static final int VALUE_841 = 4;
    public static final int VALUE_842 = 5;
    public static final int VALUE_843 = 6;
    public static final int VALUE_844 = 7;
    public static final int VALUE_845 = 8;
    public static final int VALUE_846 = 9;
    public static final int VALUE_847 = 10;
    public static final int VALUE_848 = 11;
    public static final int VALUE_849 = 12;
    public static final int VALUE_850 = 13;
    public static final int VALUE_851 = 14;
    public static final int VALUE_852 = 15;
    public static final int VALUE_853 = 16;
    public static final int VALUE_854 = 17;
    public static final int VALUE_855 = 18;
    public static final int VALUE_856 = 19;
    public static final int VALUE_857 = 20;
    public static final int VALUE_858 = 21;
    public static final int VALUE_859 = 22;
    public static final int VALUE_860 = 23;
    public static final int VALUE_861 = 24;
    public static final int VALUE_862 = 25;
    public static final int VALUE_863 = 26;
    public static final int VALUE_864 = 27;
    public static final int VALUE_865 = 28;
    public static final int VALUE_866 = 29;
    public static final int VALUE_867 = 30;
    public static final int VALUE_868 = 31;
    /**
     * Lone value 9, then 37 values 0 to 36 with VALUE_n = n - 870; VALUE_906 is 36.
     */
    public static final int VALUE_869 = 9;
    public static final int VALUE_870 = 0;
    public static final int VALUE_871 = 1;
    public static final int VALUE_872 = 2;
    public static final int VALUE_873 = 3;
    public static final int VALUE_874 = 4;
    public static final int VALUE_875 = 5;
    public static final int VALUE_876 = 6;
    public static final int VALUE_877 = 7;
    public static final int VALUE_878 = 8;
    public static final int VALUE_879 = 9;
    public static final int VALUE_880 = 10;
    public static final int VALUE_881 = 11;
    public static final int VALUE_882 = 12;
    public static final int VALUE_883 = 13;
    public static final int VALUE_884 = 14;
    public static final int VALUE_885 = 15;
    public static final int VALUE_886 = 16;
    public static final int VALUE_887 = 17;
    public static final int VALUE_888 = 18;
    public static final int VALUE_889 = 19;
    public static final int VALUE_890 = 20;
    public static final int VALUE_891 = 21;
    public static final int VALUE_892 = 22;
    public static final int VALUE_893 = 23;
    public static final int VALUE_894 = 24;
    public static final int VALUE_895 = 25;
    public static final int VALUE_896 = 26;
    public static final int VALUE_897 = 27;
    public static final int VALUE_898 = 28;
    public static final int VALUE_899 = 29;
    public static final int VALUE_900 = 30;
    public static final int VALUE_901 = 31;
    public static final int VALUE_902 = 32;
    public static final int VALUE_903 = 33;
    public static final int VALUE_904 = 34;
    public static final int VALUE_905 = 35;
    public static final int VALUE_906 = 36;
    /**
     * Lone value 10, then 0 to 31 with VALUE_n = n - 908.
     */
    public static final int VALUE_907 = 10;
    public static final int VALUE_908 = 0;
    public static final int VALUE_909 = 1;
    public static final int VALUE_910 = 2;
    public static final int VALUE_911 = 3;
    public static final int VALUE_912 = 4;
    public static final int VALUE_913 = 5;
    public static final int VALUE_914 = 6;
    public static final int VALUE_915 = 7;
    public static final int VALUE_916 = 8;
    public static final int VALUE_917 = 9;
    public static final int VALUE_918 = 10;
    public static final int VALUE_919 = 11;
    public static final int VALUE_920 = 12;
    public static final int VALUE_921 = 13;
    public static final int VALUE_922 = 14;
    public static final int VALUE_923 = 15;
    public static final int VALUE_924 = 16;
    public static final int VALUE_925 = 17;
    public static final int VALUE_926 = 18;
    public static final int VALUE_927 = 19;
    public static final int VALUE_928 = 20;
    public static final int VALUE_929 = 21;
    public static final int VALUE_930 = 22;
    public static final int VALUE_931 = 23;
    public static final int VALUE_932 = 24;
    public static final int VALUE_933 = 25;
    public static final int VALUE_934 = 26;
    public static final int VALUE_935 = 27;
    public static final int VALUE_936 = 28;
    public static final int VALUE_937 = 29;
    public static final int VALUE_938 = 30;
    public static final int VALUE_939 = 31;
    /**
     * Lone value 11, then 0 to 31 with VALUE_n = n - 941.
     */
    public static final int VALUE_940 = 11;
    public static final int VALUE_941 = 0;
    public static final int VALUE_942 = 1;
    public static final int VALUE_943 = 2;
    public static final int VALUE_944 = 3;
    public static final int VALUE_945 = 4;
    public static final int VALUE_946 = 5;
    public static final int VALUE_947 = 6;
    public static final int VALUE_948 = 7;
    public static final int VALUE_949 = 8;
    public static final int VALUE_950 = 9;
    public static final int VALUE_951 = 10;
    public static final int VALUE_952 = 11;
    public static final int VALUE_953 = 12;
    public static final int VALUE_954 = 13;
    public static final int VALUE_955 = 14;
    public static final int VALUE_956 = 15;
    public static final int VALUE_957 = 16;
    public static final int VALUE_958 = 17;
    public static final int VALUE_959 = 18;
    public static final int VALUE_960 = 19;
    public static final int VALUE_961 = 20;
    public static final int VALUE_962 = 21;
    public static final int VALUE_963 = 22;
    public static final int VALUE_964 = 23;
    public static final int VALUE_965 = 24;
    public static final int VALUE_966 = 25;
    public static final int VALUE_967 = 26;
    public static final int VALUE_968 = 27;
    public static final int VALUE_969 = 28;
    public static final int VALUE_970 = 29;
    public static final int VALUE_971 = 30;
    public static final int VALUE_972 = 31;
    /**
     * Lone value 12, then 0 to 31 with VALUE_n = n - 974.
     */
    public static final int VALUE_973 = 12;
    public static final int VALUE_974 = 0;
    public static final int VALUE_975 = 1;
    public static final int VALUE_976 = 2;
    public static final int VALUE_977 = 3;
    public static final int VALUE_978 = 4;
    public static final int VALUE_979 = 5;
    public static final int VALUE_980 = 6;
    public static final int VALUE_981 = 7;
    public static final int VALUE_982 = 8;
    public static final int VALUE_983 = 9;
    public static final int VALUE_984 = 10;
    public static final int VALUE_985 = 11;
    public static final int VALUE_986 = 12;
    public static final int VALUE_987 = 13;
    public static final int VALUE_988 = 14;
    public static final int VALUE_989 = 15;
    public static final int VALUE_990 = 16;
    public static final int VALUE_991 = 17;
    public static final int VALUE_992 = 18;
    public static final int VALUE_993 = 19;
    public static final int VALUE_994 = 20;
    public static final int VALUE_995 = 21;
    public static final int VALUE_996 = 22;
    public static final int VALUE_997 = 23;
    public static final int VALUE_998 = 24;
    public static final int VALUE_999 = 25;
    public static final int VALUE_1000 = 26;
    public static final int VALUE_1001 = 27;
    public static final int VALUE_1002 = 28;
    public static final int VALUE_1003 = 29;
    public static final int VALUE_1004 = 30;
    public static final int VALUE_1005 = 31;
    /**
     * Lone value 13, then 0 to 31 with VALUE_n = n - 1007.
     */
    public static final int VALUE_1006 = 13;
    public static final int VALUE_1007 = 0;
    public static final int VALUE_1008 = 1;
    public static final int VALUE_1009 = 2;
    public static final int VALUE_1010 = 3;
    public static final int VALUE_1011 = 4;
    public static final int VALUE_1012 = 5;
    public static final int VALUE_1013 = 6;
    public static final int VALUE_1014 = 7;
    public static final int VALUE_1015 = 8;
    public static final int VALUE_1016 = 9;
    public static final int VALUE_1017 = 10;
    public static final int VALUE_1018 = 11;
    public static final int VALUE_1019 = 12;
    public static final int VALUE_1020 = 13;
    public static final int VALUE_1021 = 14;
    public static final int VALUE_1022 = 15;
    public static final int VALUE_1023 = 16;
    public static final int VALUE_1024 = 17;
    public static final int VALUE_1025 = 18;
    public static final int VALUE_1026 = 19;
    public static final int VALUE_1027 = 20;
    public static final int VALUE_1028 = 21;
    public static final int VALUE_1029 = 22;
    public static final int VALUE_1030 = 23;
    public static final int VALUE_1031 = 24;
    public static final int VALUE_1032 = 25;
    public static final int VALUE_1033 = 26;
    public static final int VALUE_1034 = 27;
    public static final int VALUE_1035 = 28;
    public static final int VALUE_1036 = 29;
    public static final int VALUE_1037 = 30;
    public static final int VALUE_1038 = 31;
    /**
     * Lone value 14, then 0 to 31 with VALUE_n = n - 1040.
     */
    public static final int VALUE_1039 = 14;
    public static final int VALUE_1040 = 0;
    public static final int VALUE_1041 = 1;
    public static final int VALUE_1042 = 2;
    public static final int VALUE_1043 = 3;
    public static final int VALUE_1044 = 4;
    public static final int VALUE_1045 = 5;
    public static final int VALUE_1046 = 6;
    public static final int VALUE_1047 = 7;
    public static final int VALUE_1048 = 8;
    public static final int VALUE_1049 = 9;
    public static final int VALUE_1050 = 10;
    public static final int VALUE_1051 = 11;
    public static final int VALUE_1052 = 12;
    public static final int VALUE_1053 = 13;
    public static final int VALUE_1054 = 14;
    public static final int VALUE_1055 = 15;
    public static final int VALUE_1056 = 16;
    public static final int VALUE_1057 = 17;
    public static final int VALUE_1058 = 18;
    public static final int VALUE_1059 = 19;
    public static final int VALUE_1060 = 20;
    public static final int VALUE_1061 = 21;
    public static final int VALUE_1062 = 22;
    public static final int VALUE_1063 = 23;
    public static final int VALUE_1064 = 24;
    public static final int VALUE_1065 = 25;
    public static final int VALUE_1066 = 26;
    public static final int VALUE_1067 = 27;
    public static final int VALUE_1068 = 28;
    public static final int VALUE_1069 = 29;
    public static final int VALUE_1070 = 30;
    public static final int VALUE_1071 = 31;
    /**
     * Lone value 15, then 37 values 0 to 36 with VALUE_n = n - 1073; VALUE_1109 is 36.
     */
    public static final int VALUE_1072 = 15;
    public static final int VALUE_1073 = 0;
    public static final int VALUE_1074 = 1;
    public static final int VALUE_1075 = 2;
    public static final int VALUE_1076 = 3;
    public static final int VALUE_1077 = 4;
    public static final int VALUE_1078 = 5;
    public static final int VALUE_1079 = 6;
    public static final int VALUE_1080 = 7;
    public static final int VALUE_1081 = 8;
    public static final int VALUE_1082 = 9;
    public static final int VALUE_1083 = 10;
    public static final int VALUE_1084 = 11;
    public static final int VALUE_1085 = 12;
    public static final int VALUE_1086 = 13;
    public static final int VALUE_1087 = 14;
    public static final int VALUE_1088 = 15;
    public static final int VALUE_1089 = 16;
    public static final int VALUE_1090 = 17;
    public static final int VALUE_1091 = 18;
    public static final int VALUE_1092 = 19;
    public static final int VALUE_1093 = 20;
    public static final int VALUE_1094 = 21;
    public static final int VALUE_1095 = 22;
    public static final int VALUE_1096 = 23;
    public static final int VALUE_1097 = 24;
    public static final int VALUE_1098 = 25;
    public static final int VALUE_1099 = 26;
    public static final int VALUE_1100 = 27;
    public static final int VALUE_1101 = 28;
    public static final int VALUE_1102 = 29;
    public static final int VALUE_1103 = 30;
    public static final int VALUE_1104 = 31;
    public static final int VALUE_1105 = 32;
    public static final int VALUE_1106 = 33;
    public static final int VALUE_1107 = 34;
    public static final int VALUE_1108 = 35;
    public static final int VALUE_1109 = 36;
    /**
     * Lone value 16, then 0 to 31 with VALUE_n = n - 1111.
     */
    public static final int VALUE_1110 = 16;
    public static final int VALUE_1111 = 0;
    public static final int VALUE_1112 = 1;
    public static final int VALUE_1113 = 2;
    public static final int VALUE_1114 = 3;
    public static final int VALUE_1115 = 4;
    public static final int VALUE_1116 = 5;
    public static final int VALUE_1117 = 6;
    public static final int VALUE_1118 = 7;
    public static final int VALUE_1119 = 8;
    public static final int VALUE_1120 = 9;
    public static final int VALUE_1121 = 10;
    public static final int VALUE_1122 = 11;
    public static final int VALUE_1123 = 12;
    public static final int VALUE_1124 = 13;
    public static final int VALUE_1125 = 14;
    public static final int VALUE_1126 = 15;
    public static final int VALUE_1127 = 16;
    public static final int VALUE_1128 = 17;
    public static final int VALUE_1129 = 18;
    public static final int VALUE_1130 = 19;
    public static final int VALUE_1131 = 20;
    public static final int VALUE_1132 = 21;
    public static final int VALUE_1133 = 22;
    public static final int VALUE_1134 = 23;
    public static final int VALUE_1135 = 24;
    public static final int VALUE_1136 = 25;
    public static final int VALUE_1137 = 26;
    public static final int VALUE_1138 = 27;
    public static final int VALUE_1139 = 28;
    public static final int VALUE_1140 = 29;
    public static final int VALUE_1141 = 30;
    public static final int VALUE_1142 = 31;
    /**
     * Lone value 17, then 0 to 31 with VALUE_n = n - 1144.
     */
    public static final int VALUE_1143 = 17;
    public static final int VALUE_1144 = 0;
    public static final int VALUE_1145 = 1;
    public static final int VALUE_1146 = 2;
    public static final int VALUE_1147 = 3;
    public static final int VALUE_1148 = 4;
    public static final int VALUE_1149 = 5;
    public static final int VALUE_1150 = 6;
    public static final int VALUE_1151 = 7;
    public static final int VALUE_1152 = 8;
    public static final int VALUE_1153 = 9;
    public static final int VALUE_1154 = 10;
    public static final int VALUE_1155 = 11;
    public static final int VALUE_1156 = 12;
    public static final int VALUE_1157 = 13;
    public static final int VALUE_1158 = 14;
    public static final int VALUE_1159 = 15;
    public static final int VALUE_1160 = 16;
    public static final int VALUE_1161 = 17;
    public static final int VALUE_1162 = 18;
    public static final int VALUE_1163 = 19;
    public static final int VALUE_1164 = 20;
    public static final int VALUE_1165 = 21;
    public static final int VALUE_1166 = 22;
    public static final int VALUE_1167 = 23;
    public static final int VALUE_1168 = 24;
    public static final int VALUE_1169 = 25;
    public static final int VALUE_1170 = 26;
    public static final int VALUE_1171 = 27;
    public static final int VALUE_1172 = 28;
    public static final int VALUE_1173 = 29;
    public static final int VALUE_1174 = 30;
    public static final int VALUE_1175 = 31;
    /**
     * Lone value 18, then 0 to 31 with VALUE_n = n - 1177.
     */
    public static final int VALUE_1176 = 18;
    public static final int VALUE_1177 = 0;
    public static final int VALUE_1178 = 1;
    public static final int VALUE_1179 = 2;
    public static final int VALUE_1180 = 3;
    public static final int VALUE_1181 = 4;
    public static final int VALUE_1182 = 5;
    public static final int VALUE_1183 = 6;
    public static final int VALUE_1184 = 7;
    public static final int VALUE_1185 = 8;
    public static final int VALUE_1186 = 9;
    public static final int VALUE_1187 = 10;
    public static final int VALUE_1188 = 11;
    public static final int VALUE_1189 = 12;
    public static final int VALUE_1190 = 13;
    public static final int VALUE_1191 = 14;
    public static final int VALUE_1192 = 15;
    public static final int VALUE_1193 = 16;
    public static final int VALUE_1194 = 17;
    public static final int VALUE_1195 = 18;
    public static final int VALUE_1196 = 19;
    public static final int VALUE_1197 = 20;
    public static final int VALUE_1198 = 21;
    public static final int VALUE_1199 = 22;
    public static final int VALUE_1200 = 23;
    public static final int VALUE_1201 = 24;
    public static final int VALUE_1202 = 25;
    public static final int VALUE_1203 = 26;
    public static final int VALUE_1204 = 27;
    public static final int VALUE_1205 = 28;
    public static final int VALUE_1206 = 29;
    public static final int VALUE_1207 = 30;
    public static final int VALUE_1208 = 31;
    /**
     * Lone value 19, then 21 values 0 to 20 with VALUE_n = n - 1210; VALUE_1230 is 20.
     */
    public static final int VALUE_1209 = 19;
    public static final int VALUE_1210 = 0;
    public static final int VALUE_1211 = 1;
    public static final int VALUE_1212 = 2;
    public static final int VALUE_1213 = 3;
    public static final int VALUE_1214 = 4;
    public static final int VALUE_1215 = 5;
    public static final int VALUE_1216 = 6;
    public static final int VALUE_1217 = 7;
    public static final int VALUE_1218 = 8;
    public static final int VALUE_1219 = 9;
    public static final int VALUE_1220 = 10;
    public static final int VALUE_1221 = 11;
    public static final int VALUE_1222 = 12;
    public static final int VALUE_1223 = 13;
    public static final int VALUE_1224 = 14;
    public static final int VALUE_1225 = 15;
    public static final int VALUE_1226 = 16;
    public static final int VALUE_1227 = 17;
    public static final int VALUE_1228 = 18;
    public static final int VALUE_1229 = 19;
    public static final int VALUE_1230 = 20;
    /**
     * VALUE_1231 to VALUE_1238 restart at 0 and run to 7 directly after the run that ends at 20,
     * with no lone value between them; the field before VALUE_1231 is VALUE_1230, the last number
     * of the previous run. Here VALUE_n holds n - 1231.
     */
    public static final int VALUE_1231 = 0;
    public static final int VALUE_1232 = 1;
    public static final int VALUE_1233 = 2;
    public static final int VALUE_1234 = 3;
    public static final int VALUE_1235 = 4;
    public static final int VALUE_1236 = 5;
    public static final int VALUE_1237 = 6;
    public static final int VALUE_1238 = 7;
    /**
     * Lone value 21, then 45 values 0 to 44 with VALUE_n = n - 1240; VALUE_1284 is 44.
     */
    public static final int VALUE_1239 = 21;
    public static final int VALUE_1240 = 0;
    public static final int VALUE_1241 = 1;
    public static final int VALUE_1242 = 2;
    public static final int VALUE_1243 = 3;
    public static final int VALUE_1244 = 4;
    public static final int VALUE_1245 = 5;
    public static final int VALUE_1246 = 6;
    public static final int VALUE_1247 = 7;
    public static final int VALUE_1248 = 8;
    public static final int VALUE_1249 = 9;
    public static final int VALUE_1250 = 10;
    public static final int VALUE_1251 = 11;
    public static final int VALUE_1252 = 12;
    public static final int VALUE_1253 = 13;
    public static final int VALUE_1254 = 14;
    public static final int VALUE_1255 = 15;
    public static final int VALUE_1256 = 16;
    public static final int VALUE_1257 = 17;
    public static final int VALUE_1258 = 18;
    public static final int VALUE_1259 = 19;
    public static final int VALUE_1260 = 20;
    public static final int VALUE_1261 = 21;
    public static final int VALUE_1262 = 22;
    public static final int VALUE_1263 = 23;
    public static final int VALUE_1264 = 24;
    public static final int VALUE_1265 = 25;
    public static final int VALUE_1266 = 26;
    public static final int VALUE_1267 = 27;
    public static final int VALUE_1268 = 28;
    public static final int VALUE_1269 = 29;
    public static final int VALUE_1270 = 30;
    public static final int VALUE_1271 = 31;
    public static final int VALUE_1272 = 32;
    public static final int VALUE_1273 = 33;
    public static final int VALUE_1274 = 34;
    public static final int VALUE_1275 = 35;
    public static final int VALUE_1276 = 36;
    public static final int VALUE_1277 = 37;
    public static final int VALUE_1278 = 38;
    public static final int VALUE_1279 = 39;
    public static final int VALUE_1280 = 40;
    public static final int VALUE_1281 = 41;
    public static final int VALUE_1282 = 42;
    public static final int VALUE_1283 = 43;
    public static final int VALUE_1284 = 44;
    /**
     * Lone value 22, then the longest of these runs, 54 values 0 to 53, with VALUE_n = n - 1286;
     * VALUE_1339 is 53.
     */
    public static final int VALUE_1285 = 22;
    public static final int VALUE_1286 = 0;
    public static final int VALUE_1287 = 1;
    public static final int VALUE_1288 = 2;
    public static final int VALUE_1289 = 3;
    public static final int VALUE_1290 = 4;
    public static final int VALUE_1291 = 5;
    public static final int VALUE_1292 = 6;
    public static final int VALUE_1293 = 7;
    public static final int VALUE_1294 = 8;
    public static final int VALUE_1295 = 9;
    public static final int VALUE_1296 = 10;
    public static final int VALUE_1297 = 11;
    public static final int VALUE_1298 = 12;
    public static final int VALUE_1299 = 13;
    public static final int VALUE_1300 = 14;
    public static final int VALUE_1301 = 15;
    public static final int VALUE_1302 = 16;
    public static final int VALUE_1303 = 17;
    public static final int VALUE_1304 = 18;
    public static final int VALUE_1305 = 19;
    public static final int VALUE_1306 = 20;
    public static final int VALUE_1307 = 21;
    public static final int VALUE_1308 = 22;
    public static final int VALUE_1309 = 23;
    public static final int VALUE_1310 = 24;
    public static final int VALUE_1311 = 25;
    public static final int VALUE_1312 = 26;
    public static final int VALUE_1313 = 27;
    public static final int VALUE_1314 = 28;
    public static final int VALUE_1315 = 29;
    public static final int VALUE_1316 = 30;
    public static final int VALUE_1317 = 31;
    public static final int VALUE_1318 = 32;
    public static final int VALUE_1319 = 33;
    public static final int VALUE_1320 = 34;
    public static final int VALUE_1321 = 35;
    public static final int VALUE_1322 = 36;
    public static final int VALUE_1323 = 37;
    public static final int VALUE_1324 = 38;
    public static final int VALUE_1325 = 39;
    public static final int VALUE_1326 = 40;
    public static final int VALUE_1327 = 41;
    public static final int VALUE_1328 = 42;
    public static final int VALUE_1329 = 43;
    public static final int VALUE_1330 = 44;
    public static final int VALUE_1331 = 45;
    public static final int VALUE_1332 = 46;
    public static final int VALUE_1333 = 47;
    public static final int VALUE_1334 = 48;
    public static final int VALUE_1335 = 49;
    public static final int VALUE_1336 = 50;
    public static final int VALUE_1337 = 51;
    public static final int VALUE_1338 = 52;
    public static final int VALUE_1339 = 53;
    /**
     * Lone value 23, then nine values 0 to 8 with VALUE_n = n - 1341.
     */
    public static final int VALUE_1340 = 23;
    public static final int VALUE_1341 = 0;
    public static final int VALUE_1342 = 1;
    public static final int VALUE_1343 = 2;
    public static final int VALUE_1344 = 3;
    public static final int VALUE_1345 = 4;
    public static final int VALUE_1346 = 5;
    public static final int VALUE_1347 = 6;
    public static final int VALUE_1348 = 7;
    public static final int VALUE_1349 = 8;
    /**
     * Lone value 24, then 13 values 0 to 12 with VALUE_n = n - 1351.
     */
    public static final int VALUE_1350 = 24;
    public static final int VALUE_1351 = 0;
    public static final int VALUE_1352 = 1;
    public static final int VALUE_1353 = 2;
    public static final int VALUE_1354 = 3;
    public static final int VALUE_1355 = 4;
    public static final int VALUE_1356 = 5;
    public static final int VALUE_1357 = 6;
    public static final int VALUE_1358 = 7;
    public static final int VALUE_1359 = 8;
    public static final int VALUE_1360 = 9;
    public static final int VALUE_1361 = 10;
    public static final int VALUE_1362 = 11;
    public static final int VALUE_1363 = 12;
    /**
     * Lone value 25, then the final run of five values, 0 to 4, with VALUE_n = n - 1365;
     * VALUE_1369 is 4.
     */
    public static final int VALUE_1364 = 25;
    public static final int VALUE_1365 = 0;
    public static final int VALUE_1366 = 1;
    public static final int VALUE_1367 = 2;
    public static final int VALUE_1368 = 3;
    public static final int VALUE_1369 = 4;
}
