/*
 * Turns home-page data beans into one flat, ordered list of ViewFloorItem rows, each tagged with a
 * HomeFloorStyle that picks its layout. Components are expanded in input order. An image component
 * yields a single row. A project-type component yields a title row plus, when it has projects, one
 * row that carries the whole project list. News, statistics and menu data have their own builders
 * that follow the same header-then-content pattern. Every method is static, and all of them except
 * addProjectFloors return new lists.
 */
package com.pritatec.www.djjf.utils;

import com.pritatec.www.djjf.bean.CodeMap;
import com.pritatec.www.djjf.bean.FloorHomeDataItem;
import com.pritatec.www.djjf.bean.FloorHomeProjectItem;
import com.pritatec.www.djjf.bean.MenuInfo;
import com.pritatec.www.djjf.bean.News;
import com.pritatec.www.djjf.bean.Statistical;
import com.pritatec.www.djjf.bean.ViewFloorItem;
import com.drabera.dj.libs.base.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class FloorItemBuilder {

    /**
     * Null or empty input gives an empty list; each component adds zero, one or two floors,
     * appended in input order.
     */
    public static ArrayList<ViewFloorItem> buildFloors(List<FloorHomeDataItem> homeComponents) {
        ArrayList<ViewFloorItem> floors = CollectionUtils.newArrayList();
        if(CollectionUtils.isNotEmpty(homeComponents)) {
            for(int i = 0; i < homeComponents.size(); i++) {
                floors.addAll(buildFloorItems(homeComponents.get(i)));
            }
        }
        return floors;
    }

    public static ArrayList<ViewFloorItem> buildFloorItems(FloorHomeDataItem homeComponent) {
        ArrayList<ViewFloorItem> floors = CollectionUtils.newArrayList();

        // Show types not listed in this switch add no floors, so that component is left out.
        switch (CodeMap.ClientShowType.get(homeComponent.getClientShowType())) {
            case ImageInfo:
                ViewFloorItem floor0 = new ViewFloorItem();
                floor0.setFloorStyle(CodeMap.HomeFloorStyle.Image);
                floor0.setFloorHomeDataItem(homeComponent);
                floors.add(floor0);
                break;
            case ProjectsList:
            case ProjectsModel:
            case TimeLimit:
                // For example, a ProjectsList component with three projects yields
                // [ProSectionTitle, Projects]; with no projects it yields only the title.
                addProjectFloors(floors, homeComponent);
                break;
        }
        return floors;
    }

    /**
     * Appends to the caller's list instead of returning a new one, and adds the title floor even
     * when there are no projects.
     */
    public static void addProjectFloors(ArrayList<ViewFloorItem> floors, FloorHomeDataItem homeComponent) {
        List<FloorHomeProjectItem> projectItems = homeComponent.getAppHomeActLinkList();

        ViewFloorItem viewTitleFloor = buildTitleFloor(homeComponent);
        floors.add(viewTitleFloor);

        if (CollectionUtils.isNotEmpty(projectItems)) {
            ViewFloorItem viewFloor = new ViewFloorItem();

            switch (CodeMap.ClientShowType.get(homeComponent.getClientShowType())) {
                case ProjectsList:
                    viewFloor.setFloorStyle(CodeMap.HomeFloorStyle.Projects);
                    break;
                case ProjectsModel:
                    viewFloor.setFloorStyle(CodeMap.HomeFloorStyle.ProjectsTwo);
                    break;
                case TimeLimit:
                    viewFloor.setFloorStyle(CodeMap.HomeFloorStyle.TimeLimit);
                    break;
            }
            // The content floor gets a fresh FloorHomeDataItem that carries only the project list,
            // while the title floor keeps the original component with all its fields.
            FloorHomeDataItem viewFloorItem = new FloorHomeDataItem();
            viewFloorItem.setAppHomeActLinkList(projectItems);
            viewFloor.setFloorHomeDataItem(viewFloorItem);
            floors.add(viewFloor);
        }
    }

    /**
     * The default branch covers show types other than the three project types, which can reach
     * this method through the public addProjectFloors.
     */
    private static ViewFloorItem buildTitleFloor(FloorHomeDataItem homeComponent) {
        ViewFloorItem viewFloor = new ViewFloorItem();
        viewFloor.setFloorHomeDataItem(homeComponent);
        switch (CodeMap.ClientShowType.get(homeComponent.getClientShowType())) {
            case ProjectsList:
                viewFloor.setFloorStyle(CodeMap.HomeFloorStyle.ProSectionTitle);
                break;
            case ProjectsModel:
            case TimeLimit:
                viewFloor.setFloorStyle(CodeMap.HomeFloorStyle.Section);
                break;
            default:
                viewFloor.setFloorStyle(CodeMap.HomeFloorStyle.ProSectionTitle);
                break;
        }
        
        return viewFloor;
    }

    /**
     * isInit adds the NewsSection header; with false only the content floors are returned, so they
     * can be appended below an earlier list without repeating the header.
     */
    public static ArrayList<ViewFloorItem> buildNewsFloors(News newsInfo, boolean isInit) {
        ArrayList<ViewFloorItem> floors = CollectionUtils.newArrayList();

        if(isInit) {
            ViewFloorItem floor0 = new ViewFloorItem();
            floor0.setFloorStyle(CodeMap.HomeFloorStyle.NewsSection);
            floors.add(floor0);
        }

        List<News.NewsItem> newsItemList = newsInfo.getNews();
        if(CollectionUtils.isNotEmpty(newsItemList)) {
            ViewFloorItem viewFloor1 = new ViewFloorItem();
            viewFloor1.setFloorStyle(CodeMap.HomeFloorStyle.News);
            viewFloor1.setNewsItemList(newsItemList);
            floors.add(viewFloor1);
        }

        // Media gets its own floor after news; either list may be absent, so the result can be
        // empty.
        List<News.MediaItem> mediaItemList = newsInfo.getMedia();
        if(CollectionUtils.isNotEmpty(mediaItemList)) {
            ViewFloorItem viewFloor2 = new ViewFloorItem();
            viewFloor2.setFloorStyle(CodeMap.HomeFloorStyle.Media);
            viewFloor2.setMediaItemList(mediaItemList);
            floors.add(viewFloor2);
        }

        return floors;
    }

    /**
     * Always exactly one floor; the statistics object is stored as given, even when it is null.
     */
    public static ViewFloorItem buildStatisticalFloor(Statistical statisticalInfo) {
        ViewFloorItem floor0 = new ViewFloorItem();
        floor0.setFloorStyle(CodeMap.HomeFloorStyle.Statistical);
        floor0.setStatistical(statisticalInfo);
        return floor0;
    }

    public static ArrayList<ViewFloorItem> buildMenuFloors(List<MenuInfo.Menu> menuInfoList){
        ArrayList<ViewFloorItem> floors = CollectionUtils.newArrayList();

        if(CollectionUtils.isNotEmpty(menuInfoList)) {
            for(int i = 0; i < menuInfoList.size(); i++) {
                floors.addAll(buildMenuFloorItems(menuInfoList.get(i)));
            }
        }

        return floors;
    }

    /**
     * Each menu yields a ChildSection header that holds the menu, then a Projects floor when the
     * menu has data, wrapped the same way as in addProjectFloors.
     */
    public static ArrayList<ViewFloorItem> buildMenuFloorItems(MenuInfo.Menu menu){
        ArrayList<ViewFloorItem> floors = CollectionUtils.newArrayList();

        ViewFloorItem viewFloor1 = new ViewFloorItem();
        viewFloor1.setFloorStyle(CodeMap.HomeFloorStyle.ChildSection);
        viewFloor1.setMenu(menu);
        floors.add(viewFloor1);
        List<FloorHomeProjectItem> projectItems = menu.getData();
        if(CollectionUtils.isNotEmpty(projectItems)){
            ViewFloorItem viewFloor = new ViewFloorItem();
            viewFloor.setFloorStyle(CodeMap.HomeFloorStyle.Projects);
            FloorHomeDataItem viewFloorItem = new FloorHomeDataItem();
            viewFloorItem.setAppHomeActLinkList(projectItems);
            viewFloor.setFloorHomeDataItem(viewFloorItem);
            floors.add(viewFloor);
        }
        return floors;
    }
}
