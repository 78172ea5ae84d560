/*
 * Sets up AppContextHolder at process start by being a ContentProvider, whose onCreate Android
 * runs before Application.onCreate. It stores the context, the base context and the application,
 * then registers the holder's callback with its dispatcher. query, getType and insert return null,
 * and update and delete return 0, so the provider serves no data.
 */
package com.sydeza.rx_download.claritypotion

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import com.sydeza.casttv.ui.AppContextHolder

class InitProvider : ContentProvider() {
    override fun onCreate(): Boolean {
        val context = context!!
        AppContextHolder.setContext(context)
        // The cast assumes the provider's context is the Application, and any other Context type
        // throws ClassCastException.
        val app = context as Application
        AppContextHolder.setBaseContext(app.baseContext)
        val application = app.applicationContext as Application
        AppContextHolder.setApplication(application)
        AppContextHolder.getDispatcher().register(AppContextHolder.getCallback())

        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? {
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, contentValues: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        return 0
    }

    override fun update(
        uri: Uri,
        contentValues: ContentValues?,
        selection: String?,
        selectionArgs: Array<String>?
    ): Int {
        return 0
    }
}
