package com.sydeza.casttv.ui

/** Which programs the satellite program list shows: all, encrypted, unencrypted, or one transponder's. */
enum class FilterMode { ALL, ENCRYPTED, UNENCRYPTED, FREQUENCY }

/** Listener slot of SatProgramFragment.showPopupMenu; no caller passes one. */
interface PopupListener
