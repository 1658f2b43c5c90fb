package com.valvirel.widget;

/**
 * Puts Khmer text in the order it is drawn. Unicode keeps Khmer in logical order, but a pre-base
 * vowel sign (U+17C1, U+17C2, U+17C3) is drawn in front of its whole consonant cluster: the base
 * consonant with any COENG + consonant subscripts and register shifters after it. renderKhmer
 * moves each such vowel sign in front of its cluster and leaves every other character where it is.
 */
public class KhmerRender {

	private static final char COENG = '\u17D2';

	public String renderKhmer(String text) {
		StringBuilder drawn = new StringBuilder(text.length());
		// where the current consonant cluster starts in drawn, or -1 outside a cluster
		int clusterStart = -1;
		boolean afterCoeng = false;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (isPreBaseVowel(c) && clusterStart >= 0) {
				drawn.insert(clusterStart, c);
				clusterStart = -1;
				afterCoeng = false;
				continue;
			}
			if (isConsonant(c)) {
				// a consonant after COENG is a subscript of the cluster, any other starts one
				if (!afterCoeng)
					clusterStart = drawn.length();
				afterCoeng = false;
			} else if (c == COENG && clusterStart >= 0) {
				afterCoeng = true;
			} else if (!isRegisterShifter(c) || clusterStart < 0) {
				clusterStart = -1;
				afterCoeng = false;
			}
			drawn.append(c);
		}
		return drawn.toString();
	}

	// consonants and independent vowels, which can carry a dependent vowel
	private static boolean isConsonant(char c) {
		return c >= '\u1780' && c <= '\u17B3';
	}

	private static boolean isPreBaseVowel(char c) {
		return c == '\u17C1' || c == '\u17C2' || c == '\u17C3';
	}

	private static boolean isRegisterShifter(char c) {
		return c == '\u17C9' || c == '\u17CA';
	}
}
