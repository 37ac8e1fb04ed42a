/*
 * Exposes a local SQLite store of shopping data (cart lines, search keywords, notifications, shake
 * products, orders, browsed products and per-method log figures) through Android's ContentProvider
 * interface. Every public operation runs the incoming URI through the shared static UriMatcher,
 * which picks one table and, for URIs ending in a numeric segment, narrows the operation to one
 * row. The nested helper opens the database file and keeps the schema in place on create, open and
 * upgrade. query fills in a default column list and sort order, insert fills in default column
 * values and timestamps, and update stamps modified_date before writing. insert, delete and update
 * then post a change notification on the content resolver so observers of the URI can refresh.
 */
package com.brabevel.mall.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;

/**
 * Routes content URIs to seven tables of one database file; the helper field is set in onCreate,
 * which the platform calls before it hands any query, insert, update or delete to this provider,
 * so those methods use the field without a null check.
 */
public class LibContenterProvider extends ContentProvider {

    /**
     * Owns the database file named by DATABASE_NAME and decides when tables are created, rebuilt
     * or dropped; SQLiteOpenHelper calls onCreate for a new file, onUpgrade when the stored
     * version is below DATABASE_VERSION, and onOpen on every open after either of those.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {

        /**
         * Passes a null cursor factory, so the framework's default cursors are used; nothing
         * touches the file until the first getReadableDatabase or getWritableDatabase call.
         */
        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Every table gets an integer _ID primary key, which SQLite uses as the rowid that
            // insert returns and that the numeric URI segment is compared against. Most data
            // columns are TEXT, even counts and prices, so numbers written to them are kept as
            // text under SQLite's column affinity.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_LOCAL_CART + "("
                    + BaseColumns._ID + " INTEGER PRIMARY KEY, "
                    + "productid" + " TEXT, "
                    + "merchantid" + " TEXT, "
                    + "cnname" + " TEXT, "
                    + "minidefaultproducturl" + " TEXT, "
                    + "buyquantity" + " TEXT, "
                    + "price" + " TEXT, "
                    + "shoppingcount" + " TEXT, "
                    + "promotionid" + " TEXT, "
                    + "promotionprice" + " TEXT, "
                    + "hasgift" + " TEXT, "
                    + "hascashpromotion" + " TEXT, "
                    + "hasredemption" + " TEXT, "
                    + "created_date" + " INTEGER, "
                    + "modified_date" + " INTEGER "
                    + ");");
            // Holds only the keyword and two timestamps; insert falls back to the system untitled
            // string when no keyword is given.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_KEYWORD_HISTORY + "("
                    + BaseColumns._ID + " INTEGER PRIMARY KEY, "
                    + "keywordname" + " TEXT, "
                    + "created_date" + " INTEGER, "
                    + "modified_date" + " INTEGER "
                    + ");");
            // Unlike the other tables this one has no created_date or modified_date column, which
            // is why insert and update never stamp timestamps for the notification URIs and why
            // query sorts it by priority instead.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_RECENTLY_NOTIFICATION + "("
                    + BaseColumns._ID + " INTEGER PRIMARY KEY, "
                    + "notificationid" + " INTEGER, "
                    + "title" + " TEXT, "
                    + "username" + " TEXT, "
                    + "areaid" + " INTEGER, "
                    + "priority" + " INTEGER, "
                    + "triggertype" + " INTEGER, "
                    + "triggercontent" + " TEXT, "
                    + "sendtime" + " TEXT, "
                    + "starttime" + " TEXT, "
                    + "endtime" + " TEXT, "
                    + "status" + " INTEGER "
                    + ");");
            // Holds a product id and promotion id pair with timestamps, reached through the
            // shakeproduct URIs.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_SHAKE_PRODUCT + "("
                    + BaseColumns._ID + " INTEGER PRIMARY KEY, "
                    + "productid" + " TEXT, "
                    + "promotionid" + " TEXT, "
                    + "created_date" + " INTEGER, "
                    + "modified_date" + " INTEGER "
                    + ");");
            // All four order fields are TEXT; insert defaults ordercreatetime, ordertype and
            // notiftimes to empty strings when the caller leaves them out.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_LOCAL_ORDER + "("
                    + BaseColumns._ID + " INTEGER PRIMARY KEY, "
                    + "orderid" + " TEXT, "
                    + "ordercreatetime" + " TEXT, "
                    + "ordertype" + " TEXT, "
                    + "notiftimes" + " TEXT, "
                    + "created_date" + " INTEGER, "
                    + "modified_date" + " INTEGER "
                    + ");");
            // Stores browsed products; both recentlybrowse URIs map to this table, not to
            // recently_browse, which is dropped below.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_RECENTLY_BROWSE2 + "("
                    + BaseColumns._ID + " INTEGER PRIMARY KEY, "
                    + "productid" + " TEXT, "
                    + "merchantid" + " TEXT, "
                    + "cnname" + " TEXT, "
                    + "minidefaultproducturl" + " TEXT, "
                    + "marketprice" + " TEXT, "
                    + "price" + " TEXT, "
                    + "canbuy" + " TEXT, "
                    + "score" + " TEXT, "
                    + "experiencecount" + " TEXT, "
                    + "shoppingcount" + " TEXT, "
                    + "promotionid" + " TEXT, "
                    + "promotionprice" + " TEXT, "
                    + "provinceid" + " TEXT, "
                    + "isgroupon" + " TEXT, "
                    + "ismall" + " TEXT, "
                    + "isphoneexclusive" + " TEXT, "
                    + "peoplenumber" + " TEXT, "
                    + "grouponid" + " TEXT, "
                    + "groupon_areaid" + " TEXT, "
                    + "groupon_categoryid" + " TEXT, "
                    + "created_date" + " INTEGER, "
                    + "modified_date" + " INTEGER "
                    + ");");
            // Each row carries a method name, counters and lag figures, all as TEXT, plus the two
            // INTEGER timestamps.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_INTERFACE_LOG + "("
                    + BaseColumns._ID + " INTEGER PRIMARY KEY, "
                    + "provinceid" + " TEXT, "
                    + "methodname" + " TEXT, "
                    + "count" + " TEXT, "
                    + "avglag" + " TEXT, "
                    + "minlag" + " TEXT, "
                    + "maxlag" + " TEXT, "
                    + "timeoutcount" + " TEXT, "
                    + "nettype" + " TEXT, "
                    + "created_date" + " INTEGER, "
                    + "modified_date" + " INTEGER "
                    + ");");
            // local_cart2 and recently_browse are dropped once creation is done; no pattern in the
            // matcher reaches either name, so removing them loses nothing the provider can serve.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_LOCAL_CART2);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_RECENTLY_BROWSE);
        }

        /**
         * Repeats the full create-and-drop sequence on every open, so a file whose version already
         * matches still gains any missing table and still loses the two dropped tables. Because
         * every statement is IF NOT EXISTS or IF EXISTS, running it on each open leaves an
         * up-to-date schema unchanged. CREATE TABLE IF NOT EXISTS never alters a table that is
         * already there, so a changed column list here has no effect on existing files; any schema
         * edit must be made in both bodies.
         */
        @Override
        public void onOpen(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_LOCAL_CART + "("
                    + BaseColumns._ID + " INTEGER PRIMARY KEY, "
                    + "productid" + " TEXT, "
                    + "merchantid" + " TEXT, "
                    + "cnname" + " TEXT, "
                    + "minidefaultproducturl" + " TEXT, "
                    + "buyquantity" + " TEXT, "
                    + "price" + " TEXT, "
                    + "shoppingcount" + " TEXT, "
                    + "promotionid" + " TEXT, "
                    + "promotionprice" + " TEXT, "
                    + "hasgift" + " TEXT, "
                    + "hascashpromotion" + " TEXT, "
                    + "hasredemption" + " TEXT, "
                    + "created_date" + " INTEGER, "
                    + "modified_date" + " INTEGER "
                    + ");");
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_KEYWORD_HISTORY + "("
                    + BaseColumns._ID + " INTEGER PRIMARY KEY, "
                    + "keywordname" + " TEXT, "
                    + "created_date" + " INTEGER, "
                    + "modified_date" + " INTEGER "
                    + ");");
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_RECENTLY_NOTIFICATION + "("
                    + BaseColumns._ID + " INTEGER PRIMARY KEY, "
                    + "notificationid" + " INTEGER, "
                    + "title" + " TEXT, "
                    + "username" + " TEXT, "
                    + "areaid" + " INTEGER, "
                    + "priority" + " INTEGER, "
                    + "triggertype" + " INTEGER, "
                    + "triggercontent" + " TEXT, "
                    + "sendtime" + " TEXT, "
                    + "starttime" + " TEXT, "
                    + "endtime" + " TEXT, "
                    + "status" + " INTEGER "
                    + ");");
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_SHAKE_PRODUCT + "("
                    + BaseColumns._ID + " INTEGER PRIMARY KEY, "
                    + "productid" + " TEXT, "
                    + "promotionid" + " TEXT, "
                    + "created_date" + " INTEGER, "
                    + "modified_date" + " INTEGER "
                    + ");");
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_LOCAL_ORDER + "("
                    + BaseColumns._ID + " INTEGER PRIMARY KEY, "
                    + "orderid" + " TEXT, "
                    + "ordercreatetime" + " TEXT, "
                    + "ordertype" + " TEXT, "
                    + "notiftimes" + " TEXT, "
                    + "created_date" + " INTEGER, "
                    + "modified_date" + " INTEGER "
                    + ");");
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_RECENTLY_BROWSE2 + "("
                    + BaseColumns._ID + " INTEGER PRIMARY KEY, "
                    + "productid" + " TEXT, "
                    + "merchantid" + " TEXT, "
                    + "cnname" + " TEXT, "
                    + "minidefaultproducturl" + " TEXT, "
                    + "marketprice" + " TEXT, "
                    + "price" + " TEXT, "
                    + "canbuy" + " TEXT, "
                    + "score" + " TEXT, "
                    + "experiencecount" + " TEXT, "
                    + "shoppingcount" + " TEXT, "
                    + "promotionid" + " TEXT, "
                    + "promotionprice" + " TEXT, "
                    + "provinceid" + " TEXT, "
                    + "isgroupon" + " TEXT, "
                    + "ismall" + " TEXT, "
                    + "isphoneexclusive" + " TEXT, "
                    + "peoplenumber" + " TEXT, "
                    + "grouponid" + " TEXT, "
                    + "groupon_areaid" + " TEXT, "
                    + "groupon_categoryid" + " TEXT, "
                    + "created_date" + " INTEGER, "
                    + "modified_date" + " INTEGER "
                    + ");");
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_INTERFACE_LOG + "("
                    + BaseColumns._ID + " INTEGER PRIMARY KEY, "
                    + "provinceid" + " TEXT, "
                    + "methodname" + " TEXT, "
                    + "count" + " TEXT, "
                    + "avglag" + " TEXT, "
                    + "minlag" + " TEXT, "
                    + "maxlag" + " TEXT, "
                    + "timeoutcount" + " TEXT, "
                    + "nettype" + " TEXT, "
                    + "created_date" + " INTEGER, "
                    + "modified_date" + " INTEGER "
                    + ");");
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_LOCAL_CART2);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_RECENTLY_BROWSE);
        }

        /**
         * Runs when the file's stored version is lower than DATABASE_VERSION: every table,
         * including the two that onCreate drops, is removed and then rebuilt, so all cart, order,
         * history, notification and log rows are lost. Example: a file at version 1 opened with
         * DATABASE_VERSION 2 ends with seven empty tables. This is the only path by which a
         * changed column list reaches an existing file.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_LOCAL_CART);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_KEYWORD_HISTORY);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_RECENTLY_NOTIFICATION);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_SHAKE_PRODUCT);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_LOCAL_ORDER);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_RECENTLY_BROWSE2);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_INTERFACE_LOG);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_LOCAL_CART2);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_RECENTLY_BROWSE);
            // Rebuilds the seven served tables after the drops; the helper then calls onOpen,
            // which finds them present and changes nothing.
            onCreate(db);
        }
    }

    /**
     * File name under the app's database directory; renaming it leaves the old file untouched and
     * starts an empty store.
     */
    private static final String DATABASE_NAME = "thestoredb.db";

    /**
     * Raising this number makes the helper run onUpgrade on every existing file, which wipes all
     * tables.
     */
    private static final int DATABASE_VERSION = 2;

    /**
     * Table names are spliced directly into SQL text throughout this class, so they must stay
     * valid unquoted SQLite identifiers.
     */
    private static final String TABLE_LOCAL_CART = "local_cart";
    /**
     * Never created; this name appears only in DROP statements.
     */
    private static final String TABLE_LOCAL_CART2 = "local_cart2";
    private static final String TABLE_KEYWORD_HISTORY = "keyword_history";
    private static final String TABLE_RECENTLY_NOTIFICATION = "recently_notification";
    private static final String TABLE_SHAKE_PRODUCT = "shake_product";
    private static final String TABLE_LOCAL_ORDER = "local_order";
    /**
     * Both recentlybrowse URIs use this name, the one with the 2 suffix.
     */
    private static final String TABLE_RECENTLY_BROWSE2 = "recently_browse2";
    /**
     * Never created; this name appears only in DROP statements.
     */
    private static final String TABLE_RECENTLY_BROWSE = "recently_browse";
    private static final String TABLE_INTERFACE_LOG = "interface_log";

    /**
     * Codes in the 100s stand for whole-table URIs and the same code plus 100 for the single-row
     * form with a trailing numeric id; the values only have to differ from each other and from
     * UriMatcher.NO_MATCH, which is -1.
     */
    private static final int MATCH_LOCAL_CART = 101;
    private static final int MATCH_LOCAL_CART_ID = 201;
    private static final int MATCH_KEYWORD_HISTORY = 102;
    private static final int MATCH_KEYWORD_HISTORY_ID = 202;
    private static final int MATCH_SHAKE_PRODUCT = 103;
    private static final int MATCH_SHAKE_PRODUCT_ID = 203;
    private static final int MATCH_LOCAL_ORDER = 104;
    private static final int MATCH_LOCAL_ORDER_ID = 204;
    private static final int MATCH_RECENTLY_BROWSE = 105;
    private static final int MATCH_RECENTLY_BROWSE_ID = 205;
    private static final int MATCH_INTERFACE_LOG = 106;
    private static final int MATCH_INTERFACE_LOG_ID = 206;
    private static final int MATCH_RECENTLY_NOTIFICATION = 107;
    private static final int MATCH_RECENTLY_NOTIFICATION_ID = 207;

    /**
     * Built once per process by the static block below and shared by all calls; a URI matching
     * none of the patterns yields NO_MATCH, which the default branch of each operation turns into
     * IllegalArgumentException.
     */
    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // Every pattern uses this one authority, so a URI with any other authority falls through
        // to the default branch.
        URI_MATCHER.addURI("com.new.jk360.provider", "localcart", MATCH_LOCAL_CART);
        // The # wildcard matches only a segment of digits: localcart/7 gives MATCH_LOCAL_CART_ID
        // with path segments [localcart, 7], while localcart/abc or localcart/7/x match nothing.
        URI_MATCHER.addURI("com.new.jk360.provider", "localcart/#", MATCH_LOCAL_CART_ID);
        URI_MATCHER.addURI("com.new.jk360.provider", "keywordhistory", MATCH_KEYWORD_HISTORY);
        URI_MATCHER.addURI("com.new.jk360.provider", "keywordhistory/#", MATCH_KEYWORD_HISTORY_ID);
        URI_MATCHER.addURI("com.new.jk360.provider", "recentlynotification", MATCH_RECENTLY_NOTIFICATION);
        URI_MATCHER.addURI("com.new.jk360.provider", "recentlynotification/#",MATCH_RECENTLY_NOTIFICATION_ID);
        URI_MATCHER.addURI("com.new.jk360.provider", "shakeproduct", MATCH_SHAKE_PRODUCT);
        URI_MATCHER.addURI("com.new.jk360.provider", "shakeproduct/#",MATCH_SHAKE_PRODUCT_ID);
        URI_MATCHER.addURI("com.new.jk360.provider", "localorder", MATCH_LOCAL_ORDER);
        URI_MATCHER.addURI("com.new.jk360.provider", "localorder/#",MATCH_LOCAL_ORDER_ID);
        URI_MATCHER.addURI("com.new.jk360.provider", "recentlybrowse", MATCH_RECENTLY_BROWSE);
        URI_MATCHER.addURI("com.new.jk360.provider", "recentlybrowse/#",MATCH_RECENTLY_BROWSE_ID);
        URI_MATCHER.addURI("com.new.jk360.provider", "interfacelog", MATCH_INTERFACE_LOG);
        URI_MATCHER.addURI("com.new.jk360.provider", "interfacelog/#",MATCH_INTERFACE_LOG_ID);
    }

    /**
     * Default column list for cart queries when the caller passes a null or empty projection; its
     * order fixes the cursor's column indexes, so code that reads columns by index depends on it.
     */
    private static final String[] CART_PROJECTION = new String[] {
            BaseColumns._ID,
            "productid",
            "merchantid",
            "cnname",
            "minidefaultproducturl",
            "buyquantity",
            "price",
            "shoppingcount",
            "promotionid",
            "promotionprice",
            "hasgift",
            "hascashpromotion",
            "hasredemption",
            "created_date",
            "modified_date"
    };
    /**
     * Default columns for keyword queries, in table order.
     */
    private static final String[] KEYWORD_PROJECTION = new String[] {
            BaseColumns._ID,
            "keywordname",
            "created_date",
            "modified_date"
    };
    /**
     * Default columns for notification queries; no timestamp columns are listed because that table
     * has none.
     */
    private static final String[] NOTIFICATION_PROJECTION = new String[] {
            BaseColumns._ID,
            "notificationid",
            "title",
            "username",
            "areaid",
            "priority",
            "triggertype",
            "triggercontent",
            "sendtime",
            "starttime",
            "endtime",
            "status"
    };
    /**
     * Default columns for shake product queries, in table order.
     */
    private static final String[] SHAKE_PRODUCT_PROJECTION = new String[] {
            BaseColumns._ID,
            "productid",
            "promotionid",
            "created_date",
            "modified_date"
    };
    /**
     * Default columns for order queries, in table order.
     */
    private static final String[] ORDER_PROJECTION = new String[] {
            BaseColumns._ID,
            "orderid",
            "ordercreatetime",
            "ordertype",
            "notiftimes",
            "created_date",
            "modified_date"
    };
    /**
     * Default columns for browse queries; groupon_categoryid comes before groupon_areaid here, the
     * reverse of the table definition, so cursor indexes for those two differ from table order.
     */
    private static final String[] BROWSE_PROJECTION = new String[] {
            BaseColumns._ID,
            "productid",
            "merchantid",
            "cnname",
            "minidefaultproducturl",
            "marketprice",
            "price",
            "canbuy",
            "score",
            "experiencecount",
            "shoppingcount",
            "promotionid",
            "promotionprice",
            "provinceid",
            "isgroupon",
            "ismall",
            "isphoneexclusive",
            "peoplenumber",
            "grouponid",
            "groupon_categoryid",
            "groupon_areaid",
            "created_date",
            "modified_date"
    };
    /**
     * Default columns for log queries, in table order.
     */
    private static final String[] LOG_PROJECTION = new String[] {
            BaseColumns._ID,
            "provinceid",
            "methodname",
            "count",
            "avglag",
            "minlag",
            "maxlag",
            "timeoutcount",
            "nettype",
            "created_date",
            "modified_date"
    };

    /**
     * Set once in onCreate and used by every operation; the helper keeps the opened database, so
     * repeated getReadableDatabase or getWritableDatabase calls return the same connection.
     */
    private DatabaseHelper dbHelper;

    /**
     * Only builds the helper and reports success; opening, creating or upgrading the file waits
     * until the first data call.
     */
    @Override
    public boolean onCreate() {
        dbHelper = new DatabaseHelper(getContext());
        return true;
    }

    /**
     * Resolves the table and defaults from the URI, then runs one SQLiteDatabase query with no
     * GROUP BY or HAVING and returns the cursor still open, so the caller must close it. No
     * notification URI is set on the cursor, so it does not refresh by itself after the change
     * notifications sent by insert, update and delete.
     */
    @Override
    public Cursor query(Uri url, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        String table;
        // Each collection case sets the table, default projection and default sort; each
        // single-row case does the same and then adds an _ID test to the selection.
        switch (URI_MATCHER.match(url)) {
            case MATCH_LOCAL_CART:
                table = TABLE_LOCAL_CART;
                // A null or zero-length projection falls back to the table's full column list, so
                // an empty array never reaches SQLite.
                if (projection == null || projection.length == 0) {
                    projection = CART_PROJECTION;
                }
                // TextUtils.isEmpty treats null and the empty string alike, so either gets
                // newest-modified-first ordering.
                if (TextUtils.isEmpty(sortOrder)) {
                    sortOrder = "modified_date DESC";
                }
                break;
            case MATCH_LOCAL_CART_ID:
                table = TABLE_LOCAL_CART;
                if (projection == null || projection.length == 0) {
                    projection = CART_PROJECTION;
                }
                if (TextUtils.isEmpty(sortOrder)) {
                    sortOrder = "modified_date DESC";
                }
                // The id is the second path segment: for localcart/7 it is 7, so a missing
                // selection becomes _id = 7 and at most that row comes back.
                if (TextUtils.isEmpty(selection)) {
                    selection = BaseColumns._ID + " = "
                            + url.getPathSegments().get(1);
                } else {
                    // A caller selection is kept and the id test is appended after AND without
                    // added parentheses: productid = ? on localcart/7 becomes productid = ? AND
                    // _id = 7, and selectionArgs still bind only the caller's placeholders.
                    selection += " AND " + BaseColumns._ID + " = "
                            + url.getPathSegments().get(1);
                }
                break;
            case MATCH_KEYWORD_HISTORY:
                table = TABLE_KEYWORD_HISTORY;
                if (projection == null || projection.length == 0) {
                    projection = KEYWORD_PROJECTION;
                }
                if (TextUtils.isEmpty(sortOrder)) {
                    sortOrder = "modified_date DESC";
                }
                break;
            case MATCH_KEYWORD_HISTORY_ID:
                table = TABLE_KEYWORD_HISTORY;
                if (projection == null || projection.length == 0) {
                    projection = KEYWORD_PROJECTION;
                }
                if (TextUtils.isEmpty(sortOrder)) {
                    sortOrder = "modified_date DESC";
                }
                if (TextUtils.isEmpty(selection)) {
                    selection = BaseColumns._ID + " = "
                            + url.getPathSegments().get(1);
                } else {
                    selection += " AND " + BaseColumns._ID + " = "
                            + url.getPathSegments().get(1);
                }
                break;
            case MATCH_RECENTLY_NOTIFICATION:
                table = TABLE_RECENTLY_NOTIFICATION;
                if (projection == null || projection.length == 0) {
                    projection = NOTIFICATION_PROJECTION;
                }
                // The notification table has no modified_date, so its default order is highest
                // priority first; SQLite column names are case-insensitive, so PRIORITY resolves
                // to the lowercase priority column.
                if (TextUtils.isEmpty(sortOrder)) {
                    sortOrder = "PRIORITY DESC";
                }
                break;
            case MATCH_RECENTLY_NOTIFICATION_ID:
                table = TABLE_RECENTLY_NOTIFICATION;
                if (projection == null || projection.length == 0) {
                    projection = NOTIFICATION_PROJECTION;
                }
                if (TextUtils.isEmpty(sortOrder)) {
                    sortOrder = "PRIORITY DESC";
                }
                if (TextUtils.isEmpty(selection)) {
                    selection = BaseColumns._ID + " = "
                            + url.getPathSegments().get(1);
                } else {
                    selection += " AND " + BaseColumns._ID + " = "
                            + url.getPathSegments().get(1);
                }
                break;
            case MATCH_SHAKE_PRODUCT:
                table = TABLE_SHAKE_PRODUCT;
                if (projection == null || projection.length == 0) {
                    projection = SHAKE_PRODUCT_PROJECTION;
                }
                if (TextUtils.isEmpty(sortOrder)) {
                    sortOrder = "modified_date DESC";
                }
                break;
            case MATCH_SHAKE_PRODUCT_ID:
                table = TABLE_SHAKE_PRODUCT;
                if (projection == null || projection.length == 0) {
                    projection = SHAKE_PRODUCT_PROJECTION;
                }
                if (TextUtils.isEmpty(sortOrder)) {
                    sortOrder = "modified_date DESC";
                }
                if (TextUtils.isEmpty(selection)) {
                    selection = BaseColumns._ID + " = "
                            + url.getPathSegments().get(1);
                } else {
                    selection += " AND " + BaseColumns._ID + " = "
                            + url.getPathSegments().get(1);
                }
                break;
            case MATCH_LOCAL_ORDER:
                table = TABLE_LOCAL_ORDER;
                if (projection == null || projection.length == 0) {
                    projection = ORDER_PROJECTION;
                }
                if (TextUtils.isEmpty(sortOrder)) {
                    sortOrder = "modified_date DESC";
                }
                break;
            case MATCH_LOCAL_ORDER_ID:
                table = TABLE_LOCAL_ORDER;
                if (projection == null || projection.length == 0) {
                    projection = ORDER_PROJECTION;
                }
                if (TextUtils.isEmpty(sortOrder)) {
                    sortOrder = "modified_date DESC";
                }
                if (TextUtils.isEmpty(selection)) {
                    selection = BaseColumns._ID + " = "
                            + url.getPathSegments().get(1);
                } else {
                    selection += " AND " + BaseColumns._ID + " = "
                            + url.getPathSegments().get(1);
                }
                break;
            // Browse queries read recently_browse2, not the table named recently_browse.
            case MATCH_RECENTLY_BROWSE:
                table = TABLE_RECENTLY_BROWSE2;
                if (projection == null || projection.length == 0) {
                    projection = BROWSE_PROJECTION;
                }
                if (TextUtils.isEmpty(sortOrder)) {
                    sortOrder = "modified_date DESC";
                }
                break;
            case MATCH_RECENTLY_BROWSE_ID:
                table = TABLE_RECENTLY_BROWSE2;
                if (projection == null || projection.length == 0) {
                    projection = BROWSE_PROJECTION;
                }
                if (TextUtils.isEmpty(sortOrder)) {
                    sortOrder = "modified_date DESC";
                }
                if (TextUtils.isEmpty(selection)) {
                    selection = BaseColumns._ID + " = "
                            + url.getPathSegments().get(1);
                } else {
                    selection += " AND " + BaseColumns._ID + " = "
                            + url.getPathSegments().get(1);
                }
                break;
            case MATCH_INTERFACE_LOG:
                table = TABLE_INTERFACE_LOG;
                if (projection == null || projection.length == 0) {
                    projection = LOG_PROJECTION;
                }
                if (TextUtils.isEmpty(sortOrder)) {
                    sortOrder = "modified_date DESC";
                }
                break;
            case MATCH_INTERFACE_LOG_ID:
                table = TABLE_INTERFACE_LOG;
                if (projection == null || projection.length == 0) {
                    projection = LOG_PROJECTION;
                }
                if (TextUtils.isEmpty(sortOrder)) {
                    sortOrder = "modified_date DESC";
                }
                if (TextUtils.isEmpty(selection)) {
                    selection = BaseColumns._ID + " = "
                            + url.getPathSegments().get(1);
                } else {
                    selection += " AND " + BaseColumns._ID + " = "
                            + url.getPathSegments().get(1);
                }
                break;
            // Reached for NO_MATCH and for any code not listed, so an unknown URI throws before
            // the database is opened.
            default:
                throw new IllegalArgumentException("Unknown URI " + url);
        }
        // The first call here may create or upgrade the file through the helper, after which
        // onOpen runs the schema statements.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor c = db.query(table, projection, selection, selectionArgs, null, null,
                sortOrder);
        return c;
    }

    /**
     * Returns null for every URI, so a resolver asking this provider for a MIME type gets none.
     */
    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Only the seven collection URIs are accepted; a single-row URI such as localcart/7 hits the
     * default branch and throws. After defaults are filled the row is written, and the returned
     * URI is the input URI with the new rowid appended.
     */
    @Override
    public Uri insert(Uri url, ContentValues initialValues) {
        String table;
        String nullColumnHack;
        ContentValues values;
        // System resources give access to framework strings only; here they supply the untitled
        // text used when a table's key column is missing.
        Resources r = Resources.getSystem();
        // A non-null argument is filled in place, so after the call the caller's ContentValues
        // also holds every default key added below; a null argument gets a fresh object instead.
        if (initialValues != null) {
            values = initialValues;
        } else {
            values = new ContentValues();
        }
        // Taken once, so created_date and modified_date filled by the same insert are equal: a row
        // inserted at 1700 ms with neither key gets 1700 in both columns.
        Long now = Long.valueOf(System.currentTimeMillis());
        switch (URI_MATCHER.match(url)) {
            case MATCH_LOCAL_CART:
                table = TABLE_LOCAL_CART;
                // The column SQLite may set to NULL when the values are empty; since every branch
                // fills at least the key column first, the values are never empty by the time
                // insert runs.
                nullColumnHack = "productid";
                // Each check fills only a key the caller left out, so a caller-supplied value is
                // kept, even a null one, because containsKey is true for a key stored with
                // putNull.
                if (values.containsKey("productid") == false) {
                    values.put("productid", r
                            .getString(android.R.string.untitled));
                }
                if (values.containsKey("merchantid") == false) {
                    // Missing TEXT columns become empty strings rather than NULL, so later reads
                    // return empty text for fields the caller never set.
                    values.put("merchantid", "");
                }
                if (values.containsKey("cnname") == false) {
                    values.put("cnname", "");
                }
                if (values.containsKey("minidefaultproducturl") == false) {
                    values.put("minidefaultproducturl", "");
                }
                if (values.containsKey("buyquantity") == false) {
                    values.put("buyquantity", "");
                }
                if (values.containsKey("price") == false) {
                    values.put("price", "");
                }
                if (values.containsKey("shoppingcount") == false) {
                    values.put("shoppingcount", "");
                }
                if (values.containsKey("promotionid") == false) {
                    values.put("promotionid", "");
                }
                if (values.containsKey("promotionprice") == false) {
                    values.put("promotionprice", "");
                }
                if (values.containsKey("hasgift") == false) {
                    values.put("hasgift", "");
                }
                if (values.containsKey("hascashpromotion") == false) {
                    values.put("hascashpromotion", "");
                }
                if (values.containsKey("hasredemption") == false) {
                    values.put("hasredemption", "");
                }
                if (values.containsKey("created_date") == false) {
                    values.put("created_date", now);
                }
                if (values.containsKey("modified_date") == false) {
                    values.put("modified_date", now);
                }
                break;
            // Keyword inserts need only the keyword and timestamps; the keyword falls back to the
            // untitled string.
            case MATCH_KEYWORD_HISTORY:
                table = TABLE_KEYWORD_HISTORY;
                nullColumnHack = "keywordname";
                if (values.containsKey("keywordname") == false) {
                    values.put("keywordname", r
                            .getString(android.R.string.untitled));
                }
                if (values.containsKey("created_date") == false) {
                    values.put("created_date", now);
                }
                if (values.containsKey("modified_date") == false) {
                    values.put("modified_date", now);
                }
                break;
            // Notification rows get defaults for every data column but no timestamps, since the
            // table has no such columns and a value for an unknown column would make the insert
            // fail.
            case MATCH_RECENTLY_NOTIFICATION:
                table = TABLE_RECENTLY_NOTIFICATION;
                nullColumnHack = "notificationid";
                if (values.containsKey("notificationid") == false) {
                    values.put("notificationid", r
                            .getString(android.R.string.untitled));
                }
                if (values.containsKey("title") == false) {
                    values.put("title", "");
                }
                if (values.containsKey("username") == false) {
                    values.put("username", "");
                }
                if (values.containsKey("priority") == false) {
                    values.put("priority", "");
                }
                if (values.containsKey("areaid") == false) {
                    values.put("areaid", "");
                }
                if (values.containsKey("triggertype") == false) {
                    values.put("triggertype", "");
                }
                if (values.containsKey("triggercontent") == false) {
                    values.put("triggercontent", "");
                }
                if (values.containsKey("sendtime") == false) {
                    values.put("sendtime", "");
                }
                if (values.containsKey("starttime") == false) {
                    values.put("starttime", "");
                }
                if (values.containsKey("endtime") == false) {
                    values.put("endtime", "");
                }
                if (values.containsKey("status") == false) {
                    values.put("status", "");
                }
                break;
            // Shake product inserts fill productid, promotionid and the two timestamps.
            case MATCH_SHAKE_PRODUCT:
                table = TABLE_SHAKE_PRODUCT;
                nullColumnHack = "productid";
                if (values.containsKey("productid") == false) {
                    values.put("productid", r
                            .getString(android.R.string.untitled));
                }
                if (values.containsKey("promotionid") == false) {
                    values.put("promotionid", "");
                }
                if (values.containsKey("created_date") == false) {
                    values.put("created_date", now);
                }
                if (values.containsKey("modified_date") == false) {
                    values.put("modified_date", now);
                }
                break;
            // Order inserts key on orderid, which falls back to the untitled string, and default
            // the other order fields to empty strings.
            case MATCH_LOCAL_ORDER:
                table = TABLE_LOCAL_ORDER;
                nullColumnHack = "orderid";
                if (values.containsKey("orderid") == false) {
                    values.put("orderid", r
                            .getString(android.R.string.untitled));
                }
                if (values.containsKey("ordercreatetime") == false) {
                    values.put("ordercreatetime", "");
                }
                if (values.containsKey("ordertype") == false) {
                    values.put("ordertype", "");
                }
                if (values.containsKey("notiftimes") == false) {
                    values.put("notiftimes", "");
                }
                if (values.containsKey("created_date") == false) {
                    values.put("created_date", now);
                }
                if (values.containsKey("modified_date") == false) {
                    values.put("modified_date", now);
                }
                break;
            // Browse inserts go to recently_browse2 and default every data column except productid
            // to an empty string before adding timestamps.
            case MATCH_RECENTLY_BROWSE:
                table = TABLE_RECENTLY_BROWSE2;
                nullColumnHack = "productid";
                if (values.containsKey("productid") == false) {
                    values.put("productid", r
                            .getString(android.R.string.untitled));
                }
                if (values.containsKey("merchantid") == false) {
                    values.put("merchantid", "");
                }
                if (values.containsKey("cnname") == false) {
                    values.put("cnname", "");
                }
                if (values.containsKey("minidefaultproducturl") == false) {
                    values.put("minidefaultproducturl", "");
                }
                if (values.containsKey("marketprice") == false) {
                    values.put("marketprice", "");
                }
                if (values.containsKey("price") == false) {
                    values.put("price", "");
                }
                if (values.containsKey("canbuy") == false) {
                    values.put("canbuy", "");
                }
                if (values.containsKey("score") == false) {
                    values.put("score", "");
                }
                if (values.containsKey("experiencecount") == false) {
                    values.put("experiencecount", "");
                }
                if (values.containsKey("shoppingcount") == false) {
                    values.put("shoppingcount", "");
                }
                if (values.containsKey("promotionid") == false) {
                    values.put("promotionid", "");
                }
                if (values.containsKey("promotionprice") == false) {
                    values.put("promotionprice", "");
                }
                if (values.containsKey("provinceid") == false) {
                    values.put("provinceid", "");
                }
                if (values.containsKey("isgroupon") == false) {
                    values.put("isgroupon", "");
                }
                if (values.containsKey("ismall") == false) {
                    values.put("ismall", "");
                }
                if (values.containsKey("isphoneexclusive") == false) {
                    values.put("isphoneexclusive", "");
                }
                if (values.containsKey("peoplenumber") == false) {
                    values.put("peoplenumber", "");
                }
                if (values.containsKey("grouponid") == false) {
                    values.put("grouponid", "");
                }
                if (values.containsKey("groupon_categoryid") == false) {
                    values.put("groupon_categoryid", "");
                }
                if (values.containsKey("groupon_areaid") == false) {
                    values.put("groupon_areaid", "");
                }
                if (values.containsKey("created_date") == false) {
                    values.put("created_date", now);
                }
                if (values.containsKey("modified_date") == false) {
                    values.put("modified_date", now);
                }
                break;
            // The log table's fallback key column is provinceid, filled with the untitled string
            // when missing.
            case MATCH_INTERFACE_LOG:
                table = TABLE_INTERFACE_LOG;
                nullColumnHack = "provinceid";
                if (values.containsKey("provinceid") == false) {
                    values.put("provinceid", r
                            .getString(android.R.string.untitled));
                }
                if (values.containsKey("methodname") == false) {
                    values.put("methodname", "");
                }
                if (values.containsKey("count") == false) {
                    values.put("count", "");
                }
                if (values.containsKey("avglag") == false) {
                    values.put("avglag", "");
                }
                if (values.containsKey("minlag") == false) {
                    values.put("minlag", "");
                }
                if (values.containsKey("maxlag") == false) {
                    values.put("maxlag", "");
                }
                if (values.containsKey("timeoutcount") == false) {
                    values.put("timeoutcount", "");
                }
                if (values.containsKey("nettype") == false) {
                    values.put("nettype", "");
                }
                if (values.containsKey("created_date") == false) {
                    values.put("created_date", now);
                }
                if (values.containsKey("modified_date") == false) {
                    values.put("modified_date", now);
                }
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + url);
        }
        // Getting the writable database after the switch means an unknown URI never opens the file
        // in this method.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // SQLiteDatabase.insert returns the new rowid, or -1 when the statement fails, for example
        // on a column name the table lacks.
        long rowId = db.insert(table, nullColumnHack, values);
        // Rowids start at 1 in a fresh table, so any successful insert passes this test; for
        // localcart and rowid 5 the returned URI ends in localcart/5.
        if (rowId > 0) {
            Uri libUri = ContentUris.withAppendedId(url, rowId);
            // Observers of the new row URI hear the change, and so do observers registered on the
            // collection URI with descendants enabled.
            getContext().getContentResolver().notifyChange(libUri, null);
            return libUri;
        }
        // A failed insert surfaces as android.database.SQLException, a runtime exception, rather
        // than as a null URI.
        throw new SQLException("Failed to insert row into " + url);
    }

    /**
     * Picks the table from the URI, narrows single-row URIs to their id, then deletes and notifies
     * on the URI as given. On a collection URI a null or empty where removes every row of the
     * table.
     */
    @Override
    public int delete(Uri url, String where, String[] whereArgs) {
        // The writable database is opened before the URI is checked, so even an unknown URI may
        // create or upgrade the file before the exception is thrown.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count;
        String table;
        switch (URI_MATCHER.match(url)) {
            case MATCH_LOCAL_CART:
                table = TABLE_LOCAL_CART;
                break;
            case MATCH_LOCAL_CART_ID:
                table = TABLE_LOCAL_CART;
                // The id test comes first and the caller's clause follows in parentheses:
                // localcart/7 with where a OR b becomes _id=7 AND (a OR b), so an OR in the
                // caller's clause cannot reach rows other than 7.
                String noteId1 = url.getPathSegments().get(1);
                where = BaseColumns._ID + "=" + noteId1
                        + (!TextUtils.isEmpty(where) ? " AND (" + where + ')' : "");
                break;
            case MATCH_KEYWORD_HISTORY:
                table = TABLE_KEYWORD_HISTORY;
                break;
            case MATCH_KEYWORD_HISTORY_ID:
                table = TABLE_KEYWORD_HISTORY;
                String noteId2 = url.getPathSegments().get(1);
                where = BaseColumns._ID + "=" + noteId2
                        + (!TextUtils.isEmpty(where) ? " AND (" + where + ')' : "");
                break;
            case MATCH_RECENTLY_NOTIFICATION:
                table = TABLE_RECENTLY_NOTIFICATION;
                break;
            case MATCH_RECENTLY_NOTIFICATION_ID:
                table = TABLE_RECENTLY_NOTIFICATION;
                String noteId3 = url.getPathSegments().get(1);
                where = BaseColumns._ID + "=" + noteId3
                        + (!TextUtils.isEmpty(where) ? " AND (" + where + ')' : "");
                break;
            case MATCH_SHAKE_PRODUCT:
                table = TABLE_SHAKE_PRODUCT;
                break;
            case MATCH_SHAKE_PRODUCT_ID:
                table = TABLE_SHAKE_PRODUCT;
                String noteId4 = url.getPathSegments().get(1);
                where = BaseColumns._ID + "=" + noteId4
                        + (!TextUtils.isEmpty(where) ? " AND (" + where + ')' : "");
                break;
            case MATCH_LOCAL_ORDER:
                table = TABLE_LOCAL_ORDER;
                break;
            case MATCH_LOCAL_ORDER_ID:
                table = TABLE_LOCAL_ORDER;
                String noteId5 = url.getPathSegments().get(1);
                where = BaseColumns._ID + "=" + noteId5
                        + (!TextUtils.isEmpty(where) ? " AND (" + where + ')' : "");
                break;
            case MATCH_RECENTLY_BROWSE:
                table = TABLE_RECENTLY_BROWSE2;
                break;
            case MATCH_RECENTLY_BROWSE_ID:
                table = TABLE_RECENTLY_BROWSE2;
                String noteId6 = url.getPathSegments().get(1);
                where = BaseColumns._ID + "=" + noteId6
                        + (!TextUtils.isEmpty(where) ? " AND (" + where + ')' : "");
                break;
            case MATCH_INTERFACE_LOG:
                table = TABLE_INTERFACE_LOG;
                break;
            case MATCH_INTERFACE_LOG_ID:
                table = TABLE_INTERFACE_LOG;
                String noteId7 = url.getPathSegments().get(1);
                where = BaseColumns._ID + "=" + noteId7
                        + (!TextUtils.isEmpty(where) ? " AND (" + where + ')' : "");
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + url);
        }
        // Returns the number of rows removed, which is 0 when nothing matched.
        count = db.delete(table, where, whereArgs);
        // The notification is sent even when count is 0, and on the URI passed in rather than on
        // each deleted row.
        getContext().getContentResolver().notifyChange(url, null);
        return count;
    }

    /**
     * Works like delete but also stamps modified_date with the current time when the caller omits
     * it, writing into the caller's ContentValues object. The notification branches skip the stamp
     * because that table lacks the column. Most branches call containsKey on initialValues first,
     * so a null argument is not accepted there.
     */
    @Override
    public int update(Uri url, ContentValues initialValues, String where, String[] whereArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // One timestamp per call, so every row changed by the same update gets the same
        // modified_date.
        Long now = Long.valueOf(System.currentTimeMillis());
        int count = 0;
        String table;
        // Collection cases come first and single-row cases after; each case sets table before its
        // break, so the order of cases has no effect.
        switch (URI_MATCHER.match(url)) {
            case MATCH_LOCAL_CART:
                table = TABLE_LOCAL_CART;
                if (initialValues.containsKey("modified_date") == false) {
                    initialValues.put("modified_date", now);
                }
                break;
            case MATCH_KEYWORD_HISTORY:
                table = TABLE_KEYWORD_HISTORY;
                if (initialValues.containsKey("modified_date") == false) {
                    initialValues.put("modified_date", now);
                }
                break;
            // No stamp for notifications, since that table has no modified_date column.
            case MATCH_RECENTLY_NOTIFICATION:
                table = TABLE_RECENTLY_NOTIFICATION;
                break;
            case MATCH_SHAKE_PRODUCT:
                table = TABLE_SHAKE_PRODUCT;
                if (initialValues.containsKey("modified_date") == false) {
                    initialValues.put("modified_date", now);
                }
                break;
            case MATCH_LOCAL_ORDER:
                table = TABLE_LOCAL_ORDER;
                if (initialValues.containsKey("modified_date") == false) {
                    initialValues.put("modified_date", now);
                }
                break;
            case MATCH_RECENTLY_BROWSE:
                table = TABLE_RECENTLY_BROWSE2;
                if (initialValues.containsKey("modified_date") == false) {
                    initialValues.put("modified_date", now);
                }
                break;
            case MATCH_INTERFACE_LOG:
                table = TABLE_INTERFACE_LOG;
                if (initialValues.containsKey("modified_date") == false) {
                    initialValues.put("modified_date", now);
                }
                break;
            // Single-row updates build the same id-first clause as delete, with the caller's where
            // wrapped in parentheses after AND.
            case MATCH_LOCAL_CART_ID:
                if (initialValues.containsKey("modified_date") == false) {
                    initialValues.put("modified_date", now);
                }
                String column_id1 = url.getPathSegments().get(1);
                where = BaseColumns._ID + "=" + column_id1
                        + (!TextUtils.isEmpty(where) ? " AND (" + where + ')' : "");
                table = TABLE_LOCAL_CART;
                break;
            case MATCH_KEYWORD_HISTORY_ID:
                if (initialValues.containsKey("modified_date") == false) {
                    initialValues.put("modified_date", now);
                }
                String column_id2 = url.getPathSegments().get(1);
                where = BaseColumns._ID + "=" + column_id2
                        + (!TextUtils.isEmpty(where) ? " AND (" + where + ')' : "");
                table = TABLE_KEYWORD_HISTORY;
                break;
            // No modified_date stamp here either, matching the collection branch for
            // notifications.
            case MATCH_RECENTLY_NOTIFICATION_ID:
                String column_id3 = url.getPathSegments().get(1);
                where = BaseColumns._ID + "=" + column_id3
                        + (!TextUtils.isEmpty(where) ? " AND (" + where + ')' : "");
                table = TABLE_RECENTLY_NOTIFICATION;
                break;
            case MATCH_SHAKE_PRODUCT_ID:
                if (initialValues.containsKey("modified_date") == false) {
                    initialValues.put("modified_date", now);
                }
                String column_id4 = url.getPathSegments().get(1);
                where = BaseColumns._ID + "=" + column_id4
                        + (!TextUtils.isEmpty(where) ? " AND (" + where + ')' : "");
                table = TABLE_SHAKE_PRODUCT;
                break;
            case MATCH_LOCAL_ORDER_ID:
                if (initialValues.containsKey("modified_date") == false) {
                    initialValues.put("modified_date", now);
                }
                String column_id5 = url.getPathSegments().get(1);
                where = BaseColumns._ID + "=" + column_id5
                        + (!TextUtils.isEmpty(where) ? " AND (" + where + ')' : "");
                table = TABLE_LOCAL_ORDER;
                break;
            // For recentlybrowse/123 the clause becomes productid=123, and a caller where of a = ?
            // makes it productid=123 AND (a = ?); the segment is placed unquoted and is always
            // digits because the # pattern accepted it.
            case MATCH_RECENTLY_BROWSE_ID:
                if (initialValues.containsKey("modified_date") == false) {
                    initialValues.put("modified_date", now);
                }
                // recently browsed rows are addressed by product id, not row id
                String column_id6 = url.getPathSegments().get(1);
                where = "productid" + "=" + column_id6
                        + (!TextUtils.isEmpty(where) ? " AND (" + where + ')' : "");
                table = TABLE_RECENTLY_BROWSE2;
                break;
            // Log rows are narrowed by _ID like every single-row case except the browse one.
            case MATCH_INTERFACE_LOG_ID:
                if (initialValues.containsKey("modified_date") == false) {
                    initialValues.put("modified_date", now);
                }
                String column_id7 = url.getPathSegments().get(1);
                where = BaseColumns._ID + "=" + column_id7
                        + (!TextUtils.isEmpty(where) ? " AND (" + where + ')' : "");
                table = TABLE_INTERFACE_LOG;
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + url);
        }
        // Returns the number of rows changed; SQLiteDatabase.update throws
        // IllegalArgumentException when the values are empty.
        count = db.update(table, initialValues, where, whereArgs);
        // As in delete, observers of the given URI are notified whatever the count.
        getContext().getContentResolver().notifyChange(url, null);
        return count;
    }
}
