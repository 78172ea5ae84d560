package com.sydeza.casttv.ui

/** Posted by Webp2JpgService after converting the downloaded picture to webPic.jpg. */
data class ConversionResultEvent(val isVisible: Boolean)
