/*
 * Holds the directors and actors shown in a film's people strip, together with the total people
 * count. ActorsBean describes one person, and all state is plain fields behind getters and setters
 * with no checks.
 */
package com.torlatro.fffccc.film.detail.bean;

import com.helen.obfuscator.ObfuscationMarker;

import java.util.List;

/**
 * 影片详情的演职员行: directors and actors shown in the strip, and the total worker count.
 */
public class ActorsListBean implements ObfuscationMarker {
    private List<ActorsBean> actorList;
    /**
     * Set on its own, not derived from actorList, so it can differ from the list's size.
     */
    private int workerCount;

    public List<ActorsBean> getActorList() {
        return actorList;
    }

    /**
     * Stores the caller's list itself, not a copy.
     */
    public void setActorList(List<ActorsBean> actorList) {
        this.actorList = actorList;
    }

    public int getWorkerCount() {
        return workerCount;
    }

    public void setWorkerCount(int workerCount) {
        this.workerCount = workerCount;
    }

    /**
     * One person in the strip; a director and an actor share this shape and differ only in the
     * character text.
     */
    public static class ActorsBean implements ObfuscationMarker {
        private int actorId;
        private String avatarUrl;
        private String nameCN;
        private String nameEN;
        /**
         * The role played, or "导演" for a director.
         */
        private String character;

        public int getActorId() {
            return actorId;
        }

        public void setActorId(int actorId) {
            this.actorId = actorId;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public String getNameCN() {
            return nameCN;
        }

        public void setNameCN(String nameCN) {
            this.nameCN = nameCN;
        }

        public String getNameEN() {
            return nameEN;
        }

        public void setNameEN(String nameEN) {
            this.nameEN = nameEN;
        }

        public String getCharacter() {
            return character;
        }

        public void setCharacter(String character) {
            this.character = character;
        }
    }
}
