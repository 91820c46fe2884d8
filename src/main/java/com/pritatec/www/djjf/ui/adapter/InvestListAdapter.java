/*
 * Binds each investment project into investment_listview_item: title, minimum amount, annual rate,
 * term and limit, then parts chosen by the project status. bindView first restores the default
 * state of every view the status branches change: red rate text, blue ring colours, hidden
 * sold-out image, visible arrow and a rebuilt tag row. This keeps a reused row from carrying an
 * earlier project's sold-out look. For-sale and sold-out rows animate the progress ring; waiting
 * rows hide it and show a countdown. makeUnitSpan and createTagView are public static helpers.
 */
package com.pritatec.www.djjf.ui.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.bean.CodeMap;
import com.pritatec.www.djjf.bean.FloorHomeProjectItem;
import com.pritatec.www.djjf.ui.widget.FloatCircleProgress;
import com.pritatec.www.djjf.utils.CommonUtils;
import com.pritatec.www.djjf.utils.UiUtils;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.drabera.dj.libs.base.adapter.BaseViewHolderAdapter;
import com.drabera.dj.libs.base.adapter.ViewHolder;
import com.drabera.dj.libs.base.utils.AndroidUtils;

import java.util.List;

public class InvestListAdapter extends BaseViewHolderAdapter<FloorHomeProjectItem> {

  public InvestListAdapter(Context context, List<FloorHomeProjectItem> dataList) {
    super(context, dataList);
  }

  @Override public void bindView(ViewHolder holder, final FloorHomeProjectItem item) {
    // 项目名
    holder.setText(R.id.tv_title, item.getBorrorName());
    // 起投金额
    holder.setText(R.id.tv_money, item.getLowestAccount() + "元");
    // 年化收益
    holder.setSpannableText(R.id.tv_shouyi, makeUnitSpan(CommonUtils.formatPercent(item.getApr()) + "%"));
    // The rate is reset to red on every bind because bindSoldOut turns this text grey.
    holder.setTextColor(R.id.tv_shouyi, ContextCompat.getColor(context, R.color.investColorRed));
    // 借款天数
    holder.setText(R.id.tv_time_day, item.getTimeLimit() + "天");
    // 限制金额
    holder.setText(R.id.tv_limit_number, CommonUtils.formatInteger(item.getLimitNumber()) + "元");
    // The sold-out image is hidden here and shown again only by bindSoldOut.
    hideHotSale(holder);
    // 热门
    hideHot(holder, item);
    // 活动标签
    showActivityTip(holder, item);

    /* 环形进度条 */
    DonutProgress progress = (DonutProgress) holder.findView(R.id.donut_progress);
    // These are the default ring colours; bindSoldOut replaces them with the unprogeress colour.
    int normalColor = ContextCompat.getColor(context, R.color.primary_bg_blue_thick);
    progress.setFinishedStrokeColor(normalColor);
    progress.setTextColor(normalColor);

    // Any status other than ForSale, SOLDOUT or Waiting is bound like ForSale by the default
    // branch.
    CodeMap.ProjectStatus projectStatus = CodeMap.ProjectStatus.get(item.getProjectStatus());
    switch (projectStatus) {
      case ForSale:
        bindForSale(holder, item);
        break;
      case SOLDOUT:
        bindSoldOut(holder, item);
        break;
      case Waiting:
        bindCountdown(holder, item);
        break;
      default:
        bindForSale(holder, item);
        break;
    }
  }

