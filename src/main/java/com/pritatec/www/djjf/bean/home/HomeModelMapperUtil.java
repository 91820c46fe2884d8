/*
 * Converts raw project fields into the flags and labels that mapHomeProjectItem sets on each home
 * project item. Each method depends only on its argument, and the status checks compare against
 * codes from CodeMap.ProjectStatus.
 */
package com.pritatec.www.djjf.bean.home;

import com.pritatec.www.djjf.bean.CodeMap;
import com.pritatec.www.djjf.bean.invest.ProjectProfile;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.List;

public class HomeModelMapperUtil {

  /**
   * These marker annotations use SOURCE retention, so the compiler discards them and nothing can
   * read them at runtime; they only tag methods for readers.
   */
  @Target(ElementType.METHOD)
  @Retention(RetentionPolicy.SOURCE)
  public @interface HotLabel {
  }

  @Target(ElementType.METHOD)
  @Retention(RetentionPolicy.SOURCE)
  public @interface VipPartner {
  }

  @Target(ElementType.METHOD)
  @Retention(RetentionPolicy.SOURCE)
  public @interface CouponActivity {
  }

  @Target(ElementType.METHOD)
  @Retention(RetentionPolicy.SOURCE)
  public @interface ForSale {
  }

  @Target(ElementType.METHOD)
  @Retention(RetentionPolicy.SOURCE)
  public @interface StatusName {
  }

  @Target(ElementType.METHOD)
  @Retention(RetentionPolicy.SOURCE)
  public @interface ProjectStatus {
  }

  @VipPartner
  @HotLabel
  public boolean isHot(int recommandType) {
    // Only exactly 1 counts: 1 gives true, while 0, 2 or a negative value gives false.
    if (recommandType == 1) {
      return true;
    } else {
      return false;
    }
  }

  @VipPartner
  public boolean isVipPartner(int isInvited) {
    if (isInvited == 1) {
      return true;
    } else {
      return false;
    }
  }

  @CouponActivity
  public boolean isCouponActivity(List<ProjectProfile.CouponsBean> coupons) {
    // Null and empty lists both give false; a list holding even one element, null or not, gives
    // true.
    if (coupons == null || coupons.isEmpty()) {
      return false;
    } else {
      return true;
    }
  }

  @ForSale
  public int isWaitBorrow(int investType) {
    if (investType == CodeMap.ProjectStatus.Waiting.getCode()) {
      return 1;
    } else {
      return 0;
    }
  }

  @StatusName
  public String statusName(int status) {
    return CodeMap.ProjectStatus.get(status).getTitle();
  }

  @ForSale
  public int canClick(int investType) {
    // ForSale and Waiting both count as clickable; every other status maps to UNCLICK.
    if (investType == CodeMap.ProjectStatus.ForSale.getCode()
            || investType == CodeMap.ProjectStatus.Waiting.getCode()) {
      return CodeMap.ClickStatus.CANCLICK.getCode();
    } else {
      return CodeMap.ClickStatus.UNCLICK.getCode();
    }
  }
}
