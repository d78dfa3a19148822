/*
 * Static helpers for several unrelated jobs: analytics reporting, merging JSON "services" lists,
 * quiet stream closing, and a local "protect_msg" table. Other helpers build update-file paths,
 * pin a widget to its parent in a constraint solver, and do small checks on text, bits, radixes,
 * WebSocket close codes, Rx sources and sorted arrays. The table helpers share one lifecycle:
 * insertProtectMsgs adds rows with unread set to 1, hasUnreadMsg looks for such rows,
 * markProtectMsgRead sets them to 0, and deleteProtectMsg removes a device's rows. Each table
 * helper gets its database from ProtectMessageDatabase.getInstance and is keyed by a serial number
 * plus a device address. The static helpers keep no state between calls.
 */
package app.update2;

import kotlin.ranges.IntRange;
import com.jakewharton.rxbinding4.view.RxView;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.fasterxml.jackson.databind.JsonNode;
import com.huawei.hms.common.internal.ResponseErrorCode;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hianalytics.HiAnalyticsClient;
import com.fenmedex.oure.R;

import app.data.ProtectMessageDatabase;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;
import io.reactivex.rxjava3.core.Observable;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.functions.Supplier;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;
import io.reactivex.rxjava3.core.MaybeSource;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeOnErrorComplete;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeToObservable;
import okio.Buffer;


@SuppressWarnings("all")
public class AppUtils {

    /**
     * Shared zero-length array, so callers need not allocate a new empty array each time.
     */
    public static final Object[] EMPTY_OBJECTS = new Object[0];
    /**
     * Built eagerly when the class loads. It is a separate object from helper below, so reference
     * comparisons between the two are false.
     */
    public static final AppUtils instance = new AppUtils();
    /**
     * Three flags, all false until some caller sets them; no method here reads or writes them.
     */
    public static boolean[] boolFlags = new boolean[3];
    /**
     * Attribute ids in a fixed order, so an index into a styled-attributes lookup made with this
     * array matches the position of each id here.
     */
    public static final int[] CARD_VIEW_ATTRS = new int[]{
            android.R.attr.minWidth, android.R.attr.minHeight, R.attr.cardBackgroundColor, R.attr.cardCornerRadius, R.attr.cardElevation,
            R.attr.cardMaxElevation, R.attr.cardPreventCornerOverlap, R.attr.cardUseCompatPadding, R.attr.contentPadding,
            R.attr.contentPaddingBottom, R.attr.contentPaddingLeft, R.attr.contentPaddingRight, R.attr.contentPaddingTop
    };
    public static final int[] EMPTY_INTS = new int[0];
    public static final long[] EMPTY_LONGS = new long[0];

    /**
     * A second eagerly built instance, distinct from instance.
     */
    public static final AppUtils helper = new AppUtils();

    /**
     * Returns whatever string the analytics client's entry call yields for this event name, always
     * passing the same fixed numeric constant as the last argument.
     */
    public static String reportAnalyticsEntry(Context paramContext, String paramString) {
        return HiAnalyticsClient.reportEntry(paramContext, paramString, 50101306);
    }

    /**
     * Merges the "services" arrays of two JSON objects into one; returns "" when both are empty.
     */
    public static String mergeServices(String paramString1, String paramString2) {
        // Any exception, including a JSONException when a non-empty input lacks a "services"
        // array, is rethrown unchanged through sneakyRethrow.
        try {
            int i = 0;
            String str;
            // Equal inputs are returned as they are without parsing, so two equal empty strings
            // give "". A null first argument throws a NullPointerException here.
            if (paramString1.equals(paramString2))
                return paramString1;
            // The set drops duplicates across both inputs. Its iteration order, and so the output
            // order, need not follow the input order.
            HashSet localHashSet = new HashSet();
            if (!TextUtils.isEmpty(paramString1)) {
                JSONArray localJSONArray2 = new JSONObject(paramString1).getJSONArray("services");
                for (int j = 0; ; j++) {
                    if (j >= localJSONArray2.length())
                        break;
                    localHashSet.add(localJSONArray2.getString(j));
                }
            }
            if (!TextUtils.isEmpty(paramString2)) {
                JSONArray localJSONArray1 = new JSONObject(paramString2).getJSONArray("services");
                while (true) {
                    if (i >= localJSONArray1.length())
                        break;
                    localHashSet.add(localJSONArray1.getString(i));
                    i++;
                }
            }
            // Example: {"services":["a","b"]} and {"services":["b","c"]} give one object holding
            // a, b and c once each, while two arrays that are both empty give "".
            if (localHashSet.isEmpty()) {
                str = "";
            } else {
                JSONObject localJSONObject = new JSONObject();
                JSONArray localJSONArray = new JSONArray();
                Iterator localIterator = localHashSet.iterator();

                while (true) {
                    if (!localIterator.hasNext()) {
                        localJSONObject.put("services", localJSONArray);
                        str = localJSONObject.toString();
                        break;
                    }
                    localJSONArray.put((String) localIterator.next());
                }
            }
            return str;
        } catch (Throwable e) {
            throw sneakyRethrow(e);
        }
    }

