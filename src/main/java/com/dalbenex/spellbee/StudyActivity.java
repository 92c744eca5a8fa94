/*
 * Runs a word-study screen. onCreate loads the chosen category's JSON word list from assets, keeps
 * only the words whose level matches the shared game state, shows the first word with an "n /
 * total" counter, and starts the voice data check. onActivityResult then creates the TextToSpeech
 * engine and loads the ads, or asks for the voice data to be installed. onInit sets the speech
 * rate and locale and speaks the current word. nextWord and speakWord share currentWord and
 * ttsWord with these callbacks, and nextWord returns to LevelActivity after the last word.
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
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenex.spellbee.model.AbstractCommonWord;
import com.dalbenex.spellbee.utilities.CommonUtilities;
import com.dalbenex.spellbee.utilities.Constants;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;

public class StudyActivity extends AppCompatActivity implements TextToSpeech.OnInitListener {

    Button studyNext;
    ImageButton success;
    private TextToSpeech mTts;
    private String ttsWord = "";
    ArrayList<String> mWords = new ArrayList<String>();
    /**
     * Zero-based index into mWords; it is shown to the user as currentWord + 1.
     */
    int currentWord = 0;
    /**
     * Request code that onActivityResult matches to recognise the voice data check's result.
     */
    private int MY_DATA_CHECK_CODE = 0;
    TextView questions,txtWord;
    String language,speed;
    /**
     * Unknown saved values fall back to UK here, but onInit chooses its locale from language
     * directly and not from this field.
     */
    Locale selectedLocale;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study);

        //For Create Text To Voice
        Intent checkTTSIntent = new Intent();
        checkTTSIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
        // The result arrives in onActivityResult only after onCreate returns, so ttsWord already
        // holds the first word by the time onInit speaks it.
        startActivityForResult(checkTTSIntent, MY_DATA_CHECK_CODE);

        //For reference of Buttons and TextViews
        studyNext = findViewById(R.id.btn_studynext);
        txtWord = findViewById(R.id.editText);
        questions = findViewById(R.id.textbox_score);

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);

        // "UK" is the default when no language has been saved.
        language = sp.getString("lan","UK");

        if(language.equalsIgnoreCase("UK"))
            selectedLocale = Locale.UK;
        else if(language.equalsIgnoreCase("US"))
            selectedLocale = Locale.US;
        else if(language.equalsIgnoreCase("ENG"))
            selectedLocale = Locale.ENGLISH;
        else
            selectedLocale = Locale.UK;

        // Read only in onInit: "M" and "S" slow the speech, and any other value keeps the engine
        // default.
        speed = sp.getString("speed","N");

        //Read words of the selected level from the JSON asset
        try {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.serializeNulls();
            Gson gson = gsonBuilder.create();

            // Gson fills AbstractCommonWord by its capitalized field names, so the asset's
            // top-level key must be "Word".
            AbstractCommonWord abstractCommonWord = gson.fromJson(loadJSONFromAsset(), AbstractCommonWord.class);
            if (abstractCommonWord.getWordList() != null) {
                int totalQuizQuestions = abstractCommonWord.getWordList().size();

                for (int i = 0; i < totalQuizQuestions; i++) {
                    // The game level is on the left so that an entry with a null Level simply
                    // fails the match, because equalsIgnoreCase(null) returns false. Matching
                    // entries are kept in file order, and duplicates are kept too.
                    if (Constants.abstractGame.getLevel().equalsIgnoreCase(abstractCommonWord.getWordList().get(i).getLevel())) {
                        mWords.add(abstractCommonWord.getWordList().get(i).getWord());
                    }
                }
            } else {
                Log.d("print_data", " no record find ");
            }
        } catch (Exception e){

        }

        // With 20 matching words and currentWord 0, this shows "1 / 20".
        questions.setText((currentWord + 1) + " / " + mWords.size());
        ttsWord = mWords.get(currentWord);
        txtWord.setText(ttsWord);

        //Show the next button after a delay
        final Handler handler = new Handler();
        // The Handler posts to the main thread, so studyNext becomes visible on the UI thread 4000
        // ms after onCreate.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                studyNext.setVisibility(View.VISIBLE);
            }
        }, 4000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == MY_DATA_CHECK_CODE) {//TTS data available, create the engine
            if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                // Passing this as the listener makes onInit the next step. Ads load only on this
                // branch, so a device that lacks voice data gets no ads from this screen.
                mTts = new TextToSpeech(this, this);

                AdView mAdView = findViewById(R.id.adView);
                CommonUtilities.createBannerAdd(this, mAdView);
                CommonUtilities.createFullScreenAdd(this);

            } else {//TTS data missing, ask to install it
                // mTts stays null on this path, so later calls to speakTTS do nothing.
                Intent installTTSIntent = new Intent();
                installTTSIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                startActivity(installTTSIntent);
            }
        }
    }

    /**
     * Advances only while a later word exists. With 5 words, currentWord 3 moves to 4 and the
     * counter shows "5 / 5". Pressing again at index 4 finishes this screen and opens
     * LevelActivity.
     */
    public void nextWord(View v) {
        if (currentWord < mWords.size() - 1) {
            currentWord++;
            questions.setText((currentWord + 1) + " / " + mWords.size());
            ttsWord = mWords.get(currentWord);
            txtWord.setText(ttsWord);
            speakTTS(ttsWord);
        }else {
            finish();
            Intent levelIntent = new Intent(this, LevelActivity.class);
            startActivity(levelIntent);
        }
    }

    /**
     * Reads the word again from mWords at currentWord, so it repeats exactly what txtWord shows.
     */
    public void speakWord(View v) {
        ttsWord = mWords.get(currentWord);
        speakTTS(ttsWord);
    }

    /**
     * Builds the asset name from the category: category "3" gives "wordlist_3.json". Reads a
     * buffer sized by available() and decodes it as UTF-8. Returns null if the file cannot be
     * opened or read.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {
            String res = "wordlist_" + Constants.abstractGame.getCategory() + ".json";
            InputStream is = getAssets().open(res);

            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return json;
    }

    private void speakTTS(String text){
        // Before the voice data check passes there is no engine, so nothing is spoken.
        if (mTts == null) {
            return;
        }
        // API 21 and above use the four-argument speak with a null utterance id, and older
        // versions use the three-argument form. QUEUE_FLUSH drops any word still being spoken, so
        // only the latest one is heard.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            mTts.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
        }else{
            mTts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        }
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            // 1.0 is the engine's normal rate, so "M" gives 80% speed and "S" gives 60%.
            if(speed.equalsIgnoreCase("M")){
                mTts.setSpeechRate(0.8f);
            }else if(speed.equalsIgnoreCase("S")){
                mTts.setSpeechRate(0.6f);
            }

            // A saved language other than "UK", "US" or "ENG" matches no branch, so no locale is
            // set and onInit speaks nothing.
            if(language.equalsIgnoreCase("UK")){
                // LANG_AVAILABLE and the higher country results take the regional locale; every
                // other result takes the Locale.ENGLISH branch.
                if (mTts.isLanguageAvailable(Locale.UK) >= TextToSpeech.LANG_AVAILABLE) {
                    mTts.setLanguage(Locale.UK);
                    speakTTS(ttsWord);
                } else {
                    mTts.setLanguage(Locale.ENGLISH);
                    speakTTS(ttsWord);
                }
            }else if(language.equalsIgnoreCase("US")){
                if (mTts.isLanguageAvailable(Locale.US) >= TextToSpeech.LANG_AVAILABLE) {
                    mTts.setLanguage(Locale.US);
                    speakTTS(ttsWord);
                } else {
                    mTts.setLanguage(Locale.ENGLISH);
                    speakTTS(ttsWord);
                }
            } else if(language.equalsIgnoreCase("ENG")){
                if (mTts.isLanguageAvailable(Locale.ENGLISH) == TextToSpeech.LANG_AVAILABLE) {
                    mTts.setLanguage(Locale.ENGLISH);
                    speakTTS(ttsWord);
                } else {
                    mTts.setLanguage(Locale.ENGLISH);
                    speakTTS(ttsWord);
                }
            }

        } else {
            // On failure no rate or locale is set and the first word is not spoken.
            Toast.makeText(this, "Sorry! Text To Speech failed...", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the engine's service connection when the screen goes.
        if (mTts != null) {
            // stop halts any word in progress before shutdown releases the engine.
            mTts.stop();
            mTts.shutdown();
        }
        super.onDestroy();
    }

}
