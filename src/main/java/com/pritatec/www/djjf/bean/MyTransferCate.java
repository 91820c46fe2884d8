/*
 * Extends ResponseData with one list of TransferCateItem entries. The list is null until set, and
 * the getter returns the stored reference.
 */
package com.pritatec.www.djjf.bean;

import java.util.List;

public class MyTransferCate extends ResponseData{

    private List<TransferCateItem> transferCate;


    public List<TransferCateItem> getTransferCate() {
        return transferCate;
    }

    public void setTransferCate(List<TransferCateItem> transferCate) {
        this.transferCate = transferCate;
    }
}
