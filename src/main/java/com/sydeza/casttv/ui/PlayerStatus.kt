package com.sydeza.casttv.ui

/**
 * Playback status of the box's player, from its "ack" packets. state: 2 playing, 3 paused,
 * 5 stopped, 6 no media; position and duration in ms. sequence and timestamp only grow, so a
 * screen can drop a status older than the last one it showed.
 */
class PlayerStatus(
    val state: Int = 0,
    val position: Long = 0L,
    val duration: Long = 0L,
    val sequence: Long = 0L,
    val timestamp: Long = 0L
) {
    override fun toString(): String {
        return "PlayerStatus(state=$state, position=$position, duration=$duration, sequence=$sequence, timestamp=$timestamp)"
    }
}
