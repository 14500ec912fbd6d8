/*
 * Closes the owning TTSUtil when the engine reports any utterance complete, whatever its id.
 */
package app.symevan.movie.util;

import android.speech.tts.TextToSpeech;

class TTSUtilUtteranceListener implements TextToSpeech.OnUtteranceCompletedListener {
    final TTSUtil owner;

    TTSUtilUtteranceListener(TTSUtil owner) {
        this.owner = owner;
    }

    @Override
    public void onUtteranceCompleted(String utteranceId) {
        owner.close();
    }
}
