package com.belbevik.component_volunteer.home.bean;

/** The home counters: registered volunteers and activities, as display text (e.g. "12,345"). */
public class VolunteerNumberBean {
    private String volunteerCount;
    private String activityCount;

    public String getVolunteerCount() {
        return volunteerCount;
    }

    public String getActivityCount() {
        return activityCount;
    }
}
