/*
 * Each change reads the whole JSON array from the KHMER_APP preferences, edits the list in memory
 * and writes the whole array back. Only the five KhmerVo fields are kept, in the order the phrases
 * were added.
 */
package com.valvirel.objects;

import android.content.Context;
import android.content.SharedPreferences;

import com.valvirel.vo.KhmerVo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The favorites store: the favorite phrases kept in the app's SharedPreferences as one JSON array.
 */
public class SharedPreference {

	private static final String PREFS_NAME = "KHMER_APP";
	private static final String FAVORITES = "Khmer_Favorite";

	/**
	 * Writes the whole list, replacing what was stored.
	 */
	private void saveFavorites(Context context, List<KhmerVo> favorites) {
		JSONArray array = new JSONArray();
		try {
			for (KhmerVo khmerVo : favorites) {
				JSONObject object = new JSONObject();
				object.put("id", khmerVo.getId());
				object.put("englishword", khmerVo.getEnglishword());
				object.put("pronounciation", khmerVo.getPronounciation());
				object.put("khmerword", khmerVo.getKhmerword());
				object.put("khmersound", khmerVo.getKhmersound());
				array.put(object);
			}
		} catch (JSONException e) {
			// A JSONException while building the array is rethrown as an unchecked
			// IllegalStateException.
			throw new IllegalStateException(e);
		}
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE).edit();
		editor.putString(FAVORITES, array.toString());
		// commit writes synchronously before returning.
		editor.commit();
	}

	public void addFavorite(Context context, KhmerVo khmerVo) {
		List<KhmerVo> favorites = getFavorites(context);
		if (favorites == null)
			favorites = new ArrayList<KhmerVo>();
		// Nothing checks for duplicates, so adding the same phrase twice stores it twice.
		favorites.add(khmerVo);
		saveFavorites(context, favorites);
	}

	public void removeFavorite(Context context, KhmerVo khmerVo) {
		List<KhmerVo> favorites = getFavorites(context);
		// When nothing was ever stored, there is nothing to remove and nothing is written.
		if (favorites != null) {
			// List.remove goes through KhmerVo.equals, so it drops only the first entry with the
			// same id, whatever its other fields hold.
			favorites.remove(khmerVo);
			saveFavorites(context, favorites);
		}
	}

	/**
	 * Returns null while nothing was ever stored; otherwise a list that can be changed.
	 */
	public List<KhmerVo> getFavorites(Context context) {
		String json = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
				.getString(FAVORITES, null);
		if (json == null)
			return null;
		ArrayList<KhmerVo> favorites = new ArrayList<KhmerVo>();
		try {
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				favorites.add(new KhmerVo(object.getInt("id"),
						object.getString("englishword"),
						object.getString("pronounciation"),
						object.getString("khmerword"),
						object.getString("khmersound")));
			}
		} catch (JSONException e) {
			// Stored text that is not an array of objects with all five keys, or an id that is not
			// an int, ends in IllegalStateException.
			throw new IllegalStateException(e);
		}
		return favorites;
	}
}