  private void bindForSale(ViewHolder holder, final FloorHomeProjectItem item) {
    holder.setVisible(R.id.donut_progress, true);
    holder.setVisible(R.id.ll_count_down, false);
    final FloatCircleProgress progress = (FloatCircleProgress) holder.findView(R.id.donut_progress);
    // Animates once, from 0 up to tenderProgress * 100 over 2000 ms; a progress of 0.35 ends at
    // 35.
    ValueAnimator progressAnimator = ValueAnimator.ofFloat((float) (item.getTenderProgress() * 100));
    progressAnimator.setDuration(2000);
    progressAnimator.setRepeatCount(0);
    progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override public void onAnimationUpdate(ValueAnimator animation) {
        progress.setFloatProgress((Float) animation.getAnimatedValue());
      }
    });
    progressAnimator.start();
  }

  /**
   * Uses the same ring animation as bindForSale, but also shows the sold-out image, hides the
   * title arrow, and greys the rate text and ring. bindView undoes each of these on the next bind.
   */
  private void bindSoldOut(ViewHolder holder, final FloorHomeProjectItem item) {
    holder.setVisible(R.id.donut_progress, true);
    holder.setVisible(R.id.ll_count_down, false);
    holder.setVisible(R.id.img_sold_out, true);
    holder.setVisible(R.id.img_title_arr, false);
    holder.setTextColor(R.id.tv_shouyi, ContextCompat.getColor(this.context, R.color.primary_txt_gray));
    final FloatCircleProgress progress = (FloatCircleProgress) holder.findView(R.id.donut_progress);
    int unColor = ContextCompat.getColor(this.context, R.color.unprogeress);
    progress.setFinishedStrokeColor(unColor);
    progress.setTextColor(unColor);
    ValueAnimator progressAnimator = ValueAnimator.ofFloat((float) (item.getTenderProgress() * 100));
    progressAnimator.setDuration(2000);
    progressAnimator.setRepeatCount(0);
    progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override public void onAnimationUpdate(ValueAnimator animation) {
        progress.setFloatProgress((Float) animation.getAnimatedValue());
      }
    });
    progressAnimator.start();
  }

  /**
   * Treats skillStartTime as seconds left before opening. Values of at least 86400 (one day) and
   * values above zero each configure the countdown and start it with the time in milliseconds;
   * zero or less takes the last branch. For 90000, the first branch starts 90000000 ms; for 3600,
   * the second branch starts 3600000 ms.
   */
  private void bindCountdown(ViewHolder holder, FloorHomeProjectItem item) {
    holder.setVisible(R.id.donut_progress, false);
    holder.setVisible(R.id.ll_count_down, true);
    final cn.iwgang.countdownview.d.b makeConfig = new cn.iwgang.countdownview.d.b();


    final CountdownView countdownView = (CountdownView) holder.findView(R.id.countdownView);

    long skillStartTime = item.getSkillStartTime();
    holder.setVisible(R.id.countdownView, true);
    holder.setVisible(R.id.tv_wait_time, false);
    holder.setText(R.id.tv_time_label, "开放倒计时:");
    if (skillStartTime >= 24 * 60 * 60) {
      makeConfig.a(Boolean.valueOf(false))
        .a(Boolean.valueOf(true))
        .b(true)
        .c(true)
        .d(true)
        .e(false);

      countdownView.a(makeConfig.a());
      countdownView.a(skillStartTime * 1000);
    } else if (skillStartTime > 0) {
      // This differs from the one-day branch only in the second Boolean flag given to the config.
      makeConfig.a(Boolean.valueOf(false))
        .a(Boolean.valueOf(false))
        .b(true)
        .c(true)
        .d(true)
        .e(false);

      countdownView.a(makeConfig.a());
      countdownView.a(skillStartTime * 1000);
    } else {
      countdownView.a();
    }
  }

  /**
   * 隐藏已售完标签
   */
  private void hideHotSale(ViewHolder holder) {
    holder.setVisible(R.id.img_sold_out, false);
  }

  /**
   * 显示hot
   */
  private void showHot(ViewHolder holder) {
    holder.setVisible(R.id.tv_hot, true);
  }

  /**
   * Makes the title arrow visible again, undoing bindSoldOut, and shows tv_hot only when the
   * project is marked hot.
   */
  private void hideHot(ViewHolder holder, FloorHomeProjectItem item) {
    holder.setVisible(R.id.img_title_arr, true);
    if (item.getIsHot()) {
      showHot(holder);
    } else {
      holder.setVisible(R.id.tv_hot, false);
    }
  }

  /**
   * 活动标签：VIP专享，赠券
   */
  private void showActivityTip(ViewHolder holder, FloorHomeProjectItem item) {
    LinearLayout viewGroup = (LinearLayout) holder.findView(R.id.ll_activity);
    // The tag row is cleared first so a reused row does not keep tags from an earlier project. VIP
    // partners get the "超" tag and coupon activities the "券" tag, in that order.
    viewGroup.removeAllViews();
    if (item.getIsVipPartner()) {
      viewGroup.addView(createTagView(context, "超"));
    }
    if (item.getIsCouponActivity()) {
      viewGroup.addView(createTagView(context, "券"));
    }
  }

  @Override public int resolveViewType(int position, FloorHomeProjectItem item) {
    return R.layout.investment_listview_item;
  }

  /**
   * 尾部字符设置小字号
   */
  public static SpannableString makeUnitSpan(String str) {
    // Shrinks only the last character to 0.6 of the text size; for "8.5%", only "%" is reduced.
    // The string must not be empty, or the span would start at -1.
    SpannableString spanStr = new SpannableString(str);
    spanStr.setSpan(new RelativeSizeSpan(0.6f), spanStr.length() - 1, spanStr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
    return spanStr;
  }

  public static TextView createTagView(Context context, String content) {
    TextView tv = new TextView(context);
    tv.setGravity(Gravity.CENTER);
    UiUtils.setTextAppearanceCompat(tv, context, R.style.primaryGrayText_SS);
    tv.setBackgroundResource(R.drawable.shape_circle_gray);
    tv.setText(content);
    // Builds a 20 dp square tag with a 5 dp left margin, so tags placed side by side in a row stay
    // apart.
    int w = (int) AndroidUtils.dpToPx(20);
    int leftMargin = (int) AndroidUtils.dpToPx(5);
    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, w);
    lp.setMargins(leftMargin, 0, 0, 0);
    tv.setLayoutParams(lp);
    return tv;
  }


}