    /**
     * Takes the transaction id, status code and error code from the response, and adds the same
     * fixed constant that reportAnalyticsEntry uses.
     */
    public static void reportAnalyticsExit(Context paramContext, String paramString, ResponseErrorCode paramResponseErrorCode) {
        HiAnalyticsClient.reportExit(paramContext, paramString, paramResponseErrorCode.getTransactionId(), paramResponseErrorCode.getStatusCode(), paramResponseErrorCode.getErrorCode(), 50101306);
    }

    /**
     * The second string goes into the slot that reportAnalyticsExit fills with the response's
     * transaction id. The status is the success status code, with fixed error and constant values.
     */
    public static void reportSuccess(Context paramContext, String paramString1, String paramString2) {
        HiAnalyticsClient.reportExit(paramContext, paramString1, paramString2, Status.SUCCESS.getStatusCode(), 907135001, 50101306);
    }

    /**
     * A null stream is ignored, and an IOException from close is logged and swallowed, so this
     * never throws on close failure.
     */
    public static void closeInputStream(InputStream paramInputStream) {
        if (paramInputStream != null)
            try {
                paramInputStream.close();
            } catch (IOException localIOException) {
                Log.e("IOUtil", "closeSecure IOException");
            }
    }

    public static void closeOutputStream(OutputStream paramOutputStream) {
        if (paramOutputStream != null)
            try {
                paramOutputStream.close();
            } catch (IOException localIOException) {
                Log.e("IOUtil", "closeSecure IOException");
            }
    }

    /**
     * Sets unread to 0 only on rows for this serial number and device address that are still
     * unread (unread = "1"), then closes the database.
     */
    public static void markProtectMsgRead(Context paramContext, String paramString1, String paramString2) {
        SQLiteDatabase localSQLiteDatabase = ProtectMessageDatabase.getInstance(paramContext).getReadableDatabase();
        String[] arrayOfString = new String[3];
        arrayOfString[0] = paramString1;
        arrayOfString[1] = paramString2;
        arrayOfString[2] = "1";
        ContentValues localContentValues = new ContentValues();
        localContentValues.put("unread", Integer.valueOf(0));
        localSQLiteDatabase.update("protect_msg", localContentValues, "sn=? and iEEEAddr=? and unread=?", arrayOfString);
        localSQLiteDatabase.close();
    }

