package com.sydeza.casttv.ui

/** Posted by Webp2JpgService when the downloaded JPEG picture is ready to cast. */
data class ImageProcessedEvent(val isVisible: Boolean)
