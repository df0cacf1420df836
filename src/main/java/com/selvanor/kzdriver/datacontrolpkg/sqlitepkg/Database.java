/*
 * Stores the app's local data in one SQLite file through a single shared helper, with four tables:
 * account, appointment, appointment detail (orders) and invite-share SMS records. Callers get the
 * helper from getInstance. The first method that opens the database makes SQLiteOpenHelper run
 * onCreate or onUpgrade, and both of these drop and rebuild every table. Read methods copy cursor
 * rows into result objects; write methods bind object fields back into SQL parameters. Orders are
 * linked to appointments only by a shared AppointmentId text value, with no foreign key.
 * saveAccountInfo rewrites the whole account table, so afterwards it holds exactly one row.
 */
package com.selvanor.kzdriver.datacontrolpkg.sqlitepkg;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.selvanor.kzdriver.systempkg.SystemInfo;
import com.selvanor.kzdriver.trans.result.info.AppointmentHistoryInfo;
import com.selvanor.kzdriver.trans.result.info.AppointmentOrderInfo;
import com.selvanor.kzdriver.trans.result.info.InviteShareSMSInfo;
import com.selvanor.kzdriver.trans.result.info.OrderInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide helper; the constructor is private, so getInstance is the only way to build it, and
 * all callers share one connection cache.
 */
public class Database extends SQLiteOpenHelper {

    /**
     * File name handed to SQLiteOpenHelper; a different name would open a separate, empty store
     * and leave the old file in place.
     */
    private static final String DATABASE_NAME = "kzdriverappdb";
    /**
     * Any increase makes SQLiteOpenHelper call onUpgrade on the next open, which rebuilds every
     * table, so raising this value clears all local records.
     */
    private static final int DATABASE_VERSION = 9;
    /**
     * Created lazily by getInstance and then kept for the life of the process.
     */
    private static Database instance = null;

    /**
     * Synchronized so two threads calling at once cannot each build a helper; only the first
     * call's Context is used, and later calls ignore their argument.
     */
    public static synchronized Database getInstance(Context context) {
        if (instance == null) {
            instance = new Database(context);
        }
        return instance;
    }

    /**
     * Passes a null cursor factory, so SQLite's default cursors are used.
     */
    private Database(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file has no schema yet, and also indirectly from onUpgrade.
        CreateAllTables(db);
    }

    /**
     * Every create method drops its tables first, so calling this on a live database erases all
     * stored accounts, appointments, orders and invite records.
     */
    public void CreateAllTables(SQLiteDatabase db) {
        CreateAccountTable(db);
        CreateAppointmentInfoTable(db);
        CreateAppointmentDetailInfoTable(db);

    }

    /**
     * The drop lets this run on a database that already has the table. COLLATE NOCASE on
     * currentUser makes the "currentUser=?" matches in deleteAccountInfo and updatePassword ignore
     * ASCII case, so "Bob" matches "bob".
     */
    void CreateAccountTable(SQLiteDatabase db) {
        String sql = " DROP TABLE IF EXISTS Tbl_Account";
        db.execSQL(sql);
        sql = "Create table Tbl_Account("
                + "currentUser text COLLATE NOCASE, "
                + "password text );";
        db.execSQL(sql);
    }

    /**
     * Every column, including coordinates and the driver count, has text affinity, so numbers come
     * back as strings. AppointmentId uses NOCASE, which also governs how ORDER BY AppointmentId
     * sorts.
     */
    void CreateAppointmentInfoTable(SQLiteDatabase db) {
        String sql = " DROP TABLE IF EXISTS Tbl_Appointment";
        db.execSQL(sql);
        sql = "Create table Tbl_Appointment("
                + "AppointmentId text COLLATE NOCASE, "
                + "ContactPhone text , "
                + "ContactName text , "
                + "AppointmentTime text , "
                + "AppointmentCommitTime text , "
                + "AppointmentUseTime text , "
                + "StartAddress text ,"
                + "Longitude text , "
                + "Latitude text , "
                + "TargetAddress text ,"
                + "DriverCount text , "
                + "AppointmentStatus text);";
        db.execSQL(sql);
    }