    /**
     * Each element of the JSON array becomes one new row under the same serial number. Nothing is
     * written for a null or empty array, but the database is still closed.
     */
    public static void insertProtectMsgs(Context paramContext, String paramString, JsonNode paramJsonNode) {
        SQLiteDatabase localSQLiteDatabase = ProtectMessageDatabase.getInstance(paramContext).getWritableDatabase();
        if ((paramJsonNode == null) || (paramJsonNode.size() == 0)) {
            localSQLiteDatabase.close();
        } else {
            int i = paramJsonNode.size();
            for (int j = 0; ; j++) {
                if (j >= i) {
                    localSQLiteDatabase.close();
                    break;
                }
                JsonNode localJsonNode = paramJsonNode.path(j);
                // Missing fields fall back to 0 or the empty string through
                // path(...).asX(default), so a partial element still produces a row.
                int k = localJsonNode.path("status").asInt(0);
                String str1 = localJsonNode.path("name").asText("");
                String str2 = localJsonNode.path("IEEE_addr").asText("");
                long l = localJsonNode.path("t").asLong(0L);
                String str3 = localJsonNode.path("m").asText("");
                int i1 = localJsonNode.path("zoneType").asInt(0);
                int i2 = localJsonNode.path("warning").asInt(0);
                ContentValues localContentValues = new ContentValues();
                localContentValues.put("name", str1);
                localContentValues.put("msg", str3);
                localContentValues.put("iEEEAddr", str2);
                localContentValues.put("status", Integer.valueOf(k));
                localContentValues.put("timestamp", Long.valueOf(l));
                localContentValues.put("zoneType", Integer.valueOf(i1));
                // The JSON "warning" value is stored in the "type" column, and the type filter in
                // queryProtectMsgsByType matches against it.
                localContentValues.put("type", Integer.valueOf(i2));
                localContentValues.put("sn", paramString);
                // Every inserted row starts unread, which is what hasUnreadMsg and
                // markProtectMsgRead look for.
                localContentValues.put("unread", Integer.valueOf(1));
                localSQLiteDatabase.insert("protect_msg", null, localContentValues);
            }
        }
    }

    /**
     * True when the lower-cased manufacturer string equals either of two fixed names.
     * Locale.ENGLISH keeps the lower-casing the same on every device locale.
     */
    public static boolean isSamsungOrLge() {
        return (Build.MANUFACTURER.toLowerCase(Locale.ENGLISH).equals("lge")) || (Build.MANUFACTURER.toLowerCase(Locale.ENGLISH).equals("samsung"));
    }

    public static ArrayList queryProtectMsgsByType(String paramString1, String paramString2, boolean paramBoolean, Context paramContext) {
        SQLiteDatabase localSQLiteDatabase = ProtectMessageDatabase.getInstance(paramContext).getReadableDatabase();
        ArrayList localArrayList = new ArrayList();
        String[] arrayOfString = new String[3];
        arrayOfString[0] = paramString1;
        arrayOfString[1] = paramString2;
        // The boolean becomes "1" or "0" and is compared with the type column, so true selects
        // rows stored with warning 1.
        arrayOfString[2] = new String(String.valueOf(paramBoolean ? 1 : 0));
        // The rows come sorted by timestamp in ascending order. Each row becomes a ContentValues
        // holding only timestamp, msg and type.
        Cursor localCursor = localSQLiteDatabase.query("protect_msg", null, "sn=? and iEEEAddr=? and type=?", arrayOfString, null, null, "timestamp");

        while (true) {
            ContentValues localContentValues;
            if (!localCursor.moveToNext()) {
                localCursor.close();
                return localArrayList;
            }
            localContentValues = new ContentValues();
            long l = localCursor.getLong(localCursor.getColumnIndex("timestamp"));
            String str2 = localCursor.getString(localCursor.getColumnIndex("msg"));
            localContentValues.put("timestamp", Long.valueOf(l));
            localContentValues.put("msg", str2);
            String str1 = String.valueOf(localCursor.getInt(localCursor.getColumnIndex("type")));
            localContentValues.put("type", Integer.valueOf(str1));
            localArrayList.add(localContentValues);
        }
    }

    /**
     * Same as queryProtectMsgsByType but with no type filter, so all of the device's rows come
     * back sorted by timestamp.
     */
    public static ArrayList queryProtectMsgs(String paramString1, String paramString2, Context paramContext) {
        SQLiteDatabase localSQLiteDatabase = ProtectMessageDatabase.getInstance(paramContext).getReadableDatabase();
        ArrayList localArrayList = new ArrayList();
        String[] arrayOfString = new String[2];
        arrayOfString[0] = paramString1;
        arrayOfString[1] = paramString2;
        Cursor localCursor = localSQLiteDatabase.query("protect_msg", null, "sn=? and iEEEAddr=?", arrayOfString, null, null, "timestamp");

        while (true) {
            ContentValues localContentValues;
            if (!localCursor.moveToNext()) {
                localCursor.close();
                return localArrayList;
            }
            localContentValues = new ContentValues();
            long l = localCursor.getLong(localCursor.getColumnIndex("timestamp"));
            String str2 = localCursor.getString(localCursor.getColumnIndex("msg"));
            localContentValues.put("timestamp", Long.valueOf(l));
            localContentValues.put("msg", str2);
            String str1 = String.valueOf(localCursor.getInt(localCursor.getColumnIndex("type")));
            localContentValues.put("type", Integer.valueOf(str1));
            localArrayList.add(localContentValues);
        }
    }

