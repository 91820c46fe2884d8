/*
 * Declares the conversions from home-page response beans to the screen's view models: project
 * sections, project items, banners, notices and statistics. List and single-item methods share a
 * name and are told apart by parameter type.
 */
package com.pritatec.www.djjf.bean.home;

import com.pritatec.www.djjf.bean.FloorHomeDataItem;
import com.pritatec.www.djjf.bean.FloorHomeProjectItem;
import com.pritatec.www.djjf.bean.HomeBanner;
import com.pritatec.www.djjf.bean.News;
import com.pritatec.www.djjf.bean.Statistical;
import com.pritatec.www.djjf.bean.invest.ProjectProfile;

import java.util.List;

import org.mapstruct.factory.Mappers;

public interface HomeModelMapper {
    /**
     * Mappers.getMapper loads the class named after this interface with an Impl suffix and creates
     * one instance, shared through this constant.
     */
    HomeModelMapper INSTANCE = Mappers.getMapper(HomeModelMapper.class);
    List<FloorHomeDataItem> mapHomeProjectData(List<HomeProject.SectionBean> home);

    List<HomeBanner> mapHomeBanner(List<HomeBanners.BannerBean> home);

    List<News.NewsItem> mapHomeNotice(List<HomeNotice.ItemBean> home);

    Statistical mapHomeStatistic(HomeStatistics.StatisticBean home);

    HomeBanner mapHomeBanner(HomeBanners.BannerBean home);

    News.NewsItem mapHomeNotice(HomeNotice.ItemBean home);

    FloorHomeProjectItem mapHomeProjectItem(ProjectProfile home);

    FloorHomeDataItem mapHomeProjectSection(HomeProject.SectionBean home);
}
