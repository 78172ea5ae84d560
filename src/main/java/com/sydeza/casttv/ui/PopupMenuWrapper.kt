package com.sydeza.casttv.ui

/** The screens' popup menu: appcompat's PopupMenu under the name the callers use. */
typealias PopupMenuWrapper = androidx.appcompat.widget.PopupMenu
