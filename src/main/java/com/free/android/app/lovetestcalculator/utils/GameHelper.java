/*
 * Holds the whole state of one compatibility session in a single shared object: two names,
 * birthdays, hair colours, heights and eye colours, five test scores and five done flags.
 * getInstance creates the object on first use and returns the same one afterwards. clearData puts
 * every field back to its starting value, with -1 marking an int that has not been set and null a
 * missing birthday. Each calculate method draws a fresh random score, stores it and returns it, so
 * the matching getter returns that draw until clearData runs again.
 */
package com.free.android.app.lovetestcalculator.utils;

import android.content.Context;

import com.free.android.app.lovetestcalculator.R;

import java.util.Date;
import java.util.Random;

public class GameHelper {

    /**
     * Shared object returned by getInstance; it stays null until the first call.
     */
    private static GameHelper instance = null;

    /**
     * One flag per test, five in all, indexed 0 to 4 by setTestDone; all are false after
     * clearData.
     */
    private boolean[] testsDone;                            //quales tests ya se hicieron

    private String firstPersonName, secondPersonName;               //Nombres de primera y segunda persona
    private Date firstPersonBirthday, secondPersonBirthday;         //Sus fechas de cumpleaños
    private int firstPersonHairColor, secondPersonHairColor;
    private int firstPersonHeight, secondPersonHeight;
    private int firstPersonEyeColor, secondPersonEyeColor;

    /**
     * Each score is -1 until its calculate method runs, then a value from 60 to 99.
     */
    private int nameTestScore, birthdayTestScore, hairTestScore, heightTestScore, eyeTestScore;     //resultado de los tests

    /**
     * Public, so a caller can still build a separate object beside the shared one; the context is
     * only read to load the default names.
     */
    public GameHelper(Context context) {
        clearData(context);
    }

    /**
     * The context is used only when the object is first created; contexts passed on later calls
     * are ignored and the existing state is kept.
     */
    public static GameHelper getInstance(Context context) {
        if (instance == null) {
            instance = new GameHelper(context);
        }
        return instance;
    }



    /**
     * The done flags are replaced with a new array, so an array handed out earlier by getTestsDone
     * keeps its old values. Names fall back to the first and second person string resources rather
     * than to null.
     */
    public void clearData(Context context) {
        testsDone = new boolean[5];
        for(int i=0; i<5; i++) {
            testsDone[i] = false;
        }

        firstPersonName = context.getResources().getString(R.string.first_person);
        secondPersonName = context.getResources().getString(R.string.second_person);

        firstPersonBirthday = null;
        secondPersonBirthday = null;

        firstPersonHairColor = -1;
        secondPersonHairColor = -1;

        firstPersonEyeColor = -1;
        secondPersonEyeColor = -1;

        firstPersonHeight = -1;
        secondPersonHeight = -1;


        nameTestScore = -1;
        birthdayTestScore = -1;
        hairTestScore = -1;
        heightTestScore = -1;
        eyeTestScore = -1;
    }

    /** Calcula los resultados y los devuelve*/
    public int calculateNameTestScore() {
        // The score ignores every stored name, date, colour and height; all five calculate methods
        // use this same draw, e.g. nextInt returning 0 gives 60 and 39 gives 99.
        Random rn = new Random();
        int answer = rn.nextInt(40) + 60;   //Calcula un número entre 60 y 99, ambos incluídos.
        nameTestScore = answer;
        return  answer;
    }

    public int calculateBirthdayTestScore() {
        Random rn = new Random();
        int answer = rn.nextInt(40) + 60;   //Calcula un número entre 60 y 99, ambos incluídos.
        birthdayTestScore = answer;
        return  answer;
    }

    public int calculateHairTestScore() {
        Random rn = new Random();
        int answer = rn.nextInt(40) + 60;   //Calcula un número entre 60 y 99, ambos incluídos.
        hairTestScore = answer;
        return  answer;
    }

    public int calculateHeightTestScore() {
        Random rn = new Random();
        int answer = rn.nextInt(40) + 60;   //Calcula un número entre 60 y 99, ambos incluídos.
        heightTestScore = answer;
        return  answer;
    }

    public int calculateEyeTestScore() {
        Random rn = new Random();
        int answer = rn.nextInt(40) + 60;   //Calcula un número entre 60 y 99, ambos incluídos.
        eyeTestScore = answer;
        return  answer;
    }

    /** Setters y getters*/
    public void setTestDone(int test, boolean done) {
        testsDone[test] = done;
    }
    /**
     * Returns the internal array itself, so writes by the caller change the stored flags.
     */
    public boolean[] getTestsDone() {
        return testsDone;
    }


    public void setFirstPersonName(String firstPersonName) {
        this.firstPersonName = firstPersonName;
    }
    public String getFirstPersonName() {
        return firstPersonName;
    }

    public void setSecondPersonName(String secondPersonName) {
        this.secondPersonName = secondPersonName;
    }
    public String getSecondPersonName() {
        return secondPersonName;
    }


    public void setFirstPersonBirthday(Date firstPersonBirthday) {
        this.firstPersonBirthday = firstPersonBirthday;
    }
    public Date getFirstPersonBirthday() {
        return firstPersonBirthday;
    }

    public void setSecondPersonBirthday(Date secondPersonBirthday) {
        this.secondPersonBirthday = secondPersonBirthday;
    }
    public Date getSecondPersonBirthday() {
        return secondPersonBirthday;
    }


    public void setFirstPersonHairColor(int firstPersonHairColor) {
        this.firstPersonHairColor = firstPersonHairColor;
    }
    public int getFirstPersonHairColor() {
        return firstPersonHairColor;
    }

    public void setSecondPersonHairColor(int secondPersonHairColor) {
        this.secondPersonHairColor = secondPersonHairColor;
    }
    public int getSecondPersonHairColor() {
        return secondPersonHairColor;
    }


    public void setFirstPersonHeight(int firstPersonHeight) {
        this.firstPersonHeight = firstPersonHeight;
    }
    public int getFirstPersonHeight() {
        return firstPersonHeight;
    }

    public void setSecondPersonHeight(int secondPersonHeight) {
        this.secondPersonHeight = secondPersonHeight;
    }
    public int getSecondPersonHeight() {
        return secondPersonHeight;
    }


    public void setFirstPersonEyeColor(int firstPersonEyeColor) {
        this.firstPersonEyeColor = firstPersonEyeColor;
    }
    public int getFirstPersonEyeColor() {
        return firstPersonEyeColor;
    }

    public void setSecondPersonEyeColor(int secondPersonEyeColor) {
        this.secondPersonEyeColor = secondPersonEyeColor;
    }
    public int getSecondPersonEyeColor() {
        return secondPersonEyeColor;
    }


    /**
     * Returns -1 until calculateNameTestScore has run since the last clearData.
     */
    public int getNameTestScore() {
        return nameTestScore;
    }

    public int getBirthdayTestScore() {
        return birthdayTestScore;
    }

    public int getHairTestScore() {
        return hairTestScore;
    }

    public int getHeightTestScore() {
        return heightTestScore;
    }

    public int getEyeTestScore() {
        return eyeTestScore;
    }
}
