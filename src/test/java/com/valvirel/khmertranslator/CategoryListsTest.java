/*
 * Runs once per home-screen row. Each case opens that row's category screen the way a user would,
 * then checks three things: the list adapter holds exactly count phrases, its first and last items
 * have ids firstId and firstId + count - 1, and its first and last rows show the matching entries
 * of the screen's word, pronunciation and Khmer string arrays. The other screen tests reuse
 * openFromHome and text.
 */
package com.valvirel.khmertranslator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valvirel.vo.KhmerVo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Arrays;
import java.util.List;

/**
 * Each home row opens its category screen, which lists every phrase of its arrays under its ids.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class CategoryListsTest {

	/**
	 * Each case is the row index, the array-name prefix, the id of the first phrase and the phrase
	 * count; the name template shows the row and prefix in reports. For greeting, 96 and 18 mean
	 * ids 96 to 113.
	 */
	@Parameters(name = "row {0}: {1}")
	public static List<Object[]> screens() {
		return Arrays.asList(new Object[][] {
				{ 0, "greeting", 96, 18 }, { 1, "general_conversation", 51, 45 },
				{ 2, "eat_out", 0, 51 }, { 3, "number", 114, 28 }, { 4, "hotel", 142, 17 },
				{ 5, "sick", 159, 14 }, { 6, "date", 173, 21 }, { 7, "clothes", 194, 14 },
				{ 8, "shopping", 208, 14 }, { 9, "trouble", 222, 13 }, { 10, "money", 235, 13 },
				{ 11, "transportation", 248, 24 }, { 12, "directionandplace", 272, 32 },
				{ 13, "family", 304, 28 }, { 14, "color", 332, 14 }, { 15, "body", 346, 48 } });
	}

	private final int row;
	private final String arrays;
	private final int firstId;
	private final int count;

	public CategoryListsTest(int row, String arrays, int firstId, int count) {
		this.row = row;
		this.arrays = arrays;
		this.firstId = firstId;
		this.count = count;
	}

	@Before
	public void runBackgroundWorkInPlace() {
		// AsyncTask background work runs on the calling thread, so any work a screen starts that
		// way is done before its list is read.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@Test
	public void screenListsEveryPhraseOfItsArrays() {
		Activity screen = openFromHome(row);
		ListView list = screen.findViewById(R.id.action_list_situation);
		ListAdapter adapter = list.getAdapter();
		assertEquals(count, adapter.getCount());
		// Items are compared against KhmerVo values built from the id alone. For example, eat_out
		// starts at 0 with 51 phrases, so its last item must have id 50.
		assertEquals(new KhmerVo(firstId, null, null, null, null), adapter.getItem(0));
		assertEquals(new KhmerVo(firstId + count - 1, null, null, null, null),
				adapter.getItem(count - 1));

		String[] words = array(screen, "_word");
		// The hotel arrays use the _pronunciation suffix, while every other prefix uses
		// _pronounciation.
		String[] prons = array(screen, arrays.equals("hotel") ? "_pronunciation" : "_pronounciation");
		String[] khmers = array(screen, "_khmer");
		// Only the first and last rows are bound and checked; a null convertView makes the adapter
		// inflate a fresh row each time.
		for (int i : new int[] { 0, count - 1 }) {
			View view = adapter.getView(i, null, list);
			assertEquals(words[i], text(view, R.id.txt_word));
			assertEquals(prons[i], text(view, R.id.txt_pronounciation));
			assertEquals(khmers[i], text(view, R.id.txt_khmer));
		}
	}

	static Activity openFromHome(int row) {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = home.findViewById(R.id.lv_situation);
		// The click goes through the list's item-click listener with no row view. The home screen
		// is expected to answer with startActivity, whose intent is read back next.
		list.performItemClick(null, row, 0);
		Intent next = shadowOf(home).getNextStartedActivity();
		try {
			// The target class comes from the intent's component, so the screen is built with that
			// exact intent and its extras. An unknown class name fails the test as an
			// AssertionError.
			Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName())
					.asSubclass(Activity.class);
			return Robolectric.buildActivity(screen, next).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private String[] array(Activity screen, String suffix) {
		Resources res = screen.getResources();
		// Looks up the array named prefix plus suffix, for example greeting_word. A name with no
		// such array gives identifier 0, and getStringArray then throws.
		return res.getStringArray(res.getIdentifier(arrays + suffix, "array", screen.getPackageName()));
	}
}
