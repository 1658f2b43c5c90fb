/*
 * Lists words as rows with English word, pronunciation and Khmer text, a tap-to-play sound area
 * and a favorite toggle saved through SharedPreference. Unlike the favorites list, rows stay in
 * place when unfavorited; only the icon and the stored favorites change. Each getView reuses a
 * cached ViewHolder, sets the icon from checkFavoriteItem, and wires click listeners that look up
 * the item's raw sound by name and play it with a new MediaPlayer.
 */
package com.valvirel.adapter;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvirel.khmertranslator.R;
import com.valvirel.objects.SharedPreference;
import com.valvirel.objects.SoundManager;
import com.valvirel.vo.KhmerVo;
import com.valvirel.widget.MyTextViewItem;

import java.util.List;

public class ProductListAdapter extends ArrayAdapter<KhmerVo> {

	private Context context = null;

	private SoundManager Sound = null;
	SharedPreference sharedPreference;

	public ProductListAdapter(Context context, List<KhmerVo> khmerVos,
			SoundManager sound) {
		super(context, R.layout.list_item_word, khmerVos);
		this.context = context;
		// The same list is handed to the superclass and kept in khmerVos. getCount and
		// getItem read khmerVos.
		this.khmerVos = khmerVos;
		Sound = sound;
		this.sharedPreference = new SharedPreference();
		AudioManager audioManager = (AudioManager) this.context
				.getSystemService(Context.AUDIO_SERVICE);
		// Sets the music stream two steps below its maximum without showing volume UI; with a
		// maximum of 15 the volume becomes 13.
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
				audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) - 2,
				0);
	}

	private class ViewHolder {
		TextView txtWord;
		TextView txtPronounciation;
		MyTextViewItem txtKhmer;
		Button btnSound;
		ImageView bntAddFavorite;
		RelativeLayout relativeLayoutSound;
	}

	List<KhmerVo> khmerVos;

	/**
	 * Get Size of Generic List
	 */
	@Override
	public int getCount() {
		return khmerVos.size();
	}

	/**
	 * Get item from generic list
	 */
	@Override
	public KhmerVo getItem(int position) {
		return khmerVos.get(position);
	}

	/**
	 * Get ItemId
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Get View
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// Inflates and caches child views only when there is no row to recycle; a recycled row
		// brings its holder in its tag.
		if (convertView == null) {
			LayoutInflater vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = vi.inflate(R.layout.list_item_word, null);
			holder = new ViewHolder();
			holder.txtWord = convertView.findViewById(R.id.txt_word);
			holder.txtPronounciation = convertView
					.findViewById(R.id.txt_pronounciation);
			holder.txtKhmer = convertView
					.findViewById(R.id.txt_khmer);
			holder.btnSound = convertView.findViewById(R.id.btn_sound);

			holder.relativeLayoutSound = convertView
					.findViewById(R.id.relativesound);
			holder.bntAddFavorite = convertView
					.findViewById(R.id.btn_add_favorite);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final KhmerVo khmerVo = getItem(position);

		holder.txtWord.setText(khmerVo.getEnglishword());
		holder.txtPronounciation.setText(khmerVo.getPronounciation());
		holder.txtKhmer.setText(khmerVo.getKhmerword());

		holder.btnSound.setOnClickListener(new View.OnClickListener() {

			public void onClick(View V) {

				int resID;

				// Resolves the item's sound name to a raw resource id in this package; each click
				// creates its own player.
				resID = context.getResources().getIdentifier(
						khmerVo.getKhmersound(), "raw",
						context.getPackageName());

				MediaPlayer player = MediaPlayer.create(context, resID);
				player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
					@Override
					public void onPrepared(MediaPlayer mp) {
						// when the sound's ready

						mp.start();
					}
				});
				// Resets and releases each player once its sound ends, so taps do not leave
				// players holding resources.
				player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer arg0) {
						arg0.reset();
						arg0.release();
					}
				});
				player.start();
			}

		});

		// The surrounding sound area behaves the same as the button.
		holder.relativeLayoutSound.setOnClickListener(new View.OnClickListener() {

			public void onClick(View V) {

				int resID;

				resID = context.getResources().getIdentifier(
						khmerVo.getKhmersound(), "raw",
						context.getPackageName());

				MediaPlayer player = MediaPlayer.create(context, resID);
				player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
					@Override
					public void onPrepared(MediaPlayer mp) {
						// when the sound's ready

						mp.start();
					}
				});
				player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer arg0) {
						arg0.reset();
						arg0.release();
					}
				});
				player.start();
			}

		});

		// The tag carries the favorite state that the click handler reads: "red" when stored,
		// "grey" when not.
		if (checkFavoriteItem(khmerVo)) {
			holder.bntAddFavorite.setImageResource(R.drawable.ic_fav);
			holder.bntAddFavorite.setTag("red");

		} else {
			holder.bntAddFavorite.setImageResource(R.drawable.ic_fav_press);
			holder.bntAddFavorite.setTag("grey");
		}

		final ViewHolder holder1 = holder;
		holder.bntAddFavorite.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// if not yet a favorite item, add it to
				// favorite pool
				if (holder1.bntAddFavorite.getTag().toString()
						.equalsIgnoreCase("grey")) {
					// From grey the item is stored and the icon turns red; from red it is removed
					// from storage and the icon turns grey. The row stays in this list either way.
					sharedPreference.addFavorite(context,
							khmerVos.get(position));
					holder1.bntAddFavorite.setTag("red");
					holder1.bntAddFavorite
							.setImageResource(R.drawable.ic_fav);
				} else {

					// remove it from favorite pool
					sharedPreference.removeFavorite(context,
							khmerVos.get(position));
					holder1.bntAddFavorite.setTag("grey");
					holder1.bntAddFavorite
							.setImageResource(R.drawable.ic_fav_press);

				}

			}
		});

		return convertView;
	}

	/**
	 * Loads favorites from storage on every call and scans them with equals; a null list from
	 * storage gives false.
	 */
	public boolean checkFavoriteItem(KhmerVo checkKhmerVo) {
		boolean check = false;
		List<KhmerVo> favorites = sharedPreference.getFavorites(context);
		if (favorites != null) {
			for (KhmerVo favorite : favorites) {
				if (favorite.equals(checkKhmerVo)) {
					check = true;
					break;
				}
			}
		}
		return check;
	}

	@Override
	public void add(KhmerVo object) {
		// The superclass holds the same list object as khmerVos, so an item added here is seen by
		// getCount and getItem.
		super.add(object);
		notifyDataSetChanged();
	}

	@Override
	public void remove(KhmerVo object) {
		super.remove(object);
		khmerVos.remove(object);
		notifyDataSetChanged();
	}

}
