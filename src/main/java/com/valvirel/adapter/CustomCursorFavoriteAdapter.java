/*
 * Binds saved favorite rows from a database cursor into list rows, each showing a word, its
 * pronunciation and Khmer text, with controls to play the row's sound and to delete it. Sound
 * names read from column 4 are registered with a SoundManager in refreshList, and the click
 * handlers wired in bindView play them by that name. Deleting goes through a confirmation dialog,
 * removes the row by its _id, and then calls updateList, which loads a fresh cursor, registers its
 * sounds and swaps it into the adapter.
 */
package com.valvirel.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvirel.khmertranslator.R;
import com.valvirel.objects.FavoriteDatabaseHelper;
import com.valvirel.objects.SoundManager;

public class CustomCursorFavoriteAdapter extends CursorAdapter {

	private FavoriteDatabaseHelper databaseHelper;
	/**
	 * One builder is shared by all rows; each delete click resets its title, message and buttons
	 * before show builds a new dialog, so the YES handler holds the id of the row last clicked.
	 */
	private AlertDialog.Builder alertDialog;
	private Context context;
	 private Button btnSound = null;
	 private RelativeLayout relativeLayoutSound= null;
	 private ImageView btnDelete=null;
	 /**
	  * Replaced with a new instance on every refreshList call; the play handlers read this field
	  * when clicked, so they use the most recently registered set of sounds.
	  */
	 private SoundManager sound = null;
	 
	public CustomCursorFavoriteAdapter(Context context, Cursor cursor) {
		super(context, cursor);
		databaseHelper = new FavoriteDatabaseHelper(context);
		alertDialog = new AlertDialog.Builder(context);
		this.context = context;
		refreshList(cursor);
	}
	
	
	
	
	/**
	 * Walks the whole cursor and maps each sound name in column 4 to the raw resource of the same
	 * name; getIdentifier gives 0 when no such resource exists, and an empty cursor registers
	 * nothing.
	 */
	private void refreshList(Cursor cursor)
	{
		  sound = new SoundManager(context);
			// add sound effect
		 if(cursor.moveToFirst()){
		     do {
             String name = cursor.getString(4);
             Log.d("Sound", "Sound=>"+name);
      	   int resID = context.getResources().getIdentifier(name, "raw", context.getPackageName());
      	   sound.addSound(name, resID);
             
	       }while(cursor.moveToNext());}
			
		 cursor.requery();       
	}
	
	
	

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return LayoutInflater.from(parent.getContext()).inflate(
				R.layout.favorite_single_row_item, parent, false);
	}

	@Override
	public void bindView(View view, final Context context, final Cursor cursor) {
		TextView word = view.findViewById(R.id.txt_word_favorite);
		word.setText(cursor.getString(1));
		TextView pronounciation= view.findViewById(R.id.txt_pronounciation_favorite);
		pronounciation.setText(cursor.getString(2));
		TextView khmer = view.findViewById(R.id.txt_khmer_favorite);
		khmer.setText(cursor.getString(3));
	    btnSound = view.findViewById(R.id.btn_favorite_play_sound);
	    btnDelete = view.findViewById(R.id.btn_delete_favorite);
	    relativeLayoutSound= view.findViewById(R.id.relativefavoritesound);
	   
	    final String mySound =cursor.getString(4);
	    // The id is found by column name, while the other columns are read by fixed index: 1 word,
	    // 2 pronunciation, 3 Khmer text, 4 sound name.
	    final int item_id = cursor.getInt(cursor.getColumnIndex("_id"));
	    
	    
	    btnSound.setOnClickListener( new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Play Sound
				  
	            sound.playSound(mySound);
	            Log.d("Sound", "Sound=>"+mySound);
			  
	  		}
			
	  	});
	    
	    relativeLayoutSound.setOnClickListener( new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Play Sound
				  
	            sound.playSound(mySound);
	            Log.d("Sound", "Sound=>"+mySound);
			  
	  		}
			
	  	});
	    
	    
	    
	    btnDelete.setOnClickListener( new View.OnClickListener() {
	    	
	    	
	    	
	    	@Override
		     public void onClick(View arg0) {

	                /* Show alert dialog */
	                alertDialog.setTitle("Remove");
	                alertDialog.setMessage("Are you sure want to remove it?");
	                alertDialog.setIcon(R.drawable.delete_r);                
	                alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {                
	                        public void onClick(DialogInterface dialog,int which) {
	                        	// Deletes by the _id captured when this row was bound, not by
	                        	// wherever the cursor points at click time.
	                        	databaseHelper.delete_byID(item_id);
	                        	
	                        
	                        	updateList(cursor);
	                        

	                        }
	                });
	                alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {                
	                        public void onClick(DialogInterface dialog, int which) {
	                                dialog.cancel();
	                        }
	                });
	                alertDialog.show();
	            }
	        });
	 

	    
	   
	    
	}
	
    /**
     * Runs after a delete: the fresh cursor from getAllData has its sounds registered first, then
     * changeCursor makes it the adapter's data so the deleted row is gone from the list.
     */
    private void updateList(Cursor cursor) {
    	
    	Cursor c = databaseHelper.getAllData();
		
    	refreshList(c);
    	
        changeCursor(c); // get new cursor to the list
        cursor.requery();
      
        notifyDataSetChanged();
        

    }
}
