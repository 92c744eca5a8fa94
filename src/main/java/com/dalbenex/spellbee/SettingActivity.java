/*
 * Settings screen for three values in default SharedPreferences: "type" (grade), "lan" (voice
 * language) and "speed" (speech rate), which MainActivity and GameActivity read. onCreate checks
 * the radio buttons that match the stored values. onRadioButtonClicked writes the value for the
 * clicked radio as soon as it becomes checked. onClickSetting closes this screen and starts a new
 * MainActivity.
 */
package com.dalbenex.spellbee;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RadioButton;

public class SettingActivity extends AppCompatActivity {
    String type, speed;
    String language;
    SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        sp = PreferenceManager.getDefaultSharedPreferences(this);
        // These defaults of UK, "1" and N match the defaults read in MainActivity and
        // GameActivity, so an empty store shows the same choices used elsewhere.
        language = sp.getString("lan", "UK");
        type = sp.getString("type", "1");
        speed = sp.getString("speed", "N");
        // Type "1", the default, and L7 to L10 have no radio here, so no grade button is checked
        // for them.
        if (type.equalsIgnoreCase("KG")) {
            RadioButton radioButton = findViewById(R.id.radio_KG);
            radioButton.setChecked(true);
        } else if (type.equalsIgnoreCase("L3")) {
            RadioButton radioButton = findViewById(R.id.radio_L3);
            radioButton.setChecked(true);
        } else if (type.equalsIgnoreCase("L4")) {
            RadioButton radioButton = findViewById(R.id.radio_L4);
            radioButton.setChecked(true);
        } else if (type.equalsIgnoreCase("L5")) {
            RadioButton radioButton = findViewById(R.id.radio_L5);
            radioButton.setChecked(true);
        } else if (type.equalsIgnoreCase("L6")) {
            RadioButton radioButton = findViewById(R.id.radio_L6);
            radioButton.setChecked(true);
        }

        // A language value other than UK, US or ENG leaves no language radio checked.
        if (language.equalsIgnoreCase("UK")) {
            RadioButton radioButton = findViewById(R.id.radio_UK);
            radioButton.setChecked(true);
        } else if (language.equalsIgnoreCase("US")) {
            RadioButton radioButton = findViewById(R.id.radio_US);
            radioButton.setChecked(true);
        } else if (language.equalsIgnoreCase("ENG")) {
            RadioButton radioButton = findViewById(R.id.radio_ENG);
            radioButton.setChecked(true);
        }

        // A speed value other than N, M or S leaves no speed radio checked.
        if (speed.equalsIgnoreCase("N")) {
            RadioButton radioButton = findViewById(R.id.radio_normal);
            radioButton.setChecked(true);
        } else if (speed.equalsIgnoreCase("M")) {
            RadioButton radioButton = findViewById(R.id.radio_medium);
            radioButton.setChecked(true);
        } else if (speed.equalsIgnoreCase("S")) {
            RadioButton radioButton = findViewById(R.id.radio_slow);
            radioButton.setChecked(true);
        }

    }

    /**
     * Each case writes only when its radio is checked, so a click that leaves a radio unchecked
     * stores nothing.
     */
    public void onRadioButtonClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        // Check which radio button was clicked
        switch (view.getId()) {
            // GameActivity maps KG to category 1 and L3 to L6 to categories 3 to 6. Once any of
            // these is stored, the type is no longer "1", so Play in MainActivity skips
            // TypeActivity.
            case R.id.radio_KG:
                if (checked) {
                    sp.edit().putString("type", "KG").commit();
                }
                break;


            case R.id.radio_L3:
                if (checked) {
                    sp.edit().putString("type", "L3").commit();
                }
                break;


            case R.id.radio_L4:
                if (checked) {
                    sp.edit().putString("type", "L4").commit();
                }
                break;
            case R.id.radio_L5:
                if (checked) {
                    sp.edit().putString("type", "L5").commit();
                }
                break;

            case R.id.radio_L6:
                if (checked) {
                    sp.edit().putString("type", "L6").commit();
                }
                break;

            // UK, US and ENG are the only language values GameActivity.onInit speaks with; each
            // one selects its own locale there.
            case R.id.radio_UK:
                if (checked) {
                    sp.edit().putString("lan", "UK").commit();
                }
                break;


            case R.id.radio_US:
                if (checked) {
                    sp.edit().putString("lan", "US").commit();
                }
                break;


            case R.id.radio_ENG:
                if (checked) {
                    sp.edit().putString("lan", "ENG").commit();
                }

                break;


            // Speed values N, M and S are what GameActivity.onInit maps to speech rate; commit
            // writes synchronously before the screen can close.
            case R.id.radio_medium:
                if (checked) {
                    sp.edit().putString("speed", "M").commit();
                }
                break;


            case R.id.radio_normal:
                if (checked) {
                    sp.edit().putString("speed", "N").commit();
                }

                break;


            case R.id.radio_slow:
                if (checked) {
                    sp.edit().putString("speed", "S").commit();
                }

                break;
        }
    }


    /**
     * MainActivity finished itself when it opened settings, so it is started again here; its
     * onCreate rereads the newly saved preferences.
     */
    public void onClickSetting(View v) {
        try {
            finish();
            Intent setting = new Intent(SettingActivity.this, MainActivity.class);
            startActivity(setting);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
