package com.dallerio.basic.bean;

/**
 * Holds one date-strip cell: the date text, its weekday label, and the flag
 * DocDetailDateweekAdapter uses to choose the highlight.
 */
public class AppointmentDocListWeekBean {
    private String date;
    private String week;
    private boolean isselect;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public boolean isIsselect() {
        return isselect;
    }

    public void setIsselect(boolean isselect) {
        this.isselect = isselect;
    }
}
