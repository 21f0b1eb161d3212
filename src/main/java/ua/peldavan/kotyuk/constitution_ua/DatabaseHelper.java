/*
 * Creates and upgrades the SQLite database "mydb.db" from a SQL script packed in the create.zip
 * asset. Both paths unzip each entry into memory, split the text on ");;" and run each piece as
 * one statement inside a transaction. The upgrade path first drops the section table and renames
 * article to article_tmp, reruns the script, then copies each article's bookmark value back by _id
 * before dropping the temporary table. Errors are rethrown as RuntimeException, and the finally
 * block closes the streams and ends the transaction.
 */
package ua.peldavan.kotyuk.constitution_ua;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipInputStream;

final class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Reference to the owning ArticleDatabase; the two callbacks work on the SQLiteDatabase passed
     * to them instead.
     */
    final ArticleDatabase database;
    private final Context context;

    // Constructor
    public DatabaseHelper(ArticleDatabase articleDatabase, Context context) {
        // SQLiteOpenHelper calls onCreate only when the file does not exist yet, and calls
        // onUpgrade when an existing file has a version below 8, so raising this number is what
        // reruns the script on installed copies.
        super(context, "mydb.db", null, 8);
        this.database = articleDatabase;
        this.context = context;
    }

    // Fills the new database from the SQL script in create.zip
    @Override
    public final void onCreate(final SQLiteDatabase database) {
        InputStream input = null;
        ZipInputStream zipInput= null;
        ByteArrayOutputStream output = null;
        try{
            // The same asset feeds both onCreate and onUpgrade, so the script must work for a
            // fresh database as well as after the drop and rename in onUpgrade.
            input = this.context.getAssets().open("create.zip");
            zipInput = new ZipInputStream(input);
            output = new ByteArrayOutputStream();
            // getNextEntry positions the stream at the next entry. read then returns -1 at the end
            // of that entry, not at the end of the archive.
            while (zipInput.getNextEntry() != null) {
                // Uncompress the zip file
                byte[] byteBuffer = new byte[1024];
                while (true) {
                    int count = zipInput.read(byteBuffer);
                    if (count == -1) {
                        break;
                    }
                    output.write(byteBuffer, 0, count);
                }
                database.beginTransaction();
                // split the script at );; into single statements
                String sqlString = output.toString();
                String[] sqlStr = sqlString.split("\\);;");
                String sql_cmd;
                for (int i = 0; i < sqlStr.length; i++) {
                    sql_cmd = sqlStr[i].trim();
                    // Pieces that are empty after trimming are skipped, so whitespace after the
                    // last delimiter does not become a stray ");" statement.
                    if(sql_cmd.length()>0){
                        sql_cmd = sql_cmd + ")" + ";";
                        database.execSQL(sql_cmd);
                    }
                }
                // This only marks the transaction for commit; the commit itself happens at
                // endTransaction in the finally block.
                database.setTransactionSuccessful();
            }
        }
        catch (IOException ie) {
            // Both catch blocks wrap the cause in an unchecked exception so the helper's open call
            // fails rather than leaving a half-built database in use.
            String msg = "Zip InputStream-" + ie.toString();
            throw new RuntimeException(msg, ie);
        } catch (Exception e) {
            String msg = "Exception-" + e.toString();
            throw new RuntimeException(msg, e);
        } finally {
            try {
                zipInput.close();
                input.close();
            } catch (IOException ie2) {
                ie2.printStackTrace();
            }
            try {
                output.flush();
                output.close();
            } catch (IOException ie1) {
                ie1.printStackTrace();
            }
            // Without setTransactionSuccessful, the statements run so far are rolled back here, and
            // the exception thrown above makes the open fail.
            database.endTransaction();
        }
    }

    // Method is called during an upgrade of the database
    @Override
    public final void onUpgrade(final SQLiteDatabase database, final int oldVersion,
                                final int newVersion){
        // Insert from ZIP to DB
        InputStream input = null;
        ZipInputStream zipInput= null;
        ByteArrayOutputStream output = null;
        try{
            input = this.context.getAssets().open("create.zip");
            zipInput = new ZipInputStream(input);
            output = new ByteArrayOutputStream();
            while (zipInput.getNextEntry() != null) {
                // The transaction starts before the drop and rename, so those steps are undone
                // along with the script if anything fails before setTransactionSuccessful.
                database.beginTransaction();
                // The script run next has to create section and a new article table, since the
                // UPDATE below writes into article.
                database.execSQL("DROP TABLE section;");
                // Renaming keeps the old rows, including their bookmark values, available to the
                // copy step after the script runs.
                database.execSQL( "ALTER TABLE article RENAME TO article_tmp;" );
                // Uncompress the zip file
                byte[] byteBuffer = new byte[1024];
                while (true) {
                    int count = zipInput.read(byteBuffer);
                    if (count == -1) {
                        break;
                    }
                    output.write(byteBuffer, 0, count);
                }
                // split the script at );; into single statements
                String sqlString = output.toString();
                String[] sqlStr = sqlString.split("\\);;");
                String sql_cmd;
                for (int i = 0; i < sqlStr.length; i++) {
                    sql_cmd = sqlStr[i].trim();
                    if(sql_cmd.length()>0){
                        sql_cmd = sql_cmd + ")" + ";";
                        database.execSQL(sql_cmd);
                    }
                }
                // keep the bookmarks of the old article table
                database.execSQL( "UPDATE article SET bookmark=(select bookmark FROM article_tmp WHERE article_tmp._id=article._id);" );
                // Dropped only after the bookmark copy above, which sets bookmark to NULL for any
                // new article that has no old row with the same _id.
                database.execSQL( "DROP TABLE article_tmp;" );

                // The drop, rename, script, copy and drop all commit together at endTransaction
                // below.
                database.setTransactionSuccessful();
            }
        }
        catch (IOException ie) {
            String msg = "Zip InputStream-" + ie.toString();
            throw new RuntimeException(msg, ie);
        } catch (Exception e) {
            String msg = "Exception-" + e.toString();
            throw new RuntimeException(msg, e);
        } finally {
            try {
                zipInput.close();
                input.close();
            } catch (IOException ie2) {
                ie2.printStackTrace();
            }
            try {
                output.flush();
                output.close();
            } catch (IOException ie1) {
                ie1.printStackTrace();
            }
            // Rolls back unless setTransactionSuccessful was reached, in which case it commits.
            database.endTransaction();
        }
    }

}
