/*
 * Speaks Korean text aloud through Android's TextToSpeech, building a new engine for each request
 * and shutting it down after the last utterance. speech stores the text or text array and
 * constructs the engine with this object as its init listener. onInit then sets language, rate and
 * a progress listener and calls voice, which requests audio focus and queues the speech. Utterance
 * ids built from ttsId let onDone recognise the final utterance, and close then gives up focus and
 * shuts the engine down. A counter of consecutive failures can make speech stop accepting
 * requests.
 */
package app.symevan.movie.util;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import app.symevan.speedo.MainActivity;

import java.util.HashMap;
import java.util.Locale;

//텍스트 to 스피치
public class TTSUtil implements  TextToSpeech.OnInitListener {
	private Context context = null;
	private TextToSpeech tts = null;
	private AudioManager audioManager;

	private String text = null;			//TTS보이스
	private String[] textArray = null;
	private int ttsId = 0;

	/**
	 * With maxErrCnt 2, the third consecutive constructor failure makes errCnt 3, and every later
	 * call returns at once. Only a successful construction resets the counter, so once blocked it
	 * stays blocked.
	 */
	private int maxErrCnt = 0;			//연속 오류 횟수 초과후 수신 제한 (0=무제한)
	private int errCnt = 0;			//오류 발생시 count 증가 max 초과시 수신거부.
	
	public TTSUtil(Context context) {
		this.context = context;
	}
	public TTSUtil(Context context, int max) {
		this.context = context;
		this.maxErrCnt = max;
	}

	@Override
	public void onInit(int status) {
		if(status != TextToSpeech.SUCCESS) {
			close();
			return;
		}

		try {
			tts.setLanguage(Locale.KOREA);
			tts.setSpeechRate(1f);
			tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {

			    @Override
			    public void onStart(String s) {
			        }

			    @Override
			    public void onDone(String utteranceId) {
					// Only the last utterance carries the plain ttsId, so earlier array items do
					// not end the session.
					if (String.valueOf(ttsId).equals(utteranceId))
						close();
			        }

			    @Override
			    public void onError(String s) {
			    	close();
			        }
				});
			voice();
		} catch (Exception e) {
			MainActivity.err(this, e);
		}
	}

	//종료..
	final void close() {
		try {
			if (audioManager != null)
				audioManager.abandonAudioFocus(null);
			tts.stop();
			tts.shutdown();
		} catch (Exception e) {
			MainActivity.err(this, e);
		}
	}

	private void setAudioManager() {
		AudioAttributes audioAttr = new AudioAttributes.Builder()
				.setUsage(AudioAttributes.USAGE_ASSISTANT)
				.setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
				.build();

		AudioFocusRequest audioFocusRequest =
				new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK)
						.setAudioAttributes(audioAttr)
						.setAcceptsDelayedFocusGain(false)
						.setWillPauseWhenDucked(false)
						.build();

		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		audioManager.requestAudioFocus(audioFocusRequest);
	}

	/**
	 * Needs tts to exist, so it only works after a speech call has built the engine.
	 */
	public void setAttribute(){
		AudioAttributes audioAttr =
				new AudioAttributes.Builder()
						.setUsage(AudioAttributes.USAGE_ASSISTANT)
						.setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
						.setFlags(AudioAttributes.FLAG_AUDIBILITY_ENFORCED)
						.build();
		tts.setAudioAttributes(audioAttr);
	}

	public void speech(String text) {
		this.text = text;
		if(maxErrCnt > 0 && maxErrCnt < errCnt) return;		//오류 초과시 미수신.

		try {

			tts = new TextToSpeech(context, this);
			errCnt = 0;

		} catch (Exception err) {
			errCnt ++;
		}
	}

	//텍스트 배열을 순서대로 말하기..
	public void speech(String[] textArray) throws Exception {
		this.textArray = textArray;
		if(maxErrCnt > 0 && maxErrCnt < errCnt) return;		//오류 초과시 미수신.

		try {

			tts = new TextToSpeech(context, this);
			errCnt = 0;

		} catch (Exception err) {
			errCnt ++;
		}
	}

	private void voice() {
		// Incremented per playback so ids differ between sessions. For ttsId 3 and three array
		// items the ids are "3_0", "3_1" and "3", and only "3" triggers close in onDone.
		ttsId ++;
		try {
			setAudioManager();
			HashMap<String, String> params = new HashMap<String, String>();
			params.put(TextToSpeech.Engine.KEY_PARAM_STREAM, String.valueOf(AudioManager.STREAM_MUSIC));
			params.put((TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID), String.valueOf(ttsId));

			if(text != null && text.length() > 0) {
				tts.speak(text, TextToSpeech.QUEUE_FLUSH, params);
			}
			
			if(textArray != null && textArray.length > 0) {
				for(int i=0;i<textArray.length;i++) {
					params.put((TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID),
							i < textArray.length - 1 ? ttsId + "_" + i : String.valueOf(ttsId));
					tts.speak(textArray[i], TextToSpeech.QUEUE_ADD, params);
					// A one-second pause is queued after each array item, including the last.
					tts.playSilence(1000, TextToSpeech.QUEUE_ADD, null);
				}
			}

		} catch (Exception ignored) {}
	}
}
