/*
 * Models a film's companies as named groups of company entries, exposed only through getters, so
 * any list or string may be null. ActorListActivity shows each non-empty group under its own
 * header.
 */
package com.torlatro.fffccc.film.detail.bean;

import com.helen.obfuscator.ObfuscationMarker;

import java.util.List;

/**
 * 影片制作发行公司, grouped by type (制作公司, 发行公司 ...).
 */
public class ProducerListBean implements ObfuscationMarker {
    private List<CompanyListBean> companyList;

    public List<CompanyListBean> getCompanyList() {
        return companyList;
    }

    public static class CompanyListBean implements ObfuscationMarker {
        private String typeName;
        /**
         * A null or empty nameList makes ActorListActivity drop the whole group, header included.
         */
        private List<NameListBean> nameList;

        public String getTypeName() {
            return typeName;
        }

        public List<NameListBean> getNameList() {
            return nameList;
        }

        public static class NameListBean implements ObfuscationMarker {
            /**
             * Company entries carry no id field.
             */
            private String companyName;
            /**
             * The company's country or region, shown after the name.
             */
            private String address;

            public String getCompanyName() {
                return companyName;
            }

            public String getAddress() {
                return address;
            }
        }
    }
}