    void CreateAppointmentDetailInfoTable(SQLiteDatabase db) {

        // Drop failures are printed and ignored. The CREATE statements below run outside this try,
        // so they throw if a table could not be dropped and still exists.
        try {
            String sql = " DROP TABLE IF EXISTS Tbl_AppointmentDetail";
            db.execSQL(sql);
            // Tbl_InviteShare is dropped and rebuilt here along with the detail table, so it lives
            // and dies with the order data.
            String sqls = " DROP TABLE IF EXISTS Tbl_InviteShare";
            db.execSQL(sqls);
        } catch(Exception ex){
            ex.printStackTrace();
        }

        // OrderStatus and evaluation are declared text but read with getInt. SQLite stores bound
        // integers here as text and converts them back on read; for example 5 is stored as '5' and
        // getInt returns 5.
        String sql_c = "Create table Tbl_AppointmentDetail("
                + "OrderId text COLLATE NOCASE, "
                + "AppointmentId text , "
                + "OverTime text , "
                + "OrderUseTime text , "
                + "DriverId text , "
                + "DriverName text , "
                + "OrderStatus text ,"
                +"evaluation text ," +
                "evaluation_content text  );";
        db.execSQL(sql_c);

        // Has no key or uniqueness constraint, so saving the same invite twice stores two rows.
        String sql_invite = "Create table Tbl_InviteShare("
                + "SendPhone text , "
                + "SendContent text , "
                + "RecvPhone text , "
                + "SendTime text  );";
        db.execSQL(sql_invite);

    }

