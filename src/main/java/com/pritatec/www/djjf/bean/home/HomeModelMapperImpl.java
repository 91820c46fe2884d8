/*
 * Implements the home-screen mapping by hand, copying fields from response beans into view models
 * and deriving display flags through a HomeModelMapperUtil. Each list method walks its input and
 * calls the single-item method of the same name, and mapHomeProjectSection nests a list of project
 * items built by mapHomeProjectItem. A null input at any level yields null rather than an empty
 * object or list.
 */
package com.pritatec.www.djjf.bean.home;

import com.pritatec.www.djjf.bean.FloorHomeDataItem;
import com.pritatec.www.djjf.bean.FloorHomeProjectItem;
import com.pritatec.www.djjf.bean.HomeBanner;
import com.pritatec.www.djjf.bean.News;
import com.pritatec.www.djjf.bean.Statistical;
import com.pritatec.www.djjf.bean.invest.ProjectProfile;

import java.util.ArrayList;
import java.util.List;

public class HomeModelMapperImpl implements HomeModelMapper {

  /**
   * One helper per mapper instance, used for every status and flag conversion in
   * mapHomeProjectItem.
   */
  private final HomeModelMapperUtil homeModelMapperUtil = new HomeModelMapperUtil();

  @Override
  public HomeBanner mapHomeBanner(HomeBanners.BannerBean home) {
    if (home == null) {
      return null;
    }

    // Only two fields are copied: bannerImg becomes file_path and url becomes article_url.
    HomeBanner banner = new HomeBanner();
    banner.setFile_path(home.getBannerImg());
    banner.setArticle_url(home.getUrl());
    return banner;
  }

  @Override
  public List<HomeBanner> mapHomeBanner(List<HomeBanners.BannerBean> home) {
    if (home == null) {
      return null;
    }

    List<HomeBanner> list = new ArrayList<HomeBanner>();
    // A null element goes through mapHomeBanner and becomes a null entry, so the output keeps the
    // input's order and size.
    for (HomeBanners.BannerBean bannerBean : home) {
      list.add(mapHomeBanner(bannerBean));
    }

    return list;
  }

  @Override
  public News.NewsItem mapHomeNotice(HomeNotice.ItemBean home) {
    if (home == null) {
      return null;
    }

    // Renames fields on the way: content goes to summary, publishedAt to publish and title to
    // name, while id keeps its name.
    News.NewsItem newsItem = new News.NewsItem();
    newsItem.setSummary(home.getContent());
    newsItem.setPublish(home.getPublishedAt());
    newsItem.setName(home.getTitle());
    newsItem.setId(home.getId());

    return newsItem;
  }

  @Override
  public List<News.NewsItem> mapHomeNotice(List<HomeNotice.ItemBean> home) {
    if (home == null) {
      return null;
    }

    List<News.NewsItem> list = new ArrayList<News.NewsItem>();
    for (HomeNotice.ItemBean itemBean : home) {
      list.add(mapHomeNotice(itemBean));
    }

    return list;
  }

  @Override
  public Statistical mapHomeStatistic(HomeStatistics.StatisticBean home) {
    if (home == null) {
      return null;
    }

    Statistical statistical = new Statistical();
    statistical.setUserEarnings(home.getEarnings());
    statistical.setOnlineDays(home.getDays());
    statistical.setTOTALACCOUNT(home.getSumMoney());
    // totalUser is parsed as a decimal int, so "12345" becomes 12345. Null leaves TOTALREGUSER at
    // its default, and a non-numeric or out-of-range string makes parseInt throw
    // NumberFormatException, which aborts the whole mapping.
    if (home.getTotalUser() != null) {
      statistical.setTOTALREGUSER(Integer.parseInt(home.getTotalUser()));
    }

    return statistical;
  }

