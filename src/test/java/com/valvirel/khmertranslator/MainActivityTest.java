/*
 * Drives a home screen built fresh for each test. Its action bar shows the app's Khmer name after
 * KhmerRender reorders it, and its list has sixteen category rows with distinct titles and icons.
 * Each tap starts the matching screen with a numbershowads counter, the menu opens favourites or
 * shares and rates with the store link, and back must be pressed twice to leave. TITLES and
 * SCREENS are indexed by row position, so row i must show TITLES[i] and open SCREENS[i].
 */
package com.valvirel.khmertranslator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valvirel.widget.KhmerRender;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * The app's store page, which CategoryScreenTest also expects for share and rate.
	 */
	static final String STORE_LINK = "https://play.google.com/store/apps/details?id=com.valvirel.khmertranslator";

	/**
	 * Row titles in home-list order; if the list order changes, this array and SCREENS must change
	 * together.
	 */
	private static final int[] TITLES = { R.string.greeting_title, R.string.general_title,
			R.string.eat_out_title, R.string.number_title, R.string.hotel_title, R.string.sick_title,
			R.string.date_title, R.string.clothes_title, R.string.shopping_title,
			R.string.trouble_title, R.string.money_title, R.string.transportation_title,
			R.string.directionandplace_title, R.string.family_title, R.string.color_title,
			R.string.body_title };

	private static final Class<?>[] SCREENS = { GreetingList.class, GeneralConversation.class,
			EatOutList.class, NumberList.class, HotelList.class, SickList.class, DatingList.class,
			ClothesList.class, ShoppingList.class, TroubleList.class, MoneyList.class,
			TransportaionList.class, DirectionAndPlace.class, FamilyList.class, ColorList.class,
			BodyList.class };

	private MainActivity home;
	private ListView list;

	@Before
	public void setUp() {
		home = Robolectric.buildActivity(MainActivity.class).setup().get();
		list = home.findViewById(R.id.lv_situation);
	}

	@Test
	public void homeShowsKhmerTitleAndSixteenCategoriesWithTheirOwnIcons() {
		// The title view holds the Khmer name after KhmerRender's reordering, not the raw string.
		assertEquals(new KhmerRender().renderKhmer(home.getString(R.string.app_khmer_name)),
				((TextView) home.getSupportActionBar().getCustomView()).getText().toString());
		assertEquals(16, list.getAdapter().getCount());
		Set<Integer> icons = new HashSet<Integer>();
		for (int i = 0; i < 16; i++) {
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(home.getString(TITLES[i]),
					((TextView) row.findViewById(R.id.txt_category)).getText().toString());
			icons.add(shadowOf(((ImageView) row.findViewById(R.id.img_category)).getDrawable())
					.getCreatedFromResId());
		}
		// Collecting the drawable resource ids in a set shows that no two rows share an icon:
		// sixteen rows must give sixteen distinct ids.
		assertEquals(16, icons.size());
	}

	@Test
	public void rowTapsOpenTheirScreensWithTheAdCounterCyclingOneToFourThenZero() {
		for (int i = 0; i < 16; i++) {
			list.performItemClick(null, i, 0);
			Intent next = shadowOf(home).getNextStartedActivity();
			assertEquals(SCREENS[i].getName(), next.getComponent().getClassName());
			// All taps are made in one run on the same home screen, so the counter carries across
			// them. Tap i sends (i + 1) % 5, giving 1, 2, 3, 4, 0 for rows 0 to 4 and 1 again at
			// row 5. A missing extra reads as -1 and fails.
			assertEquals((i + 1) % 5, next.getIntExtra("numbershowads", -1));
		}
	}

	@Test
	public void menuOpensFavoritesSharesAndRates() {
		RoboMenu menu = new RoboMenu(home);
		// The menu is inflated into a RoboMenu so each item can be handed straight to
		// onOptionsItemSelected.
		home.onCreateOptionsMenu(menu);

		home.onOptionsItemSelected(menu.findItem(R.id.action_favorite));
		assertEquals(FavoriteList.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		home.onOptionsItemSelected(menu.findItem(R.id.action_share));
		Intent chooser = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(STORE_LINK, share.getStringExtra(Intent.EXTRA_TEXT));

		home.onOptionsItemSelected(menu.findItem(R.id.action_rate));
		Intent rate = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals(STORE_LINK, rate.getDataString());
	}

	@Test
	public void rateToastsWhenNothingCanOpenTheStoreLink() {
		// With activity checking on, starting the view intent fails, so the rate item must show a
		// toast and leave the home screen running.
		shadowOf(home.getApplication()).checkActivities(true);
		shadowOf(home).clickMenuItem(R.id.action_rate);
		assertEquals("Couldn't launch the market", ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
	}

	@Test
	public void backNeedsTwoPressesToLeave() {
		// The first press only shows a toast; the screen stays open.
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("press again to exit App.", ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());

		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(home.isFinishing());
		// The second press finishes the screen and kills the app's own process.
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}
}
