/*
 * Serves two SQLite tables, download and ad, through content URIs under the authority
 * "<package>.immersive.provider". A UriMatcher built in onCreate maps the last path segment to a
 * table name, and every operation turns on that name. URIs it does not match get an empty cursor,
 * a null type, a null insert result or a count of 0. A batch of writes that all hit one table runs
 * in a single SQL transaction, and any database version change drops and recreates both tables.
 */
package com.gardenor.core.ads.immersive.providers;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.AbstractCursor;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.ArrayList;

public class EasyImmersiveContentProvider extends ContentProvider {

    /**
     * Static and built once in onCreate; match code 1 means the download table and 2 the ad table.
     */
    private static UriMatcher sUriMatcher;

    private static Uri sDownloadUri;
    private static Uri sAdUri;
    private static String sAuthority;

    private EasyImmersiveDbHelper mDbHelper;

    /**
     * Shared result for unmatched queries: zero rows and no columns.
     */
    private static Cursor EMPTY_CURSOR = new AbstractCursor() {
        @Override
        public int getCount() {
            return 0;
        }

        @Override
        public String[] getColumnNames() {
            return new String[0];
        }

        @Override
        public String getString(int column) {
            return null;
        }

        @Override
        public short getShort(int column) {
            return 0;
        }

        @Override
        public int getInt(int column) {
            return 0;
        }

        @Override
        public long getLong(int column) {
            return 0;
        }

        @Override
        public float getFloat(int column) {
            return 0;
        }

        @Override
        public double getDouble(int column) {
            return 0;
        }

        @Override
        public boolean isNull(int column) {
            return true;
        }
    };

    /**
     * Cached after the first call, so later calls ignore their context; for package
     * "com.example.app" it returns "com.example.app.immersive.provider".
     */
    public synchronized static String getAuthority(Context context) {
        if (sAuthority == null) {
            sAuthority = context.getPackageName() + ".immersive.provider";
        }
        return sAuthority;
    }

