/*
 * Models a film's full cast and crew as a list of named groups, each with its people. The classes
 * have only getters, so every list and string may be null. ActorListActivity turns each non-empty
 * group into one header row and one row per person.
 */
package com.torlatro.fffccc.film.detail.bean;

import com.helen.obfuscator.ObfuscationMarker;

import java.util.List;

/**
 * 影片演职员表, grouped by type (导演, 演员, 编剧 ...).
 */
public class MovieStarsTotalBean implements ObfuscationMarker {
    private List<TypesBean> types;

    public List<TypesBean> getTypes() {
        return types;
    }

    public static class TypesBean implements ObfuscationMarker {
        private String typeName;
        /**
         * ActorListActivity skips a group whose persons list is null or empty.
         */
        private List<PersonsBean> persons;

        public String getTypeName() {
            return typeName;
        }

        public List<PersonsBean> getPersons() {
            return persons;
        }

        public static class PersonsBean implements ObfuscationMarker {
            /**
             * Passed as an int to the person click callback.
             */
            private int personId;
            private String image;
            private String name;
            private String nameEn;
            /**
             * The role played; empty for staff.
             */
            private String personate;

            public int getPersonId() {
                return personId;
            }

            public String getImage() {
                return image;
            }

            public String getName() {
                return name;
            }

            public String getNameEn() {
                return nameEn;
            }

            public String getPersonate() {
                return personate;
            }
        }
    }
}
