/*
 * Opens category screens through the home screen and works their list rows and menus. The sound
 * button and the sound area each start a MediaPlayer on the row's raw sound, and the favourite
 * button stores or removes the phrase through SharedPreference and switches its drawable. Adapter
 * add grows the list by one, and back and up finish the screen without starting another activity.
 * The menu shares or rates with the store link, or toasts when nothing can open it; setUp wires
 * the player collection before each test.
 */
package com.valvirel.khmertranslator;

import static com.valvirel.khmertranslator.CategoryListsTest.openFromHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.valvirel.adapter.ProductListAdapter;
import com.valvirel.objects.SharedPreference;
import com.valvirel.vo.KhmerVo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/**
 * A category screen's rows: sound, favourite toggle, menu and back, driven from the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryScreenTest {

	/**
	 * Filled by the create listener in setUp, so its size counts the players that the clicks
	 * started.
	 */
	private final List<MediaPlayer> players = new ArrayList<MediaPlayer>();

	@Before
	public void setUp() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Any data source reports 100 ms of media with no preparation delay, so players can
		// prepare and start.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
	}

	@Test
	public void playAndTheSoundAreaPlayTheRowsRawSound() {
		Activity greeting = openFromHome(0);
		// Row 2 is the third greeting phrase, which is why its sound resource is greeting_03.
		View row = row(greeting, 2);
		DataSource expected = rawSound(greeting, "greeting_03");

		row.findViewById(R.id.btn_sound).performClick();
		row.findViewById(R.id.relativesound).performClick();

		// Each of the two clicks creates its own player; both must use the same resource and both
		// must be playing.
		assertEquals(2, players.size());
		for (MediaPlayer player : players) {
			ShadowMediaPlayer shadow = shadowOf(player);
			assertEquals(expected, shadow.getDataSource());
			assertTrue(player.isPlaying());
		}
	}

	@Test
	public void favouriteToggleStoresAndRemovesTheRow() {
		Activity greeting = openFromHome(0);
		ImageView favourite = row(greeting, 1).findViewById(R.id.btn_add_favorite);
		// ic_fav_press marks a phrase that is not yet stored, and ic_fav marks a stored one.
		assertEquals(R.drawable.ic_fav_press, shadowOf(favourite.getDrawable()).getCreatedFromResId());

		favourite.performClick();
		assertEquals(R.drawable.ic_fav, shadowOf(favourite.getDrawable()).getCreatedFromResId());
		List<KhmerVo> stored = new SharedPreference().getFavorites(greeting);
		assertEquals(1, stored.size());
		// Row 1 of greeting is id 97: the first greeting id 96 plus position 1.
		assertEquals(97, stored.get(0).getId());
		assertEquals(greeting.getResources().getStringArray(R.array.greeting_word)[1],
				stored.get(0).getEnglishword());
		// a row bound again shows what is stored
		assertEquals(R.drawable.ic_fav, shadowOf(((ImageView) row(greeting, 1)
				.findViewById(R.id.btn_add_favorite)).getDrawable()).getCreatedFromResId());

		// A second click on the same view removes the phrase, restores the unstored drawable and
		// leaves the store empty.
		favourite.performClick();
		assertEquals(R.drawable.ic_fav_press, shadowOf(favourite.getDrawable()).getCreatedFromResId());
		assertTrue(new SharedPreference().getFavorites(greeting).isEmpty());
	}

	@Test
	public void transportationsTwentiethPhraseIsAFavouriteOfItsOwn() {
		Activity transportation = openFromHome(11);
		((ImageView) row(transportation, 20).findViewById(R.id.btn_add_favorite)).performClick();

		// Row 20 of transportation is id 268 (first id 248 plus 20). Row 19, id 267, must still
		// show as unstored, and the store's only entry must be 268.
		ImageView nineteenth = row(transportation, 19).findViewById(R.id.btn_add_favorite);
		assertEquals(R.drawable.ic_fav_press, shadowOf(nineteenth.getDrawable()).getCreatedFromResId());
		assertEquals(268, new SharedPreference().getFavorites(transportation).get(0).getId());
	}

	@Test
	public void anAddedPhraseIsListedOnce() {
		ListView list = openFromHome(0).findViewById(R.id.action_list_situation);
		ProductListAdapter adapter = (ProductListAdapter) list.getAdapter();
		int count = adapter.getCount();
		// Adding one KhmerVo through the adapter must raise its count by exactly one.
		adapter.add(new KhmerVo(999, "Thanks", "Arkun", "អរគុណ", "greeting_01"));
		assertEquals(count + 1, adapter.getCount());
	}

	@Test
	public void backAndUpFinishTheScreenWithoutAnAd() {
		// the first tap on the home screen sends numbershowads 1, the value that asks for the ad
		Activity greeting = openFromHome(0);
		assertEquals(1, greeting.getIntent().getIntExtra("numbershowads", 0));
		// Runs the tasks posted to the main looper, including any ad-load callback, before back is
		// pressed.
		shadowOf(Looper.getMainLooper()).idle();
		greeting.onBackPressed();
		assertTrue(greeting.isFinishing());
		// Nothing is started on the way out, neither an ad nor another screen.
		assertNull(shadowOf(greeting).getNextStartedActivity());

		Activity hotel = openFromHome(4);
		// The up button arrives as a menu item with the id android.R.id.home.
		hotel.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		assertTrue(hotel.isFinishing());
	}

	@Test
	public void menuSharesAndRates() {
		Activity body = openFromHome(15);
		shadowOf(body).clickMenuItem(R.id.action_share_sub);
		Intent chooser = shadowOf(body).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The share intent is wrapped inside the chooser as its EXTRA_INTENT.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(MainActivityTest.STORE_LINK, share.getStringExtra(Intent.EXTRA_TEXT));

		shadowOf(body).clickMenuItem(R.id.action_rate_sub);
		assertEquals(MainActivityTest.STORE_LINK, shadowOf(body).getNextStartedActivity().getDataString());

		// From here on, startActivity fails for intents that no activity resolves, so the rate
		// item must catch the failure, show a toast and keep the screen open.
		shadowOf(body.getApplication()).checkActivities(true);
		shadowOf(body).clickMenuItem(R.id.action_rate_sub);
		assertEquals("Couldn't launch the market", ShadowToast.getTextOfLatestToast());
		assertFalse(body.isFinishing());
	}

	static DataSource rawSound(Activity activity, String name) {
		// Builds an android.resource URI from the package name and the raw resource id; an unknown
		// name gives id 0.
		return DataSource.toDataSource("android.resource://" + activity.getPackageName() + "/"
				+ activity.getResources().getIdentifier(name, "raw", activity.getPackageName()));
	}

	private static View row(Activity screen, int position) {
		ListView list = screen.findViewById(R.id.action_list_situation);
		// Binds the row at that position with no convertView, so each call yields a freshly bound
		// view showing the current stored state.
		return list.getAdapter().getView(position, null, list);
	}
}
