/*
 * Plain data holders for the sectioned list. ExamInfoBean wraps a status, a version, an error
 * message and a list of ExamDataBean groups, and each group carries a title and a list of
 * InfoListBean rows. In the screens here the groups are built by hand rather than parsed.
 * CompanyEquiActivity fills childType and the three counts from response maps and titles each
 * group by type_name, while CompanyEquiActivitydd fills only titles. Every field is reached
 * through a getter and setter pair with no checks.
 */
package com.bellarex.gongan.view.companyequi;

import java.util.List;

public class ExamInfoBean {

    /**
     * The top-level fields keep capitalised names, and each one has a matching getter and setter.
     */
    private int Status;
    private String Ver;
    private String ErrMsg;
    private List<ExamDataBean> Data;

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public String getVer() {
        return Ver;
    }

    public void setVer(String Ver) {
        this.Ver = Ver;
    }

    public String getErrMsg() {
        return ErrMsg;
    }

    public void setErrMsg(String ErrMsg) {
        this.ErrMsg = ErrMsg;
    }

    public List<ExamDataBean> getData() {
        return Data;
    }

    public void setData(List<ExamDataBean> Data) {
        this.Data = Data;
    }

    /**
     * One section of the list: ExamCourseSection turns title into the header text, and infoList
     * supplies the rows that follow it. infoList is held by reference, so rows added to the passed
     * list show up here, which setDate relies on while it appends rows.
     */
    public static class ExamDataBean {

        /**
         * The grouping code never sets typeName, etId or order; a group's type_name goes into
         * title instead.
         */
        private String typeName;
        private int etId;
        private String title;
        private int order;
        private List<InfoListBean> infoList;

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public int getEtId() {
            return etId;
        }

        public void setEtId(int etId) {
            this.etId = etId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getOrder() {
            return order;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public List<InfoListBean> getInfoList() {
            return infoList;
        }

        public void setInfoList(List<InfoListBean> infoList) {
            this.infoList = infoList;
        }

        /**
         * One row under a header: ExamCourseAdapter.convert shows childType and the three counts,
         * and tints the row when childType is "小计".
         */
        public static class InfoListBean {
            private String childType;
            /**
             * The counts are kept as the strings taken from the response map, and are null when a
             * row lacks the key, since Map.get returns null then.
             */
            private String inNum;
            private String collectNum;
            private String scrapNum;

            private int eiid;
            private int etid;
            /**
             * title is the only row field that CompanyEquiActivitydd sets, and it is what that
             * screen's click toast shows.
             */
            private String title;
            private int isCentCourse;
            private int order;
            private String eiIco;

            public String getChildType() {
                return childType;
            }

            public void setChildType(String childType) {
                this.childType = childType;
            }

            public String getInNum() {
                return inNum;
            }

            public void setInNum(String inNum) {
                this.inNum = inNum;
            }

            public String getCollectNum() {
                return collectNum;
            }

            public void setCollectNum(String collectNum) {
                this.collectNum = collectNum;
            }

            public String getScrapNum() {
                return scrapNum;
            }

            public void setScrapNum(String scrapNum) {
                this.scrapNum = scrapNum;
            }

            public int getEiid() {
                return eiid;
            }

            public void setEiid(int eiid) {
                this.eiid = eiid;
            }

            public int getEtid() {
                return etid;
            }

            public void setEtid(int etid) {
                this.etid = etid;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getIsCentCourse() {
                return isCentCourse;
            }

            public void setIsCentCourse(int isCentCourse) {
                this.isCentCourse = isCentCourse;
            }

            public int getOrder() {
                return order;
            }

            public void setOrder(int order) {
                this.order = order;
            }

            public String getEiIco() {
                return eiIco;
            }

            public void setEiIco(String eiIco) {
                this.eiIco = eiIco;
            }
        }
    }
}
