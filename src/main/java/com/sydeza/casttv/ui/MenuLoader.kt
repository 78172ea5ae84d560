package com.sydeza.casttv.ui

import android.content.Context
import com.google.gson.Gson
import com.sydeza.casttv.client.gsonmodel.SuJson
import com.sydeza.casttv.database.AppDatabase
import java.io.IOException
import java.io.InputStreamReader

/**
 * Reads the sutra menu from an asset (menu.txt: a JSON array of SuJson) and copies it into the
 * database once. Entry n of the file gets id n (from 1), so the database keeps the file's order;
 * each entry's texts become content rows titled with the entry's title.
 */
object MenuLoader {
    private const val MENU_ASSET = "menu.txt"

    private fun readAsset(context: Context, assetName: String): List<SuJson> {
        return try {
            context.assets.open(assetName).use { input ->
                InputStreamReader(BomInputStream(input)).use { reader ->
                    Gson().fromJson(reader, Array<SuJson>::class.java)?.toList() ?: emptyList()
                }
            }
        } catch (e: IOException) {
            AppLog.log("MenuLoader", "no menu asset $assetName: $e")
            emptyList()
        }
    }

    private fun toMenus(items: List<SuJson>): List<MenuEntity> =
        items.mapIndexed { index, item -> MenuEntity(index + 1, item.id, item.title, item.sub, item.or) }

    /**
     * Menu entries of the asset, without touching the database. An absent asset gives none.
     */
    fun load(context: Context, assetName: String): List<MenuEntity> = toMenus(readAsset(context, assetName))

    /**
     * Fills the menu and content tables from menu.txt unless the menu table already has rows.
     * Blocking: call it off the main thread. Calls are serialized, so two callers never copy the
     * asset twice.
     */
    @Synchronized
    fun prepare(context: Context) {
        val database = AppDatabase.getInstance(context)
        if (database.menuDao().countMenus().blockingFirst() > 0) {
            return
        }
        val items = readAsset(context, MENU_ASSET)
        if (items.isEmpty()) {
            return
        }
        val contents = ArrayList<FavItem>()
        for (item in items) {
            item.con?.forEach { content -> contents.add(FavItem(null, item.title, content.con, content.fav)) }
        }
        // Contents go in first, so a menu count above 0 always means both tables are filled.
        database.contentDao().insertAll(contents)
        database.menuDao().insertAll(toMenus(items))
    }
}
