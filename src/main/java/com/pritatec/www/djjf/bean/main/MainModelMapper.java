/*
 * Declares mapping of a MainStartPic to an AppStartInfo, reached through the shared INSTANCE.
 */
package com.pritatec.www.djjf.bean.main;

import com.pritatec.www.djjf.bean.AppStartInfo;

import org.mapstruct.factory.Mappers;

public interface MainModelMapper {
    MainModelMapper INSTANCE = Mappers.getMapper(MainModelMapper.class);
    AppStartInfo mapStartPic(MainStartPic startPic);
}
