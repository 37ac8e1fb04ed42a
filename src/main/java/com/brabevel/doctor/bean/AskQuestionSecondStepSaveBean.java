/*
 * Keeps the answers of a question form's second step in one shared, lazily created instance, so
 * all callers read and write the same answers. Each setter stores its value and marks the instance
 * as no longer clear. clear() resets the radio choices to their defaults and nulls the texts,
 * check states and images. It also marks the instance clear and drops the shared reference, so the
 * next getInstance call builds a new object.
 */
package com.brabevel.doctor.bean;

import com.brabevel.doctor.R;

import java.io.Serializable;
import java.util.LinkedList;

public class AskQuestionSecondStepSaveBean implements Serializable {

    private static AskQuestionSecondStepSaveBean mInstance;
    private static final Object mLock = new Object();


    private String additionEdit;

    /**
     * Check states of the help boxes; null until set and again after clear().
     */
    private boolean[] helpBoxCheckedArgs;

    /**
     * The radio-group fields hold the view id of the checked button. These ids are the defaults
     * that clear() restores.
     */
    private int sickTimeGroupCheckedId = R.id.radio_week;

    private int diseaseGroupCheckedId = R.id.radio_unknown;

    private String diseaseEdit;
    private String titleEdit;
    private String contentEdit;

    private int treatmentGroupCheckId = R.id.radio_no;
    private String treatmentEdit;

    /**
     * Image entries in insertion order; null until set and after clear().
     */
    private LinkedList<ImageInfo> imageList;

    private boolean isClear;

    /**
     * The instance is created under mLock, so two threads calling at the same time get the same
     * object.
     */
    public static AskQuestionSecondStepSaveBean getInstance() {
        synchronized (mLock) {
            if (mInstance == null) {
                mInstance = new AskQuestionSecondStepSaveBean();
            }
            return mInstance;
        }
    }

    /**
     * Every setter called here sets isClear to false, so the flag is set to true only as the last
     * step. Moving that line earlier would leave the flag false.
     */
    public void clear() {
        setSickTimeGroupCheckedId(R.id.radio_week);
        setDiseaseGroupCheckedId(R.id.radio_unknown);
        setDiseaseEdit(null);
        setTitleEdit(null);
        setContentEdit(null);
        setTreatmentGroupCheckId(R.id.radio_no);
        setTitleEdit(null);
        setHelpBoxCheckedArgs(null);
        setImageList(null);
        setAdditionEdit(null);
        // Once the shared reference is dropped, getInstance builds a new object next time. Anyone
        // still holding this object sees the reset values and isClear true.
        mInstance = null;
        isClear = true;
    }


    /**
     * True only after clear() and before any setter runs. A new instance starts false.
     */
    public boolean isClear() {
        return isClear;
    }

    public String getAdditionEdit() {
        return additionEdit;
    }

    public void setAdditionEdit(String additionEdit) {
        this.additionEdit = additionEdit;

    }

    public boolean[] getHelpBoxCheckedArgs() {
        return helpBoxCheckedArgs;
    }

    public void setHelpBoxCheckedArgs(boolean[] helpBoxCheckedArgs) {
        this.helpBoxCheckedArgs = helpBoxCheckedArgs;
        isClear = false;
    }


    public int getSickTimeGroupCheckedId() {
        return sickTimeGroupCheckedId;
    }

    public void setSickTimeGroupCheckedId(int sickTimeGroupCheckedId) {
        this.sickTimeGroupCheckedId = sickTimeGroupCheckedId;
        isClear = false;
    }

    public int getDiseaseGroupCheckedId() {
        return diseaseGroupCheckedId;
    }

    public void setDiseaseGroupCheckedId(int diseaseGroupCheckedId) {
        this.diseaseGroupCheckedId = diseaseGroupCheckedId;
        isClear = false;
    }

    public String getDiseaseEdit() {
        return diseaseEdit;
    }

    public void setDiseaseEdit(String diseaseEdit) {
        this.diseaseEdit = diseaseEdit;
        isClear = false;
    }


    public String getTitleEdit() {
        return titleEdit;
    }

    public void setTitleEdit(String titleEdit) {
        this.titleEdit = titleEdit;
        isClear = false;
    }

    public String getContentEdit() {
        return contentEdit;
    }

    public void setContentEdit(String contentEdit) {
        this.contentEdit = contentEdit;
        isClear = false;
    }


    public int getTreatmentGroupCheckId() {
        return treatmentGroupCheckId;
    }

    public void setTreatmentGroupCheckId(int treatmentGroupCheckId) {
        this.treatmentGroupCheckId = treatmentGroupCheckId;
        isClear = false;
    }

    public String getTreatmentEdit() {
        return treatmentEdit;
    }

    public void setTreatmentEdit(String treatmentEdit) {
        this.treatmentEdit = treatmentEdit;

        isClear = false;
    }

    public LinkedList<ImageInfo> getImageList() {
        return imageList;
    }

    public void setImageList(LinkedList<ImageInfo> imageList) {
        this.imageList = imageList;
        isClear = false;
    }

}
