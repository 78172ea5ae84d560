package com.sydeza.casttv.ui

import androidx.fragment.app.FragmentActivity

/** The video folders of the local media tab, read through MediaLoader. */
object VideoRepository {

    fun load(activity: FragmentActivity, listener: LoaderResultListener) = MediaLoader.loadVideos(activity, listener)

    /** Ends the finished load, so a pull to refresh reads the media store again. */
    fun refresh(activity: FragmentActivity) = MediaLoader.finishVideoLoad(activity)
}
