/*
 * Wraps one DetailBean holding a project's code, terms, buy window, body text, status codes,
 * amounts, coupons and recent orders. Each recent order nests a user object that carries only a
 * mobile string. Coupons reuse ProjectProfile.CouponsBean, so a change to that type changes the
 * shape here too. Every numeric field is a primitive, so a missing value reads 0 rather than null,
 * and nothing here checks that the amounts fit together.
 */
package com.pritatec.www.djjf.bean.invest;

import java.util.List;

/**
 * One project with its recent orders.
 */
public class ProjectDetail {
    /**
     * Null until set. Every getter chain into the project starts here, so check it first.
     */
    private DetailBean detail;

    public DetailBean getDetail() {
        return detail;
    }

    public void setDetail(DetailBean detail) {
        this.detail = detail;
    }

    public static class DetailBean {
        /**
         * Project code as text, separate from any numeric id.
         */
        private String projectCode;
        private String repaymentMethod;
        /**
         * Buy window start and end as text. Nothing checks that the start comes before endedBuyAt.
         */
        private String startedBuyAt;
        private String endedBuyAt;
        /**
         * Body text stored as given, with no markup handling here.
         */
        private String content;
        /**
         * Term as an int whose unit is not fixed by this class.
         */
        private int projectTerm;
        /**
         * Status as an int, with no mapping in this class, reading 0 when unset.
         */
        private int projectStatus;
        /**
         * An int flag rather than a boolean, so values other than 0 and 1 pass through unchecked.
         */
        private int isInvited;
        /**
         * Rate as a double, and this class does not fix whether it is a fraction or a percent.
         */
        private double expectedRate;
        /**
         * Progress as a double, with no clamp to any range.
         */
        private double progress;
        private double shareAmount;
        /**
         * Bounds for one investment. Nothing checks that minInvestAmount is not above
         * maxInvestAmount, and an unset bound reads 0.0.
         */
        private double minInvestAmount;
        private double maxInvestAmount;
        /**
         * Remaining amount as sent. It is not derived from shareAmount and progress here, so
         * nothing keeps the three consistent.
         */
        private double surplusAmount;
        /**
         * Coupon entries typed as ProjectProfile.CouponsBean, null when unset.
         */
        private List<ProjectProfile.CouponsBean> coupons;
        /**
         * Recent orders on the project. Null when unset, which a reader must tell apart from an
         * empty list.
         */
        private List<ProjectOrderListBean> projectOrderList;

        public String getProjectCode() {
            return projectCode;
        }

        public void setProjectCode(String projectCode) {
            this.projectCode = projectCode;
        }

        public String getRepaymentMethod() {
            return repaymentMethod;
        }

        public void setRepaymentMethod(String repaymentMethod) {
            this.repaymentMethod = repaymentMethod;
        }

        public String getStartedBuyAt() {
            return startedBuyAt;
        }

        public void setStartedBuyAt(String startedBuyAt) {
            this.startedBuyAt = startedBuyAt;
        }

        public String getEndedBuyAt() {
            return endedBuyAt;
        }

        public void setEndedBuyAt(String endedBuyAt) {
            this.endedBuyAt = endedBuyAt;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getProjectTerm() {
            return projectTerm;
        }

        public void setProjectTerm(int projectTerm) {
            this.projectTerm = projectTerm;
        }

        public int getProjectStatus() {
            return projectStatus;
        }

        public void setProjectStatus(int projectStatus) {
            this.projectStatus = projectStatus;
        }

        public int getIsInvited() {
            return isInvited;
        }

        public void setIsInvited(int isInvited) {
            this.isInvited = isInvited;
        }

        public double getExpectedRate() {
            return expectedRate;
        }

        public void setExpectedRate(double expectedRate) {
            this.expectedRate = expectedRate;
        }

        public double getProgress() {
            return progress;
        }

        public void setProgress(double progress) {
            this.progress = progress;
        }

        public double getShareAmount() {
            return shareAmount;
        }

        public void setShareAmount(double shareAmount) {
            this.shareAmount = shareAmount;
        }

        public double getMinInvestAmount() {
            return minInvestAmount;
        }

        public void setMinInvestAmount(double minInvestAmount) {
            this.minInvestAmount = minInvestAmount;
        }

        public double getMaxInvestAmount() {
            return maxInvestAmount;
        }

        public void setMaxInvestAmount(double maxInvestAmount) {
            this.maxInvestAmount = maxInvestAmount;
        }

        public double getSurplusAmount() {
            return surplusAmount;
        }

        public void setSurplusAmount(double surplusAmount) {
            this.surplusAmount = surplusAmount;
        }

        public List<ProjectProfile.CouponsBean> getCoupons() {
            return coupons;
        }

        public void setCoupons(List<ProjectProfile.CouponsBean> coupons) {
            this.coupons = coupons;
        }

        public List<ProjectOrderListBean> getProjectOrderList() {
            return projectOrderList;
        }

        public void setProjectOrderList(List<ProjectOrderListBean> projectOrderList) {
            this.projectOrderList = projectOrderList;
        }

        /**
         * One recent order: the buyer, the amount and the time.
         */
        public static class ProjectOrderListBean {
            /**
             * Nested object that holds only the buyer's mobile. It is null when unset, so
             * getUser().getMobile() throws NullPointerException without a check.
             */
            private UserBean user;
            /**
             * Order amount as a double, 0.0 when unset.
             */
            private double totalAmount;
            /**
             * Order time as text, unparsed.
             */
            private String createdAt;

            public UserBean getUser() {
                return user;
            }

            public void setUser(UserBean user) {
                this.user = user;
            }

            public double getTotalAmount() {
                return totalAmount;
            }

            public void setTotalAmount(double totalAmount) {
                this.totalAmount = totalAmount;
            }

            public String getCreatedAt() {
                return createdAt;
            }

            public void setCreatedAt(String createdAt) {
                this.createdAt = createdAt;
            }

            public static class UserBean {
                /**
                 * Mobile number as text exactly as set, with no masking or format check applied
                 * here.
                 */
                private String mobile;

                public String getMobile() {
                    return mobile;
                }

                public void setMobile(String mobile) {
                    this.mobile = mobile;
                }
            }
        }
    }
}
