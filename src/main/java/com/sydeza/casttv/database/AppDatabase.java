/*
 * Defines the app's Room database and one lazily built instance shared by the whole process.
 * getDatabase and getInstance both delegate to Companion.getDatabase, which uses double-checked
 * locking on the volatile INSTANCE field. The database file is named app_database. Because of
 * fallbackToDestructiveMigration, a schema version change without a migration drops the stored
 * tables instead of failing.
 */
package com.sydeza.casttv.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.sydeza.casttv.ui.SuMenuDao;
import com.sydeza.casttv.ui.SatelliteDao;
import kotlin.jvm.internal.DefaultConstructorMarker;
import com.sydeza.casttv.ui.WebHistoryDao;
import com.sydeza.casttv.ui.CustomUiDao;
import com.sydeza.casttv.ui.BookmarkDao;
import com.sydeza.casttv.ui.FrequencyDao;
import com.sydeza.casttv.ui.FavoritesDao2;
import kotlin.jvm.internal.Intrinsics;
import com.sydeza.casttv.ui.SatelliteProgramDao;
import com.sydeza.casttv.ui.SuContentDao2;

/**
 * One accessor per DAO. The single instance is built by Room.databaseBuilder and obtained through
 * Companion.getDatabase.
 */
public abstract class AppDatabase extends RoomDatabase {
    /**
     * volatile makes a thread that reads without the lock see the fully built instance.
     */
    private static volatile AppDatabase INSTANCE;
    public static final Companion Companion = new Companion(null);
    /**
     * Another name for the same Companion object.
     */
    public static final Companion COMPANION = Companion;

    /**
     * Room generates the implementation for each abstract accessor.
     */
    public abstract SuMenuDao menuDao();
    public abstract FavoritesDao2 favProgramDao();
    public abstract SuContentDao2 contentDao();

    public abstract CustomUiDao myUiDao();
    public abstract SatelliteDao satelliteDao();
    public abstract WebHistoryDao webHistoryDao();
    public abstract SatelliteProgramDao programDao();
    public abstract BookmarkDao webCollectDao();
    public abstract FrequencyDao satelliteFrequencyDao();

    // Other names the callers use for the same DAOs.
    public FavoritesDao2 favDao() {
        return favProgramDao();
    }

    public WebHistoryDao recordDao() {
        return webHistoryDao();
    }

    public WebHistoryDao getHistoryDao() {
        return webHistoryDao();
    }

    public BookmarkDao getFavoriteDao() {
        return webCollectDao();
    }

    public FrequencyDao frequencyDao() {
        return satelliteFrequencyDao();
    }

    public static AppDatabase getDatabase(Context context) {
        return Companion.getDatabase(context);
    }

    public static AppDatabase getInstance(Context context) {
        return getDatabase(context);
    }


    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * The first read avoids the lock once the instance exists.
         */
        public final AppDatabase getDatabase(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            AppDatabase it = AppDatabase.INSTANCE;
            if (it != null) {
                return it;
            }
            // Locks the single Companion object, so only one thread at a time can build the
            // database.
            synchronized(this) {
                // Another thread may have built it while this one waited for the lock.
                if (AppDatabase.INSTANCE != null) {
                    return AppDatabase.INSTANCE;
                }
                // Uses the application context so the shared instance does not keep a caller's
                // activity alive.
                Context applicationContext = context.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                // build does not open the file yet. Room opens it on the first query.
                AppDatabase instance = Room.databaseBuilder(applicationContext, AppDatabase.class, "app_database").fallbackToDestructiveMigration().build();
                AppDatabase.INSTANCE = instance;
                return instance;
            }
        }
    }
}
