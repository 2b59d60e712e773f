/*
 * Wraps an SQLite store for channel ids, channel titles, rating and setting rows, schedule rows
 * and program rows. The table and column names and 35 query, format and log templates are built
 * once at class load, through toCharBuffer and unscramble. Callers construct it with a Context,
 * call open() to get a writable database through ExternalDatabaseHelper, use the save, get, exists
 * and delete methods, and finish with close(). Reads run a formatted template through rawQuery and
 * copy cursor columns by position into Program, EpgProgram, lists or maps; writes use
 * ContentValues inserts, formatted execSQL updates, one compiled statement inside a transaction,
 * or deletes whose where clause is a template prefix followed by numeric ids. Times are epoch
 * seconds, and many loops and early returns also read the shared static
 * ChannelsActivity.controlFlag.
 */
package com.media.PobedaTVBox;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.media.PobedaTVBox.service.Channel;
import com.media.PobedaTVBox.service.Program;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

public class TvDatabase {
    /**
     * Table and column names: each is assigned once in the static block at the end of the class,
     * and ExternalDatabaseHelper's schema is built from them.
     */
    private static final String groupColumn;
    private static final String typeColumn;
    /**
     * Writable handle set by open(); it is null until open() runs, so every query method requires
     * open() first.
     */
    private SQLiteDatabase database;
    /**
     * Created by open() and closed by close(); calling close() before open() dereferences null.
     */
    private ExternalDatabaseHelper helper;
    /**
     * Schema version handed to SQLiteOpenHelper; raising it makes onUpgrade drop and recreate
     * every schema table, so stored rows are lost.
     */
    private static final int VERSION = 2;
    private static final String favoritesTable;
    /**
     * Kept so that open() can construct the helper later.
     */
    private Context context;
    private static final String ratingsTable;
    private static final String settingsTable;
    private static final String cacheTable;
    private static final String historyTable;
    private static final String bookmarkTable;
    private static final String idColumn;
    private static final String channelsTable;
    private static final String channelTitlesTable;
    private static final String notifyColumn;
    private static final String programsTable;
    private static final String schedulesTable;
    private static final String nameColumn;
    private static final String startTimeColumn;
    private static final String iconColumn;
    private static final String loadTimeColumn;
    private static final String titleColumn;
    private static final String endTimeColumn;
    private static final String sortOrderColumn;
    private static final String channelIdColumn;
    private static final String ratingColumn;
    private static final String remindColumn;
    private static final String descriptionColumn;
    private static final String logoColumn;
    private static final String valueColumn;
    private static final String favoritesColumn;
    private static final String channelNameColumn;
    private static final String ratingValueColumn;

    public TvDatabase(Context context) {
        this.context = context;
    }

    /**
     * Existence test that saveChannelName uses to refuse a second title for the same id: it runs
     * template 9 and is true when at least one row comes back. The false return for a null cursor
     * applies only while ChannelsActivity.controlFlag is zero.
     */
    private boolean channelExists(long channelId) {
        String query = String.format(queryTemplates[9], Long.valueOf(channelId));
        Cursor cursor = this.database.rawQuery(query, null);
        if (cursor == null && ChannelsActivity.controlFlag == 0) {
            return false;
        }
        boolean exists = cursor.getCount() > 0;
        cursor.close();
        return exists;
    }

    /**
     * Used by saveSchedule before inserting; it takes both the channel id and the start time, so
     * one channel may hold several rows at different start times.
     */
    boolean scheduleExists(long channelId, long startTime) {
        String query = String.format(queryTemplates[34], Long.valueOf(channelId), Long.valueOf(startTime));
        Cursor cursor = this.database.rawQuery(query, null);
        if (cursor == null && ChannelsActivity.controlFlag == 0) {
            return false;
        }
        boolean exists = cursor.getCount() > 0;
        cursor.close();
        return exists;
    }
    
    private String sanitizeText(String text) {
        return text.replace("", "");
    }
    