    public static boolean hasUnreadMsg(String paramString1, String paramString2, Context paramContext) {
        SQLiteDatabase localSQLiteDatabase = ProtectMessageDatabase.getInstance(paramContext).getReadableDatabase();
        String[] arrayOfString = new String[3];
        arrayOfString[0] = paramString1;
        arrayOfString[1] = paramString2;
        arrayOfString[2] = new String("1");
        Cursor localCursor = localSQLiteDatabase.query("protect_msg", null, "sn=? and iEEEAddr=? and unread=?", arrayOfString, null, null, "timestamp");
        // True as soon as one matching unread row exists; the other rows are not read.
        boolean bool = localCursor.moveToNext();
        localCursor.close();
        return bool;
    }

    /**
     * Deletes every row for this serial number and device address, read or unread.
     */
    public static void deleteProtectMsg(String paramString1, String paramString2, Context paramContext) {
        String[] arrayOfString = new String[2];
        arrayOfString[0] = paramString1;
        arrayOfString[1] = paramString2;
        SQLiteDatabase localSQLiteDatabase = ProtectMessageDatabase.getInstance(paramContext).getWritableDatabase();
        localSQLiteDatabase.delete("protect_msg", "sn = ? and iEEEAddr=?", arrayOfString);
        localSQLiteDatabase.close();
    }


