/*
 * Maps investment API beans to the app's menu, filter and project view beans by hand. Each list
 * method walks its input in order and hands every element to the matching single-item method, so
 * output lists keep the input's order and size. Every method returns null for null input, so a
 * null element becomes a null entry. Filter conversion nests three levels: mapFilter maps each
 * filter type through mapFilterType, which in turn maps each condition through mapFilterCondition.
 * Status-based flags and filter titles come from the two helper objects held in fields.
 */
package com.pritatec.www.djjf.bean.invest;

import com.pritatec.www.djjf.bean.FilterCondition;
import com.pritatec.www.djjf.bean.FloorHomeProjectItem;
import com.pritatec.www.djjf.bean.MenuInfo;
import com.pritatec.www.djjf.bean.ViewFilterConditionItem;
import com.pritatec.www.djjf.bean.home.HomeModelMapperUtil;

import java.util.ArrayList;
import java.util.List;

public class InvestModelMapperImpl implements InvestModelMapper {
    /**
     * The helpers are created once per mapper and shared by every call; the mapper keeps no other
     * state.
     */
    private final InvestModelMapperUtil investModelMapperUtil = new InvestModelMapperUtil();
    private final HomeModelMapperUtil homeModelMapperUtil = new HomeModelMapperUtil();

    @Override
    public MenuInfo.Menu mapCategory(Category.CategoryBean src) {
        if (src == null) {
            return null;
        }

        MenuInfo.Menu menu = new MenuInfo.Menu();

        // When the category has no icon, the back icon falls back to a fixed image path appended
        // to the result of ApiConfig.server.
        if (src.getIcon() != null) {
            menu.setIconUrlBack(src.getIcon());
        } else
            menu.setIconUrlBack(com.pritatec.www.djjf.http.ApiConfig.server("http://images.example") + "/group1/M01/00/14/CgoOTlmEIx2AVBynAAANyAiEcRk916.png");

        // The menu code is the category id turned into text by String.valueOf, so for example id 7
        // gives "7".
        menu.setCode(String.valueOf(src.getId()));
        menu.setName(src.getTitle());
        // The selected icon falls back the same way, to a second fixed image path.
        if (src.getSelectedIcon() != null) {
            menu.setIconUrl(src.getSelectedIcon());
        } else menu.setIconUrl(com.pritatec.www.djjf.http.ApiConfig.server("http://images.example") + "/group1/M02/00/14/CgoOTlmEJBGAXP8sAAANemZUUhc021.png");
        // Every category menu gets the same constants: open way 1, isDefault 0 and show type 1.
        menu.setOpenWay(Integer.parseInt("1"));
        menu.setIsDefault(Integer.parseInt("0"));
        menu.setShowType(Integer.parseInt("1"));

        return menu;
    }

    @Override
    public List<MenuInfo.Menu> mapCategoryList(List<Category.CategoryBean> src) {
        if (src == null) {
            return null;
        }

        List<MenuInfo.Menu> list = new ArrayList<MenuInfo.Menu>();
        for (Category.CategoryBean categoryBean : src) {
            list.add(mapCategory(categoryBean));
        }

        return list;
    }

    @Override
    public ViewFilterConditionItem.FilterItem mapFilterCondition(Filter.FilterTypeBean.ConditionBean src) {
        if (src == null) {
            return null;
        }

        ViewFilterConditionItem.FilterItem filterItem = new ViewFilterConditionItem.FilterItem();
        filterItem.setValue(src.getValue());
        filterItem.setKey(src.getKey());

        return filterItem;
    }

    @Override
    public ViewFilterConditionItem mapFilterType(Filter.FilterTypeBean src) {
        if (src == null) {
            return null;
        }

        ViewFilterConditionItem viewFilterConditionItem = new ViewFilterConditionItem();
        List<ViewFilterConditionItem.FilterItem> data = conditionBeanListToFilterItemList(src.getData());
        // This check matters only when the condition list is null. In that case setData is skipped
        // and the item keeps its initial data value.
        if (data != null) {
            viewFilterConditionItem.setData(data);
        }
        // The type is stored twice: once as a title looked up through the util, and once as text.
        // A type of 2, for example, yields type "2" plus its looked-up title.
        viewFilterConditionItem.setTypeName(investModelMapperUtil.filterTypeName(src.getType()));
        viewFilterConditionItem.setType(String.valueOf(src.getType()));

        return viewFilterConditionItem;
    }

