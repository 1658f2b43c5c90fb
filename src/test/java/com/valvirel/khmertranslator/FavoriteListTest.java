/*
 * Opens the favourites screen from the home menu and checks it against what SharedPreference
 * holds. With nothing stored, it toasts and sets no adapter. With stored phrases, it lists them in
 * stored order, drops a row and its stored entry when that row's favourite button is clicked, and
 * plays the row's raw sound from both the sound button and the sound area. Players are collected
 * as they are created, and a 100 ms media length lets the test idle past the end of each sound.
 */
package com.valvirel.khmertranslator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.valvirel.objects.SharedPreference;
import com.valvirel.vo.KhmerVo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The favourites screen, opened from the home menu.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoriteListTest {

	private final List<MediaPlayer> players = new ArrayList<MediaPlayer>();

	@Before
	public void setUp() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
	}

	@Test
	public void withNothingStoredItToastsAndListsNothing() {
		FavoriteList favorites = openFromHomeMenu();
		// When the store is empty no adapter is set at all, so getAdapter returns null rather than
		// an empty adapter.
		assertEquals("No Favorite Data", ShadowToast.getTextOfLatestToast());
		assertNull(((ListView) favorites.findViewById(R.id.action_list_situation)).getAdapter());
	}

	@Test
	public void listsStoredFavouritesDropsUnfavouritedRowsAndPlaysSounds() {
		SharedPreference store = new SharedPreference();
		// Stores phrase 96 and then phrase 114 through the application context before the screen
		// opens, so the screen reads them back in that order and row 1 is Zero.
		store.addFavorite(RuntimeEnvironment.getApplication(),
				new KhmerVo(96, "Hello", "Sues dei", "សួស្តី", "greeting_01"));
		store.addFavorite(RuntimeEnvironment.getApplication(),
				new KhmerVo(114, "Zero", "Soun", "សូន្យ", "number_01"));

		FavoriteList favorites = openFromHomeMenu();
		ListView list = favorites.findViewById(R.id.action_list_situation);
		ListAdapter adapter = list.getAdapter();
		assertEquals(2, adapter.getCount());
		assertEquals("Zero", CategoryListsTest.text(adapter.getView(1, null, list), R.id.txt_word));

		// Unfavouriting row 0, which is phrase 96, removes it from both the list and the store,
		// leaving 114 alone at row 0.
		adapter.getView(0, null, list).findViewById(R.id.btn_add_favorite).performClick();
		assertEquals(1, adapter.getCount());
		assertEquals(1, store.getFavorites(favorites).size());
		assertEquals(114, store.getFavorites(favorites).get(0).getId());

		// Row 0 now shows phrase 114, so both sounds must use number_01.
		View row = adapter.getView(0, null, list);
		row.findViewById(R.id.btn_sound).performClick();
		row.findViewById(R.id.relativesound).performClick();
		assertEquals(2, players.size());
		for (MediaPlayer player : players) {
			assertEquals(CategoryScreenTest.rawSound(favorites, "number_01"),
					shadowOf(player).getDataSource());
			assertTrue(player.isPlaying());
		}
		// each player is released once its sound ends
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		for (MediaPlayer player : players) {
			assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		}
	}

	private static FavoriteList openFromHomeMenu() {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(home).clickMenuItem(R.id.action_favorite);
		// The menu click starts FavoriteList, and that intent is then used to build and set up the
		// screen.
		return Robolectric.buildActivity(FavoriteList.class, shadowOf(home).getNextStartedActivity())
				.setup().get();
	}
}