    /**
     * The cast to the type variable is erased, so a checked exception escapes without being
     * declared. The RuntimeException return type lets callers write "throw sneakyRethrow(e)", but
     * the method never returns normally.
     */
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable e) throws T {
        throw (T) e;
    }

    /**
     * The builder argument is only null-checked. The file name is "update_normal_" followed by the
     * update's version name inside getUpdateDir. The file itself is not created, only its parent
     * directory.
     */
    public File createUpdateFile(org.lzh.framework.updatepluginlib.model.Update paramUpdateDefinition, org.lzh.framework.updatepluginlib.UpdateBuilder paramFileCreator) {
        Objects.requireNonNull(paramFileCreator);
        File localFile1 = getUpdateDir();
        localFile1.mkdirs();
        File localFile2 = new File(localFile1, "update_normal_" + paramUpdateDefinition.getVersionName());
        Class localClass = AppUtils.class;
        String str = localClass.getCanonicalName();
        // A directory already at that path cannot stand in for the file, so this throws
        // RuntimeException naming this class and "Normal".
        if (localFile2.isDirectory())
            throw new RuntimeException(String.format("Could not returns a directory file with FileCreator:[%s], create mode is [%s]", str, "Normal"));
        return localFile2;
    }

    /**
     * Uses the external cache directory when one is present and falls back to internal cache. The
     * returned "update" directory is not created here; createUpdateFile calls mkdirs.
     */
    public File getUpdateDir() {
        Context localContext = org.lzh.framework.updatepluginlib.util.ActivityManager.get().getApplicationContext();
        File localFile = localContext.getExternalCacheDir();
        if (localFile == null)
            localFile = localContext.getCacheDir();
        return new File(localFile, "update");
    }

    /**
     * Uses scaledDensity, so the user's font scale affects the result, and adding 0.5 before the
     * cast rounds to nearest. Example: scaledDensity 2.0 gives 60.5, which becomes 60 px.
     */
    public static int getThirtyDpInPx(Context paramContext) {
        return (int) (0.5F + 30.0F * paramContext.getApplicationContext().getResources().getDisplayMetrics().scaledDensity);
    }

    public static void applyHorizontalConstraints(androidx.constraintlayout.solver.widgets.ConstraintWidgetContainer paramLinearLayout, androidx.constraintlayout.solver.LinearSystem paramSolverVariableValues, androidx.constraintlayout.solver.widgets.ConstraintWidget paramView) {
        // Both resolutions start at -1 and become 2 only on each axis that the blocks below fix,
        // so an axis that neither block handles stays at -1.
        paramView.mHorizontalResolution = -1;
        paramView.mVerticalResolution = -1;
        // Index 0 is handled here and index 1 below. Each block runs only when the parent's
        // dimension behaviour is not WRAP_CONTENT and the view's is MATCH_PARENT.
        if ((paramLinearLayout.mListDimensionBehaviors[0] != androidx.constraintlayout.solver.widgets.ConstraintWidget.DimensionBehaviour.WRAP_CONTENT) && (paramView.mListDimensionBehaviors[0] == androidx.constraintlayout.solver.widgets.ConstraintWidget.DimensionBehaviour.MATCH_PARENT)) {
            // The left edge is fixed at its margin and the right edge at parent width minus the
            // right margin. Example: parent width 320 with margins 10 and 20 gives 10 and 300.
            int i = paramView.mLeft.mMargin;
            int j = paramLinearLayout.getWidth() - paramView.mRight.mMargin;
            paramSolverVariableValues.createObjectVariable(paramView.mLeft);
            paramSolverVariableValues.createObjectVariable(paramView.mRight);
            paramSolverVariableValues.addEquality(paramView.mLeft.getSolverVariable(), i);
            paramSolverVariableValues.addEquality(paramView.mRight.getSolverVariable(), j);
            paramView.mHorizontalResolution = 2;
            paramView.setX(i);
            // Size is the span between the two offsets. For example, i = 10 and j = 300 gives W =
            // 290, raised to the minimum width if that is larger.
            paramView.setWidth(j - i);
        }
        if ((paramLinearLayout.mListDimensionBehaviors[1] != androidx.constraintlayout.solver.widgets.ConstraintWidget.DimensionBehaviour.WRAP_CONTENT) && (paramView.mListDimensionBehaviors[1] == androidx.constraintlayout.solver.widgets.ConstraintWidget.DimensionBehaviour.MATCH_PARENT)) {
            // Same as the horizontal block but for top and bottom, using the parent height.
            int k = paramView.mTop.mMargin;
            int l = paramLinearLayout.getHeight() - paramView.mBottom.mMargin;
            paramSolverVariableValues.createObjectVariable(paramView.mTop);
            paramSolverVariableValues.createObjectVariable(paramView.mBottom);
            paramSolverVariableValues.addEquality(paramView.mTop.getSolverVariable(), k);
            paramSolverVariableValues.addEquality(paramView.mBottom.getSolverVariable(), l);
            // The baseline gets its own variable only when the baseline distance is positive or the
            // view is GONE (8).
            if ((paramView.getBaselineDistance() > 0) || (paramView.getVisibility() == 8)) {
                paramSolverVariableValues.createObjectVariable(paramView.mBaseline);
                // The baseline is pinned at the top offset plus the baseline distance. Example:
                // top 8 and baseline distance 14 give 22.
                paramSolverVariableValues.addEquality(paramView.mBaseline.getSolverVariable(), k + paramView.getBaselineDistance());
            }
            paramView.mVerticalResolution = 2;
            paramView.setY(k);
            paramView.setHeight(l - k);
        }
    }

    /**
     * Rejects a null view before delegating, so the returned Observable is the one RxView.clicks
     * builds for this view.
     */
    public static final Observable clicks(View $this$clicks) {
        Intrinsics.checkNotNullParameter($this$clicks, "$this$clicks");
        return RxView.clicks($this$clicks);
    }

    /**
     * The isSpaceChar fallback also accepts Unicode space separators such as the no-break space,
     * which Character.isWhitespace rejects.
     */
    public static final boolean isWhitespaceOrSpace(char ch) {
        boolean whitespace = Character.isWhitespace(ch);
        if (!whitespace) {
            whitespace = Character.isSpaceChar(ch);
            if (!whitespace) {
                return false;
            }
        }

        return true;
    }

    /**
     * True only when every bit of flag is set. Example: 6 & 2 equals 2 gives true, while 6 & 3
     * equals 2, which is not 3, gives false. A flag of 0 always gives true.
     */
    public static final boolean hasFlag(int $this$hasFlag, int flag) {
        return ($this$hasFlag & flag) == flag;
    }

    /**
     * Equal chars match even when ignoreCase is false. Otherwise they are compared
     * case-insensitively by the steps below.
     */
    public static final boolean charsEqualIgnoreCase(char char1, char char2, boolean ignoreCase) {
        if (char1 == char2) {
            return true;
        } else if (!ignoreCase) {
            return false;
        } else {
            // Upper-casing alone can leave some case pairs unequal, so the lower case of each
            // upper-cased char is compared as a second chance.
            char upperCaseChar1 = Character.toUpperCase(char1);
            char upperCaseChar2 = Character.toUpperCase(char2);
            return upperCaseChar1 == upperCaseChar2 || Character.toLowerCase(upperCaseChar1) == Character.toLowerCase(upperCaseChar2);
        }
    }

    /**
     * Returns why a WebSocket close code is invalid, or null when it may be used.
     */
    public static final String closeCodeMessage(int $this$closeCodeMessage) {
        // Example: 999 and 5000 fail the range, 1005 and 2000 are reserved, and 1000, 1003, 1007,
        // 1014 and 3000 return null.
        return $this$closeCodeMessage >= 1000 && $this$closeCodeMessage < 5000
                ? 1004 <= $this$closeCodeMessage && 1006 >= $this$closeCodeMessage || 1015 <= $this$closeCodeMessage && 2999 >= $this$closeCodeMessage
                ? "Code " + $this$closeCodeMessage + " is reserved and may not be used." : null
                : "Code must be in range [1000,5000): " + $this$closeCodeMessage;
    }

    /**
     * Throws IllegalArgumentException carrying closeCodeMessage's text for any code that it does
     * not return null for.
     */
    public static final void checkCloseCode(int closeCode) {
        String message = closeCodeMessage(closeCode);
        boolean valid = message == null;
        if (!valid) {
            Intrinsics.checkNotNull(message);
            throw new IllegalArgumentException(message.toString());
        }
    }

    /**
     * XORs every byte the cursor walks over with the repeating key.
     */
    public static void xorWithKey(Buffer.UnsafeCursor $this$xorWithKey, byte[] key) {
        Intrinsics.checkNotNullParameter($this$xorWithKey, "cursor");
        Intrinsics.checkNotNullParameter(key, "key");
        // keyIndex carries over between segments, so the key keeps repeating without restarting at
        // a segment boundary. Example: with a 4-byte key and a 6-byte first segment, bytes use key
        // positions 0,1,2,3,0,1 and the next segment starts at 2.
        int keySize = key.length;
        int keyIndex = 0;
        long nextOffset;
        do {
            byte[] data = $this$xorWithKey.data;
            int start = $this$xorWithKey.start;
            int end = $this$xorWithKey.end;
            boolean hasMore = true;
            if (data != null) {
                // A segment with no data array is skipped without changing the key position.
                for (int pos = start; pos < end; ++pos) {
                    int keyPos = keyIndex % keySize;
                    data[pos] = (byte) (data[pos] ^ key[keyPos]);
                    keyIndex = keyPos + 1;
                }
            }

            // After each segment, an offset equal to the buffer size makes this throw
            // IllegalStateException("no more bytes").
            long offset = $this$xorWithKey.offset;
            Buffer buffer = $this$xorWithKey.buffer;
            Intrinsics.checkNotNull(buffer);
            boolean notExhausted = offset != buffer.size();
            if (!notExhausted) {
                hasMore = false;
            }

            if (!hasMore) {
                throw new IllegalStateException("no more bytes".toString());
            }

            // An offset of -1 means the cursor is not yet placed, so it seeks to 0. Otherwise it
            // seeks just past the current segment. The loop ends when seek returns -1.
            offset = $this$xorWithKey.offset;
            if (offset == -1L) {
                nextOffset = 0L;
            } else {
                nextOffset = offset + ($this$xorWithKey.end - $this$xorWithKey.start);
            }
        } while ($this$xorWithKey.seek(nextOffset) != -1L);

    }

    /**
     * Returns false when source is not a Supplier, leaving it to the caller. True means empty has
     * already been signalled.
     */
    public static boolean tryMapToMaybe(Object source, Function function2, Observer empty) {
        // The same empty disposable is handed to onSubscribe on every terminal path below.
        EmptyDisposable unit = EmptyDisposable.INSTANCE;
        if (source instanceof Supplier) {
            Supplier supplier = (Supplier) source;
            MaybeSource supplierResult = null;

            Object value;
            try {
                value = supplier.get();
                // A null supplier value skips the mapper and leaves supplierResult null, which
                // leads to plain completion.
                if (value != null) {
                    value = function2.apply(value);
                    Objects.requireNonNull(value, "The mapper returned a null MaybeSource");
                    supplierResult = (MaybeSource) value;
                }
            } catch (Throwable error) {
                // Fatal errors are rethrown by throwIfFatal. Any other error from the supplier,
                // the mapper or the null check goes to onError after onSubscribe.
                Exceptions.throwIfFatal(error);
                empty.onSubscribe(unit);
                empty.onError(error);
                return true;
            }

            if (supplierResult == null) {
                empty.onSubscribe(unit);
                empty.onComplete();
            } else {
                MaybeSource subscriber = supplierResult;
                // MaybeToObservable.create wraps the observer so the mapped source's success,
                // completion or error reaches it.
                subscriber.subscribe(MaybeToObservable.create(empty));
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Null-tolerant equality: two nulls are equal, and a null receiver is never equal to a
     * non-null value.
     */
    public static final boolean equalsSafe(Object $this$equalsSafe, Object other) {
        return $this$equalsSafe == other || $this$equalsSafe != null && $this$equalsSafe.equals(other);
    }

    /**
     * Accepts 2 through 36 inclusive and returns the radix unchanged. Any other value throws
     * IllegalArgumentException, and the message shows the range as 2..36.
     */
    public static final int checkRadix(int radix) {
        boolean valid = 2 <= radix && radix < 37;
        if (!valid) {
            throw new IllegalArgumentException("radix " + radix + " was not in valid range " + new IntRange(2, 36));
        } else {
            return radix;
        }
    }

    /**
     * Returns the element count that fits the smallest (2^i - 12)-byte bucket, for i from 4 to 31,
     * holding n 4-byte items. Example: n = 10 needs 40 bytes, and 64 - 12 = 52 is the first bucket
     * that fits, so the result is 13. A need above every bucket is kept unrounded.
     */
    public static int bucketSize4(int minimumExpectedSize) {
        int bucketSize = minimumExpectedSize * 4;

        for (int i = 4; i < 32; ++i) {
            if (bucketSize <= (1 << i) - 12) {
                bucketSize = (1 << i) - 12;
                break;
            }
        }

        return bucketSize / 4;
    }

    /**
     * Same rounding as bucketSize4 for 8-byte items. Example: n = 5 needs 40 bytes, which rounds
     * to 52, so the result is 6.
     */
    public static int bucketSize8(int minimumExpectedSize) {
        int bucketSize = minimumExpectedSize * 8;

        for (int i = 4; i < 32; ++i) {
            if (bucketSize <= (1 << i) - 12) {
                bucketSize = (1 << i) - 12;
                break;
            }
        }

        return bucketSize / 8;
    }


    /**
     * Only the first hi elements are searched, and they must be sorted ascending. It returns the
     * index of a match, which need not be the first of several equal values.
     */
    public static int binarySearchInt(int[] array, int hi, int needle) {
        int lo = 0;
        --hi;

        while (lo <= hi) {
            // + binds tighter than >>>, so this is (lo + hi) >>> 1, and the unsigned shift keeps
            // mid non-negative even if the sum overflows.
            int mid = lo + hi >>> 1;
            int value = array[mid];
            if (value < needle) {
                lo = mid + 1;
            } else {
                if (value <= needle) {
                    return mid;
                }

                hi = mid - 1;
            }
        }

        // On a miss this returns -(insertion point) - 1. Example: searching [1,3,5] with hi 3 for
        // 4 ends with lo 2 and returns -3.
        return ~lo;
    }

    /**
     * Same algorithm and return convention as binarySearchInt, for long values.
     */
    public static int binarySearchLong(long[] array, int hi, long needle) {
        int lo = 0;
        --hi;

        while (lo <= hi) {
            int mid = lo + hi >>> 1;
            long value = array[mid];
            if (value < needle) {
                lo = mid + 1;
            } else {
                if (value <= needle) {
                    return mid;
                }

                hi = mid - 1;
            }
        }

        return ~lo;
    }
}
