package com.sydeza.casttv.database;

import android.content.Context;

import com.sydeza.casttv.ui.SuMenuDao;
import com.sydeza.casttv.ui.SatelliteDao;
import com.sydeza.casttv.ui.DefaultConstructorMarker;
import com.sydeza.casttv.ui.WebHistoryDao;
import com.sydeza.casttv.ui.CustomUiDao;
import com.sydeza.casttv.ui.BookmarkDao;
import com.sydeza.casttv.ui.SettingsDao;
import com.sydeza.casttv.ui.FavoritesDao2;
import com.sydeza.casttv.ui.Intrinsics;
import com.sydeza.casttv.ui.DatabaseBuilder;
import com.sydeza.casttv.ui.SatelliteProgramDao;
import com.sydeza.casttv.ui.AppDatabase2;
import com.sydeza.casttv.ui.WebBookmarkDao;
import com.sydeza.casttv.ui.SuContentDao2;

/**
 * One accessor per DAO. The single instance is built by DatabaseBuilder and obtained through
 * Companion.getDatabase.
 */
public abstract class AppDatabase extends AppDatabase2 {
    private static volatile AppDatabase INSTANCE;
    public static final Companion Companion = new Companion(null);

    public abstract SuMenuDao suMenuDao();
    public abstract FavoritesDao2 favoritesDao();
    public abstract SuContentDao2 suContentDao();

    public abstract CustomUiDao customUiDao();
    public abstract SatelliteDao satelliteDao();
    public abstract WebHistoryDao webHistoryDao();
    public abstract SatelliteProgramDao satelliteProgramDao();
    public abstract WebBookmarkDao webBookmarkDao();
    public abstract BookmarkDao bookmarkDao();
    public abstract SettingsDao settingsDao();


    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final AppDatabase getDatabase(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            // The fast path takes no lock. Because INSTANCE is volatile, other threads see a fully
            // assigned instance.
            AppDatabase it = AppDatabase.INSTANCE;
            if (it != null) {
                return it;
            }
            synchronized(this) {
                // The application context is used so the shared instance does not hold on to the
                // caller's activity or service.
                Context applicationContext = context.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                AppDatabase instance = (AppDatabase) DatabaseBuilder.create(applicationContext, AppDatabase.class, "app_database").option().build();
                AppDatabase.INSTANCE = instance;
                return instance;
            }
        }
    }
}
