/*
 * Stores per-package app settings in one SQLite table and turns rows back into
 * ListViewCheckboxesActivity objects. addHabit first looks up the package with alreadyexist, which
 * leaves the matching row id in the static field id. updateValue then rewrites that row by id, so
 * the lookup has to run just before the update. Icons are not kept in the table: iconPath renders
 * each Drawable to a PNG in the files folder, and getAllHabits loads it back from the stored path.
 * Methods that open the database close it in a finally block before returning.
 */
package com.miravio.flashlight.alert.call.and.sms.DataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.miravio.flashlight.alert.call.and.sms.ListViewCheckboxesActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * One row per app package: display name, package, an on/off flag stored as the text "true" or
 * "false", and the path of the icon saved as a PNG in the app's files folder.
 */
public class habitsDatabase extends SQLiteOpenHelper {
    /**
     * Static, so all instances share it and the most recent constructor call wins; iconPath reads
     * it to find the files folder.
     */
    public static Context cx;
    private static final int database_VERSION=1;
    private static final String database_NAME = "Testing-1";
    private static final String table_Habits = "Habits";

    /**
     * The column order in CREATE TABLE fixes the indexes the cursors read by position: id 0,
     * title1 1, packages 2, hit 3, title2 4.
     */
    public static final String habits_ID = "id";
    public  static final String habits_appname = "title1";
    public  static final String habits_package = "packages";
    public static final String habits_check = "hit";
    public static final String habits_icon = "title2";
    /**
     * Shared across instances. It stays 0 until a package match is found, and afterwards keeps the
     * id of the last match.
     */
    public static int id=0;

    public habitsDatabase(Context context){
        super(context,database_NAME,null,database_VERSION);
        cx=context;

    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // packages has no UNIQUE constraint; addHabit keeps one row per package by checking
        // alreadyexist before it inserts.
        String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "+ table_Habits+ " "
                +"("+ habits_ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "+habits_appname +" TEXT NOT NULL,"+ habits_package+
                " TEXT NOT NULL,"+habits_check+" TEXT NOT NULL,"+habits_icon+" TEXT" +");";
        db.execSQL(CREATE_TABLE);

    }

