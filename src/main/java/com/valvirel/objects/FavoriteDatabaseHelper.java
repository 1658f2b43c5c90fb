/*
 * Keeps favorite phrases in the SQLite table favorite of favorite.db. insertData adds a row,
 * delete_byID removes one by its _id, and getAllData returns every row as a cursor whose column
 * indexes follow the order in the class comment.
 */
package com.valvirel.objects;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The SQLite favorites: one table whose columns are, in this order, _id, the word, the
 * pronunciation, the Khmer text, the sound name and the favorite value.
 */
public class FavoriteDatabaseHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "favorite.db";
	private static final int DATABASE_VERSION = 1;
	private static final String TABLE_NAME = "favorite";

	public FavoriteDatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE_NAME + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "word TEXT, pronounciation TEXT, khmer TEXT, sound TEXT, favorite TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any change of DATABASE_VERSION drops the table with every saved favorite and recreates
		// it empty.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		onCreate(db);
	}

	public void insertData(String word, String pronounciation, String khmer, String sound,
			String favorite) {
		ContentValues values = new ContentValues();
		values.put("word", word);
		values.put("pronounciation", pronounciation);
		values.put("khmer", khmer);
		values.put("sound", sound);
		// The favorite value may be null; ContentValues stores it as SQL NULL.
		values.put("favorite", favorite);
		getWritableDatabase().insert(TABLE_NAME, null, values);
	}

	public void delete_byID(int id) {
		// The id is bound as a query argument, and an id with no row deletes nothing.
		getWritableDatabase().delete(TABLE_NAME, "_id = ?", new String[] { String.valueOf(id) });
	}

	public Cursor getAllData() {
		// The caller owns the returned cursor and has to close it.
		return getReadableDatabase().rawQuery("SELECT * FROM " + TABLE_NAME, null);
	}
}