    // Recreates every table; existing data is discarded
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }

    /**
     * Opens the writable database and swallows any failure to open it. In that case, or when the
     * table is empty, the result is an AccountInfo whose fields are both null, never a null
     * object.
     */
    public AccountInfo getAccountInfo() {
        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = this.getWritableDatabase();
        } catch(Exception ex) {

        }

        AccountInfo ai = new AccountInfo();

        if(sqLiteDatabase != null) {
            Cursor cursor = sqLiteDatabase.query("Tbl_Account", new String[]{"*"},
                    null, null, null, null, null);
            // Only the first row is read; saveAccountInfo keeps the table at one row, so this is
            // the current account.
            if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                ai.mUserName = cursor.getString(cursor.getColumnIndex("currentUser"));
                ai.mPassword = cursor.getString(cursor.getColumnIndex("password"));
            }

            // The cursor is only closed on the path where the database opened; when it did not
            // open, no cursor exists.
            cursor.close();
        }

        return ai;
    }

    /**
     * Returns a fresh holder with null fields without touching the database.
     */
    public AccountInfo getVoidAccountInfo(){
        return new AccountInfo();
    }

    /**
     * Deletes by currentUser using the column's NOCASE collation. Returns true when at least one
     * row went, and false when nothing matched.
     */
    public boolean deleteAccountInfo(String userName) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        int result = sqLiteDatabase.delete("Tbl_Account", "currentUser=?",
                new String[]{userName});
        if(result>0) {
            return true;
        }
        return false;
    }

    /**
     * Changes only the row whose currentUser equals the telephone held by SystemInfo, compared
     * without ASCII case. Returns false when no stored user name matches that value.
     */
    public boolean updatePassword(String newPass) {
        ContentValues values = new ContentValues();
        values.put("password", newPass);

        SQLiteDatabase db =  this.getWritableDatabase();
        String[] args = {SystemInfo.getInstance().getTelephone()};
        int result = db.update("Tbl_Account", values,
                "currentUser=?" ,
                args);
        return result != 0;
    }

    /**
     * The bound array lists content second so it lines up with the column order SendPhone,
     * SendContent, RecvPhone, SendTime, not with the parameter order. Any error is printed and
     * dropped, so the caller is never told that the save failed.
     */
    public void saveSendSMSInviteInfo(String sendPhone, String recvPhone, String content, String date){
        try {
            String sql = "INSERT INTO Tbl_InviteShare(SendPhone , SendContent , RecvPhone , SendTime ) VALUES(? ,?,?,?)";
            this.getWritableDatabase().execSQL(sql, new Object[]{sendPhone, content, recvPhone, date});
        } catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Returns every invite row in SQLite's unspecified order, because the query has no ORDER BY.
     * An empty table gives an empty list, but any exception gives null, so callers must handle
     * both.
     */
    public List<InviteShareSMSInfo> getInviteShareSMSInfoList(){
        try {
            String sql = "select * from Tbl_InviteShare";
            List<InviteShareSMSInfo> list = new ArrayList<>();
            InviteShareSMSInfo smsInfo;
            SQLiteDatabase db =  this.getReadableDatabase();
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    // Loops exactly getCount() times and advances with moveToNext at the end of
                    // each pass, so each row is read once, starting from the row moveToFirst
                    // placed it on.
                    for (int i = 0; i < cursor.getCount(); i++) {
                        smsInfo = new InviteShareSMSInfo();
                        smsInfo.setSendPhone(cursor.getString(cursor.getColumnIndex("SendPhone")));
                        smsInfo.setSendContent(cursor.getString(cursor.getColumnIndex("SendContent")));
                        smsInfo.setRecvPhone(cursor.getString(cursor.getColumnIndex("RecvPhone")));
                        smsInfo.setDate(cursor.getString(cursor.getColumnIndex("SendTime")));
                        list.add(smsInfo);
                        cursor.moveToNext();
                    }
                }

            }
            cursor.close();
            return list;
        } catch(Exception ex){
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Makes no duplicate check, so saving the same id twice stores two rows. The parameter order
     * differs from the column order, so edits must keep the bound array below in column order.
     */
    public void saveAppointmentInfo(String id, String sAddress, String tAddress, String time,
                                                                 String commit, String phone, String count,
                                                                 String contactName, String status,
                                                                 String startLong, String startLat) {
        // There are twelve columns but only eleven placeholders: AppointmentUseTime is filled with
        // the literal ' ' (a single space) until updateAppointmentStatus overwrites it.
        String sql =  "INSERT INTO Tbl_Appointment(AppointmentId , ContactPhone , ContactName , AppointmentTime ," +
                " AppointmentCommitTime , AppointmentUseTime , StartAddress , Longitude , Latitude ," +
                " TargetAddress , DriverCount , AppointmentStatus ) VALUES(? ,?,?,?,?,' ',?,?,?,?,?,?)";
        // The array order must match the placeholders: phone and contactName come before time, and
        // sAddress, startLong and startLat come before tAddress, following the column list.
        this.getWritableDatabase().execSQL(sql, new Object[]{
                id,
                phone,
                contactName,
                time,
                commit,
                sAddress,
                startLong,
                startLat,
                tAddress,
                count,
                status});
    }

    /**
     * Sorts by AppointmentId as text under NOCASE, not as a number. In descending order "9" comes
     * before "10", because '9' > '1' in the first character.
     */
    public List<AppointmentOrderInfo> getAppointmentInfo(){
        String sql = "select * from Tbl_Appointment  order by AppointmentId DESC ";
        List<AppointmentOrderInfo> appointmentIdList = new ArrayList<>();
        AppointmentOrderInfo appointmentInfo;
        SQLiteDatabase db =  this.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                for (int i = 0; i < cursor.getCount(); i++) {
                    appointmentInfo = new AppointmentOrderInfo();
                    appointmentInfo.setstartAddressLong(cursor.getString(cursor.getColumnIndex("Longitude")));
                    appointmentInfo.setappointmentUseTime(cursor.getString(cursor.getColumnIndex("AppointmentUseTime")));
                    appointmentInfo.setstartAddressLat(cursor.getString(cursor.getColumnIndex("Latitude")));
                    appointmentInfo.setappointmentId(cursor.getString(cursor.getColumnIndex("AppointmentId")));
                    appointmentInfo.setappointEndAddress(cursor.getString(cursor.getColumnIndex("TargetAddress")));
                    appointmentInfo.setappointmentTime(cursor.getString(cursor.getColumnIndex("AppointmentTime")));
                    appointmentInfo.setappointmentCommitTime(cursor.getString(cursor.getColumnIndex("AppointmentCommitTime")));
                    appointmentInfo.setappointStartAddress(cursor.getString(cursor.getColumnIndex("StartAddress")));
                    appointmentInfo.setcontactName(cursor.getString(cursor.getColumnIndex("ContactName")));
                    appointmentInfo.setcontactPhone(cursor.getString(cursor.getColumnIndex("ContactPhone")));
                    appointmentInfo.setdriverCount(cursor.getString(cursor.getColumnIndex("DriverCount")));
                    appointmentInfo.setappointmentStatus(cursor.getString(cursor.getColumnIndex("AppointmentStatus")));
                    appointmentIdList.add(appointmentInfo);
                    cursor.moveToNext();
                }
            }

        }
        cursor.close();
        return appointmentIdList;
    }

    /**
     * "==" is SQLite's equality operator, the same as "=". String.valueOf turns a null id into the
     * text "null", so the query runs and matches nothing instead of failing on a null bind
     * argument.
     */
    public List<OrderInfo> getOrderInfos(String appointmentId) {
        String sql = "select * from Tbl_AppointmentDetail  where AppointmentId == ?";
        List<OrderInfo> orderInfoList = new ArrayList<>();
        OrderInfo orderInfo;
        SQLiteDatabase db =  this.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(appointmentId)});
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                for (int i = 0; i < cursor.getCount(); i++) {
                    orderInfo = new OrderInfo();
                    orderInfo.setAppointmentId(cursor.getString(cursor.getColumnIndex("AppointmentId")));
                    orderInfo.setOrderId(cursor.getString(cursor.getColumnIndex("OrderId")));
                    orderInfo.setDriverName(cursor.getString(cursor.getColumnIndex("DriverName")));
                    orderInfo.setCompleteDt(cursor.getString(cursor.getColumnIndex("OverTime")));
                    // Reads the text-stored value as an int, converted by SQLite as described at
                    // the table definition.
                    orderInfo.setEvaluation(cursor.getInt(cursor.getColumnIndex("evaluation")));
                    orderInfo.setEvaluationContent(cursor.getString(cursor.getColumnIndex("evaluation_content")));
                    orderInfo.setTimeUsed(cursor.getString(cursor.getColumnIndex("OrderUseTime")));
                    orderInfo.setOrderStatus(cursor.getInt(cursor.getColumnIndex("OrderStatus")));
                    orderInfo.setDriverId(cursor.getString(cursor.getColumnIndex("DriverId")));
                    orderInfoList.add(orderInfo);
                    cursor.moveToNext();
                }
            }

        }
        cursor.close();
        return orderInfoList;
    }

    /**
     * The literal 5 takes on the column's text affinity, so rows holding '5' are excluded. Rows
     * whose OrderStatus is NULL are excluded too, because NULL != 5 is not true.
     */
    public List<OrderInfo> getNoFinishOrders(String appointmentId) {
        String sql = "select * from Tbl_AppointmentDetail  where AppointmentId == ?" +
                " and OrderStatus != 5";
        List<OrderInfo> orderInfoList = new ArrayList<>();
        OrderInfo orderInfo;
        SQLiteDatabase db =  this.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(appointmentId)});
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                for (int i = 0; i < cursor.getCount(); i++) {
                    orderInfo = new OrderInfo();
                    orderInfo.setDriverId(cursor.getString(cursor.getColumnIndex("DriverId")));
                    orderInfo.setAppointmentId(cursor.getString(cursor.getColumnIndex("AppointmentId")));
                    orderInfo.setOrderId(cursor.getString(cursor.getColumnIndex("OrderId")));
                    orderInfo.setDriverName(cursor.getString(cursor.getColumnIndex("DriverName")));
                    orderInfo.setCompleteDt(cursor.getString(cursor.getColumnIndex("OverTime")));
                    orderInfo.setEvaluation(cursor.getInt(cursor.getColumnIndex("evaluation")));
                    orderInfo.setEvaluationContent(cursor.getString(cursor.getColumnIndex("evaluation_content")));
                    orderInfo.setTimeUsed(cursor.getString(cursor.getColumnIndex("OrderUseTime")));
                    orderInfo.setOrderStatus(cursor.getInt(cursor.getColumnIndex("OrderStatus")));
                    orderInfoList.add(orderInfo);
                    cursor.moveToNext();
                }
            }

        }
        cursor.close();
        return orderInfoList;
    }

    /**
     * Works as an upsert per order: getOrderInfo looks each OrderId up, a missing one is inserted
     * with all nine columns, and an existing one goes through updateOrderInfo. The update changes
     * only five columns, so the AppointmentId, DriverName and DriverId from the first insert stay.
     */
    public void saveOrderInfo(List<OrderInfo> orderInfoList) {
        // Items are written one at a time outside any transaction, so an exception on one item
        // leaves the items before it stored.
        for(int i=0;i<orderInfoList.size();i++) {
           if(getOrderInfo(orderInfoList.get(i).getOrderId()) == null) {
               String sql =  "INSERT INTO Tbl_AppointmentDetail(AppointmentId , OrderId , DriverName , OverTime ," +
                       " evaluation , evaluation_content , OrderUseTime , OrderStatus , DriverId ) VALUES(? ,?,?,?,?,?,?,? , ?)";
               this.getWritableDatabase().execSQL(sql, new Object[]{
                       orderInfoList.get(i).getAppointmentId(),
                       orderInfoList.get(i).getOrderId(),
                       orderInfoList.get(i).getDriverName(),
                       orderInfoList.get(i).getCompleteTime(),
                       orderInfoList.get(i).getEvaluation(),
                       orderInfoList.get(i).getEvaluationContent(),
                       orderInfoList.get(i).getTimeUsed(),
                       orderInfoList.get(i).getOrderStatus(),
                       orderInfoList.get(i).getDriverId()});
           }
           else {
               updateOrderInfo(orderInfoList.get(i));
           }
        }

    }

    /**
     * Returns null when no row has this OrderId. When several rows share the id, only the first
     * one the cursor returns is used.
     */
    public OrderInfo getOrderInfo(String orderId) {
        String sql = "select * from Tbl_AppointmentDetail  where OrderId == ?";
        OrderInfo orderInfo = null;
        SQLiteDatabase db =  this.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(orderId)});
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                orderInfo = new OrderInfo();
                orderInfo.setAppointmentId(cursor.getString(cursor.getColumnIndex("AppointmentId")));
                orderInfo.setOrderId(cursor.getString(cursor.getColumnIndex("OrderId")));
                orderInfo.setDriverName(cursor.getString(cursor.getColumnIndex("DriverName")));
                orderInfo.setDriverId(cursor.getString(cursor.getColumnIndex("DriverId")));
                orderInfo.setCompleteDt(cursor.getString(cursor.getColumnIndex("OverTime")));
                orderInfo.setEvaluation(cursor.getInt(cursor.getColumnIndex("evaluation")));
                orderInfo.setEvaluationContent(cursor.getString(cursor.getColumnIndex("evaluation_content")));
                orderInfo.setTimeUsed(cursor.getString(cursor.getColumnIndex("OrderUseTime")));
                orderInfo.setOrderStatus(cursor.getInt(cursor.getColumnIndex("OrderStatus")));
            }
        }
        cursor.close();

        return orderInfo;
    }

    /**
     * Keeps appointments whose AppointmentStatus is neither '3' nor '4' (text comparison, as with
     * OrderStatus). Rows with a NULL status drop out, the order is unspecified, and
     * AppointmentUseTime is not copied.
     */
    public List<AppointmentOrderInfo> getNoFinishAppointmentInfo(){
        String sql = "select * from Tbl_Appointment  where AppointmentStatus != 4 and AppointmentStatus != 3";
        List<AppointmentOrderInfo> appointmentIdList = new ArrayList<>();
        AppointmentOrderInfo appointmentInfo;
        SQLiteDatabase db =  this.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                for (int i = 0; i < cursor.getCount(); i++) {
                    appointmentInfo = new AppointmentOrderInfo();
                    appointmentInfo.setappointmentId(cursor.getString(cursor.getColumnIndex("AppointmentId")));
                    appointmentInfo.setappointEndAddress(cursor.getString(cursor.getColumnIndex("TargetAddress")));
                    appointmentInfo.setappointmentTime(cursor.getString(cursor.getColumnIndex("AppointmentTime")));
                    appointmentInfo.setappointmentCommitTime(cursor.getString(cursor.getColumnIndex("AppointmentCommitTime")));
                    appointmentInfo.setappointStartAddress(cursor.getString(cursor.getColumnIndex("StartAddress")));
                    appointmentInfo.setcontactName(cursor.getString(cursor.getColumnIndex("ContactName")));
                    appointmentInfo.setcontactPhone(cursor.getString(cursor.getColumnIndex("ContactPhone")));
                    appointmentInfo.setdriverCount(cursor.getString(cursor.getColumnIndex("DriverCount")));
                    appointmentInfo.setappointmentStatus(cursor.getString(cursor.getColumnIndex("AppointmentStatus")));

                    appointmentInfo.setstartAddressLat(cursor.getString(cursor.getColumnIndex("Latitude")));
                    appointmentInfo.setstartAddressLong(cursor.getString(cursor.getColumnIndex("Longitude")));
                    appointmentIdList.add(appointmentInfo);
                    cursor.moveToNext();
                }
            }

        }
        cursor.close();

        return appointmentIdList;
    }

    /**
     * Always returns a non-null object. When no row matches, its fields stay unset, so callers
     * must check a field rather than test for null. When rows match, the fields come from the
     * first matching row. Longitude and Latitude are not copied here.
     */
    public AppointmentOrderInfo getAppointmentInfoById(String id) {
        String sql = "select * from Tbl_Appointment  where AppointmentId =? ";
        AppointmentOrderInfo appointmentInfo = new AppointmentOrderInfo();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, new String[]{id} );
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                for (int i = 0; i < cursor.getCount(); i++) {
                    appointmentInfo.setappointmentId(cursor.getString(cursor.getColumnIndex("AppointmentId")));
                    appointmentInfo.setappointmentUseTime(cursor.getString(cursor.getColumnIndex("AppointmentUseTime")));
                    appointmentInfo.setappointEndAddress(cursor.getString(cursor.getColumnIndex("TargetAddress")));
                    appointmentInfo.setappointmentTime(cursor.getString(cursor.getColumnIndex("AppointmentTime")));
                    appointmentInfo.setappointmentCommitTime(cursor.getString(cursor.getColumnIndex("AppointmentCommitTime")));
                    appointmentInfo.setappointStartAddress(cursor.getString(cursor.getColumnIndex("StartAddress")));
                    appointmentInfo.setcontactName(cursor.getString(cursor.getColumnIndex("ContactName")));
                    appointmentInfo.setcontactPhone(cursor.getString(cursor.getColumnIndex("ContactPhone")));
                    appointmentInfo.setdriverCount(cursor.getString(cursor.getColumnIndex("DriverCount")));
                    appointmentInfo.setappointmentStatus(cursor.getString(cursor.getColumnIndex("AppointmentStatus")));
                }
            }
        }
        cursor.close();
        return appointmentInfo;
    }

    /**
     * Each order only updates an existing row with the same OrderId. An order with no stored row
     * is skipped silently, nothing is inserted, and the count of changed rows is ignored.
     */
    public void updateOrderInfos(List<OrderInfo> orderInfoList){
        for(int i=0;i<orderInfoList.size();i++) {
            ContentValues values = new ContentValues();
            values.put("OrderStatus", orderInfoList.get(i).getOrderStatus());
            values.put("OrderUseTime", orderInfoList.get(i).getTimeUsed());
            values.put("evaluation", orderInfoList.get(i).getEvaluation());
            values.put("evaluation_content", orderInfoList.get(i).getEvaluationContent());
            values.put("OverTime", orderInfoList.get(i).getCompleteTime());

            String where = "OrderId =?";

            SQLiteDatabase db =  this.getReadableDatabase();
            db.update("Tbl_AppointmentDetail", values, where,
                    new String[]{String.valueOf(orderInfoList.get(i).getOrderId())});

        }
    }

    /**
     * Overwrites the same five mutable columns as updateOrderInfos for one order. AppointmentId,
     * DriverName and DriverId are left as they were.
     */
    public void updateOrderInfo(OrderInfo orderInfo) {
        ContentValues values = new ContentValues();
        values.put("OrderStatus", orderInfo.getOrderStatus());
        values.put("OrderUseTime", orderInfo.getTimeUsed());
        values.put("evaluation", orderInfo.getEvaluation());
        values.put("evaluation_content", orderInfo.getEvaluationContent());
        values.put("OverTime", orderInfo.getCompleteTime());
        String where = "OrderId =?";
        SQLiteDatabase db =  this.getReadableDatabase();
        db.update("Tbl_AppointmentDetail", values, where,
                new String[]{String.valueOf(orderInfo.getOrderId())});
    }

    /**
     * Picks the single row with the greatest AppointmentId under text ordering, like
     * getAppointmentInfo. moveToNext from the starting position lands on that first row.
     */
    public AppointmentOrderInfo getAppointmentInfoLast () {
        String sql = "select * from Tbl_Appointment  order by AppointmentId desc LIMIT 1 ";
        AppointmentOrderInfo appointmentInfo = new AppointmentOrderInfo();
        try {
            SQLiteDatabase db =  this.getReadableDatabase();
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToNext()) {
                    appointmentInfo.setappointmentId(cursor.getString(cursor.getColumnIndex("AppointmentId")));
                    appointmentInfo.setappointmentUseTime(cursor.getString(cursor.getColumnIndex("AppointmentUseTime")));
                    appointmentInfo.setappointEndAddress(cursor.getString(cursor.getColumnIndex("TargetAddress")));
                    appointmentInfo.setappointmentTime(cursor.getString(cursor.getColumnIndex("AppointmentTime")));
                    appointmentInfo.setappointmentCommitTime(cursor.getString(cursor.getColumnIndex("AppointmentCommitTime")));
                    appointmentInfo.setappointStartAddress(cursor.getString(cursor.getColumnIndex("StartAddress")));
                    appointmentInfo.setcontactName(cursor.getString(cursor.getColumnIndex("ContactName")));
                    appointmentInfo.setcontactPhone(cursor.getString(cursor.getColumnIndex("ContactPhone")));
                    appointmentInfo.setdriverCount(cursor.getString(cursor.getColumnIndex("DriverCount")));
                    appointmentInfo.setappointmentStatus(cursor.getString(cursor.getColumnIndex("AppointmentStatus")));
                }
            }
            cursor.close();
        } catch (Exception ex) {
            Log.e("", String.valueOf(ex.getMessage()));
            // The result is an empty object when the table has no rows, but null when an exception
            // occurred, so callers can tell the two apart.
            appointmentInfo = null;
        }
        return appointmentInfo;
    }

    /**
     * Collects every AppointmentId in unspecified order and keeps duplicates; an empty table gives
     * an empty list.
     */
    public List<String> getAllAppointment(){
        List<String> appointmentIdList = new ArrayList<>();
        SQLiteDatabase db =  this.getReadableDatabase();
        Cursor cursor = db.query("Tbl_Appointment", new String[]{"*"},
                null, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                for (int i = 0; i < cursor.getCount(); i++) {
                    String appointmentid = cursor.getString(cursor.getColumnIndex("AppointmentId"));
                    appointmentIdList.add(appointmentid);
                    cursor.moveToNext();
                }
            }

        }
        cursor.close();
        return appointmentIdList;
    }

    /**
     * For each history item, updates every appointment row with that id, setting the status and
     * replacing the ' ' placeholder use time. Ids that are not stored are skipped silently.
     */
    public void updateAppointmentStatus (List<AppointmentHistoryInfo> appointmentInfo) {
        for(int i=0;i<appointmentInfo.size();i++) {
            ContentValues values = new ContentValues();
            values.put("AppointmentStatus", appointmentInfo.get(i).getStatus());
            values.put("AppointmentUseTime", appointmentInfo.get(i).getUseTime());
            String where = "AppointmentId =?";
            SQLiteDatabase db =  this.getReadableDatabase();
            db.update("Tbl_Appointment", values, where,
                    new String[]{String.valueOf(appointmentInfo.get(i).getAppointmentId())});
        }

    }

    /**
     * Clears the table before inserting, so exactly one account row remains. The two
     * getWritableDatabase calls reuse the same connection that the helper keeps open.
     */
    public void saveAccountInfo(String userName, String password) {
        this.getWritableDatabase().execSQL("DELETE FROM Tbl_Account");
        String sql = "INSERT INTO Tbl_Account(currentUser,password) "
                + "VALUES(?,?)";
        this.getWritableDatabase().execSQL(sql, new Object[]{userName, password});
    }

    /**
     * Non-static inner class, so an instance can only be created through a Database object, as
     * getAccountInfo and getVoidAccountInfo do. Both fields stay null until filled from a stored
     * row.
     */
    public class AccountInfo {
        public String mUserName;
        public String mPassword;
    }
}
