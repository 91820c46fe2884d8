/*
 * Renders the home screen as a list of floors. Each ViewFloorItem's floor style picks both its
 * layout (resolveViewType) and how it is filled (bindView). getViewTypeFor reports the style's
 * code as the view type, and getViewTypeCount reserves one type per style. Each floor binds its
 * own part of the item: the menu, the statistics, the news or media lists, or the
 * FloorHomeDataItem. Menu and image floors attach click listeners that open the invest list, a web
 * page or the risk assessment.
 */
package com.pritatec.www.djjf.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.api.InvestApi;
import com.pritatec.www.djjf.bean.CodeMap;
import com.pritatec.www.djjf.bean.FloorHomeDataItem;
import com.pritatec.www.djjf.bean.MenuInfo;
import com.pritatec.www.djjf.bean.Statistical;
import com.pritatec.www.djjf.bean.ViewFloorItem;
import com.pritatec.www.djjf.common.IntentFactory;
import com.pritatec.www.djjf.ui.InvestListActivity;
import com.pritatec.www.djjf.view.FloorMediaLayout;
import com.pritatec.www.djjf.view.FloorNewsLayout;
import com.pritatec.www.djjf.view.FloorProjectLayout;
import com.pritatec.www.djjf.view.FloorProjectLimitLayout;
import com.pritatec.www.djjf.view.FloorProjectModelLayout;
import com.drabera.dj.libs.base.adapter.BaseViewHolderAdapter;
import com.drabera.dj.libs.base.adapter.ViewHolder;

import java.util.List;

public class HomeFloorAdapter extends BaseViewHolderAdapter<ViewFloorItem> {


  /**
   * Constructor.
   *
   * @param context 上下文
   * @param dataList 数据源
   */
  public HomeFloorAdapter(Context context, List<ViewFloorItem> dataList) {
    super(context, dataList);
    context2 = context;
  }

  /**
   * This is the same object as the Context passed to the base class. Glide loads in bindView and
   * the unit colour in formatValueWithUnit read it.
   */
  private Context context2;

  @Override public void bindView(ViewHolder holder, final ViewFloorItem item) {
    // Each case fills only the views of the layout that resolveViewType chose for the same style,
    // so the two switches must stay in step.
    switch (item.getFloorStyle()) {
      case Section://大分组
        holder.setText(R.id.tv_type, item.getFloorHomeDataItem().getActName());
        break;
      case ChildSection://二级分组
        final MenuInfo.Menu menu = item.getMenu();
        // 图标
        Glide.with(context2).load(menu.getIconUrl()).into((ImageView) holder.findView(R.id.iv_item1_icon));
        // 栏目名
        holder.setText(R.id.tv_type, menu.getName());
        // 更多按钮
        CodeMap.MOREDATA moredata = CodeMap.MOREDATA.get(menu.getMore());
        // Only More and None set btn_more's visibility; any other value leaves it as it was.
        switch (moredata) {
          case More:
            holder.setVisible(R.id.btn_more, true);
            break;
          case None:
            holder.setVisible(R.id.btn_more, false);
            break;
        }
        holder.setOnClickListener(R.id.rl_item1, new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // The show type is read from the menu on each tap. Only DATA opens InvestListActivity,
            // passing the menu's link and name; other show types ignore the tap.
            CodeMap.ShowType showType = CodeMap.ShowType.get(menu.getShowType());
            switch (showType) {
              case DATA:
                InvestListActivity.start(context, menu.getLinkUrl(), menu.getName());
                break;

            }
          }
        });

        break;
      case Statistical://统计数字区
        bindStatistical(holder, item.getStatistical());
        break;
      case ProSectionTitle://二级分组仅有标题
        holder.setText(R.id.tv_type, item.getFloorHomeDataItem().getActName());
        break;
      case News://资讯
        FloorNewsLayout floorNews = (FloorNewsLayout) holder.findView(R.id.floorNewsLayout);
        floorNews.setDatas(item.getNewsItemList());
        break;
      case Media://媒体报道
        FloorMediaLayout floorMedia = (FloorMediaLayout) holder.findView(R.id.floorMediaLayout);
        floorMedia.setDatas(item.getMediaItemList());
        break;
      case NewsSection://资讯报道二级分组
        // This header uses a fixed title instead of one taken from the item.
        holder.setText(R.id.tv_type, "资讯公告");
        break;

      case Projects://投资项目
        FloorProjectLayout floor =
            (FloorProjectLayout) holder.findView(R.id.floorProjectLayout);
        FloorHomeDataItem floorHomeDataItem = item.getFloorHomeDataItem();
        // Without a FloorHomeDataItem, the layout gets no new data and keeps whatever it showed
        // before; the two cases below behave the same way.
        if (floorHomeDataItem != null) {
          floor.setDatas(floorHomeDataItem.getAppHomeActLinkList());
        }

