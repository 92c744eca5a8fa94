/*
 * Models a question list: an outer list of Question entries, each holding an answer, the question
 * text, a language and a level. The outer field and the inner text field are both named Question,
 * so a mapper using field names, as Gson does by default, reads both from a "Question" key.
 */
package com.dalbenex.spellbee.model;

import java.io.Serializable;
import java.util.ArrayList;

public class AbstractCommonQuestion implements Serializable {
    private ArrayList<Question> Question;

    public ArrayList<Question> getQuestionList() {
        return Question;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getQuestionList.
     */
    public void setQuestions(ArrayList<Question> questionList) {
        Question = questionList;
    }

    public class Question {
        private String Answer;
        private String Question;
        private String Language;
        private String Level;

        public String getAnswer() {
            return Answer;
        }

        public void setAnswer(String answer) {
            Answer = answer;
        }

        public String getQuestion() {
            return Question;
        }

        public void setQuestion(String question) {
            Question = question;
        }

        public String getLanguage() {
            return Language;
        }

        public void setLanguage(String language) {
            Language = language;
        }

        public String getLevel() {
            return Level;
        }

        public void setLevel(String level) {
            Level = level;
        }
    }
}
