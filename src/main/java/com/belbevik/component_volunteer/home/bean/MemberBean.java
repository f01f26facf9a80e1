/*
 * Holds two role flags of the signed-in member; both are false unless set.
 */
package com.belbevik.component_volunteer.home.bean;

/** The signed-in member's roles. */
public class MemberBean {
    private boolean is_volunteer;
    private boolean is_team_creator;

    public boolean isIs_volunteer() {
        return is_volunteer;
    }

    public boolean isIs_team_creator() {
        return is_team_creator;
    }
}