    /**
     * Runs only when database_VERSION is raised above the stored version. It then calls onCreate,
     * whose IF NOT EXISTS leaves an existing Habits table as it is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " +"booksHabits");
        onCreate(db);

    }
    // Remembers the matching row's id in the static field for updateValue
    public boolean alreadyexist(String Package){
        SQLiteDatabase Db = this.getWritableDatabase();
        // Scans every row in Java and compares column 2 with Package, so the first matching row
        // wins. For example, with rows for packages a and b, asking for b sets id to b's row id
        // and returns true; a null Package matches nothing.
        Cursor cur = Db.rawQuery("Select * from " + table_Habits, null);
        try{


            if (cur.moveToFirst()) {
            do {
                if (cur.getString(2).equals(Package)) {
                    id = cur.getInt(0);
                    cur.close();
                    return true;

                }
            } while (cur.moveToNext());

        }
        cur.close();
        return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            cur.close();
            Db.close();
        }

    }
    /**
     * The lookup closes its own handle before this method opens a new one. If iconPath throws, for
     * example on a null icon, the exception is printed and no row is written.
     */
    public void addHabit(ListViewCheckboxesActivity habit) {
        boolean exists=alreadyexist(habit.getPackage());
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            if (exists) {
                // Relies on the id that alreadyexist stored just above.
                updateValue(habit);
            } else {
                ContentValues info = new ContentValues();
                info.put("title1", habit.getAppname());
                info.put("packages", habit.getPackage());
                info.put("hit", String.valueOf(habit.isChecks()));
                info.put("title2", iconPath(habit));
                db.insert(table_Habits, null, info);
            }
        } catch (Exception e){
            e.printStackTrace();
        }finally {
            db.close();
        }
    }
    /**
     * Boolean.parseBoolean ignores case and returns false for anything else. For example, hit
     * values "true", "false" and "TRUE" give a count of 2; an empty table gives 0.
     */
    public  int getSelectdCount(){
        int count = 0;
        SQLiteDatabase db=this.getWritableDatabase();
        Cursor cur=db.rawQuery("Select * from "+table_Habits,null);
        try {
            if (cur.moveToFirst())
                do {
                    if (Boolean.parseBoolean(cur.getString(3))) {
                        count++;
                    }
                }while (cur.moveToNext());
            cur.close();

        }catch (Exception e){
            e.printStackTrace();
        }finally {
            cur.close();
            db.close();
        }
        return count;

    }
    /**
     * A null where clause deletes every row. The PNG files written by iconPath stay in the files
     * folder.
     */
    public void RemoveHabit() {


        SQLiteDatabase db = this.getWritableDatabase();
        try{
        db.delete(table_Habits, null, null);
    }catch (Exception e){
        e.printStackTrace();
        }finally {db.close();}

    }
    /**
     * Writes all four columns to the row whose id matches the static field. It saves the icon
     * again, overwriting the package's PNG. If no row has that id, nothing changes.
     */
    void updateValue (ListViewCheckboxesActivity habit){
        SQLiteDatabase db = this.getWritableDatabase();
        try{

            ContentValues info = new ContentValues();
            info.put("title1", habit.getAppname());
            info.put("packages", habit.getPackage());
            info.put("hit", String.valueOf(habit.isChecks()));
            info.put("title2", iconPath(habit));
            db.update(table_Habits,info,"id="+id,null);
        }catch (Exception e){
            e.printStackTrace();
        }finally {db.close();}
    }

    /**
     * Drawable.createFromPath gives null when the file cannot be decoded. If an exception occurs
     * partway through, the rows read so far are still returned.
     */
    public List<ListViewCheckboxesActivity> getAllHabits() {
        List<ListViewCheckboxesActivity> info = new ArrayList<ListViewCheckboxesActivity>();
        SQLiteDatabase Db = this.getReadableDatabase();
        Cursor cur = Db.rawQuery("Select * from " + table_Habits, null);
        try {
            if (cur.moveToFirst()) {
                do {
                    ListViewCheckboxesActivity habit = new ListViewCheckboxesActivity();
                    habit.setAppname(cur.getString(1));
                    habit.setPackage(cur.getString(2));
                    habit.setChecks(Boolean.parseBoolean(cur.getString(3)));
                    habit.setIcons(Drawable.createFromPath(cur.getString(4)));
                    info.add(habit);

                } while (cur.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cur.close();
            Db.close();
        }
        return info;
    }
    /**
     * Saves the icon as a PNG named after the package and returns the path that getAllHabits reads
     * back. An icon without a size of its own is drawn 1 by 1.
     */
    private String iconPath(ListViewCheckboxesActivity habit) throws IOException {
        Drawable icon = habit.getIcons();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(icon.getIntrinsicWidth(), 1),
                Math.max(icon.getIntrinsicHeight(), 1), Bitmap.Config.ARGB_8888);
        // Drawable.draw paints only inside its bounds, so without this the canvas would stay
        // blank. A 48 by 48 icon fills a 48 by 48 bitmap.
        icon.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        icon.draw(new Canvas(bitmap));
        // One file per package name, so saving the same package again replaces the earlier image.
        File file = new File(cx.getFilesDir(), habit.getPackage() + ".png");
        FileOutputStream out = new FileOutputStream(file);
        try {
            // PNG is lossless; Android ignores the quality value for this format.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
        return file.getPath();
    }

    /**
     * The caller closes the returned cursor, which stands on its first row.
     */
    public Cursor readEntry() {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cur = null;
        try {

            cur = db.rawQuery("Select * from " + table_Habits, null);
            // On an empty table moveToFirst returns false, and the cursor has no current row.
            if (cur != null)
                cur.moveToFirst();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        return cur;
    }



    /**
     * Reads column 3 of the first row whose packages value equals packageName. If there is no
     * match or an error occurs, it returns false.
     */
    public boolean isChecked(String packageName){
        SQLiteDatabase db = this.getReadableDatabase();
        try {

            Cursor c = null;

            String selection = "packages = ?";
            // The ? placeholder binds packageName as a value instead of splicing it into the SQL
            // text.
            c = db.query("Habits" , null, selection, new String[]{packageName}, null, null, null);


            if (c.moveToFirst()) {
                boolean checked = Boolean.parseBoolean(c.getString(3));
                c.close();
                return checked;
            }
            c.close();


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        return false;
    }

    /**
     * Runs the same scan as alreadyexist, including the write to id, so either one can come before
     * updateValue.
     */
    public boolean alreadyExixt(String Package){
        SQLiteDatabase Db = this.getWritableDatabase();
        Cursor cur = Db.rawQuery("Select * from " + table_Habits, null);
        try{


            if (cur.moveToFirst()) {
                do {
                    if (cur.getString(2).equals(Package)) {
                        id = cur.getInt(0);
                        cur.close();
                        return true;

                    }
                } while (cur.moveToNext());

            }
            cur.close();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            cur.close();
            Db.close();
        }

    }

}