    /**
     * Reads column 2 of the first row that template 7 returns, the same query hasRating counts; -1
     * means there was no row or no cursor. getRatingType reads column 1 of that same row.
     */
    public int getRatingLevel(int channelId) {
        String query = String.format(queryTemplates[7], Integer.valueOf(channelId));
        Cursor cursor = this.database.rawQuery(query, null);
        int ratingLevel = -1;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                ratingLevel = cursor.getInt(2);
            }
            cursor.close();
        }
        return ratingLevel;
    }

    /**
     * Upsert keyed by channel id and start time. When programExists finds a row, template 12
     * (filled with table, column and value arguments in that order) rewrites only its load time,
     * and while ChannelsActivity.controlFlag is zero the method returns there, leaving end time
     * and title untouched. Otherwise a new row with all five values goes into schedulesTable.
     */
    public void saveProgram(int channelId, long startTime, long endTime, long loadTime, String title) {
        if (programExists(channelId, startTime)) {
            String sql = String.format(queryTemplates[12],
                    new Object[] { schedulesTable, loadTimeColumn, Long.valueOf(loadTime),
                            channelIdColumn, Integer.valueOf(channelId), startTimeColumn, Long.valueOf(startTime) });
            this.database.execSQL(sql);
            if (ChannelsActivity.controlFlag == 0) {
                return;
            }
        }
        ContentValues values = new ContentValues();
        values.put(channelIdColumn, Integer.valueOf(channelId));
        values.put(startTimeColumn, Long.valueOf(startTime));
        values.put(endTimeColumn, Long.valueOf(endTime));
        values.put(titleColumn, sanitizeText(title));
        values.put(loadTimeColumn, Long.valueOf(loadTime));
        this.database.insert(schedulesTable, null, values);
    }

    
    /**
     * Same query and fallback as getRatingLevel, but reads column 1 instead of column 2.
     */
    public int getRatingType(int channelId) {
        String query = String.format(queryTemplates[7], Integer.valueOf(channelId));
        Cursor cursor = this.database.rawQuery(query, null);
        int ratingType = -1;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                ratingType = cursor.getInt(1);
            }
            cursor.close();
        }
        return ratingType;
    }
    
    // XOR with a repeating five-value key
    private static String unscramble(char[] chars) {
        // The key index is i % 5, so the key repeats every five characters: positions 0, 5 and 10
        // use 89, positions 2 and 7 use 64, and position 4 uses 53. XOR is its own inverse, so
        // running the same key over a result restores the input. The array is changed in place.
        for (int i = 0, length = chars.length; i < length; i++) {
            chars[i] = (char) (chars[i] ^ 
                (i % 5 == 0 ? 89 : 
                (i % 5 == 1 ? 30 : 
                (i % 5 == 2 ? 64 : 
                (i % 5 == 3 ? 8 : 53)))));
        }
        // intern() makes equal results share one String instance.
        return new String(chars).intern();
    }

    /**
     * Lists the rows that template 10 returns for a channel and start time (programsExist counts
     * the same query). Columns 2 to 5 become start, end, title and description, and the given
     * channel id is stored as each program's id. With a nonzero ChannelsActivity.controlFlag the
     * list is returned after its first row.
     */
    public ArrayList<Program> getProgramsForChannel(int channelId, long startTime) {
        int flag = ChannelsActivity.controlFlag;
        ArrayList<Program> programs = new ArrayList<Program>();
        String query = String.format(queryTemplates[10], Integer.valueOf(channelId), Long.valueOf(startTime));
        Cursor cursor = this.database.rawQuery(query, null);

        if (cursor != null) {
            // moveToFirst on an empty cursor leaves it after the last row, so the loop does not
            // run and an empty list comes back.
            cursor.moveToFirst();
            
            while (!cursor.isAfterLast()) {
                Program program = new Program();
                program.setStartTime(cursor.getInt(2));
                program.setEndTime(cursor.getInt(3));
                program.setTitle(cursor.getString(4));
                program.setDescription(cursor.getString(5));
                program.setProgramId((long) channelId);
                programs.add(program);
                cursor.moveToNext();
                
                if (flag != 0) {
                    return programs;
                }
            }
            cursor.close();
        }
        return programs;
    }
    
    /**
     * Cutoff example: timestamp 2,000,000 gives threshold 704,000, which is appended to the where
     * prefix in template 32 and run against programsTable. Returns true only when at least one row
     * is removed.
     */
    public boolean deleteOldPrograms(long timestamp) {
        // 15 days in seconds
        long threshold = timestamp - 1296000L;
        return this.database.delete(programsTable,
                queryTemplates[32] + threshold, null) > 0;
    }
    
    /**
     * Closing the helper also closes the database it handed out, so open() must be called again
     * before any further query.
     */
    public void close () {
        helper.close();
    }
    
    /**
     * Replaces rather than adds: it deletes the settingsTable rows matched by template 15 plus the
     * id, then inserts one row. The two statements run separately, not inside a transaction.
     */
    public void saveSetting(int channelId, int ratingValue, int type) {
        this.database.delete(settingsTable, queryTemplates[15] + channelId, null);
        ContentValues values = new ContentValues();
        values.put(channelIdColumn, Integer.valueOf(channelId));
        values.put(ratingValueColumn, Integer.valueOf(ratingValue));
        values.put(typeColumn, Integer.valueOf(type));
        this.database.insert(settingsTable, null, values);
    }
    
    /**
     * Pairs column 1 and column 2 of the first row from template 2, the query hasSetting counts;
     * both parts are -1 when there is no row. The Pair is raw, so callers cast each part to
     * Integer.
     */
    public Pair getRatingPair(int channelId) {
        String query = String.format(queryTemplates[2], Integer.valueOf(channelId));
        Cursor cursor = this.database.rawQuery(query, null);
        int type = -1;
        int level = -1;
        if (cursor != null) {
            boolean hasFirst = cursor.moveToFirst();
            if (hasFirst) {
                type = cursor.getInt(1);
                level = cursor.getInt(2);
            }
            cursor.close();
        }
        return new Pair(Integer.valueOf(type), Integer.valueOf(level));
    }
    
    /**
     * True when template 2 returns any row for the id; this is the same query getRatingPair reads.
     */
    public boolean hasSetting(int channelId) {
        String query = String.format(queryTemplates[2], Integer.valueOf(channelId));
        Cursor cursor = this.database.rawQuery(query, null);
        if (cursor == null && ChannelsActivity.controlFlag == 0) {
            return false;
        }
        boolean hasSetting = cursor.getCount() > 0;
        cursor.close();
        return hasSetting;
    }
    
    /**
     * Holds the 35 templates, indexes 0 to 34, all filled in the static block; it must stay
     * declared above that block, because the block writes into it.
     */
    private static final String[] queryTemplates = new String[35];
    
    /**
     * Turns epoch seconds into text for a log line. The value is multiplied by 1000 because Date
     * takes milliseconds, so 86400 becomes 86,400,000 ms, one day after the epoch. Pattern and
     * zone come from templates 17 and 18, and a new formatter is built on each call, so none is
     * shared between threads.
     */
    private String formatTime(long startTime) {
        Date date = new Date(startTime * 1000L);
        SimpleDateFormat dateFormat = new SimpleDateFormat(queryTemplates[17]);
        dateFormat.setTimeZone(TimeZone.getTimeZone(queryTemplates[18]));
        return dateFormat.format(date);
    }

    
    /**
     * The where prefix in template 15 is shared with saveSetting and deleteChannel; here it runs
     * on programsTable.
     */
    public boolean deleteProgram(long programId) {
        return this.database.delete(programsTable,
                queryTemplates[15] + programId, null) > 0;
    }

    /**
     * Template 27 takes a table name and is reused by getChannelNames; only column 0 is read here,
     * as a long.
     */
    public ArrayList<Long> getChannelIds() {
        int flag = ChannelsActivity.controlFlag;
        ArrayList<Long> channelIds = new ArrayList<Long>();
        String query = String.format(queryTemplates[27], new Object[] { channelsTable });
        Cursor cursor = this.database.rawQuery(query, null);

        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                channelIds.add(Long.valueOf(cursor.getLong(0)));
                cursor.moveToNext();
                
                if (flag != 0) {
                    return channelIds;
                }
            }
            cursor.close();
        }
        return channelIds;
    }
    
    /**
     * Inserts the id into channelsTable only when channelRecordExists finds no row; an existing id
     * is logged with template 14 and yields false. SQLiteDatabase.insert returns -1 on failure, so
     * result > -1 means a row id was assigned.
     */
    public boolean addChannel(int channelId) {
        ContentValues values = null;
        boolean channelExists = channelRecordExists(channelId);
        if (channelExists) {
            String message = String.format(queryTemplates[14], Integer.valueOf(channelId));
            Log.v(queryTemplates[13], message);
        } else {
            values = new ContentValues();
            values.put(channelIdColumn, Integer.valueOf(channelId));
            long result = this.database.insert(channelsTable, null, values);
            return result > -1L;
        }
        return false;
    }
    
    /**
     * Same 15-day cutoff as deleteOldPrograms, but uses the where prefix in template 33 on
     * favoritesTable.
     */
    public boolean deleteStaleEntries(long timestamp) {
        // 15 days in seconds
        long threshold = timestamp - 1296000L;
        return this.database.delete(favoritesTable,
                queryTemplates[33] + threshold, null) > 0;
    }
    
    /**
     * The where clause joins template 31, the program id, template 11, the channel id column and
     * the channel id as text; both values are numbers, and no whereArgs are bound.
     */
    public boolean deleteFavorite(int channelId, long programId) {
        return this.database.delete(favoritesTable,
                queryTemplates[31] + programId + queryTemplates[11]
                        + channelIdColumn + "" + channelId, null) > 0;
    }
    
    /**
     * Same prefix (template 32) and cutoff as deleteOldPrograms, applied to schedulesTable.
     */
    public boolean deleteOldSchedules(long timestamp) {
        // 15 days in seconds
        long threshold = timestamp - 1296000L;
        return this.database.delete(schedulesTable,
                queryTemplates[32] + threshold, null) > 0;
    }

    /**
     * Builds template 8, then the start time, template 11, the channel column and the channel id;
     * deleteProgramsOf uses template 8 with only the channel id.
     */
    public boolean deleteProgramOfChannel(long channelId, long startTime) {
        return this.database.delete(programsTable,
                queryTemplates[8] + startTime + queryTemplates[11]
                        + channelIdColumn + "" + channelId, null) > 0;
    }
    
    /**
     * Public form of the check addChannel makes; it is true when template 28 returns any row for
     * the id.
     */
    public boolean channelRecordExists(int channelId) {
        String query = String.format(queryTemplates[28], Integer.valueOf(channelId));
        Cursor cursor = this.database.rawQuery(query, null);
        if (cursor == null && ChannelsActivity.controlFlag == 0) {
            return false;
        }
        boolean exists = cursor.getCount() > 0;
        cursor.close();
        return exists;
    }
    
    /**
     * Stores a whole batch for one channel and load time, unless programsExist already reports
     * rows for that pair; in that case it logs with template 24 and formatTime and returns false.
     */
    public boolean saveProgramList(int channelId, long loadTime, ArrayList<Program> programs) {
        int flag = ChannelsActivity.controlFlag;
        if (programsExist(channelId, loadTime)) {
            String message = String.format(queryTemplates[24], Integer.valueOf(channelId), this.formatTime(loadTime));
            Log.v(queryTemplates[22], message);
        } else {
            try {
                // The inserts share one transaction. endTransaction in the finally commits only if
                // setTransactionSuccessful was reached, so any exception rolls back every row
                // already written and the method returns false. An empty list commits nothing and
                // returns true.
                this.database.beginTransaction();
                String sql = queryTemplates[23];
                // Template 23 is compiled once and reused. Its six parameters are 1-based and are
                // bound for each program in the order channel id, load time, start, end, title,
                // description. A null title or description makes sanitizeText throw, which lands
                // in the catch.
                SQLiteStatement statement = this.database.compileStatement(sql);
                for (Program program : programs) {
                    statement.bindLong(1, channelId);
                    statement.bindLong(2, loadTime);
                    statement.bindLong(3, program.getStartTime());
                    statement.bindLong(4, program.getEndTime());
                    statement.bindString(5, sanitizeText(program.getTitle()));
                    statement.bindString(6, sanitizeText(program.getDescription()));
                    statement.execute();
                    
                    // With a nonzero ChannelsActivity.controlFlag the method returns false after
                    // the first row, before the transaction is marked successful, so the finally
                    // rolls that row back.
                    if (flag != 0) {
                        return false;
                    }
                }
                statement.close();
                this.database.setTransactionSuccessful();
                return true;
            } catch (Exception exception) {
                exception.printStackTrace();
            } finally {
                this.database.endTransaction();
            }
        }
        return false;
    }
    
    /**
     * Uses template 10, the query getProgramsForChannel reads; saveProgramList passes its load
     * time as the second argument.
     */
    public boolean programsExist(int channelId, long startTime) {
        String query = String.format(queryTemplates[10], Integer.valueOf(channelId), Long.valueOf(startTime));
        Cursor cursor = this.database.rawQuery(query, null);
        if (cursor == null && ChannelsActivity.controlFlag == 0) {
            return false;
        }
        boolean exists = cursor.getCount() > 0;
        cursor.close();
        return exists;
    }
    
    /**
     * Returns column 4 of the first row that template 16 yields, the query programExists counts.
     * When there is no row, the start time passed in comes back unchanged: no match for (5, 1000)
     * returns 1000.
     */
    public long getLastLoadTime(int channelId, long startTime) {
        String query = String.format(queryTemplates[16], Integer.valueOf(channelId), Long.valueOf(startTime));
        Cursor cursor = database.rawQuery(query, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                startTime = cursor.getLong(4);
            }
            cursor.close();
        }
        return startTime;
    }
    
    /**
     * Maps column 0 to column 1 for every channelTitlesTable row; a repeated id keeps the name
     * from the later row, because put overwrites.
     */
    public HashMap<Long, String> getChannelNames() {
        int flag = ChannelsActivity.controlFlag;
        HashMap<Long, String> names = new HashMap<Long, String>();
        String query = String.format(queryTemplates[27], new Object[] { channelTitlesTable });
        Cursor cursor = this.database.rawQuery(query, null);

        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                names.put(Long.valueOf(cursor.getLong(0)), cursor.getString(1));
                cursor.moveToNext();
                
                if (flag != 0) {
                    return names;
                }
            }

            cursor.close();
        }

        return names;
    }
    
    /**
     * Shares template 16 with getLastLoadTime; saveProgram uses it to choose between update and
     * insert.
     */
    public boolean programExists(int channelId, long startTime) {
        String query = String.format(queryTemplates[16], Integer.valueOf(channelId), Long.valueOf(startTime));
        Cursor cursor = this.database.rawQuery(query, null);
        if (cursor == null && ChannelsActivity.controlFlag == 0) {
            return false;
        }
        boolean exists = cursor.getCount() > 0;
        cursor.close();
        return exists;
    }

    /**
     * Removes all programsTable rows matched by template 8 plus the id, not rows for one start
     * time only.
     */
    public boolean deleteProgramsOf(long channelId) {
        return this.database.delete(programsTable, queryTemplates[8] + channelId, null) > 0;
    }

    /**
     * Maps the enum's ordinal through ProgramOrderSwitchMap.orderCases to a case number. Cases 2
     * to 9 format template 4 or 6 around one column, pairing each of channel id, start time, title
     * and logo with both templates. Case 1, or any number outside 1 to 9, leaves orderBy empty, so
     * template 3 runs alone; otherwise template 5 is put in front of the order text.
     */
    public ArrayList<EpgProgram> getSchedules(ProgramOrder orderFilter) {
        int flag = ChannelsActivity.controlFlag;
        ArrayList<EpgProgram> schedules = new ArrayList<EpgProgram>();
        String orderBy = "";
        // While ChannelsActivity.controlFlag is zero, each case breaks after setting orderBy; a
        // nonzero flag falls through to case 9, so the logo ordering is the one applied last.
        switch (ProgramOrderSwitchMap.orderCases[orderFilter.ordinal()]) {
            case 1:
                if (flag == 0)
                    break;
            case 2:
                orderBy = String.format(queryTemplates[4], new Object[] { channelIdColumn });
                if (flag == 0)
                    break;
            case 3:
                orderBy = String.format(queryTemplates[6], new Object[] { channelIdColumn });
                if (flag == 0)
                    break;
            case 4:
                orderBy = String.format(queryTemplates[4], new Object[] { startTimeColumn });

                if (flag == 0)
                    break;
            case 5:
                orderBy = String.format(queryTemplates[6], new Object[] { startTimeColumn });

                if (flag == 0)
                    break;
            case 6:
                orderBy = String.format(queryTemplates[4], new Object[] { titleColumn });

                if (flag == 0)
                    break;
            case 7:
                orderBy = String.format(queryTemplates[6], new Object[] { titleColumn });
                if (flag == 0)
                    break;
            case 8:
                orderBy = String.format(queryTemplates[4], new Object[] { logoColumn });
                if (flag == 0)
                    break;
            case 9:
                orderBy = String.format(queryTemplates[6], new Object[] { logoColumn });
        }

        String query = queryTemplates[3];
        // Reference comparison: orderBy is still the same literal object only when no case
        // assigned it, so any formatted value counts as set.
        if (orderBy != "") {
            query = queryTemplates[5] + orderBy;
        }
        Cursor cursor = this.database.rawQuery(query, null);

        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                EpgProgram program = new EpgProgram();
                
                // Columns are read by position: 0 to 5 hold id, start, end, title, description and
                // logo, 6 and 7 hold 1 for true, 8 holds the sort order and 10 the channel name;
                // column 9 is not read.
                program.setChannelId(cursor.getInt(0));
                program.setStartTime(cursor.getLong(1));
                program.setEndTime(cursor.getLong(2));
                program.setTitle(cursor.getString(3));
                program.setDescription(cursor.getString(4));
                program.setLogo(cursor.getString(5));

                // A nonzero ChannelsActivity.controlFlag returns here, before the first row is
                // added, so the list comes back empty.
                if (flag != 0) {
                    return schedules;
                }

                // Any stored value other than 1 reads as false.
                boolean notify = cursor.getInt(6) == 1;
                boolean remind = cursor.getInt(7) == 1;

                program.setNotify(notify);
                program.setRemind(remind);
                program.setSortOrder(cursor.getInt(8));
                program.setChannelName(cursor.getString(10));

                schedules.add(program);
                cursor.moveToNext();
            }
            cursor.close();
        }

        return schedules;
    }
    
    /**
     * Upsert keyed by channel id. When hasRating finds a row, template 25 updates value and type
     * in ratingsTable, and the method returns while ChannelsActivity.controlFlag is zero;
     * otherwise a new row is inserted.
     */
    public void saveRating(int channelId, int ratingValue, int type) {
        if (hasRating(channelId)) {
            String sql = String.format(queryTemplates[25], new Object[] { ratingsTable, valueColumn,
                            Integer.valueOf(ratingValue), typeColumn, Integer.valueOf(type),
                            channelIdColumn, Integer.valueOf(channelId) });

            this.database.execSQL(sql);
            
            if (ChannelsActivity.controlFlag == 0) {
                return;
            }
        }

        ContentValues values = new ContentValues();
        values.put(channelIdColumn, Integer.valueOf(channelId));
        values.put(valueColumn, Integer.valueOf(ratingValue));
        values.put(typeColumn, Integer.valueOf(type));
        this.database.insert(ratingsTable, null, values);
    }
    
    /**
     * Deletes from channelsTable using the shared where prefix in template 15.
     */
    public boolean deleteChannel(long channelId) {
        return this.database.delete(channelsTable, queryTemplates[15] + channelId,
                null) > 0;
    }
    
    /**
     * Template 7 is also the query getRatingLevel and getRatingType read.
     */
    public boolean hasRating(int channelId) {
        String query = String.format(queryTemplates[7], Integer.valueOf(channelId));
        Cursor cursor = this.database.rawQuery(query, null);
        if (cursor == null && ChannelsActivity.controlFlag == 0) {
            return false;
        }
        boolean exists = cursor.getCount() > 0;
        cursor.close();
        return exists;
    }
    
    /**
     * Adds a title only for a new id. An empty name is logged with template 20 and an id that
     * channelExists already finds is logged with template 14; both cases return false. A null name
     * skips the empty check, since "".equals(null) is false, and goes on to the insert.
     */
    public boolean saveChannelName(long channelId, String channelName) {
        if ("".equals(channelName)) {
            String message = queryTemplates[20];
            Log.v(queryTemplates[19], message);
        } else {
            boolean channelExists = channelExists(channelId);
            if (channelExists) {
                String message = String.format(queryTemplates[14], Long.valueOf(channelId));
                Log.v(queryTemplates[19], message);
            } else {
                ContentValues contentValues = new ContentValues();
                contentValues.put(channelIdColumn, Long.valueOf(channelId));
                contentValues.put(channelNameColumn, channelName);
                long result = this.database.insert(channelTitlesTable, null, contentValues);
                return result > -1L;
            }
        }
        return false;
    }
    
    /**
     * A null where clause makes SQLiteDatabase.delete remove every row of favoritesTable.
     */
    public void clearFavorites() {
        this.database.delete(favoritesTable, null, null);
    }
    
    /**
     * A null channel yields false without touching the database.
     */
    public boolean saveChannel(Channel channel) {
        return channel == null ? false : addChannel(channel.getChannelId());
    }
    
    /**
     * Returns null when template 21 matches nothing. Only the first matching row is used, and its
     * long start and end columns are narrowed to int before they are set.
     */
    public Program getProgram(int channelId, long startTime) {
        Program program = null;
        String query = String.format(queryTemplates[21], Integer.valueOf(channelId), Long.valueOf(startTime));
        Cursor cursor = this.database.rawQuery(query, null);

        if (cursor != null) {
            cursor.moveToFirst();
            if (!(cursor.isAfterLast())) {
                program = new Program();
                program.setProgramId((long) channelId);
                program.setStartTime((int)cursor.getLong(2));
                program.setEndTime((int)cursor.getLong(3));
                program.setTitle(cursor.getString(4));
                program.setDescription(cursor.getString(5));
            }
            cursor.close();
        }
        return program;
    }

    /**
     * Uses the same ordinal-to-case mapping as getSchedules, but only cases 2 to 7 set an order,
     * with templates 4 and 6 around channel id, start time or title; templates 30 and 29 take the
     * roles of 3 and 5. Rows map column 0 to the program id, columns 1 and 2 to start and end
     * (narrowed to int), and column 3 to the title.
     */
    public ArrayList<Program> getPrograms(ProgramOrder orderFilter) {
        int flag = ChannelsActivity.controlFlag;
        ArrayList<Program> programs = new ArrayList<Program>();
        String orderBy = "";
        switch (ProgramOrderSwitchMap.orderCases[orderFilter.ordinal()]) {
            case 1:
                if (flag == 0)
                    break;
            case 2:
                orderBy = String.format(queryTemplates[4], new Object[] { channelIdColumn});
                if (flag == 0)
                    break;
            case 3:
                orderBy = String.format(queryTemplates[6], new Object[] { channelIdColumn});
                if (flag == 0)
                    break;
            case 4:
                orderBy = String.format(queryTemplates[4], new Object[] { startTimeColumn});
                if (flag == 0)
                    break;
            case 5:
                orderBy = String.format(queryTemplates[6], new Object[] { startTimeColumn});
                if (flag == 0)
                    break;
            case 6:
                orderBy = String.format(queryTemplates[4], new Object[] { titleColumn});
                if (flag == 0)
                    break;
            case 7:
                orderBy = String.format(queryTemplates[6], new Object[] { titleColumn});
        }
        // String.format with no arguments still processes format specifiers in template 30, so a
        // literal percent sign in it must be written as %%.
        String query = String.format(queryTemplates[30]);
        if (!(orderBy.equals(""))) {
            query = queryTemplates[29] + orderBy;
        }
        Cursor cursor = this.database.rawQuery(query, null);

        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Program program = new Program();

                program.setProgramId((long) cursor.getInt(0));
                program.setStartTime((int) cursor.getLong(1));
                program.setEndTime((int) cursor.getLong(2));
                program.setTitle(cursor.getString(3));

                programs.add(program);
                cursor.moveToNext();

                // A nonzero ChannelsActivity.controlFlag returns after the first row has been
                // added.
                if (flag != 0) {
                    return programs;
                }
            }

            cursor.close();
        }
        
        return programs;
    }
    
    /**
     * The existence check goes through scheduleExists (template 34), while the row is written to
     * programsTable with nine columns; booleans are stored as 1 or 0, which is how getSchedules
     * reads them back.
     */
    public boolean saveSchedule(EpgProgram program) {
        if (scheduleExists((long) program.getChannelId(), program.getStartTime())) {
            String message = String.format(queryTemplates[1],
                    new Object[] { Integer.valueOf(program.getChannelId()), Long.valueOf(program.getStartTime())});
            Log.v(queryTemplates[0], message);
        } else {
            long result;
            boolean saved = true;
            ContentValues values = new ContentValues();

            values.put(channelIdColumn, Integer.valueOf(program.getChannelId()));
            values.put(startTimeColumn, Long.valueOf(program.getStartTime()));
            values.put(endTimeColumn, Long.valueOf(program.getEndTime()));
            values.put(titleColumn, sanitizeText(program.getTitle()));
            values.put(descriptionColumn, sanitizeText(program.getDescription()));
            values.put(logoColumn, sanitizeText(program.getLogo()));
            values.put(notifyColumn, Integer.valueOf(program.isNotify() ? 1 : 0));
            values.put(remindColumn, Integer.valueOf(program.isRemind() ? 1 : 0));
            values.put(sortOrderColumn, Integer.valueOf(program.getSortOrder()));
            result = this.database.insert(programsTable, null, values);

            saved = result > -1L;

            // When a channel name is present it is stored too. The results are joined with &
            // rather than &&, so saveChannelName runs even after a failed insert. Because
            // saveChannelName returns false for an id it already knows, a second program for the
            // same channel reports false even though its row was inserted.
            if (!"".equals(program.getChannelName())) {
                saved = saved & saveChannelName(program.getChannelId(), program.getChannelName());
            }
            return saved;
        }
        return false;
    }
    
    /**
     * Must be called before any other method: it builds the helper and asks it for a writable
     * database, which creates or upgrades the tables on first use. It returns this, so
     * construction and opening can be chained.
     */
    public TvDatabase open() throws SQLException {
        this.helper = new ExternalDatabaseHelper(this.context);
        this.database = this.helper.getWritableDatabase();
        return this;
    }
    
    /**
     * Template 26 takes table, column and id in that order; column 1 of the first row is the name,
     * and "" comes back when there is no row.
     */
    public String getChannelName(long channelId) {
        String query = String.format(queryTemplates[26], channelTitlesTable, channelIdColumn, Long.valueOf(channelId));
        Cursor cursor = this.database.rawQuery(query, null);
        String name = "";

        if (cursor != null) {
            cursor.moveToFirst();

            if (!(cursor.isAfterLast())) {
                name = cursor.getString(1);
            }

            cursor.close();
        }

        return name;
    }

    static {
        // Runs once at class load. Each table and column name, then each template, is built by
        // toCharBuffer followed by unscramble, so all of them exist before any instance or the
        // helper's schema uses them.
        cacheTable = unscramble(toCharBuffer(""));
        channelTitlesTable = unscramble(toCharBuffer(""));
        channelsTable = unscramble(toCharBuffer(""));
        loadTimeColumn = unscramble(toCharBuffer(""));
        historyTable = unscramble(toCharBuffer(""));
        bookmarkTable = unscramble(toCharBuffer(""));
        programsTable = unscramble(toCharBuffer(""));
        endTimeColumn = unscramble(toCharBuffer(""));
        sortOrderColumn = unscramble(toCharBuffer(""));
        idColumn = unscramble(toCharBuffer(""));
        nameColumn = unscramble(toCharBuffer(""));
        ratingsTable = unscramble(toCharBuffer(""));
        schedulesTable = unscramble(toCharBuffer(""));
        ratingValueColumn = unscramble(toCharBuffer(""));
        favoritesTable = unscramble(toCharBuffer(""));
        settingsTable = unscramble(toCharBuffer(""));
        notifyColumn = unscramble(toCharBuffer(""));
        channelIdColumn = unscramble(toCharBuffer(""));
        channelNameColumn = unscramble(toCharBuffer(""));
        iconColumn = unscramble(toCharBuffer(""));
        descriptionColumn = unscramble(toCharBuffer(""));
        ratingColumn = unscramble(toCharBuffer(""));
        titleColumn = unscramble(toCharBuffer(""));
        startTimeColumn = unscramble(toCharBuffer(""));
        remindColumn = unscramble(toCharBuffer(""));
        favoritesColumn = unscramble(toCharBuffer(""));
        logoColumn = unscramble(toCharBuffer(""));
        valueColumn = unscramble(toCharBuffer(""));
        typeColumn = unscramble(toCharBuffer(""));
        groupColumn = unscramble(toCharBuffer(""));

        // Fills every slot from 0 to 34 of queryTemplates; the indexes used in the methods above
        // refer to these assignments.
        queryTemplates[0] = unscramble(toCharBuffer(""));
        queryTemplates[1] = unscramble(toCharBuffer(""));
        queryTemplates[2] = unscramble(toCharBuffer(""));
        queryTemplates[3] = unscramble(toCharBuffer(""));
        queryTemplates[4] = unscramble(toCharBuffer(""));
        queryTemplates[5] = unscramble(toCharBuffer(""));
        queryTemplates[6] = unscramble(toCharBuffer(""));
        queryTemplates[7] = unscramble(toCharBuffer(""));
        queryTemplates[8] = unscramble(toCharBuffer(""));
        queryTemplates[9] = unscramble(toCharBuffer(""));
        queryTemplates[10] = unscramble(toCharBuffer(""));

        queryTemplates[11] = unscramble(toCharBuffer(""));
        queryTemplates[12] = unscramble(toCharBuffer(""));
        queryTemplates[13] = unscramble(toCharBuffer(""));
        queryTemplates[14] = unscramble(toCharBuffer(""));
        queryTemplates[15] = unscramble(toCharBuffer(""));
        queryTemplates[16] = unscramble(toCharBuffer(""));
        queryTemplates[17] = unscramble(toCharBuffer(""));
        queryTemplates[18] = unscramble(toCharBuffer(""));
        queryTemplates[19] = unscramble(toCharBuffer(""));
        queryTemplates[20] = unscramble(toCharBuffer(""));
        queryTemplates[21] = unscramble(toCharBuffer(""));

        queryTemplates[22] = unscramble(toCharBuffer(""));
        queryTemplates[23] = unscramble(toCharBuffer(""));
        queryTemplates[24] = unscramble(toCharBuffer(""));
        queryTemplates[25] = unscramble(toCharBuffer(""));
        queryTemplates[26] = unscramble(toCharBuffer(""));
        queryTemplates[27] = unscramble(toCharBuffer(""));
        queryTemplates[28] = unscramble(toCharBuffer(""));
        queryTemplates[29] = unscramble(toCharBuffer(""));
        queryTemplates[30] = unscramble(toCharBuffer(""));
        queryTemplates[31] = unscramble(toCharBuffer(""));

        queryTemplates[32] = unscramble(toCharBuffer(""));
        queryTemplates[33] = unscramble(toCharBuffer(""));
        queryTemplates[34] = unscramble(toCharBuffer(""));
    }
    /**
     * Prepares input for unscramble. A one-character string has that character XORed with 0x35
     * (53) first, while longer or empty strings pass through unchanged. For a single character
     * both steps act on index 0, so its total key is 53 ^ 89 = 108.
     */
    private static char[] toCharBuffer(String original) {
        char[] chars = original.toCharArray();
        if (chars.length == 1) {
            chars[0] = (char) (chars[0] ^ 0x35);
        }
        return chars;
    }

    // Opens the store's file and builds its tables from the names above.
    static class ExternalDatabaseHelper extends SQLiteOpenHelper {
        /**
         * File name handed to SQLiteOpenHelper, which keeps the file in the app's database
         * directory.
         */
        private static final String databaseName = "tv.db";
        /**
         * One row per table: the first entry is the table name and the rest are its column names.
         * The array is built when the helper class first loads, which happens in open(), after
         * TvDatabase's static block has set the names.
         */
        private static final String[][] schema = {
                { channelsTable, channelIdColumn },
                { channelTitlesTable, channelIdColumn, channelNameColumn },
                { ratingsTable, channelIdColumn, typeColumn, valueColumn },
                { settingsTable, channelIdColumn, typeColumn, ratingValueColumn },
                { schedulesTable, channelIdColumn, startTimeColumn, endTimeColumn, titleColumn, loadTimeColumn },
                { programsTable, channelIdColumn, startTimeColumn, endTimeColumn, titleColumn, descriptionColumn,
                        logoColumn, notifyColumn, remindColumn, sortOrderColumn },
                { favoritesTable, channelIdColumn, startTimeColumn, endTimeColumn, titleColumn },
                { cacheTable, channelIdColumn, loadTimeColumn, startTimeColumn, endTimeColumn, titleColumn,
                        descriptionColumn } };

        ExternalDatabaseHelper(Context context) {
            super(context, databaseName, null, VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Columns are declared without types, which SQLite accepts: a row {T, a, b} yields
            // CREATE TABLE T (a, b). No keys or unique constraints are declared, so uniqueness
            // depends on the exists checks in the outer class.
            for (String[] table : schema) {
                db.execSQL("CREATE TABLE " + table[0] + " ("
                        + TextUtils.join(", ", Arrays.copyOfRange(table, 1, table.length)) + ")");
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // A version increase drops all eight schema tables and recreates them empty; no rows
            // are migrated.
            for (String[] table : schema) {
                db.execSQL("DROP TABLE IF EXISTS " + table[0]);
            }
            onCreate(db);
        }
    }
}
