package com.pritatec.www.djjf.bean;

import java.util.List;

/**
 * One page of the account's fund movements.
 */
public class DealRecordList extends ResponseData {
    private List<AccountLog> accountLogList;

    public List<AccountLog> getAccountLogList() {
        return accountLogList;
    }

    public void setAccountLogList(List<AccountLog> accountLogList) {
        this.accountLogList = accountLogList;
    }

    /**
     * One fund movement. No code in the sources reads these fields yet; they are the ones a
     * record row shows (type, amount, time, note).
     */
    public static class AccountLog {
        private String typeName;
        private String money;
        private String addtime;
        private String remark;

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
