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

    public void setCompanyList(List<CompanyListBean> companyList) {
        this.companyList = companyList;
    }

    public static class CompanyListBean implements ObfuscationMarker {
        private String typeName;
        private List<NameListBean> nameList;

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public List<NameListBean> getNameList() {
            return nameList;
        }

        public void setNameList(List<NameListBean> nameList) {
            this.nameList = nameList;
        }

        public static class NameListBean implements ObfuscationMarker {
            private String companyName;
            /**
             * The company's country or region, shown after the name.
             */
            private String address;

            public String getCompanyName() {
                return companyName;
            }

            public void setCompanyName(String companyName) {
                this.companyName = companyName;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }
        }
    }
}
