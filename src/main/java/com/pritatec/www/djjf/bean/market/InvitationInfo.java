package com.pritatec.www.djjf.bean.market;

/**
 * Invitation address (shown as a QR code) and the advert picture.
 */
public class InvitationInfo {
    private String qrurl;
    private String adurl;

    public String getQrurl() {
        return qrurl;
    }

    public void setQrurl(String qrurl) {
        this.qrurl = qrurl;
    }

    public String getAdurl() {
        return adurl;
    }

    public void setAdurl(String adurl) {
        this.adurl = adurl;
    }
}
