/*
 * Represents one quiz question as a Realm record. It joins content fields, such as the question
 * text, up to five choices, the answer, the explanation and an image, with per-user state such as
 * favourite, bookmark, read flag and selected option. Realm builds instances through the
 * no-argument constructor, which leaves the field initializers in force, while the full
 * constructor sets every field at once. Getters and setters pass values through with no checks.
 */
package com.telvotro.railwayscience.WS.Response;

import io.realm.RealmObject;

public class subQuizList extends RealmObject {
    /**
     * Content fields are all Strings, including numeric-looking ones such as index_no and
     * no_of_choice, so a choice count of 4 is held as "4" and must be parsed before use.
     */
    public String index_no;
    public String qz_id;
    public String quizTime;
    /**
     * RemainTime starts with a capital letter, so its setter assigns it without this, and a
     * reflection-based mapper sees the name RemainTime.
     */
    public String RemainTime;
    public String id;
    public String question;
    public String type;
    public String no_of_choice;
    /**
     * The five choice fields exist whatever no_of_choice says; any that are never set stay null
     * after the no-argument constructor.
     */
    public String Choice_A;
    public String Choice_B;
    public String Choice_C;
    public String Choice_D;
    public String Choice_E;
    public String answer;
    public String explanation;
    public String quiz_image;
    /**
     * favourite, bookMark and isRead start false, and correctAnswer and cat_id start as empty
     * strings rather than null, so a record built with the no-argument constructor can be read
     * without null checks on those two.
     */
    public boolean favourite = false;
    /**
     * Both int fields start at -1 instead of Java's default 0, so a new record never holds 0 in
     * isSelected or selectOption until a setter stores it.
     */
    public int isSelected = -1;
    public String correctAnswer = "";
    public String cat_id = "";
    public int selectOption = -1;
    public boolean bookMark = false;
    public boolean isRead = false;

    public subQuizList() {
        //Empty Constructor is required by Realm.
    }

    /**
     * Takes all 23 values in field order. Because most are Strings, swapping two arguments still
     * compiles and silently stores them in the wrong fields, so keep every call site in this exact
     * order.
     */
    public subQuizList(String index_no, String qz_id, String quizTime, String remainTime, String id, String question, String type, String no_of_choice, String choice_A, String choice_B, String choice_C, String choice_D, String choice_E, String answer, String explanation, String quiz_image, boolean favourite, int isSelected, String correctAnswer, String cat_id, int selectOption, boolean bookMark, boolean isRead) {
        this.index_no = index_no;
        this.qz_id = qz_id;
        this.quizTime = quizTime;
        this.RemainTime = remainTime;
        this.id = id;
        this.question = question;
        this.type = type;
        this.no_of_choice = no_of_choice;
        this.Choice_A = choice_A;
        this.Choice_B = choice_B;
        this.Choice_C = choice_C;
        this.Choice_D = choice_D;
        this.Choice_E = choice_E;
        this.answer = answer;
        this.explanation = explanation;
        this.quiz_image = quiz_image;
        this.favourite = favourite;
        this.isSelected = isSelected;
        this.correctAnswer = correctAnswer;
        this.cat_id = cat_id;
        this.selectOption = selectOption;
        this.bookMark = bookMark;
        this.isRead = isRead;
    }

    public String getIndex_no() {
        return index_no;
    }

    public void setIndex_no(String index_no) {
        this.index_no = index_no;
    }

    public String getQz_id() {
        return qz_id;
    }

    public void setQz_id(String qz_id) {
        this.qz_id = qz_id;
    }

    public String getQuizTime() {
        return quizTime;
    }

    public void setQuizTime(String quizTime) {
        this.quizTime = quizTime;
    }

    public String getRemainTime() {
        return RemainTime;
    }

    public void setRemainTime(String remainTime) {
        RemainTime = remainTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNo_of_choice() {
        return no_of_choice;
    }

    public void setNo_of_choice(String no_of_choice) {
        this.no_of_choice = no_of_choice;
    }

    public String getChoice_A() {
        return Choice_A;
    }

    public void setChoice_A(String choice_A) {
        this.Choice_A = choice_A;
    }

    public String getChoice_B() {
        return Choice_B;
    }

    public void setChoice_B(String choice_B) {
        this.Choice_B = choice_B;
    }

    public String getChoice_C() {
        return Choice_C;
    }

    public void setChoice_C(String choice_C) {
        this.Choice_C = choice_C;
    }

    public String getChoice_D() {
        return Choice_D;
    }

    public void setChoice_D(String choice_D) {
        this.Choice_D = choice_D;
    }

    public String getChoice_E() {
        return Choice_E;
    }

    public void setChoice_E(String choice_E) {
        this.Choice_E = choice_E;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getExplanation() {
        return explanation;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public String getQuiz_image() {
        return quiz_image;
    }

    public void setQuiz_image(String quiz_image) {
        this.quiz_image = quiz_image;
    }

    public boolean isFavourite() {
        return favourite;
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }

    public int getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }

    public String getCorrectAnswer() {
        return correctAnswer;
    }

    public void setCorrectAnswer(String correctAnswer) {
        this.correctAnswer = correctAnswer;
    }

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public int getSelectOption() {
        return selectOption;
    }

    public void setSelectOption(int selectOption) {
        this.selectOption = selectOption;
    }

    public boolean isBookMark() {
        return bookMark;
    }

    public void setBookMark(boolean bookMark) {
        this.bookMark = bookMark;
    }

    /**
     * The getter is isRead and the setter is setRead, so bean-style tools derive the property name
     * read rather than isRead.
     */
    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }
}
