package com.sydeza.casttv.ui

/**
 * EventBus event about the audio recording permission of screen mirroring; ScreenLiveFragment
 * subscribes to it.
 */
class AudioPermissionEvent
