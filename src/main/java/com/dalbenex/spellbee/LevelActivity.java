/*
 * Level picker: a level button stores levels 1 to 7 in the shared Constants.abstractGame, which
 * GameActivity later uses to filter words. It then opens GameActivity when the stored type is "1"
 * (set by the Play button in MainActivity) or StudyActivity otherwise, and closes itself.
 */
package com.dalbenex.spellbee;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.dalbenex.spellbee.utilities.Constants;

public class LevelActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level);
    }

    /**
     * A click from a view not listed leaves the stored level unchanged but still navigates.
     */
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.btn_level1:
                    Constants.abstractGame.setLevel("1");
                    break;
                case R.id.btn_level2:
                    Constants.abstractGame.setLevel("2");
                    break;
                case R.id.btn_level3:
                    Constants.abstractGame.setLevel("3");
                    break;
                case R.id.btn_level4:
                    Constants.abstractGame.setLevel("4");
                    break;
                case R.id.btn_level5:
                    Constants.abstractGame.setLevel("5");
                    break;
                case R.id.btn_level6:
                    Constants.abstractGame.setLevel("6");
                    break;
                case R.id.btn_level7:
                    Constants.abstractGame.setLevel("7");
                    break;

            }
            // The type is "1" after Play and "2" after Study in MainActivity.
            if (Constants.abstractGame.getType().equalsIgnoreCase("1")) {
                Intent k = new Intent(LevelActivity.this, GameActivity.class);
                startActivity(k);
            } else {
                Intent k = new Intent(LevelActivity.this, StudyActivity.class);
                startActivity(k);
            }
            // Finishing here means Back from the next screen does not return to the level list.
            finish();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        finish();
        super.onDestroy();
    }


}
