/*
 * Declares no state of its own; it only encloses DirectorBean, a plain holder of one director's
 * id, avatar URL and names, set and read through getters and setters with no checks.
 */
package com.torlatro.fffccc.film.detail.bean;

import com.helen.obfuscator.ObfuscationMarker;

/**
 * 影片导演.
 */
public class DirectorListBean implements ObfuscationMarker {

    /**
     * Static nested, so instances need no enclosing DirectorListBean.
     */
    public static class DirectorBean implements ObfuscationMarker {
        /**
         * Stays 0 until setDirectorId is called.
         */
        private int directorId;
        private String avatarUrl;
        private String nameCN;
        private String nameEN;

        public int getDirectorId() {
            return directorId;
        }

        public void setDirectorId(int directorId) {
            this.directorId = directorId;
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
    }
}
