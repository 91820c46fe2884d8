/*
 * Bundles what one floor of a home-screen list may carry: a floor style from CodeMap, a floor data
 * item, statistics, a menu entry, and lists of news and media items. The fields are independent of
 * each other and none has a default, so each reads as null until its setter runs.
 */
package com.pritatec.www.djjf.bean;

import java.util.List;

public class ViewFloorItem {
  private CodeMap.HomeFloorStyle floorStyle;
  private FloorHomeDataItem floorHomeDataItem;
  private Statistical statistical;
  private MenuInfo.Menu menu;
  private List<News.NewsItem> newsItemList;
  private List<News.MediaItem> mediaItemList;




  public Statistical getStatistical() {
    return statistical;
  }

  public void setStatistical(Statistical statistical) {
    this.statistical = statistical;
  }

  public CodeMap.HomeFloorStyle getFloorStyle() {
    return floorStyle;
  }

  public void setFloorStyle(CodeMap.HomeFloorStyle floorStyle) {
    this.floorStyle = floorStyle;
  }

  public FloorHomeDataItem getFloorHomeDataItem() {
    return floorHomeDataItem;
  }

  public void setFloorHomeDataItem(FloorHomeDataItem floorHomeDataItem) {
    this.floorHomeDataItem = floorHomeDataItem;
  }


  public List<News.NewsItem> getNewsItemList() {
    return newsItemList;
  }

  public void setNewsItemList(List<News.NewsItem> newsItemList) {
    this.newsItemList = newsItemList;
  }

  public List<News.MediaItem> getMediaItemList() {
    return mediaItemList;
  }

  public void setMediaItemList(List<News.MediaItem> mediaItemList) {
    this.mediaItemList = mediaItemList;
  }

  public MenuInfo.Menu getMenu() {
    return menu;
  }

  public void setMenu(MenuInfo.Menu menu) {
    this.menu = menu;
  }

  /**
   * Lists every field except statistical, so statistics never appear in the string form even when
   * set.
   */
  @Override
  public String toString() {
    return "ViewFloorItem{" +
            "floorStyle=" + floorStyle +
            ", floorHomeDataItem=" + floorHomeDataItem +
            ", menu=" + menu +
            ", newsItemList=" + newsItemList +
            ", mediaItemList=" + mediaItemList +
            '}';
  }
}