    @Override
    public FilterCondition mapFilter(Filter src) {
        if (src == null) {
            return null;
        }

        FilterCondition filterCondition = new FilterCondition();
        List<ViewFilterConditionItem> limit = filterTypeBeanListToViewFilterConditionItemList(src.getData());
        // This is the same skip as in mapFilterType: a null data list leaves limit untouched.
        if (limit != null) {
            filterCondition.setLimit(limit);
        }
        return filterCondition;
    }

    @Override
    public FloorHomeProjectItem mapProject(ProjectProfile src) {
        if ( src == null ) {
            return null;
        }

        FloorHomeProjectItem floorHomeProjectItem = new FloorHomeProjectItem();

        // Most fields copy straight across under new names, for example rate to apr and
        // projectName to borrorName. The project status is copied as is and also feeds three
        // derived values through homeModelMapperUtil.
        floorHomeProjectItem.setApr( src.getRate() );
        floorHomeProjectItem.setIsWaitBorrow( homeModelMapperUtil.isWaitBorrow( src.getProjectStatus() ) );
        floorHomeProjectItem.setLimitNumber( src.getMaxInvestAmount() );
        // The term is stored as text, so a term of 30 gives timeLimit "30".
        floorHomeProjectItem.setTimeLimit( String.valueOf( src.getTerm() ) );
        floorHomeProjectItem.setBorrorName( src.getProjectName() );
        floorHomeProjectItem.setCanClick( homeModelMapperUtil.canClick( src.getProjectStatus() ) );
        floorHomeProjectItem.setProjectStatus( src.getProjectStatus() );
        floorHomeProjectItem.setLowestAccount( src.getMinAmount() );
        floorHomeProjectItem.setStartBuyAt( src.getStartedBuyAt() );
        floorHomeProjectItem.setStatusName( homeModelMapperUtil.statusName( src.getProjectStatus() ) );
        floorHomeProjectItem.setBorrowId( src.getId() );
        // The coupon, invitation and recommend-type values are turned into flags by the helper
        // rather than copied.
        floorHomeProjectItem.setIsCouponActivity( homeModelMapperUtil.isCouponActivity( src.getCoupons() ) );
        floorHomeProjectItem.setIsVipPartner( homeModelMapperUtil.isVipPartner( src.getIsInvited() ) );
        floorHomeProjectItem.setAccount( src.getAmount() );
        // diffTime is copied into skillStartTime with no conversion.
        floorHomeProjectItem.setSkillStartTime( src.getDiffTime() );
        floorHomeProjectItem.setIsHot( homeModelMapperUtil.isHot( src.getRecommandType() ) );
        floorHomeProjectItem.setTenderProgress( src.getProgress() );

        return floorHomeProjectItem;
    }

    @Override
    public List<FloorHomeProjectItem> mapProjectList(List<ProjectProfile> src) {
        if ( src == null ) {
            return null;
        }

        List<FloorHomeProjectItem> list = new ArrayList<FloorHomeProjectItem>();
        // An input of [a, null] gives [mapped a, null], because mapProject returns null for a null
        // element.
        for (ProjectProfile projectProfile : src ) {
            list.add( mapProject(projectProfile) );
        }

        return list;
    }

    /**
     * These protected helpers map whole lists for mapFilterType and mapFilter, and a subclass can
     * override them.
     */
    protected List<ViewFilterConditionItem.FilterItem> conditionBeanListToFilterItemList(List<Filter.FilterTypeBean.ConditionBean> list) {
        if (list == null) {
            return null;
        }

        List<ViewFilterConditionItem.FilterItem> list1 = new ArrayList<ViewFilterConditionItem.FilterItem>();
        for (Filter.FilterTypeBean.ConditionBean conditionBean : list) {
            list1.add(mapFilterCondition(conditionBean));
        }

        return list1;
    }

    protected List<ViewFilterConditionItem> filterTypeBeanListToViewFilterConditionItemList(List<Filter.FilterTypeBean> list) {
        if (list == null) {
            return null;
        }

        List<ViewFilterConditionItem> list1 = new ArrayList<ViewFilterConditionItem>();
        for (Filter.FilterTypeBean filterTypeBean : list) {
            list1.add(mapFilterType(filterTypeBean));
        }

        return list1;
    }

}
