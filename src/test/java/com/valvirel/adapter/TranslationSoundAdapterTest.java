/*
 * A Robolectric test that builds a TranslationSoundAdapter from the greeting arrays and a
 * SoundManager and takes the row at position 4. It checks the row's texts, that its favorite
 * button writes one database row, and that its sound button plays through the SoundManager. The
 * played helper is shared with CustomCursorFavoriteAdapterTest.
 */
package com.valvirel.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Resources;
import android.database.Cursor;
import android.media.SoundPool;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valvirel.khmertranslator.R;
import com.valvirel.objects.FavoriteDatabaseHelper;
import com.valvirel.objects.SoundManager;
import com.valvirel.widget.KhmerRender;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class TranslationSoundAdapterTest {

	@Test
	public void rowsShowTheArraysFavouriteGoesToTheDatabaseAndPlayUsesTheSoundManager() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Resources res = activity.getResources();
		String[] words = res.getStringArray(R.array.greeting_word);
		String[] sounds = res.getStringArray(R.array.greeting_sound);
		String[] prons = res.getStringArray(R.array.greeting_pronounciation);
		String[] khmers = res.getStringArray(R.array.greeting_khmer);
		SoundManager soundManager = new SoundManager(activity);
		TranslationSoundAdapter adapter = new TranslationSoundAdapter(activity, 0, words, sounds,
				prons, khmers, soundManager);

		// Position 4 requires every greeting array to hold at least five entries.
		View row = adapter.getView(4, null, new ListView(activity));
		assertEquals(words[4], ((TextView) row.findViewById(R.id.txt_word)).getText().toString());
		assertEquals(khmers[4], ((TextView) row.findViewById(R.id.txt_khmer)).getText().toString());

		row.findViewById(R.id.btn_add_favorite).performClick();
		Cursor cursor = new FavoriteDatabaseHelper(activity).getAllData();
		// Expecting exactly one row assumes the favorites table was empty before the click.
		assertEquals(1, cursor.getCount());
		cursor.moveToFirst();
		assertEquals(words[4], cursor.getString(1));
		assertEquals(prons[4], cursor.getString(2));
		// The Khmer column holds the text after KhmerRender, not the raw array entry, and the
		// favorite column at index 5 stays null.
		assertEquals(new KhmerRender().renderKhmer(khmers[4]), cursor.getString(3));
		assertEquals(sounds[4], cursor.getString(4));
		assertTrue(cursor.isNull(5));
		cursor.close();

		row.findViewById(R.id.btn_sound).performClick();
		// getIdentifier maps the sound name to its raw resource id, and returns 0 when no such
		// resource exists.
		assertTrue(played(soundManager, res.getIdentifier(sounds[4], "raw", activity.getPackageName())));
	}

	/**
	 * Whether the SoundManager's pool played the raw resource.
	 */
	static boolean played(SoundManager soundManager, int resId) {
		try {
			Field pool = SoundManager.class.getDeclaredField("soundPool");
			pool.setAccessible(true);
			// Reads the private soundPool field by reflection and asks Robolectric's SoundPool
			// shadow whether that resource was played. A renamed field surfaces as an
			// AssertionError.
			return shadowOf((SoundPool) pool.get(soundManager)).wasResourcePlayed(resId);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
