/*
 * Model that StudyActivity fills with Gson: the top-level "Word" key becomes the list, and each
 * entry's "Word", "Level" and "Category" keys fill its fields through the capitalized field names.
 * StudyActivity keeps the entries whose Level equals the game level, ignoring case, and shows
 * their Word.
 */
package com.dalbenex.spellbee.model;

import java.io.Serializable;
import java.util.ArrayList;

public class AbstractCommonWord implements Serializable{
    private ArrayList<Word> Word;

    public ArrayList<Word> getWordList() {
        return Word;
    }

    /**
     * Keeps the given list as is, without copying it.
     */
    public void setWords(ArrayList<Word> WordList) {
        this.Word = WordList;
    }

    public class Word {
        private String Word;
        private String Level;
        private String Category;

        public String getWord() {
            return Word;
        }

        public void setWord(String word) {
            Word = word;
        }

        public String getLevel() {
            return Level;
        }

        public void setLevel(String level) {
            Level = level;
        }

        public String getCategory() {
            return Category;
        }

        public void setCategory(String category) {
            Category = category;
        }
    }
}
