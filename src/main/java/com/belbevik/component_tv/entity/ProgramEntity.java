package com.belbevik.component_tv.entity;

import java.util.List;

/** A channel's program guide for one day. */
public class ProgramEntity {
    private List<BodyEntity> body;

    public List<BodyEntity> getBody() {
        return body;
    }

    public static class BodyEntity {
        private String time;
        private String name;
        /** 1 for the program on air now. */
        private int isplay;

        public String getTime() {
            return time;
        }

        public String getName() {
            return name;
        }

        public int getIsplay() {
            return isplay;
        }
    }
}
