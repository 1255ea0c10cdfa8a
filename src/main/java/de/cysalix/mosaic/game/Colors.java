/*
 * Holds a fixed palette of colour ints and static helpers that split such ints into alpha, red,
 * green and blue channels and combine them again. toChannels is the shared step: blend, distance
 * and average each unpack their inputs through it and work per channel in the same
 * alpha-red-green-blue order. blend and average then repack the result with Color.argb, which
 * takes its arguments in that same order.
 */
package de.cysalix.mosaic.game;

import android.graphics.Color;

public class Colors {
	/**
	 * Swatch01 through Swatch129 are packed ARGB ints in the layout that Color.alpha, red, green
	 * and blue read. Every one has 0xff in its top byte, so Color.alpha returns 255 and each
	 * colour is fully opaque.
	 */
	static public int Swatch01 = 0xfff0f8ff;
	static public int Swatch02 = 0xfffaebd7;
	static public int Swatch03 = 0xff7fffd4;
	static public int Swatch04 = 0xfff0ffff;
	static public int Swatch05 = 0xfff5f5dc;
	static public int Swatch06 = 0xffffe4c4;
	static public int Swatch07 = 0xff000000;
	static public int Swatch08 = 0xffffebcd;
	static public int Swatch09 = 0xff0000ff;
	static public int Swatch10 = 0xff8a2be2;
	static public int Swatch11 = 0xffa52a2a;
	static public int Swatch12 = 0xffdeb887;
	static public int Swatch13 = 0xff5f9ea0;
	static public int Swatch14 = 0xff7fff00;
	static public int Swatch15 = 0xffd2691e;
	static public int Swatch16 = 0xffff7f50;
	static public int Swatch17 = 0xff6495ed;
	static public int Swatch18 = 0xfffff8dc;
	static public int Swatch19 = 0xff00ffff;
	static public int Swatch20 = 0xffb8860b;
	static public int Swatch21 = 0xff006400;
	static public int Swatch22 = 0xffbdb76b;
	static public int Swatch23 = 0xff556b2f;
	static public int Swatch24 = 0xffff8c00;
	static public int Swatch25 = 0xff9932cc;
	static public int Swatch26 = 0xffe9967a;
	static public int Swatch27 = 0xff8fbc8f;
	static public int Swatch28 = 0xff483d8b;
	static public int Swatch29 = 0xff2f4f4f;
	static public int Swatch30 = 0xff00ced1;
	static public int Swatch31 = 0xff9400d3;
	static public int Swatch32 = 0xffff1493;
	static public int Swatch33 = 0xff00bfff;
	static public int Swatch34 = 0xff696969;
	static public int Swatch35 = 0xff1e90ff;
	static public int Swatch36 = 0xffb22222;
	static public int Swatch37 = 0xfffffaf0;
	static public int Swatch38 = 0xff228b22;
	static public int Swatch39 = 0xffdcdcdc;
	static public int Swatch40 = 0xfff8f8ff;
	static public int Swatch41 = 0xffffd700;
	static public int Swatch42 = 0xffdaa520;
	static public int Swatch43 = 0xff808080;
	static public int Swatch44 = 0xff008000;
	static public int Swatch45 = 0xffadff2f;
	static public int Swatch46 = 0xfff0fff0;
	static public int Swatch47 = 0xffff69b4;
	static public int Swatch48 = 0xffcd5c5c;
	static public int Swatch49 = 0xfffffff0;
	static public int Swatch50 = 0xfff0e68c;
	static public int Swatch51 = 0xffe6e6fa;
	static public int Swatch52 = 0xfffff0f5;
	static public int Swatch53 = 0xff7cfc00;
	static public int Swatch54 = 0xfffffacd;
	static public int Swatch55 = 0xffadd8e6;
	static public int Swatch56 = 0xfff08080;
	static public int Swatch57 = 0xffe0ffff;
	static public int Swatch58 = 0xffeedd82;
	static public int Swatch59 = 0xfffafad2;
	static public int Swatch60 = 0xffd3d3d3;
	static public int Swatch61 = 0xffffb6c1;
	static public int Swatch62 = 0xffffa07a;
	static public int Swatch63 = 0xff20b2aa;
	static public int Swatch64 = 0xff87cefa;
	static public int Swatch65 = 0xff8470ff;
	static public int Swatch66 = 0xff778899;
	static public int Swatch67 = 0xffb0c4de;
	static public int Swatch68 = 0xffffffe0;
	static public int Swatch69 = 0xff32cd32;
	static public int Swatch70 = 0xfffaf0e6;
	static public int Swatch71 = 0xffff00ff;
	static public int Swatch72 = 0xffb03060;
	static public int Swatch73 = 0xff66cdaa;
	static public int Swatch74 = 0xff0000cd;
	static public int Swatch75 = 0xffba55d3;
	static public int Swatch76 = 0xff9370db;
	static public int Swatch77 = 0xff3cb371;
	static public int Swatch78 = 0xff7b68ee;
	static public int Swatch79 = 0xff00fa9a;
	static public int Swatch80 = 0xff48d1cc;
	static public int Swatch81 = 0xffc71585;
	static public int Swatch82 = 0xff191970;
	static public int Swatch83 = 0xfff5fffa;
	static public int Swatch84 = 0xffffe4e1;
	static public int Swatch85 = 0xffffe4b5;
	static public int Swatch86 = 0xffffdead;
	static public int Swatch87 = 0xff000080;
	static public int Swatch88 = 0xfffdf5e6;
	static public int Swatch89 = 0xff6b8e23;
	static public int Swatch90 = 0xffffa500;
	static public int Swatch91 = 0xffff4500;
	static public int Swatch92 = 0xffda70d6;
	static public int Swatch93 = 0xffeee8aa;
	static public int Swatch94 = 0xff98fb98;
	static public int Swatch95 = 0xffafeeee;
	static public int Swatch96 = 0xffdb7093;
	static public int Swatch97 = 0xffffefd5;
	static public int Swatch98 = 0xffffdab9;
	static public int Swatch99 = 0xffcd853f;
	static public int Swatch100 = 0xffffc0cb;
	static public int Swatch101 = 0xffdda0dd;
	static public int Swatch102 = 0xffb0e0e6;
	static public int Swatch103 = 0xffa020f0;
	static public int Swatch104 = 0xffff0000;
	static public int Swatch105 = 0xffbc8f8f;
	static public int Swatch106 = 0xff4169e1;
	static public int Swatch107 = 0xff8b4513;
	static public int Swatch108 = 0xfffa8072;
	static public int Swatch109 = 0xfff4a460;
	static public int Swatch110 = 0xff2e8b57;
	static public int Swatch111 = 0xfffff5ee;
	static public int Swatch112 = 0xffa0522d;
	static public int Swatch113 = 0xff87ceeb;
	static public int Swatch114 = 0xff6a5acd;
	static public int Swatch115 = 0xff708090;
	static public int Swatch116 = 0xfffffafa;
	static public int Swatch117 = 0xff00ff7f;
	static public int Swatch118 = 0xff4682b4;
	static public int Swatch119 = 0xffd2b48c;
	static public int Swatch120 = 0xffd8bfd8;
	static public int Swatch121 = 0xffff6347;
	static public int Swatch122 = 0xff40e0d0;
	static public int Swatch123 = 0xffee82ee;
	static public int Swatch124 = 0xffd02090;
	static public int Swatch125 = 0xfff5deb3;
	static public int Swatch126 = 0xffffffff;
	static public int Swatch127 = 0xfff5f5f5;
	static public int Swatch128 = 0xffffff00;
	static public int Swatch129 = 0xff9acd32;

