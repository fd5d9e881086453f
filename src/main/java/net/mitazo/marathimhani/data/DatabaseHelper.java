/*
 * Persists favorite proverb ids in a one-column SQLite table. Each data method opens the writable
 * database, does its query, insert or delete, and then calls close() on the helper before
 * returning, so no connection stays open between calls.
 */
package net.mitazo.marathimhani.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class DatabaseHelper extends SQLiteOpenHelper {
	private static final String LOG_TAG = DatabaseHelper.class.getSimpleName();
	private static final int DB_VERSION = 1;
	private static final String DB_NAME = "marathimhani";
	private static final String TABLE_FAVORITE_PROVERBS = "favmhani";
	private static final String COLUMN_PROVERB_ID = "mhanId";
	/**
	 * The single VARCHAR column has no uniqueness constraint, so duplicate ids are possible unless
	 * callers check first.
	 */
	private static String SQL_CREATE_TABLE_FAVORITE_PROVERBS = String.format("CREATE TABLE IF NOT EXISTS %s (%s VARCHAR);", TABLE_FAVORITE_PROVERBS,
			COLUMN_PROVERB_ID);

	public DatabaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(SQL_CREATE_TABLE_FAVORITE_PROVERBS);
	}

	/**
	 * Nothing is migrated here, so raising DB_VERSION would leave the existing table untouched.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public ArrayList<String> getFavoriteProverbs() {
		ArrayList<String> favproverbs = new ArrayList<String>();
		// Opening may create the database file and run onCreate on first use.
		SQLiteDatabase db = getWritableDatabase();
		Cursor cursor = null;
		try {
			cursor = db.query(TABLE_FAVORITE_PROVERBS, new String[] { COLUMN_PROVERB_ID }, null, null, null, null, null);

			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						String favProverbId = cursor.getString(cursor.getColumnIndex(COLUMN_PROVERB_ID));
						favproverbs.add(favProverbId);
					} while (cursor.moveToNext());
				}
			}
		}
		catch (SQLiteException e) {
			Log.e(LOG_TAG, "Could not create or Open the database");
		}
		finally {
			if (cursor != null) {
				cursor.close();
			}
			close();
		}

		return favproverbs;
	}

	public void updateFavoriteProverbs(ArrayList<String> favProverbs) {
		SQLiteDatabase db = getWritableDatabase();
		// The whole table is replaced: every row is deleted, then each id is inserted, so an empty
		// list clears all favorites.
		db.delete(TABLE_FAVORITE_PROVERBS, null, null);
		for (String favProverbId : favProverbs) {
			ContentValues cv = new ContentValues();
			cv.put(COLUMN_PROVERB_ID, favProverbId);
			// The nullColumnHack argument only matters for empty ContentValues; here the id is
			// always set.
			db.insert(TABLE_FAVORITE_PROVERBS, COLUMN_PROVERB_ID, cv);
		}
		close();
	}

	public void addFavoriteProverb(String favProverbId) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put(COLUMN_PROVERB_ID, favProverbId);
		db.insert(TABLE_FAVORITE_PROVERBS, COLUMN_PROVERB_ID, cv);
		close();
	}

	public void removeFavoriteProverb(String favProverbId) {
		SQLiteDatabase db = getWritableDatabase();
		// Removes every row holding this id, including any duplicates.
		db.delete(TABLE_FAVORITE_PROVERBS, COLUMN_PROVERB_ID + "=?", new String[] { favProverbId });
		close();
	}

}