    public synchronized static Uri getDownloadUri(Context context) {
        if (sDownloadUri == null) {
            String authority = getAuthority(context);
            sDownloadUri = new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).authority(authority).appendPath("download").build();
        }
        return sDownloadUri;
    }

    public synchronized static Uri getAdUri(Context context) {
        if (sAdUri == null) {
            String authority = getAuthority(context);
            sAdUri = new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).authority(authority).appendPath("ad").build();
        }
        return sAdUri;
    }

    @Override
    public boolean onCreate() {
        // Also fills sAuthority, which getType and getTableUri read directly.
        String authority = getAuthority(getContext());
        synchronized (this) {
            if (sUriMatcher == null) {
                sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
                sUriMatcher.addURI(authority, "download", 1);
                sUriMatcher.addURI(authority, "ad", 2);
            }
        }
        // The helper only opens the database file on the first read or write call.
        mDbHelper = new EasyImmersiveDbHelper();
        return true;
    }

    private String tableNameFromUri(@NonNull Uri uri) {
        String tableName = null;
        // An unmatched URI yields UriMatcher.NO_MATCH, hitting no case and leaving the name null.
        switch (sUriMatcher.match(uri)) {
            case 1:
                tableName = "download";
                break;
            case 2:
                tableName = "ad";
                break;
        }
        return tableName;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor;
        String tableName = tableNameFromUri(uri);
        if (tableName != null) {
            cursor = mDbHelper.getReadableDatabase().query(tableName, projection, selection, selectionArgs, null, null, sortOrder);
        } else {
            // When the table name is null the Uri does not come from us, so we will return no data
            cursor = EMPTY_CURSOR;
        }
        return cursor;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        String type;
        String tableName = tableNameFromUri(uri);
        if (tableName != null) {
            // For the download table this gives "vnd.android.cursor.dir/vnd.<authority>.download".
            type = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd." + sAuthority + "." + tableName;
        } else {
            type = null;
        }
        return type;
    }

    private Uri getTableUri(String tableName) {
        // Builds the table URI without a row id, which is what insert returns to its callers.
        return new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).authority(sAuthority).appendPath(tableName).build();
    }

    @NonNull
    @Override
    public ContentProviderResult[] applyBatch(@NonNull ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
        ContentProviderResult[] result;

        // First check if all the operations are on the same table
        boolean inTransaction = true;
        String tableName = null;
        for (ContentProviderOperation operation : operations) {
            if (operation.isWriteOperation()) {
                String currentTableName = tableNameFromUri(operation.getUri());
                // The first write sets the table that every later write must share.
                if (tableName == null) {
                    tableName = currentTableName;
                } else if (currentTableName == null || !TextUtils.equals(tableName, currentTableName)) {
                    // As soon there's no table name or another table name, we can't do SQL operations in an SQL transaction
                    inTransaction = false;
                    break;
                }
            } else {
                // Any operation that is not a write makes the whole batch run without a
                // transaction.
                inTransaction = false;
                break;
            }
        }

        if (inTransaction) {
            // If ok, it's all about SQL in an SQL transaction
            int numOperations = operations.size();
            result = new ContentProviderResult[numOperations];

            SQLiteDatabase db = mDbHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                for (int i = 0; i < operations.size(); i++) {
                    ContentProviderOperation operation = operations.get(i);
                    // Each operation calls back into this provider's insert, update or delete;
                    // SQLiteOpenHelper returns the same database object, so they run inside this
                    // transaction, and previous results are passed in for back-references.
                    result[i] = operation.apply(this, result, i);
                }
                // If any operation throws, this is skipped and endTransaction rolls back every
                // write in the batch.
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } else {
            // The base class applies the operations one at a time with no shared transaction.
            result = super.applyBatch(operations);
        }

        return result;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        Uri result = null;
        String tableName = tableNameFromUri(uri);
        if (tableName != null) {
            // A row that is not stored (e.g. clashing with the (adId,url) key) yields null.
            long rowId = mDbHelper.getWritableDatabase().insert(tableName, null, values);
            if (rowId != -1) {
                result = getTableUri(tableName);
            }
        }
        return result;
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int result = 0;
        String tableName = tableNameFromUri(uri);
        if (tableName != null) {
            result = mDbHelper.getWritableDatabase().update(tableName, values, selection, selectionArgs);
        }
        return result;
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        int result = 0;
        String tableName = tableNameFromUri(uri);
        if (tableName != null) {
            result = mDbHelper.getWritableDatabase().delete(tableName, selection, selectionArgs);
        }
        return result;
    }

    /**
     * Inner class, so its constructor can use the provider's getContext(), which is available once
     * onCreate runs.
     */
    private class EasyImmersiveDbHelper extends SQLiteOpenHelper {

        private static final String NAME = "easy_immersive";
        private static final int VERSION = 3;

        private static final String DELETE_PREFIX = "DROP TABLE IF EXISTS ";

        /**
         * The key (adId, url) lets the same URL be stored once for each ad but not twice for one
         * ad.
         */
        private static final String CREATE_DL = "CREATE TABLE download ("
                + "adId INTEGER NOT NULL,"
                + "url TEXT NOT NULL,"
                + "assetType INTEGER,"
                + "width INTEGER,"
                + "height INTEGER,"
                + "status INTEGER,"
                + "path TEXT,"
                + "thumb_path TEXT,"
                + "tries INTEGER,"
                + "PRIMARY KEY (adId,url)"
                + " )";

        private static final String CREATE_AD = "CREATE TABLE ad ("
                + "adId INTEGER PRIMARY KEY, "
                + "start INTEGER,"
                + "end INTEGER,"
                + "lastModified INTEGER"
                + " )";

        public EasyImmersiveDbHelper() {
            super(getContext(), NAME, null, VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(CREATE_DL);
            db.execSQL(CREATE_AD);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Every upgrade drops both tables with their data and recreates them empty, whatever
            // the old version was.
            db.execSQL(DELETE_PREFIX + "download");
            db.execSQL(DELETE_PREFIX + "ad");
            onCreate(db);
        }
    }

}
