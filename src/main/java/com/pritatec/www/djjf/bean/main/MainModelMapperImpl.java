/*
 * Copies a MainStartPic's boot image, title and url into a new AppStartInfo as its image url,
 * activity title and activity url.
 */
package com.pritatec.www.djjf.bean.main;

import com.pritatec.www.djjf.bean.AppStartInfo;

public class MainModelMapperImpl implements MainModelMapper {

    @Override
    public AppStartInfo mapStartPic(MainStartPic startPic) {
        // A null source maps to null, not to an empty AppStartInfo.
        if (startPic == null) {
            return null;
        }
        AppStartInfo appStartInfo = new AppStartInfo();
        appStartInfo.setImgUrl(startPic.getAppBootupImage());
        appStartInfo.setActTitle(startPic.getTitle());
        appStartInfo.setActUrl(startPic.getUrl());
        return appStartInfo;
    }
}
