/*
 * Adds nothing to TextView: each constructor forwards to the matching TextView constructor, so a
 * layout can name it and inflate it through the two-argument one.
 */
package com.valvirel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The text view of a phrase row's Khmer text.
 */
public class MyTextViewItem extends TextView {

	public MyTextViewItem(Context context) {
		super(context);
	}

	public MyTextViewItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyTextViewItem(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
