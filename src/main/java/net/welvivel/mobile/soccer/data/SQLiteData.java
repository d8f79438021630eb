/*
 * Keeps one shared handle to the app's SQLite database, which ships in the assets folder and lives
 * under files/database in app storage. On first use the constructor runs checkAndCopyDB, which
 * keeps an existing file only if its stored version equals DBVERSION and otherwise replaces it
 * with the asset copy. It then opens the file read-write and stamps it with DBVERSION.
 */
package net.welvivel.mobile.soccer.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Klasse, die die SQlite-DB kapselt
 */
public class SQLiteData {

    /**
     * Datenbankname
     */
    private static final String DB_NAME = "data.sqlite";
    private static final String BACKUP_LANGUAGE = "en_us";
    private static final String COLUMN_YEAR = "year";
    private static final String COLUMN_RATE = "rate";
    /**
     * interne Dbversionsnummer
     */
    private static final int DBVERSION = 19;
    /**
     * Created by the first getInstance call and reused afterwards, so a context passed to any
     * later call is ignored.
     */
    private static SQLiteData ourInstance;
    private Context currentContext;
    private SQLiteDatabase database;

    private SQLiteData(Context context) {
        this.currentContext = context;
        checkAndCopyDB();

        this.database = SQLiteDatabase.openDatabase(currentContext.getFilesDir() + "/database/" + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
        // Stamping the version here is what lets the next checkAndCopyDB keep the file: a fresh
        // copy from the assets would otherwise keep the asset's own version number, and if that
        // differs from DBVERSION the file would be deleted and copied again on every start.
        this.database.setVersion(DBVERSION);
    }

    public static SQLiteData getInstance(Context context) {
        if (ourInstance == null) {
            ourInstance = new SQLiteData(context);
        }
        return ourInstance;
    }

    /**
     * Daten aus Assets-Verzeichnis in das data-Verzeichnis der App kopieren, falls nicht bereits in aktueller Version vorhanden
     */
    private void checkAndCopyDB() {
        try {
            File file = new File(currentContext.getFilesDir() + "/database/" + DB_NAME);
            if (file.exists()) {
                SQLiteDatabase db;
                db = SQLiteDatabase.openDatabase(currentContext.getFilesDir() + "/database/" + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
                // Example: a file stamped 18 while DBVERSION is 19 is closed and deleted, then
                // copied again below; only an exact match skips the copy.
                if (db.getVersion() == DBVERSION) {
                    db.close();
                    return;
                } else {
                    db.close();
                    file.delete();
                }
            }

            // Creates files/database when it is missing, as on a first install, before the empty
            // target file is created.
            file.getParentFile().mkdirs();
            file.createNewFile();

            InputStream is = currentContext.getAssets().open(DB_NAME);

            OutputStream os = new FileOutputStream(file);
            // Kompletten Stream kopieren
            byte[] buf = new byte[1024];
            try {
                int i = 0;
                // read returns -1 at the end of the stream, which ends the loop; data moves in
                // chunks of up to 1024 bytes.
                while ((i = is.read(buf)) > 0) {
                    os.write(buf, 0, i);
                }
            } finally {
                // The nested finally blocks close the output even if flush throws, and close the
                // input even if closing the output throws.
                try {
                    try {
                        os.flush();
                    } finally {
                        os.close();
                    }

                } finally {
                    if (is != null) is.close();
                }
            }
        } catch (IOException e) {
            // A partial copy is deleted, so that it is not stamped as current and is copied
            // again on the next start.
            e.printStackTrace();
            new File(currentContext.getFilesDir() + "/database/" + DB_NAME).delete();
        }
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }
}
