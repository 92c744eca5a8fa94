/*
 * Lets the user pick a grade. Each button writes a category into the shared game state, which
 * StudyActivity later uses to choose its word list asset, and saves a matching code under the
 * "type" preference. It then opens LevelActivity and closes itself. The preferences are fetched
 * once in onCreate, so onClick relies on onCreate having run first.
 */
package com.dalbenex.spellbee;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.dalbenex.spellbee.utilities.Constants;

public class TypeActivity extends AppCompatActivity {
    SharedPreferences sp;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_type);

        sp = PreferenceManager.getDefaultSharedPreferences(this);
    }


    /**
     * The mapping does not follow the button names: btn_grade1 sets category "3" and type "L3", so
     * StudyActivity later reads "wordlist_3.json". Kindergarten gives category "1" and type "KG".
     * A view whose id matches no case still opens LevelActivity with whatever category was set
     * before.
     */
    public void onClick(View view){
        try{
            switch (view.getId()){
                case R.id.btn_Kindergarten:
                    Constants.abstractGame.setCategory("1");
                    // commit writes the value synchronously before the next screen is started.
                    sp.edit().putString("type", "KG").commit();
                    break;

                case R.id.btn_grade1:
                    Constants.abstractGame.setCategory("3");
                    sp.edit().putString("type", "L3").commit();

                    break;

                case R.id.btn_grade3:
                    Constants.abstractGame.setCategory("4");
                    sp.edit().putString("type", "L4").commit();

                    break;

                case R.id.btn_grade4:
                    Constants.abstractGame.setCategory("5");
                    sp.edit().putString("type", "L5").commit();
                    break;

                case R.id.btn_grade5:
                    Constants.abstractGame.setCategory("6");
                    sp.edit().putString("type", "L6").commit();
                    break;

                case R.id.btn_grade6:
                    Constants.abstractGame.setCategory("7");
                    sp.edit().putString("type", "L7").commit();
                    break;

                case R.id.btn_grade7:
                    Constants.abstractGame.setCategory("8");
                    sp.edit().putString("type", "L8").commit();
                    break;

                case R.id.btn_grade8:
                    Constants.abstractGame.setCategory("9");
                    sp.edit().putString("type", "L9").commit();
                    break;

                case R.id.btn_grade9:
                    Constants.abstractGame.setCategory("10");
                    sp.edit().putString("type", "L10").commit();
                    break;
            }
            Intent levelIntent = new Intent(this, LevelActivity.class);
            startActivity(levelIntent);
            // Finishing right after starting LevelActivity removes this picker from the back
            // stack, so pressing back there does not return here.
            finish();
        }catch (Exception e){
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
