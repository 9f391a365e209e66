package com.dallerio.basic.bean;

/**
 * A doctor record that Gson fills from the detail response's data object. Field names must match
 * the JSON keys, because Gson maps them by name, and every value stays a String, including the
 * score.
 */
public class DocDetailDataBean {
    private String doctorId;
    private String doctorName;
    /**
     * An ID number; Utils.getSexFromIdNo derives 男 or 女 from it.
     */
    private String doctorIdNo;
    private String doctorTitleName;
    private String regionDepartmentListName;
    private String regionHospitalListName;
    /**
     * Text rather than a number, so any numeric use must parse it first.
     */
    private String reviewScore;
    private String doctorBeGood;
    private String doctorIntroduction;
    private String doctorPhotoUrl;
    /**
     * The only field with a setter, so it is the only one that can change after Gson has filled
     * the object.
     */
    private String regionCollectionId;

    public String getDoctorId() {
        return doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getDoctorIdNo() {
        return doctorIdNo;
    }

    public String getDoctorTitleName() {
        return doctorTitleName;
    }

    public String getRegionDepartmentListName() {
        return regionDepartmentListName;
    }

    public String getRegionHospitalListName() {
        return regionHospitalListName;
    }

    public String getReviewScore() {
        return reviewScore;
    }

    public String getDoctorBeGood() {
        return doctorBeGood;
    }

    public String getDoctorIntroduction() {
        return doctorIntroduction;
    }

    public String getDoctorPhotoUrl() {
        return doctorPhotoUrl;
    }

    public String getRegionCollectionId() {
        return regionCollectionId;
    }

    public void setRegionCollectionId(String regionCollectionId) {
        this.regionCollectionId = regionCollectionId;
    }
}
