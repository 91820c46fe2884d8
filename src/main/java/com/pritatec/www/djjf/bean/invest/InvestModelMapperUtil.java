/*
 * Turns a numeric filter type into its display title by looking it up in
 * CodeMap.ProjectFilterType.
 */
package com.pritatec.www.djjf.bean.invest;

import com.pritatec.www.djjf.bean.CodeMap;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class InvestModelMapperUtil {
    @FilterTypeName
    public String filterTypeName(int type) {
        return CodeMap.ProjectFilterType.get(type).getTitle();
    }

    /**
     * This is a source-only marker for methods; it is dropped at compile time, so reflection
     * cannot see it.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.METHOD})
    public @interface FilterTypeName {
    }
}
