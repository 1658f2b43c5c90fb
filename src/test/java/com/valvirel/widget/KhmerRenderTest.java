package com.valvirel.widget;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class KhmerRenderTest {

	private final KhmerRender render = new KhmerRender();

	@Test
	public void preBaseVowelMovesInFrontOfItsWholeCluster() {
		// ខ្មែរ: KHA, COENG, MO, E, RO -> E drawn before KHA with its subscript MO
		assertEquals("\u17C2\u1781\u17D2\u1798\u179A", render.renderKhmer("\u1781\u17D2\u1798\u17C2\u179A"));
		// a register shifter stays in the cluster: BA, TRIISAP, E -> E, BA, TRIISAP
		assertEquals("\u17C1\u1794\u17CA", render.renderKhmer("\u1794\u17CA\u17C1"));
		// each syllable on its own: SA, AA, KA, E -> SA, AA, E, KA
		assertEquals("\u179F\u17B6\u17C1\u1780", render.renderKhmer("\u179F\u17B6\u1780\u17C1"));
	}

	@Test
	public void otherTextStaysWhereItIs() {
		assertEquals("Greeting", render.renderKhmer("Greeting"));
		// a vowel sign with no consonant before it has no cluster to move in front of
		assertEquals("A\u17C1", render.renderKhmer("A\u17C1"));
		assertEquals("\u179F\u17BD\u179F\u17D2\u178F\u17B8", render.renderKhmer("សួស្តី"));
	}
}