        break;
      case ProjectsTwo://投资项目
        FloorProjectModelLayout floorProjectModelLayout =
            (FloorProjectModelLayout) holder.findView(R.id.floorProjectModelLayout);
        FloorHomeDataItem homeDataItem = item.getFloorHomeDataItem();
        if (homeDataItem != null) {
          floorProjectModelLayout.setDatas(homeDataItem.getAppHomeActLinkList());
        }
        break;
      case TimeLimit://投资项目
        FloorProjectLimitLayout floorProjectLimitLayout =
            (FloorProjectLimitLayout) holder.findView(R.id.floorProjectLimitLayout);
        FloorHomeDataItem homeDataItems = item.getFloorHomeDataItem();
        if (homeDataItems != null) {
          floorProjectLimitLayout.setDatas(homeDataItems.getAppHomeActLinkList());
        }
        break;
      case Image://图片栏
        final FloorHomeDataItem.ImageInfo imageInfo = item.getFloorHomeDataItem().getImgInfo();
        // 展示图片
        Glide.with(context2).load(imageInfo.getFilePath()).placeholder(R.mipmap.ic_pingce_loading).into((ImageView) holder.findView(R.id.iv_image_model));

        Log.d("imagetype", String.valueOf(imageInfo.getImgType()));
        // 跳转
        holder.setOnClickListener(R.id.ll_image_model, new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // The image type is resolved at tap time. OTHER opens the floor's link in a web
            // activity, but only when the link is non-empty. EVALUATION opens the risk assessment,
            // and other types do nothing.
            CodeMap.ImageType imageType = CodeMap.ImageType.get(imageInfo.getImgType());
            if (imageType == CodeMap.ImageType.OTHER) {
              // 跳到指定内容地址
              String url = item.getFloorHomeDataItem().getLinkUrl();
              if (!TextUtils.isEmpty(url)) IntentFactory.startWebActivity(context, url, null);

            } else if (imageType == CodeMap.ImageType.EVALUATION) {
              //  评测 风险评测
              InvestApi.openRiskEstimate(context);
            }
          }
        });
        break;
    }
  }

  @Override public int resolveViewType(int position, ViewFloorItem item) {
    // Every listed case overwrites this starting value; any style not listed falls back to the
    // base class's layout.
    int layoutId = R.layout.home_listview_section_title;
    switch (item.getFloorStyle()) {
      case Section://大分组
        layoutId = R.layout.home_listview_section_title2;
        break;
      case ChildSection://二级分组
        layoutId = R.layout.home_listview_item1;
        break;
      case Statistical://统计数字区
        layoutId = R.layout.view_home_floor_statistical;
        break;
      case ProSectionTitle://二级分组仅有标题
        layoutId = R.layout.home_listview_section_title;
        break;
      case News://资讯
        layoutId = R.layout.view_floor_news;
        break;
      case Media://媒体报道
        layoutId = R.layout.view_floor_media;
        break;
      case NewsSection://资讯报道二级分组
        layoutId = R.layout.home_listview_section_title;
        break;
      case Projects://投资项目
        layoutId = R.layout.view_floor_project;
        break;
      case ProjectsTwo:
        layoutId = R.layout.view_floor_project_two;
        break;
      case TimeLimit:
        layoutId = R.layout.view_floor_project_limit;
        break;
      case Image://图片栏
        layoutId = R.layout.view_floor_image;
        break;
      default:
        layoutId = super.resolveViewType(position, item);
        break;
    }
    return layoutId;
  }

  @Override public int getViewTypeCount() {
    // One view type per HomeFloorStyle constant, matching getViewTypeFor, which returns each
    // style's code.
    return CodeMap.HomeFloorStyle.values().length;
  }

  @Override public int getViewTypeFor(int position, ViewFloorItem item) {
    return item.getFloorStyle().getCode();
  }

  private void bindStatistical(ViewHolder holder, Statistical item) {
    // The registered-user total is converted to a string first; the other three figures are passed
    // in as they come. Each figure is followed by its own unit.
    SpannableString reguserString = formatValueWithUnit(String.valueOf(item.getTOTALREGUSER()), "人");
    SpannableString accountString = formatValueWithUnit(item.getTOTALACCOUNT(), "元");
    SpannableString earningString = formatValueWithUnit(item.getUserEarnings(), "元");
    SpannableString daysString = formatValueWithUnit(item.getOnlineDays(), "天");
    holder.setSpannableText(R.id.reguserView, reguserString);
    holder.setSpannableText(R.id.accountView, accountString);
    holder.setSpannableText(R.id.earningView, earningString);
    holder.setSpannableText(R.id.daysView, daysString);
  }

  /**
   * 设置单位字号及颜色
   *
   * @param value 数字
   * @param unit 单位
   * @return 格式化结果
   */
  private SpannableString formatValueWithUnit(String value, String unit) {
    SpannableString resultString = new SpannableString(value + " " + unit);
    // The span starts right after the digits, so it covers both the space and the unit. For value
    // "1200" and unit "人", the text is "1200 人" (length 6), and the grey 0.6-size spans run from 4
    // to 6.
    int startIndex = value.length();
    int stopIndex = resultString.length();
    // 单位颜色
    resultString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context2, R.color.primary_txt_gray)), startIndex, stopIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    // 单位字号
    resultString.setSpan(new RelativeSizeSpan(0.6f), startIndex, stopIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    return resultString;
  }
}
