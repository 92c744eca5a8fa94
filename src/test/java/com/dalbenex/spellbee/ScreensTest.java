/*
 * Drives each screen as a user would under Robolectric: helpers click views by id, take the intent
 * a click started and build the next screen from it. The shared game object and the default
 * preferences carry choices from one screen to the next. A text-to-speech engine exists only after
 * a test answers the voice data check that each speaking screen asks for. Idling the main looper
 * takes the place of waiting wherever a screen delays or posts work.
 */
package com.dalbenex.spellbee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dalbenex.spellbee.utilities.Constants;
import com.dalbenex.spellbee.utilities.StarRatingBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.Locale;

/**
 * One test a job, through the screens as the manifest and layouts join them.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private SharedPreferences sp;

    @Before
    public void setUp() {
        // These are the same preferences the screens use, so a test can seed values before a
        // screen starts and read what it stored.
        sp = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // The game object is static and would otherwise carry one test's choices into the next, so
        // it is reset here.
        Constants.abstractGame.setType(null);
        Constants.abstractGame.setLevel(null);
        Constants.abstractGame.setCategory(null);
    }

    private static Intent open(Activity activity, int id) {
        // getNextStartedActivity takes the intent off the shadow's queue, so each started screen
        // is returned once; if the click started nothing, the result is null.
        click(activity, id);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /**
     * Does the host's part: answers the voice data check, then reports the engine ready.
     */
    private static TextToSpeech answerVoiceCheck(Activity activity, int result) {
        // A speaking screen must first have asked for the voice data check with
        // startActivityForResult; if it asked for nothing, this line throws on the null result.
        Intent check = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, check.getAction());
        // Delivers the result as the system would; an engine is expected to exist only after a
        // passing result.
        shadowOf(activity).receiveResult(check, result, null);
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // A failing check leaves no engine, so onInit is called only when one exists, as the
        // engine would call it once started.
        if (tts != null) {
            shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        }
        return tts;
    }

    private static String spoken(TextToSpeech tts) {
        return shadowOf(tts).getLastSpokenText();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private static void type(Activity activity, String letters) {
        for (char letter : letters.toCharArray()) {
            // Each keyboard key is found by a tag equal to its letter; a letter with no such key
            // gives null, and the click then throws.
            activity.getWindow().getDecorView().findViewWithTag(String.valueOf(letter)).performClick();
        }
    }

    private static int rate(TextToSpeech tts) {
        // Reads the framework's private parameter bundle: setSpeechRate keeps the rate there
        // multiplied by 100, so a rate of 0.6 reads back as 60.
        return ReflectionHelpers.<Bundle>getField(tts, "mParams").getInt("rate");
    }

    @Test
    public void home_storesDefaultsAndRoutesEachButton() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("UK", sp.getString("lan", null));
        assertEquals("N", sp.getString("speed", null));

        // With no grade stored, both modes go to the grade screen; only the stored mode differs.
        assertOpens(TypeActivity.class, open(home, R.id.btn_play));
        assertEquals("1", Constants.abstractGame.getType());
        assertOpens(TypeActivity.class, open(home, R.id.btn_study));
        assertEquals("2", Constants.abstractGame.getType());

        int[] links = {R.id.btn_bowandarrow, R.id.btn_mathstrainer, R.id.btn_wordscrample};
        String[] apps = {"com.dalbenex.bowandarrow", "com.dalbenex.mathtrainer", "com.Dalbenex.wordscramble"};
        for (int i = 0; i < links.length; i++) {
            Intent store = open(home, links[i]);
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("https://play.google.com/store/apps/details?id=" + apps[i], store.getDataString());
        }

        assertFalse(home.isFinishing());
        assertOpens(SettingActivity.class, open(home, R.id.btn_setting));
        assertTrue(home.isFinishing());

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(again, R.id.btn_quit);
        assertTrue(again.isFinishing());
    }

    @Test
    public void grade_storesCategoryAndTypeThenOpensLevels() {
        TypeActivity grades = Robolectric.buildActivity(TypeActivity.class).setup().get();
        // The grade button stores the category that names its word list, and keeps the grade under
        // the preference key "type", which later lets Play skip this screen.
        assertOpens(LevelActivity.class, open(grades, R.id.btn_grade9));
        assertEquals("10", Constants.abstractGame.getCategory());
        assertEquals("L10", sp.getString("type", null));
        assertTrue(grades.isFinishing());
    }

    @Test
    public void level_storesLevelThenOpensGameInPlayAndStudyOtherwise() {
        // The mode must be set before the screen is built and clicked; it decides between the game
        // screen and the study screen.
        Constants.abstractGame.setType("1");
        LevelActivity levels = Robolectric.buildActivity(LevelActivity.class).setup().get();
        assertOpens(GameActivity.class, open(levels, R.id.btn_level3));
        assertEquals("3", Constants.abstractGame.getLevel());
        assertTrue(levels.isFinishing());

        Constants.abstractGame.setType("2");
        levels = Robolectric.buildActivity(LevelActivity.class).setup().get();
        assertOpens(StudyActivity.class, open(levels, R.id.btn_level7));
        assertEquals("7", Constants.abstractGame.getLevel());
    }

    @Test
    public void settings_showStoredChoicesAndStoreClicksUnderTheirOwnKeys() {
        // commit() writes at once, so the settings screen reads these values when it starts.
        sp.edit().putString("type", "L5").putString("lan", "US").putString("speed", "S").commit();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        for (int id : new int[]{R.id.radio_L5, R.id.radio_US, R.id.radio_slow}) {
            assertTrue(((RadioButton) settings.findViewById(id)).isChecked());
        }

        click(settings, R.id.radio_KG);
        // Each radio group writes only its own key: choosing a grade leaves the language as it
        // was.
        assertEquals("KG", sp.getString("type", null));
        assertEquals("US", sp.getString("lan", null));
        click(settings, R.id.radio_ENG);
        assertEquals("ENG", sp.getString("lan", null));
        click(settings, R.id.radio_medium);
        assertEquals("M", sp.getString("speed", null));

        assertOpens(MainActivity.class, open(settings, R.id.btn_settingdone));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void game_speaksChecksHintsAndRatesTheLevel() {
        sp.edit().putString("type", "KG").commit();
        Constants.abstractGame.setLevel("1");
        // Level 1 of grade KG holds three words, cat, dog and sun, spoken in an order the test
        // cannot fix, so the test checks only that the word is one of them.
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        TextToSpeech tts = answerVoiceCheck(game, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS);
        String first = spoken(tts);
        assertTrue(Arrays.asList("cat", "dog", "sun").contains(first));
        // One star per letter hides the spoken word; the score shows the word's position, not the
        // number of correct answers.
        assertEquals("***", text(game, R.id.txt_gamehint));
        assertEquals("1 / 3", text(game, R.id.textbox_score));

        assertEquals(View.INVISIBLE, game.findViewById(R.id.btn_gamenext).getVisibility());
        // Advances the main looper's clock by five seconds, so the delayed task that shows the
        // Next button runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.VISIBLE, game.findViewById(R.id.btn_gamenext).getVisibility());

        type(game, "ab");
        // One delete after two typed letters leaves the field empty.
        click(game, R.id.button_delete);
        assertEquals("", text(game, R.id.editText));
        type(game, first);
        click(game, R.id.btn_gamenext);
        assertEquals("2 / 3", text(game, R.id.textbox_score));
        String second = spoken(tts);
        assertNotEquals(first, second);

        // A hinted word is not scored.
        click(game, R.id.btn_gamehint);
        // The first hint shows the last letter and the second shows the last two, so for "dog" the
        // hint reads "**g" and then "*og".
        assertEquals("**" + second.charAt(2), text(game, R.id.txt_gamehint));
        click(game, R.id.btn_gamehint);
        assertEquals("*" + second.substring(1), text(game, R.id.txt_gamehint));
        type(game, second);
        click(game, R.id.btn_gamenext);
        String third = spoken(tts);

        // A wrong spelling clears the input and offers the answer; the word stays.
        type(game, "x");
        click(game, R.id.btn_gamenext);
        assertEquals("", text(game, R.id.editText));
        assertEquals(View.VISIBLE, game.findViewById(R.id.btn_answer).getVisibility());
        assertEquals("3 / 3", text(game, R.id.textbox_score));
        type(game, third);
        click(game, R.id.btn_gamenext);

        Dialog rating = ShadowDialog.getLatestDialog();
        assertTrue(rating.isShowing());
        // The score traced: first word right (1), second hinted (0), third right after one wrong
        // try (1), so 2 of 3; a wrong try before the right spelling does not cost the point.
        assertEquals("2 / 3", ((TextView) rating.findViewById(R.id.txt_rating_score)).getText().toString());
        StarRatingBar stars = rating.findViewById(R.id.rating_stars);
        assertEquals(3, stars.getChildCount());
        assertEquals(2f, stars.getRating(), 0f);
        rating.findViewById(R.id.btn_rating_ok).performClick();
        // The dismiss listener's work is queued on the main looper, so it is run here before the
        // test looks for the next screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertOpens(LevelActivity.class, shadowOf(game).getNextStartedActivity());
        assertTrue(game.isFinishing());
    }

    @Test
    public void study_showsAndSpeaksTheLevelInFileOrder() {
        // Category 1, level 2 lists hat, pig and bed, shown and spoken in that order, unlike the
        // game's random order.
        Constants.abstractGame.setCategory("1");
        Constants.abstractGame.setLevel("2");
        StudyActivity study = Robolectric.buildActivity(StudyActivity.class).setup().get();
        TextToSpeech tts = answerVoiceCheck(study, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS);
        assertEquals("hat", text(study, R.id.editText));
        assertEquals("hat", spoken(tts));
        assertEquals("1 / 3", text(study, R.id.textbox_score));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.VISIBLE, study.findViewById(R.id.btn_studynext).getVisibility());

        for (String word : new String[]{"pig", "bed"}) {
            click(study, R.id.btn_studynext);
            assertEquals(word, text(study, R.id.editText));
            assertEquals(word, spoken(tts));
        }
        assertEquals("3 / 3", text(study, R.id.textbox_score));
        // After the last word, Next leaves for the level screen instead of showing a fourth word.
        assertOpens(LevelActivity.class, open(study, R.id.btn_studynext));
        assertTrue(study.isFinishing());
    }

    @Test
    public void voice_speedSetsTheRateRegionalVoicesAreUsedAndNoEngineSpeaksNothing() {
        sp.edit().putString("type", "KG").putString("speed", "S").commit();
        Constants.abstractGame.setLevel("1");
        // The shadow engine only takes a language registered as available; no language is stored
        // in this test, so the assertion below shows that the default voice is UK.
        ShadowTextToSpeech.addLanguageAvailability(Locale.UK);
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        TextToSpeech tts = answerVoiceCheck(game, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS);
        // Slow speed gives a rate of 0.6 and medium gives 0.8, read back here multiplied by 100.
        assertEquals(60, rate(tts));
        assertEquals(Locale.UK, shadowOf(tts).getCurrentLanguage());

        sp.edit().putString("speed", "M").putString("lan", "US").commit();
        // Clears the shadow's last instance and its language list, so the next engine read is the
        // study screen's.
        ShadowTextToSpeech.reset();
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        StudyActivity study = Robolectric.buildActivity(StudyActivity.class).setup().get();
        tts = answerVoiceCheck(study, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS);
        assertEquals(80, rate(tts));
        assertEquals(Locale.US, shadowOf(tts).getCurrentLanguage());

        // Before the check answers, or when it fails, there is no engine and the screens go on.
        StudyActivity early = Robolectric.buildActivity(StudyActivity.class).setup().get();
        click(early, R.id.btn_studynext);
        assertEquals("2 / 3", text(early, R.id.textbox_score));

        GameActivity noVoice = Robolectric.buildActivity(GameActivity.class).setup().get();
        Intent check = shadowOf(noVoice).getNextStartedActivityForResult().intent;
        shadowOf(noVoice).receiveResult(check, TextToSpeech.Engine.CHECK_VOICE_DATA_FAIL, null);
        // A failed check makes the screen start the voice data install activity instead of
        // creating an engine.
        assertEquals(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA,
                shadowOf(noVoice).getNextStartedActivity().getAction());
        // Called with a null argument on a screen that has no engine; it must return without
        // throwing and leave the hint as it was.
        noVoice.speakWord(null);
        assertEquals("***", text(noVoice, R.id.txt_gamehint));
    }

    @Test
    public void playWithTheLastGradeStored_goesThroughLevelsToItsWords() {
        // A stored grade makes Play skip the grade screen, the other side of the first test's
        // default route.
        sp.edit().putString("type", "L10").commit();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent toLevels = open(home, R.id.btn_play);
        assertOpens(LevelActivity.class, toLevels);
        // The started intents are passed on, so each screen gets what the previous one sent.
        LevelActivity levels = Robolectric.buildActivity(LevelActivity.class, toLevels).setup().get();
        Intent toGame = open(levels, R.id.btn_level1);
        GameActivity game = Robolectric.buildActivity(GameActivity.class, toGame).setup().get();
        TextToSpeech tts = answerVoiceCheck(game, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS);
        assertTrue(Arrays.asList("acquiesce", "bourgeois", "camaraderie").contains(spoken(tts)));
    }
}
