/*
 * Builds word rows from parallel arrays indexed by position: display word, pronunciation, Khmer
 * text and sound name. The constructor registers every sound name with the given SoundManager
 * under its raw resource id, and the play listeners in getView then play by that name. The
 * favorite button saves the row into the favorites database, with its Khmer text first passed
 * through KhmerRender.
 */
package com.valvirel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvirel.khmertranslator.R;
import com.valvirel.objects.FavoriteDatabaseHelper;
import com.valvirel.objects.SoundManager;
import com.valvirel.widget.KhmerRender;
import com.valvirel.widget.MyTextViewItem;

public class TranslationSoundAdapter extends ArrayAdapter<String> {
	private LayoutInflater mInflater = null;
	private String[] actionListForView = null;
	private String[] soundsListName = null;
	public String[] pronounciationName = null;
	public String[] favoriteValue = null;
	public String[] khmerName = null;
	private SoundManager Sound = null;
	private FavoriteDatabaseHelper databaseHelper;
	
	private Context context;

	class ViewHolder {
		TextView txtWord;
		TextView txtPronounciation;
		MyTextViewItem txtKhmer;
		Button btnSound;
		ImageView bntAddFavorite;
		RelativeLayout relativeLayoutSound;

	}

	public TranslationSoundAdapter(Context context, int id,
			String[] actionListForView, String[] soundsListName,
			String[] pronounciationName, String[] khmerName,
			SoundManager sound) {
		// The row count comes from actionListForView because getCount is not overridden, so the
		// other arrays must be at least as long as it.
		super(context, 0, actionListForView);
		this.context = context;
		this.actionListForView = actionListForView;
		this.soundsListName = soundsListName;
		this.pronounciationName = pronounciationName;
		this.khmerName = khmerName;
		databaseHelper = new FavoriteDatabaseHelper(context);

		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Sound = sound;

		// add sound effect
		for (int i = 0; i < soundsListName.length; i++) {

			// Each sound name is looked up as a raw resource in this package, and a name with no
			// resource maps to id 0. The loop walks soundsListName, so its length, not the row
			// count, decides how many sounds are registered.
			int resID = context.getResources().getIdentifier(soundsListName[i],
					"raw", context.getPackageName());
			sound.addSound(soundsListName[i], resID);

		}

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// Inflates and caches views only for a new row; recycled rows reuse the holder kept in
		// their tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_item_word, null);
			holder = new ViewHolder();
			holder.txtWord = convertView.findViewById(R.id.txt_word);
			holder.txtPronounciation = convertView
					.findViewById(R.id.txt_pronounciation);
			holder.txtKhmer = convertView
					.findViewById(R.id.txt_khmer);
			holder.btnSound = convertView.findViewById(R.id.btn_sound);
			holder.bntAddFavorite = convertView
					.findViewById(R.id.btn_add_favorite);
			holder.relativeLayoutSound = convertView
					.findViewById(R.id.relativesound);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.txtWord.setText(actionListForView[position]);
		holder.txtPronounciation.setText(pronounciationName[position]);
		holder.txtKhmer.setText(khmerName[position]);

		// Listeners are set again on every bind so that a recycled row plays the sound for its
		// current position.
		holder.btnSound.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Play Sound
				Sound.playSound(soundsListName[position]);
			}

		});

		holder.relativeLayoutSound.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Play Sound
				Sound.playSound(soundsListName[position]);
			}

		});
		

		// Each tap calls insertData with this row's values and null as the last argument; the
		// Khmer text is stored in its rendered form rather than as it appears in khmerName.
		holder.bntAddFavorite.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String pronounciation = String
						.valueOf(pronounciationName[position]);
				String word = String.valueOf(actionListForView[position]);
				String khmer = String
						.valueOf(new KhmerRender()
								.renderKhmer(khmerName[position]));
				String sound = String.valueOf(soundsListName[position]);
				databaseHelper.insertData(word, pronounciation, khmer, sound, null);
			}

		});

		return convertView;
	}
	
	
	
	

}
