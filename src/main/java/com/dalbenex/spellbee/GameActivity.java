/*
 * Runs one spelling quiz round: it picks a word-list asset from the stored grade type, keeps only
 * the words whose level matches the level in Constants.abstractGame, shuffles them, and speaks
 * each one through TextToSpeech while showing one asterisk per letter. onCreate starts a
 * voice-data check. Its result in onActivityResult creates the engine, and onInit then sets the
 * rate and locale and speaks the first word. The player builds an answer with the onButtonClick
 * keys, and nextWord checks it before moving on. After the last word, a RatingDialog shows the
 * score. The fields currentWord, hintCount, score and ttsWord are shared across these callbacks.
 */
package com.dalbenex.spellbee;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenex.spellbee.model.AbstractCommonWord;
import com.dalbenex.spellbee.utilities.CommonUtilities;
import com.dalbenex.spellbee.utilities.Constants;
import com.dalbenex.spellbee.utilities.RatingDialog;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class GameActivity extends AppCompatActivity implements
        TextToSpeech.OnInitListener {
    TextView txtWord;
    Button gameNext, gameHint, answer;
    TextView gameHintText;
    TextView questions;
    String speed, language;
    Locale selectedLocale;
    private TextToSpeech mTts;
    private String ttsWord = "";
    ArrayList<String> mWords = new ArrayList<String>();
    int currentWord = 0;
    /**
     * Letters revealed so far for the current word. speakTTS resets it to 0, and any value above 0
     * stops that word from scoring.
     */
    int hintCount = 0;
    /**
     * Request code sent with the voice-data check; onActivityResult only acts when the result
     * carries this same code.
     */
    private int MY_DATA_CHECK_CODE = 0;
    /**
     * Count of words answered correctly with no hint used.
     */
    int score = 0;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        txtWord = findViewById(R.id.editText);
        //check for TTS data
        Intent checkTTSIntent = new Intent();
        checkTTSIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
        // The result arrives later in onActivityResult, and mTts stays null until then, so the
        // engine is not ready anywhere in onCreate.
        startActivityForResult(checkTTSIntent, MY_DATA_CHECK_CODE);

        gameNext = findViewById(R.id.btn_gamenext);
        gameHint = findViewById(R.id.btn_gamehint);
        gameHintText = findViewById(R.id.txt_gamehint);
        answer = findViewById(R.id.btn_answer);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        language = sp.getString("lan", "UK");
        String type = sp.getString("type", "1");
        // "1" and "KG" both select category 1; any type not listed keeps whatever category
        // abstractGame already holds.
        if (type.equalsIgnoreCase("1") || type.equalsIgnoreCase("KG")) {
            Constants.abstractGame.setCategory("1");
        } else if (type.equalsIgnoreCase("L3")) {
            Constants.abstractGame.setCategory("3");
        } else if (type.equalsIgnoreCase("L4")) {
            Constants.abstractGame.setCategory("4");
        } else if (type.equalsIgnoreCase("L5")) {
            Constants.abstractGame.setCategory("5");
        } else if (type.equalsIgnoreCase("L6")) {
            Constants.abstractGame.setCategory("6");
        } else if (type.equalsIgnoreCase("L7")) {
            Constants.abstractGame.setCategory("7");
        } else if (type.equalsIgnoreCase("L8")) {
            Constants.abstractGame.setCategory("8");
        } else if (type.equalsIgnoreCase("L9")) {
            Constants.abstractGame.setCategory("9");
        } else if (type.equalsIgnoreCase("L10")) {
            Constants.abstractGame.setCategory("10");
        }
        speed = sp.getString("speed", "N");
        questions = findViewById(R.id.textbox_score);
        try {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.serializeNulls();
            Gson gson = gsonBuilder.create();
            // Parses the chosen category's asset into the word model. Any exception here is
            // swallowed, so mWords may stay empty.
            AbstractCommonWord abstractCommonWord = gson.fromJson(
                    loadJSONFromAsset(), AbstractCommonWord.class);
            // Keeps only entries whose level equals the stored level, ignoring case; with level
            // "3", an entry with level "2" is skipped.
            if (abstractCommonWord.getWordList() != null) {
                int totalQuizQuestions = abstractCommonWord.getWordList().size();
                for (int i = 0; i < totalQuizQuestions; i++) {
                    if (Constants.abstractGame.getLevel().equalsIgnoreCase(abstractCommonWord.getWordList().get(i).getLevel())) {
                        mWords.add(abstractCommonWord.getWordList().get(i).getWord());
                    }
                }
            } else {
                Log.d("print_data", " no record find ");
            }
        } catch (Exception e) {
        }
        // Shuffling makes the order differ each round; currentWord indexes into this shuffled
        // list, not the asset order.
        Collections.shuffle(mWords);
        // The counter is 1-based; with 20 matching words it starts as "1 / 20".
        questions.setText("1 / " + mWords.size());
        // Reads index 0, so at least one word must have matched the level. The word is stored so
        // onInit can speak it once the engine is ready.
        ttsWord = mWords.get(currentWord);
        // The Next and Hint buttons only become visible 5000 ms after the screen is created.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // This method will be executed once the timer is over
                gameNext.setVisibility(View.VISIBLE);
                gameHint.setVisibility(View.VISIBLE);
            }
        }, 5000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == MY_DATA_CHECK_CODE) {
            // On a pass, the engine is created with this activity as its init listener, and the
            // banner ad is loaded only on this path.
            if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                //the user has the necessary data - create the TTS
                mTts = new TextToSpeech(this, this);
                AdView mAdView = findViewById(R.id.adView);
                CommonUtilities.createBannerAdd(GameActivity.this, mAdView);
            } else {
                //no data - install it now
                Intent installTTSIntent = new Intent();
                installTTSIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                startActivity(installTTSIntent);
            }
        }
    }


    /**
     * Resets hints and fills the hint text with one asterisk per letter; for "apple" this gives
     * "*****". revealHintLetter edits this mask in place, so it must be set before any hint is
     * shown.
     */
    private void speakTTS(String text) {
        String newText = "";
        hintCount = 0;
        for (int i = 0; i < text.length(); i++) {
            newText += "*";
        }
        gameHintText.setText(newText);
        // Before the voice data check passes there is no engine, so nothing is spoken.
        if (mTts == null) {
            return;
        }
        // Lollipop and newer use the four-argument speak with no utterance id; older versions use
        // the three-argument form. QUEUE_FLUSH cuts off any word still being spoken.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mTts.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
        } else {
            mTts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        }
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            // Speed maps to speech rate: M is 0.8, S is 0.6, and N leaves the engine default.
            if (speed.equalsIgnoreCase("M")) {
                mTts.setSpeechRate(0.8f);
            } else if (speed.equalsIgnoreCase("S")) {
                mTts.setSpeechRate(0.6f);
            }
            // A LANG_AVAILABLE or better result selects the regional locale; any other result
            // falls back to Locale.ENGLISH. A stored language other than UK, US or ENG leaves the
            // first word unspoken.
            if (language.equalsIgnoreCase("UK")) {
                if (mTts.isLanguageAvailable(Locale.UK) >= TextToSpeech.LANG_AVAILABLE) {
                    mTts.setLanguage(Locale.UK);
                    speakTTS(ttsWord);
                } else {
                    mTts.setLanguage(Locale.ENGLISH);
                    speakTTS(ttsWord);
                }
            } else if (language.equalsIgnoreCase("US")) {
                if (mTts.isLanguageAvailable(Locale.US) >= TextToSpeech.LANG_AVAILABLE) {
                    mTts.setLanguage(Locale.US);
                    speakTTS(ttsWord);
                } else {
                    mTts.setLanguage(Locale.ENGLISH);
                    speakTTS(ttsWord);
                }
            } else if (language.equalsIgnoreCase("ENG")) {
                // Both branches set Locale.ENGLISH, so the availability result does not change the
                // outcome for ENG.
                if (mTts.isLanguageAvailable(Locale.ENGLISH) == TextToSpeech.LANG_AVAILABLE) {
                    mTts.setLanguage(Locale.ENGLISH);
                    speakTTS(ttsWord);
                } else {
                    mTts.setLanguage(Locale.ENGLISH);
                    speakTTS(ttsWord);
                }
            }
        } else {
            Toast.makeText(this,
                    "Sorry! Text To Speech failed...", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Replays the current word. Because it goes through speakTTS, it also hides all revealed
     * letters and resets hintCount.
     */
    public void speakWord(View v) {
        ttsWord = mWords.get(currentWord);
        speakTTS(ttsWord);
    }

    /**
     * Moves forward only on a correct answer. A wrong one shows the answer button, clears the
     * input and stays on the same word.
     */
    public void nextWord(View v) {
        boolean result = ValidateText();
        if (result == true) {
            txtWord.setText("");
            txtWord.requestFocus();
            gameHintText.setText("");
            answer.setVisibility(View.INVISIBLE);
            // True while a later word exists; with 20 words, index 19 is the last one and leads to
            // the rating dialog instead.
            if (currentWord < mWords.size() - 1) {
                // Checked before the increment, so the full-screen ad shows when leaving indices
                // 0, 30, 60 and so on, that is after words 1, 31 and 61.
                if (currentWord % 30 == 0) {
                    CommonUtilities.createFullScreenAdd(GameActivity.this);
                }
                currentWord++;
                // The index is 0-based, so one is added for display; moving to index 4 shows "5 /
                // 20".
                questions.setText((currentWord + 1) + " / " + mWords.size());
                ttsWord = mWords.get(currentWord);
                speakTTS(ttsWord);

            } else {
                // At the end, the dialog gets the total word count and the hint-free score.
                // Dismissing it shows an ad, closes this screen and opens LevelActivity.
                final RatingDialog mRatingDialog = new RatingDialog(this);
                // Set notification dialog listener
                mRatingDialog.setNotificationDialogListener(new RatingDialog.NotificationListener() {

                    @Override
                    public void onDismiss() {
                        CommonUtilities.createFullScreenAdd(GameActivity.this);
                        finish();
                        Intent k = new Intent(GameActivity.this, LevelActivity.class);
                        startActivity(k);
                    }
                });
                // Set data
                mRatingDialog.setTotalQuestions(mWords.size());
                mRatingDialog.setTotalCorrectQuestions(score);
                // Display dialog
                mRatingDialog.showDialog();
            }
        }
    }


    /**
     * Each press reveals one more letter of the current word, counting back from the last letter.
     */
    public void showWord(View v) {
        revealHintLetter(mWords.get(currentWord));
    }


    /**
     * Builds the asset name from the category, so category "3" reads "wordlist_3.json". The whole
     * stream is read into one buffer and decoded as UTF-8. It returns null on IOException.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {
            String res = "wordlist_"+Constants.abstractGame.getCategory()+".json";
            InputStream is = getAssets().open(res);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Compares the answer with the current word, ignoring case. The score only rises when no hint
     * was used for that word.
     */
    public boolean ValidateText() {
        boolean isCorrect = false;
        if (mWords.get(currentWord).equalsIgnoreCase(txtWord.getText().toString())) {
            if (hintCount == 0) {
                score++;
            }
            isCorrect = true;

        } else {
            answer.setVisibility(View.VISIBLE);
            txtWord.setText("");
            isCorrect = false;
        }

        return isCorrect;
    }


    /**
     * Replaces the mask character at index length-1-hintCount with the real letter, so letters
     * appear from the end. For "apple", the first call gives "****e" and the second "***le". The
     * loop acts at only that one index, and the mask must be the same length as the word.
     */
    public void revealHintLetter(String text) {
        String newText = gameHintText.getText().toString();
        for (int i = 0; i <= text.length() - 1; i++) {
            if (i == text.length() - 1 - hintCount) {
                newText = newText.substring(0, text.length() - 1 - hintCount) + text.charAt(text.length() - 1 - hintCount) + newText.substring((text.length() - 1 - hintCount) + 1);
            }
        }
        gameHintText.setText(newText);
        // hintCount stops at length-1, so once the first letter is shown, further presses rewrite
        // index 0 and change nothing.
        if (hintCount < text.length() - 1)
            hintCount = hintCount + 1;
    }


    /**
     * stop ends any speech in progress and shutdown releases the engine; both are skipped if the
     * voice check never passed.
     */
    @Override
    public void onDestroy() {
        // Don't forget to shutdown tts!
        if (mTts != null) {
            mTts.stop();
            mTts.shutdown();
        }
        super.onDestroy();
    }

    /**
     * The delete key clears the whole input; every other key appends its view tag, so a key tagged
     * "t" turns "ca" into "cat".
     */
    public void onButtonClick(View v) {
        if (v.getId() == R.id.button_delete) {
            txtWord.setText("");
        } else {
            String value = txtWord.getText().toString();
            value += v.getTag();
            txtWord.setText(value);
        }
    }
}
