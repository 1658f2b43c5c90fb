/*
 * Shows the user's favorite words from SharedPreference storage as list rows with word,
 * pronunciation and Khmer text, a play control and a favorite toggle. The constructor loads the
 * favorites once, and getCount and getItem read that loaded list. Each getView binds a row, checks
 * storage to color its heart icon, and wires clicks that play the item's raw sound through a new
 * MediaPlayer. Toggling a row off removes it from storage and, through the overridden remove, from
 * both the superclass list and the loaded list before the list redraws.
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

public class FavoriteListAdapter extends ArrayAdapter<KhmerVo> {

	       private Context context = null;
	       
	   	   private SoundManager Sound = null;
	   	SharedPreference sharedPreference;

	       public FavoriteListAdapter(Context context, List<KhmerVo> khmerfavorite) {
		        super(context, R.layout.list_item_word, khmerfavorite);
		        this.context = context;
		        this.khmerfavorite = khmerfavorite;
		        this.sharedPreference= new SharedPreference();
		        // The list passed in is handed to the superclass, but this field is then replaced
		        // by the favorites read from storage, so the rows shown are the stored favorites
		        // rather than the argument.
		        this.khmerfavorite = sharedPreference.getFavorites(this.context);
		        AudioManager audioManager = (AudioManager) this.context .getSystemService(Context.AUDIO_SERVICE);
				// Sets the music stream to two steps below its maximum with no flags, so no volume
				// UI appears; for a maximum of 15 the volume becomes 13. This runs each time the
				// adapter is built.
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
						audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) - 2, 0);
		   }

	       /**
	        * Caches a row's child views in the row's tag so a recycled row skips the findViewById
	        * lookups.
	        */
	       private class ViewHolder {
	               TextView txtWord;
	               TextView txtPronounciation;
	               MyTextViewItem txtKhmer;
	               Button btnSound;
	               ImageView bntAddFavorite;
	               RelativeLayout relativeLayoutSound;
	       }

	       
	       
	       List<KhmerVo> khmerfavorite;
	       
	       /**
	        * Get Size of Generic List
	        */
	       @Override
	       public int getCount() {
	               return khmerfavorite.size();
	       }
	       
	       /**
	        * Get item from generic list
	        */
	       @Override
	       public KhmerVo getItem( int position) {
	               return khmerfavorite.get(position);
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
	       public View getView( final int position,  View convertView,  ViewGroup parent) {

	               ViewHolder holder;
	               // A null convertView means there is no row to recycle, so the layout is
	               // inflated and its views cached; otherwise the holder stored in the tag is
	               // reused.
	               if (convertView == null) 
	               {
	                       LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	                       convertView = vi.inflate(R.layout.list_item_word, null);
	                       holder = new ViewHolder();
	                       holder.txtWord = convertView.findViewById(R.id.txt_word);
	                       holder.txtPronounciation = convertView.findViewById(R.id.txt_pronounciation);
	                       holder.txtKhmer = convertView.findViewById(R.id.txt_khmer);
	                       holder.btnSound = convertView.findViewById(R.id.btn_sound);
	                       holder.bntAddFavorite = convertView.findViewById(R.id.btn_add_favorite);
	                       holder.relativeLayoutSound = convertView.findViewById(R.id.relativesound);
	                       convertView.setTag(holder);

	               } else {
	                       holder = (ViewHolder) convertView.getTag();
	               }
	               
	               
	               
	               final KhmerVo khmerVo = getItem(position);

	               
	               
	               holder.txtWord.setText(khmerVo.getEnglishword());
	               holder.txtPronounciation.setText(khmerVo.getPronounciation());
	               holder.txtKhmer.setText(khmerVo.getKhmerword());
	               
	               holder.btnSound.setOnClickListener( new View.OnClickListener() {
	            		
	            	      public void onClick(View V) {
	            	      	
	            	    	  
	            	    		int resID;
	            	    		
	            	    			 // Looks up a raw resource whose name is the item's sound
	            	    			 // name; each click creates its own MediaPlayer for it.
	            	    			 resID = context.getResources().getIdentifier( khmerVo.getKhmersound(), "raw", context.getPackageName());
	            	    		
	            	    		MediaPlayer player = MediaPlayer.create(context, resID);
	            	    		// MediaPlayer.create returns a player that is already prepared,
	            	    		// which is why start can be called right after the listeners are
	            	    		// set.
	            	    		player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
	            	    		        @Override
	            	    		        public void onPrepared(MediaPlayer mp) {
	            	    		            // when the sound's ready
	            	    		            
	            	    		            mp.start();
	            	    		        }
	            	    		    });
	            	    		// Resets and releases the player when its sound finishes, so each
	            	    		// tap's player is freed after it plays.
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
	               
	               // Tapping anywhere in the sound area plays the same sound as the button.
	               holder.relativeLayoutSound.setOnClickListener( new View.OnClickListener() {
	            		
	            	      public void onClick(View V) {
	            	      	
	            	    	  
	            	    		int resID;
	            	    		
	            	    			 resID = context.getResources().getIdentifier( khmerVo.getKhmersound(), "raw", context.getPackageName());
	            	    		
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
	               
	               
	               // The tag mirrors the icon: "red" means stored as a favorite, "grey" means not;
	               // the click handler reads this tag, not storage, to decide which way to toggle.
	               if (checkFavoriteItem(khmerVo)) {
	           			holder.bntAddFavorite.setImageResource(R.drawable.ic_fav);
	           			holder.bntAddFavorite.setTag("red");

	           		} else {
	           			holder.bntAddFavorite.setImageResource(R.drawable.ic_fav_press);
	           			holder.bntAddFavorite.setTag("grey");
	           		}

	           		// Final copy so the anonymous listener can reach this row's holder.
	           		final ViewHolder holder1 = holder;
	           		holder.bntAddFavorite.setOnClickListener(new View.OnClickListener() {

	           			@Override
	           			public void onClick(View v) {
	           				// if not yet a favorite item, add it to
	           				// favorite pool
	           				if (holder1.bntAddFavorite.getTag().toString()
	           						.equalsIgnoreCase("grey")) {
	           					// Adding stores the item and turns the icon red without changing
	           					// the rows of this list.
	           					sharedPreference.addFavorite(context,khmerfavorite.get(position));
	           					
	           					holder1.bntAddFavorite.setTag("red");
	           					holder1.bntAddFavorite.setImageResource(R.drawable.ic_fav);
	           				} else {

	           					// remove it from favorite pool
	           					
	           					sharedPreference.removeFavorite(context,khmerfavorite.get(position));
	           					holder1.bntAddFavorite.setTag("grey");
	           					// Removing also drops the item from this adapter through the
	           					// overridden remove, which redraws the list, so an unfavorited row
	           					// disappears from view.
	           					remove(khmerfavorite.get( position));
	           					holder1.bntAddFavorite.setImageResource(R.drawable.ic_fav_press);
	           					
	           				}

	           			}
	           		});
	               
	               return convertView;    
	       }
	       
	       /**
	        * Reads the whole favorites list from storage on each call and scans it with equals; a
	        * null list counts as not a favorite. It runs once per bound row.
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
	       public void add( KhmerVo object) {
	               super.add(object);
	               // Adds to both the superclass list and khmerfavorite, since getCount and
	               // getItem read only khmerfavorite.
	               khmerfavorite.add(object);
	               notifyDataSetChanged();
	       }

	       
	       @Override
	       public void remove( KhmerVo object) {
	               super.remove(object);
	               khmerfavorite.remove(object);
	               notifyDataSetChanged();
	       }

	}
