/*
 * Declares conversions from investment-side beans (filters, projects, categories) into the shared
 * view beans used elsewhere. Callers reach the implementation through INSTANCE.
 */
package com.pritatec.www.djjf.bean.invest;

import com.pritatec.www.djjf.bean.FilterCondition;
import com.pritatec.www.djjf.bean.FloorHomeProjectItem;
import com.pritatec.www.djjf.bean.MenuInfo;
import com.pritatec.www.djjf.bean.ViewFilterConditionItem;

import java.util.List;

import org.mapstruct.factory.Mappers;

public interface InvestModelMapper {
    /**
     * MapStruct's Mappers.getMapper loads the class named after this interface plus Impl, here
     * InvestModelMapperImpl, once when the interface is initialised.
     */
    InvestModelMapper INSTANCE = Mappers.getMapper(InvestModelMapper.class);

    FilterCondition mapFilter(Filter src);

    ViewFilterConditionItem mapFilterType(Filter.FilterTypeBean src);

    ViewFilterConditionItem.FilterItem mapFilterCondition(Filter.FilterTypeBean.ConditionBean src);

    FloorHomeProjectItem mapProject(ProjectProfile src);

    List<FloorHomeProjectItem> mapProjectList(List<ProjectProfile> src);

    MenuInfo.Menu mapCategory(Category.CategoryBean src);

    List<MenuInfo.Menu> mapCategoryList(List<Category.CategoryBean> src);

}
