/*
 * Home menu. onCreate writes the "lan" and "speed" defaults of UK and N to default
 * SharedPreferences when the stored value already equals them, so first launch saves them. Play
 * and Study record type "1" or "2" in Constants.abstractGame, which LevelActivity reads to choose
 * between the game and the study screen. Other buttons open settings, open store pages through
 * ACTION_VIEW, or quit.
 */
package com.dalbenex.spellbee;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.dalbenex.spellbee.utilities.Constants;

public class MainActivity extends AppCompatActivity {
    Button playButton, studyButton, settingButton;
    String language, speed;
    SharedPreferences sp;
    String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        sp = PreferenceManager.getDefaultSharedPreferences(this);
        playButton = findViewById(R.id.btn_play);
        studyButton = findViewById(R.id.btn_study);
        settingButton = findViewById(R.id.btn_setting);

        language = sp.getString("lan", "UK");
        // A stored value other than UK is left untouched, so a user's choice is never overwritten.
        if (language.equalsIgnoreCase("UK")) {
            sp.edit().putString("lan", "UK").commit();
        }
        speed = sp.getString("speed", "N");
        if (speed.equalsIgnoreCase("N")) {
            sp.edit().putString("speed", "N").commit();
        }
    }

    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.btn_play:
                    Constants.abstractGame.setType("1");
                    // While the stored grade type is still the default "1", Play goes through
                    // TypeActivity; once a grade was picked in settings, it goes straight to
                    // LevelActivity.
                    type = sp.getString("type", "1");
                    if (type.equalsIgnoreCase("1")) {
                        Intent k = new Intent(MainActivity.this, TypeActivity.class);
                        startActivity(k);
                    } else {
                        Intent k = new Intent(MainActivity.this, LevelActivity.class);
                        startActivity(k);
                    }

                    break;

                case R.id.btn_study:
                    Constants.abstractGame.setType("2");
                    Intent study = new Intent(MainActivity.this, TypeActivity.class);
                    startActivity(study);
                    break;

                // The menu finishes itself here; SettingActivity starts a new MainActivity when it
                // closes, which rereads the preferences.
                case R.id.btn_setting:
                    Intent setting = new Intent(MainActivity.this, SettingActivity.class);
                    startActivity(setting);
                    finish();
                    break;

                // Opens a store listing in whatever app handles ACTION_VIEW; the catch below stops
                // the app from crashing if no app can.
                case R.id.btn_bowandarrow:
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.dalbenex.bowandarrow"));
                    startActivity(intent);
                    break;

                case R.id.btn_mathstrainer:
                    Intent intentmathstrainer = new Intent(android.content.Intent.ACTION_VIEW);
                    intentmathstrainer.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.dalbenex.mathtrainer"));
                    startActivity(intentmathstrainer);
                    break;


                case R.id.btn_wordscrample:
                    Intent intentwordscrample = new Intent(android.content.Intent.ACTION_VIEW);
                    intentwordscrample.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.Dalbenex.wordscramble"));
                    startActivity(intentwordscrample);
                    break;


                case R.id.btn_quit:
                    finish();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