	/**
	 * Mixes two colours channel by channel as a*p + b*q, and the int cast truncates toward zero;
	 * alpha is weighted like the colour channels. Color.argb packs each argument into one byte by
	 * shifting, so callers keep every result within 0 to 255, which non-negative weights with p +
	 * q <= 1 guarantee. Example: red channels 200 and 101 with p = q = 0.5 give 150.5, stored as
	 * 150.
	 */
	static public int blend(int itemA, double p, int itemB, double q) {
		int[] blended = new int[4];
		int[] a = toChannels(itemA);
		int[] b = toChannels(itemB);

		for (int i = 0; i < 4; ++i) {
			blended[i] = (int) (a[i] * p + b[i] * q);
		}

		return Color.argb(blended[0], blended[1], blended[2], blended[3]);
	}

	/**
	 * Returns the sum of absolute per-channel differences, alpha included, so the result runs from
	 * 0 for equal colours to 1020 when every channel differs by 255. Example: opaque black against
	 * opaque white differs by 0 in alpha and by 255 in each of red, green and blue, giving 765.
	 */
	static public int distance(int itemA, int itemB) {
		int[] a = toChannels(itemA);
		int[] b = toChannels(itemB);

		int diff = 0;
		for (int i = 0; i < a.length; ++i) {
			diff += Math.abs(a[i] - b[i]);
		}

		return diff;
	}

	/**
	 * Averages any number of colours per channel: channel sums are collected first and then
	 * divided by the count with integer division, which truncates. Example: two opaque colours
	 * whose red channels are 255 and 0 average to 127. With no arguments every sum stays 0 and the
	 * result is Color.argb(0, 0, 0, 0), which is 0.
	 */
	static public int average(int... items) {
		int numItems = items.length;
		int[] result = new int[4];

		for (int item : items) {
			int[] cur = toChannels(item);
			for (int i = 0; i < 4; ++i) {
				result[i] += cur[i];
			}
		}

		// divide every channel by the item count; nothing to divide when there are no items
		for (int i = 0; numItems > 0 && i < 4; ++i) {
			result[i] /= numItems;
		}

		return Color.argb(result[0], result[1], result[2], result[3]);
	}

	/**
	 * Unpacks a colour int into a new four-element array ordered alpha, red, green, blue, each 0
	 * to 255. blend and average rely on this order when they pass indices 0 to 3 to Color.argb.
	 */
	static public int[] toChannels(int argb) {
		return new int[]{Color.alpha(argb), Color.red(argb), Color.green(argb), Color.blue(argb)};
	}
}
