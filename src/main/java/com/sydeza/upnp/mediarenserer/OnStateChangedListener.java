/*
 * Callback contract for a playback component: play, pause, resume, stop, seeking, volume steps and
 * a general status-update notice.
 */
package com.sydeza.upnp.mediarenserer;

public interface OnStateChangedListener {
        public void play();
        public void pause();
        public void seek(long coord);
        public void resume();
        public void stop();
        public void volumeUp();
        public void volumeDown();
        public void updateStatus(); // Отработка вообще изменения
}
