/*
 * Robolectric tests for CustomCursorFavoriteAdapter over a real FavoriteDatabaseHelper. setUp
 * stores two favorites and binds the adapter to a cursor of all rows. One test checks the texts
 * bound to a row and that its play button plays that row's sound. The other checks that deleting
 * first asks for confirmation, and that only a yes removes the row from both the database and the
 * adapter.
 */
package com.valvirel.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valvirel.khmertranslator.R;
import com.valvirel.objects.FavoriteDatabaseHelper;
import com.valvirel.objects.SoundManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class CustomCursorFavoriteAdapterTest {

	private Activity activity;
	private FavoriteDatabaseHelper database;
	private CustomCursorFavoriteAdapter adapter;
	private ListView list;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		database = new FavoriteDatabaseHelper(activity);
		// Both rows are inserted with a null favorite value, in this order, so position 0 is Hello
		// and position 1 is Thank you.
		database.insertData("Hello", "Sues dei", "សួស្តី", "greeting_01", null);
		database.insertData("Thank you", "Aw kun", "អរគុណ", "greeting_10", null);
		adapter = new CustomCursorFavoriteAdapter(activity, database.getAllData());
		list = new ListView(activity);
		list.setAdapter(adapter);
	}

	@Test
	public void rowsShowTheStoredFavouriteAndPlayItsSound() throws Exception {
		assertEquals(2, adapter.getCount());
		View row = adapter.getView(1, null, list);
		assertEquals("Thank you", text(row, R.id.txt_word_favorite));
		assertEquals("Aw kun", text(row, R.id.txt_pronounciation_favorite));
		assertEquals("អរគុណ", text(row, R.id.txt_khmer_favorite));

		row.findViewById(R.id.btn_favorite_play_sound).performClick();
		// The adapter's SoundManager is private, so reflection reads the field named sound;
		// renaming that field breaks this test.
		Field sound = CustomCursorFavoriteAdapter.class.getDeclaredField("sound");
		sound.setAccessible(true);
		assertTrue(TranslationSoundAdapterTest.played((SoundManager) sound.get(adapter),
				activity.getResources().getIdentifier("greeting_10", "raw", activity.getPackageName())));
	}

	@Test
	public void deleteAsksFirstYesRemovesTheRowAndNoKeepsIt() {
		adapter.getView(0, null, list).findViewById(R.id.btn_delete_favorite).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Remove", shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Runs the work the dialog click posted to the main looper before the counts are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, adapter.getCount());
		assertEquals(2, rowsInDatabase());

		adapter.getView(0, null, list).findViewById(R.id.btn_delete_favorite).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The test expects the adapter's count to drop along with the table's, so the adapter has
		// to refresh its cursor after deleting.
		assertEquals(1, adapter.getCount());
		assertEquals(1, rowsInDatabase());
		assertEquals("Thank you", text(adapter.getView(0, null, list), R.id.txt_word_favorite));
	}

	private int rowsInDatabase() {
		Cursor cursor = database.getAllData();
		int count = cursor.getCount();
		// Each call opens a new cursor, which is closed here right after counting.
		cursor.close();
		return count;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