  @Override
  public FloorHomeProjectItem mapHomeProjectItem(ProjectProfile home) {
    if (home == null) {
      return null;
    }

    FloorHomeProjectItem floorHomeProjectItem = new FloorHomeProjectItem();

    floorHomeProjectItem.setApr(home.getRate());
    // Three outputs come from projectStatus through the helper: isWaitBorrow, canClick and
    // statusName. The raw status is also copied by setProjectStatus.
    floorHomeProjectItem.setIsWaitBorrow(this.homeModelMapperUtil.isWaitBorrow(home.getProjectStatus()));
    floorHomeProjectItem.setLimitNumber(home.getMaxInvestAmount());
    // term is turned into text here, so a term of 12 is stored as "12".
    floorHomeProjectItem.setTimeLimit(String.valueOf(home.getTerm()));
    floorHomeProjectItem.setBorrorName(home.getProjectName());
    floorHomeProjectItem.setCanClick(this.homeModelMapperUtil.canClick(home.getProjectStatus()));
    floorHomeProjectItem.setProjectStatus(home.getProjectStatus());
    floorHomeProjectItem.setLowestAccount(home.getMinAmount());
    floorHomeProjectItem.setStartBuyAt(home.getStartedBuyAt());
    floorHomeProjectItem.setStatusName(this.homeModelMapperUtil.statusName(home.getProjectStatus()));
    floorHomeProjectItem.setBorrowId(home.getId());
    // The coupon flag is true only for a non-empty coupon list; the invited and recommend flags
    // are true only when the source value is exactly 1.
    floorHomeProjectItem.setIsCouponActivity(this.homeModelMapperUtil.isCouponActivity(home.getCoupons()));
    floorHomeProjectItem.setIsVipPartner(this.homeModelMapperUtil.isVipPartner(home.getIsInvited()));
    floorHomeProjectItem.setAccount(home.getAmount());
    floorHomeProjectItem.setSkillStartTime(home.getDiffTime());
    floorHomeProjectItem.setIsHot(this.homeModelMapperUtil.isHot(home.getRecommandType()));
    floorHomeProjectItem.setTenderProgress(home.getProgress());

    return floorHomeProjectItem;
  }

  @Override
  public FloorHomeDataItem mapHomeProjectSection(HomeProject.SectionBean home) {
    if (home == null) {
      return null;
    }

    FloorHomeDataItem floorHomeDataItem = new FloorHomeDataItem();
    // The ImageInfo is attached before it is filled, so the later setFilePath and setImgType calls
    // still reach the item's image info through the shared reference.
    FloorHomeDataItem.ImageInfo imageInfo = new FloorHomeDataItem.ImageInfo();
    floorHomeDataItem.setImgInfo(imageInfo);
    List<FloorHomeProjectItem> list = projectProfileListToFloorHomeProjectItemList(home.getData());
    // When the source data list is null, appHomeActLinkList is not set and keeps whatever value
    // FloorHomeDataItem starts with.
    if (list != null) {
      floorHomeDataItem.setAppHomeActLinkList(list);
    }
    imageInfo.setFilePath(home.getImgUrl());
    floorHomeDataItem.setActName(home.getTitle());
    floorHomeDataItem.setLinkUrl(home.getUrl());
    imageInfo.setImgType(home.getImgType());
    floorHomeDataItem.setClientShowType(home.getType());

    return floorHomeDataItem;
  }

  @Override
  public List<FloorHomeDataItem> mapHomeProjectData(List<HomeProject.SectionBean> home) {
    if (home == null) {
      return null;
    }

    List<FloorHomeDataItem> list = new ArrayList<FloorHomeDataItem>();
    for (HomeProject.SectionBean sectionBean : home) {
      list.add(mapHomeProjectSection(sectionBean));
    }

    return list;
  }

  /**
   * List helper for mapHomeProjectSection; null in gives null out, and each element goes through
   * mapHomeProjectItem in order.
   */
  protected List<FloorHomeProjectItem> projectProfileListToFloorHomeProjectItemList(List<ProjectProfile> list) {
    if (list == null) {
      return null;
    }

    List<FloorHomeProjectItem> list1 = new ArrayList<FloorHomeProjectItem>();
    for (ProjectProfile projectProfile : list) {
      list1.add(mapHomeProjectItem(projectProfile));
    }

    return list1;
  }
}
