/*
 * Wraps the home statistics response: one StatisticBean of four string figures plus an integer
 * dataType. mapHomeStatistic reads the bean, copying three figures as given and parsing the user
 * count.
 */
package com.pritatec.www.djjf.bean.home;

public class HomeStatistics {

    private StatisticBean data;
    /**
     * dataType is not read by the mapper and stays 0 unless set.
     */
    private int dataType;

    public StatisticBean getData() {
        return data;
    }

    public void setData(StatisticBean data) {
        this.data = data;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public static class StatisticBean {

        private String earnings;  //用户预期收益
        private String sumMoney;  //为用户完成投资理财
        /**
         * The mapper parses this with Integer.parseInt, so it must be a plain decimal int string
         * or null.
         */
        private String totalUser;  //已服务用户
        private String days; //已上线天数

        public String getEarnings() {
            return earnings;
        }

        public void setEarnings(String earnings) {
            this.earnings = earnings;
        }

        public String getSumMoney() {
            return sumMoney;
        }

        public void setSumMoney(String sumMoney) {
            this.sumMoney = sumMoney;
        }

        public String getTotalUser() {
            return totalUser;
        }

        public void setTotalUser(String totalUser) {
            this.totalUser = totalUser;
        }

        public String getDays() {
            return days;
        }

        public void setDays(String days) {
            this.days = days;
        }
    }
}
