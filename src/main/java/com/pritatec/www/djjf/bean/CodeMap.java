/*
 * Groups enums that pair a stored code, either an int or a String, with a Chinese display title.
 * Most of them offer a static get that scans values() in declaration order and returns the
 * constant whose code matches. When nothing matches, get returns a fixed default constant, so it
 * never returns null. Int codes are compared with ==, while String codes call equals on the
 * constant's own non-null code, so a null argument falls through to the default instead of
 * throwing. Codes are distinct within each enum, so the first match found is the only one.
 */
package com.pritatec.www.djjf.bean;

/**
 * Has no fields or methods of its own and serves only as a namespace, so callers write
 * CodeMap.CoopCouponStatus and so on.
 */
public class CodeMap {

  /**
   * 所有优惠券状态
   */
  public enum CoopCouponStatus {
    //0:未使用 1:已使用 2:已过期
    NORMAL(0, "未使用"), INVALID(1, "已使用"), EXPIREED(2, "已过期");

    private String title;
    private int code;

    /**
     * The constructor takes (code, title) even though the fields are declared title first, so new
     * constants must keep the number first.
     */
    CoopCouponStatus(int code, String title) {
      this.title = title;
      this.code = code;
    }

    /**
     * Walks all three constants in order and stops at the first equal code; the argument is a
     * primitive int, so there is no null case.
     */
    public static CoopCouponStatus get(int code) {
      for (CoopCouponStatus key : CoopCouponStatus.values()) {
        if (key.getCode() == code) {
          return key;
        }
      }
      // Any unmapped code falls back to the unused state, e.g. get(5) or get(-1) yields NORMAL
      // with code 0.
      return NORMAL;
    }

    public String getTitle() {
      return title;
    }

    public int getCode() {
      return code;
    }
  }

  /**
   * 优惠券类型
   */
  public enum CouponType {
    //1:利息券 2:加息券
    LIXI(1, "利息券"), JIAXI(2, "加息券");

    private String title;
    private int code;

    /**
     * Has no get method, so turning a stored 1 or 2 back into a constant means looping over
     * values() by hand.
     */
    CouponType(int code, String title) {
      this.title = title;
      this.code = code;
    }

    public String getTitle() {
      return title;
    }

    public int getCode() {
      return code;
    }
  }

  /**
   * 记录tab，持有中，历史
   */
  public enum OrderStatusType {
    /**
     * Carries only a number and no title, so display text for the hold and history tabs has to
     * come from elsewhere.
     */
    HOLD(1), HISTORY(2);

    private int value;

    public int getValue() {
      return value;
    }

    /**
     * Enum constants are single shared instances, so this setter changes the value that every user
     * of HOLD or HISTORY reads from then on.
     */
    public void setValue(int value) {
      this.value = value;
    }

    private OrderStatusType(int value) {
      this.value = value;
    }
  }

  public enum CertificateType {
    /**
     * The code is the two-character String "01", which keeps its leading zero; compare it with
     * equals, because parsing it to the int 1 loses that form.
     */
    ID_CARD("01", "身份证"),
    ;

    private String code;
    private String name;

    private CertificateType(String code, String name) {
      this.code = code;
      this.name = name;
    }

    public String getCode() {
      return code;
    }

    /**
     * Rewrites the code on the shared constant, so every later getCode on ID_CARD returns the new
     * value.
     */
    public void setCode(String code) {
      this.code = code;
    }

    public String getName() {
      return name;
    }

    public void setName(String name) {
      this.name = name;
    }
  }

  /**
   * bool 值 0：false 1：true
   */
  public enum BoolValue {

    /**
     * FALSE maps to 0 and TRUE to 1; there is no get, so any other int, such as 2, has no defined
     * constant.
     */
    FALSE(0),
    TRUE(1);

    private int value;

    public int getValue() {
      return value;
    }

    /**
     * Changes the number for this constant everywhere in the running program, for example turning
     * TRUE into something other than 1.
     */
    public void setValue(int value) {
      this.value = value;
    }

    private BoolValue(int value) {
      this.value = value;
    }
  }

  /**
   * 是否实名认证
   */
  public enum UserAuthStatus {

    NONE(0, "未实名认证"), AUTH(1, "实名认证");

    private int code;
    private String title;

    UserAuthStatus(int code, String title) {
      this.code = code;
      this.title = title;
    }

    /**
     * Unknown codes count as not verified, e.g. get(2) returns NONE with code 0.
     */
    public static UserAuthStatus get(int code) {
      for (UserAuthStatus key : UserAuthStatus.values()) {
        if (key.getCode() == code) {
          return key;
        }
      }
      return NONE;
    }

    public int getCode() {
      return code;
    }

    /**
     * Changing a code here also changes what get matches, because get compares against getCode on
     * the same shared constants.
     */
    public void setCode(int code) {
      this.code = code;
    }

    public String getTitle() {
      return title;
    }

    public void setTitle(String title) {
      this.title = title;
    }
  }

  /**
   * 项目列表过滤 0：投资期限 1：年化收益 2：回款方式
   */
  public enum ProjectFilterType {

    DATE(0, "投资期限"), RATE(1, "年化收益"), REPAY_MODE(2, "回款方式");

    private int code;
    private String title;

    ProjectFilterType(int code, String title) {
      this.code = code;
      this.title = title;
    }

    /**
     * Falls back to DATE, the investment-term filter, for any code outside 0 to 2, e.g. get(3).
     */
    public static ProjectFilterType get(int code) {
      for (ProjectFilterType key : ProjectFilterType.values()) {
        if (key.getCode() == code) {
          return key;
        }
      }
      return DATE;
    }

    public int getCode() {
      return code;
    }

    public void setCode(int code) {
      this.code = code;
    }

    public String getTitle() {
      return title;
    }

    public void setTitle(String title) {
      this.title = title;
    }
  }

  /**
   * 列表装饰 0:头部视图 1：正常
   */
  public enum ListViewHead {
    HEADVIEW(0, "头部视图"), NORMAL(1, "正常");

    private String title;
    private int code;

    ListViewHead(int code, String title) {
      this.title = title;
      this.code = code;
    }

    /**
     * The fallback is NORMAL (code 1), not the first constant, so an unknown code such as -1 is
     * treated as an ordinary row rather than a header.
     */
    public static ListViewHead get(int code) {
      for (ListViewHead key : ListViewHead.values()) {
        if (key.getCode() == code) {
          return key;
        }
      }
      return NORMAL;
    }

    public String getTitle() {
      return title;
    }

    public int getCode() {
      return code;
    }
  }

  /**
   * 图片类型 0:其他 1:风险评估
   */
  public enum ImageType {
    OTHER(0, "其他"), EVALUATION(1, "风险评估");

    private String title;
    private int code;

    ImageType(int code, String title) {
      this.title = title;
      this.code = code;
    }

    /**
     * Any code other than 1 resolves to OTHER, e.g. get(7) gives OTHER with code 0.
     */
    public static ImageType get(int code) {
      for (ImageType key : ImageType.values()) {
        if (key.getCode() == code) {
          return key;
        }
      }
      return OTHER;
    }

    public String getTitle() {
      return title;
    }

    public int getCode() {
      return code;
    }
  }

  /**
   * 借款状态
   */
  public enum LoanStatus {
    /**
     * 1:正常借款 2:委托借款 3:受托借款
     */
    NORMAL(1, "正常借款"), ENTRUST(2, "委托借款"), ENTRUSTED(3, "受托借款");

    private String title;
    private int code;

    LoanStatus(int code, String title) {
      this.title = title;
      this.code = code;
    }

    /**
     * Codes 1 to 3 map directly; zero or anything higher falls back to NORMAL, the ordinary loan.
     */
    public static LoanStatus get(int code) {
      for (LoanStatus key : LoanStatus.values()) {
        if (key.getCode() == code) {
          return key;
        }
      }
      return NORMAL;
    }

    public String getTitle() {
      return title;
    }

    public int getCode() {
      return code;
    }
  }

  /**
   * 还款状态
   */
  public enum RepayStatus {
    /**
     * 1:待回款 2:已回款 3:逾期 4:逾期已回款 5:平台代回款 6:回款处理中 7:垫付处理中8:逾期还款处理中 9:还款失败
     */
    WAIT_REPAY(1, "待还"), NORMAL_REPAY(2, "已还"), OVER_TIME_NOT(3, "逾期"), OVER_TIME_REPAY(4, "逾期已还"), WEB_REPAY(
        5, "平台代还"), REPAY_PROCESSING(6, "还款处理中"), WEB_PAY_PROCESSING(7, "垫付处理中"), OVER_TIME_PROCESSING(8,
        "逾期还款处理中"), REPAY_FAIL(9, "还款失败");

    private String title;
    private int code;

    RepayStatus(int code, String title) {
      this.title = title;
      this.code = code;
    }

    /**
     * The nine codes run from 1 to 9 without gaps, and anything outside that range, such as get(0)
     * or get(10), returns WAIT_REPAY.
     */
    public static RepayStatus get(int code) {
      for (RepayStatus key : RepayStatus.values()) {
        if (key.getCode() == code) {
          return key;
        }
      }
      return WAIT_REPAY;
    }

    public String getTitle() {
      return title;
    }

    public int getCode() {
      return code;
    }
  }

  /**
   * 首页模块
   */
  public enum IndexMoudle {
    /**
     * 0:无模块 1:优惠券 2:趣财经 3:我的收益
     */
    NOT_MOUDLE(0, "无模块"), YOU_HUI_QUAN(1, "优惠券"), YAO_QING_FAN_LI(2, "趣财经"), WO_DE_SHOU_YI(3, "我的收益");

    private String title;
    private int code;

    IndexMoudle(int code, String title) {
      this.title = title;
      this.code = code;
    }

    /**
     * Code 0 means no module, and it is also the fallback, so get(4) is treated the same as
     * get(0).
     */
    public static IndexMoudle get(int code) {
      for (IndexMoudle key : IndexMoudle.values()) {
        if (key.getCode() == code) {
          return key;
        }
      }
      return NOT_MOUDLE;
    }

    public String getTitle() {
      return title;
    }

    public int getCode() {
      return code;
    }
  }

  /**
   * 理财标记
   */
  public enum WaitBorrow {
    /**
     * 0:不是待起售项目 1:是待起售项目
     */
    IS_NOT_WAIT_BORROW(0, "不是待起售项目"), IS_WAIT_BORROW(1, "是待起售项目");

    private String title;
    private int code;

    WaitBorrow(int code, String title) {
      this.title = title;
      this.code = code;
    }

    /**
     * Only code 1 marks an item as waiting for sale; every other value, including negatives,
     * resolves to IS_NOT_WAIT_BORROW.
     */
    public static WaitBorrow get(int code) {
      for (WaitBorrow key : WaitBorrow.values()) {
        if (key.getCode() == code) {
          return key;
        }
      }
      return IS_NOT_WAIT_BORROW;
    }

    public String getTitle() {
      return title;
    }

    public int getCode() {
      return code;
    }
  }

  /**
   * 是否参与超级合伙人
   */
  public enum SuperPartnerBorrow {
    /**
     * 0:不参与 1:是参与
     */
    NOT_SUPER_PARTNER_BORROW(0, "不参与"), SUPER_PARTNER_BORROW(1, "参与");

    private String title;
    private int code;

    SuperPartnerBorrow(int code, String title) {
      this.title = title;
      this.code = code;
    }

    /**
     * Only code 1 means participating; any other int returns NOT_SUPER_PARTNER_BORROW.
     */
    public static SuperPartnerBorrow get(int code) {
      for (SuperPartnerBorrow key : SuperPartnerBorrow.values()) {
        if (key.getCode() == code) {
          return key;
        }
      }
      return NOT_SUPER_PARTNER_BORROW;
    }

    public String getTitle() {
      return title;
    }

    public int getCode() {
      return code;
    }
  }

  /**
   * 优惠券状态
   */
  public enum CouponStatus {
    /**
     * 1:可使用 2:已使用 3:已过期
     */
    USE(1, "可使用"), USED(2, "已使用"), OVERDUE(3, "已过期");

    private String title;
    private int code;

    CouponStatus(int code, String title) {
      this.title = title;
      this.code = code;
    }

    /**
     * Numbers differ from CoopCouponStatus: here 1 means usable and 2 means used, while
     * CoopCouponStatus uses 1 for used, so a code must be passed to the matching enum's get.
     */
    public static CouponStatus get(int code) {
      for (CouponStatus key : CouponStatus.values()) {
        if (key.getCode() == code) {
          return key;
        }
      }
      // The fallback is USE, so an unknown code such as 0 reads as a usable coupon.
      return USE;
    }

    public String getTitle() {
      return title;
    }

    public int getCode() {
      return code;
    }
  }

  /**
   * 是否认证
   */
  public enum Authentication {
    /**
     * 0:未认证 1:已认证
     */
    NONE(0, "未认证"), REAL(1, "已认证");

    private String title;
    private int code;

    Authentication(int code, String title) {
      this.title = title;
      this.code = code;
    }

    /**
     * Same 0/1 scheme as UserAuthStatus, with NONE as the fallback for any other value.
     */
    public static Authentication get(int code) {
      for (Authentication key : Authentication.values()) {
        if (key.getCode() == code) {
          return key;
        }
      }
      return NONE;
    }

    public String getTitle() {
      return title;
    }

    public int getCode() {
      return code;
    }
  }

  /**
   * 数据返回结构（type）
   */
  public enum ShowType {
    /**
     * 纯数据0 板块模式1 列表模式2
     */
    DATA(0, "纯数据"), INDEX(1, "板块模式"), LIST(2, "列表模式");

    private String title;
    private int code;

    ShowType(int code, String title) {
      this.title = title;
      this.code = code;
    }

    /**
     * Three structure modes with codes 0 to 2; an out-of-range code such as 5 falls back to DATA.
     */
    public static ShowType get(int code) {
      for (ShowType key : ShowType.values()) {
        if (key.getCode() == code) {
          return key;
        }
      }
      return DATA;
    }

    public String getTitle() {
      return title;
    }

    public int getCode() {
      return code;
    }
  }

  /**
   * 更多数据
   */
  public enum MOREDATA {

    None(0, "无更多"), More(1, "有更多");

    private String title;
    private int code;

    MOREDATA(int code, String title) {
      this.title = title;
      this.code = code;
    }

    /**
     * Code 1 means more data can be loaded; any other value, e.g. 2, is read as None, so loading
     * stops.
     */
    public static MOREDATA get(int code) {
      for (MOREDATA key : MOREDATA.values()) {
        if (key.getCode() == code) {
          return key;
        }
      }
      return None;
    }

    public String getTitle() {
      return title;
    }

    public int getCode() {
      return code;
    }
  }

  /**
   * 选中状态
   */
  public enum DefaultSelect {

    No(0, "未选中"), Yes(1, "选中");

    private String title;
    private int code;

    DefaultSelect(int code, String title) {
      this.title = title;
      this.code = code;
    }

    /**
     * Only code 1 is selected; everything else, including 2, returns No.
     */
    public static DefaultSelect get(int code) {
      for (DefaultSelect key : DefaultSelect.values()) {
        if (key.getCode() == code) {
          return key;
        }
      }
      return No;
    }

    public String getTitle() {
      return title;
    }

    public int getCode() {
      return code;
    }
  }

  /**
   * 打开方式
   */
  public enum OpenWay {

    Local(1, "原页面打开"), Jump(2, "标的详情");

    private String title;
    private int code;

    OpenWay(int code, String title) {
      this.title = title;
      this.code = code;
    }

    /**
     * Codes start at 1 here, so get(0) finds no match and returns the fallback Local.
     */
    public static OpenWay get(int code) {
      for (OpenWay key : OpenWay.values()) {
        if (key.getCode() == code) {
          return key;
        }
      }
      return Local;
    }

    public String getTitle() {
      return title;
    }

    public int getCode() {
      return code;
    }
  }

  /**
   * 标的状态
   */
  public enum InvestStatus {
    /**
     * Codes are Strings and skip from "5" to "9", so values "6" to "8" have no constant of their
     * own.
     */
    INVESTING("1", "投标中"), FULL("2", "已满标"), RETURN("3", "还款中"), TRANSFER("4", "已回款"), LENDING("5",
        "放款中"), LIUBIAO("9", "流标"),;

    private String title;
    private String code;

    InvestStatus(String code, String title) {
      this.title = title;
      this.code = code;
    }

    /**
     * equals is exact and case-sensitive on the text, so "09" or " 9" does not match LIUBIAO and
     * returns INVESTING, as does a null argument.
     */
    public static InvestStatus get(String code) {
      for (InvestStatus key : InvestStatus.values()) {
        if (key.getCode().equals(code)) {
          return key;
        }
      }
      return INVESTING;
    }

    public String getTitle() {
      return title;
    }

    /**
     * Changes the title of the shared constant, so every later getTitle on it returns the new
     * text.
     */
    public void setTitle(String title) {
      this.title = title;
    }

    public String getCode() {
      return code;
    }

    /**
     * Changing the code also changes what get matches, since get compares against getCode on the
     * same shared constants.
     */
    public void setCode(String code) {
      this.code = code;
    }
  }

  public enum APPID {
    /**
     * Has one constant and no get, so looking up by "1" means comparing getCode by hand.
     */
    Android("1", "android"),;

    private String title;
    private String code;

    APPID(String code, String title) {
      this.title = title;
      this.code = code;
    }

    public String getTitle() {
      return title;
    }

    public void setTitle(String title) {
      this.title = title;
    }

    public String getCode() {
      return code;
    }

    /**
     * Replaces the code of the only constant for the whole program.
     */
    public void setCode(String code) {
      this.code = code;
    }
  }

  /**
   * 客户端显示类型
   */
  public enum ClientShowType {
    /**
     * 0:项目列表 1:项目模块; 2:单图片模块 ; 3:限时福利
     */
    ProjectsList("项目列表", 0),
    ProjectsModel("项目模块", 1),
    ImageInfo("单图片模块", 2),
    TimeLimit("限时福利", 3),
    ;

    private String title;
    private int code;

    /**
     * Unlike most enums here, the constructor takes (title, code), so new constants must list the
     * title first.
     */
    ClientShowType(String title, int code) {
      this.title = title;
      this.code = code;
    }

    /**
     * Codes 0 to 3 map directly; any other value returns ProjectsList, the code-0 constant.
     */
    public static ClientShowType get(int code) {
      for (ClientShowType key : ClientShowType.values()) {
        if (key.getCode() == code) {
          return key;
        }
      }
      return ProjectsList;
    }

    public String getTitle() {
      return title;
    }

    public void setTitle(String title) {
      this.title = title;
    }

    public int getCode() {
      return code;
    }

    /**
     * get reads these same fields, so after TimeLimit.setCode(5) a call to get(3) no longer finds
     * TimeLimit and returns ProjectsList.
     */
    public void setCode(int code) {
      this.code = code;
    }
  }

  /**
   * 首页广告类型
   */
  @Deprecated
  public enum HomeAdvType {
    /**
     * 1:轮播图 ; 4: 横幅广告类型
     */
    HomeBanner("轮播图", 1),
    /**
     * Codes are 1 and 4, not consecutive, and there is no get, so other values have no constant.
     */
    HomeAdv("横幅广告", 4),
    ;
    private String title;
    private int code;

    /**
     * Takes (title, code), the same order as ClientShowType.
     */
    HomeAdvType(String title, int code) {
      this.title = title;
      this.code = code;
    }

    public String getTitle() {
      return title;
    }

    public void setTitle(String title) {
      this.title = title;
    }

    public int getCode() {
      return code;
    }

    public void setCode(int code) {
      this.code = code;
    }
  }

  /**
   * 首页样式类型
   */
  public enum HomeFloorStyle {
    /**
     * Codes run from 0 to 10 with no gaps; there is no get, so mapping a number back means
     * scanning values() by hand.
     */
    Projects("产品列表显示", 0),
    ProjectsTwo("产品模块显示", 1),
    Image("横幅图片显示", 2),
    TimeLimit("限时福利显示", 3),
    Section("更多标题", 4),
    Statistical("金服数据", 5),
    ProSectionTitle("产品列表显示标题", 6),
    News("新闻列表", 7),
    NewsSection("资讯公告", 8),
    Media("资讯列表", 9),
    ChildSection("子专区更多标题", 10),
    ;
    private String title;
    private int code;

    /**
     * Takes (title, code); keep that order when adding a style.
     */
    HomeFloorStyle(String title, int code) {
      this.title = title;
      this.code = code;
    }

    public String getTitle() {
      return title;
    }

    public void setTitle(String title) {
      this.title = title;
    }

    public int getCode() {
      return code;
    }

    /**
     * Changes the code of the shared constant for every reader in the program.
     */
    public void setCode(int code) {
      this.code = code;
    }
  }

  /**
   * API状态码
   */
  public enum FLAG {
    /**
     *  T,成功  N 未登录  F 失败
     */
    TRUE("T", "成功"), NOLOG("N", "未登录"), FAILURE("F", "失败");

    private String title;
    private String code;

    FLAG(String code, String title) {
      this.title = title;
      this.code = code;
    }

    /**
     * Matching is case-sensitive, so "t", an empty string or null all return FAILURE instead of
     * TRUE.
     */
    public static FLAG get(String code) {
      for (FLAG key : FLAG.values()) {
        if (key.getCode().equals(code)) {
          return key;
        }
      }
      return FAILURE;
    }

    public String getTitle() {
      return title;
    }

    public String getCode() {
      return code;
    }
  }

  /**
   * 金服统计数据
   */
  public enum STATISTICAL {
    /**
     * 总账户人数;总注册人数;总交易额;
     */
    TOTALACCOUNT("TOTALACCOUNT", "总账户人数"),
    /**
     * Each code is the same text as its constant's name, so getCode() and name() currently return
     * the same String.
     */
    TOTALREGUSER("TOTALREGUSER", "总注册人数"),
    TOTALEARNINGS("TOTALEARNINGS", "总交易额"),;

    private String title;
    private String code;

    STATISTICAL(String code, String title) {
      this.title = title;
      this.code = code;
    }

    public String getTitle() {
      return title;
    }

    public String getCode() {
      return code;
    }
  }

  /**
   * 首页跳转
   */
  public enum LinkType {
    /**
     * None: 无跳转;InvestDetail:标的详情;  InvestList:标的列表  Web: H5跳转  JumpArea: 跳转专区
     */
    None(0, "无跳转"),
    InvestDetail(1, "标的详情"),
    InvestList(2, "标的列表"),
    Web(3, "H5页面"),
    JumpArea(4, "跳转专区"),;

    private String title;
    private int code;

    LinkType(int code, String title) {
      this.title = title;
      this.code = code;
    }

    /**
     * Codes 1 to 4 select a jump target; 0 or anything unknown returns None, meaning no jump.
     */
    public static LinkType get(int code) {
      for (LinkType key : LinkType.values()) {
        if (key.getCode() == code) {
          return key;
        }
      }
      return None;
    }

    public String getTitle() {
      return title;
    }

    public int getCode() {
      return code;
    }
  }

  /**
   * 状态
   */
  public enum ProjectStatus {
    /**
     * Takes (title, code), and code 0 means on sale, not unknown.
     */
    ForSale("销售中", 0), Waiting("待售", 1), SOLDOUT("售罄", 2);

    private String title;
    private int code;

    ProjectStatus(String title, int code) {
      this.title = title;
      this.code = code;
    }

    public static ProjectStatus get(int code) {
      for (ProjectStatus key : ProjectStatus.values()) {
        if (key.getCode() == code) {
          return key;
        }
      }
      // The fallback is Waiting (code 1), not the first constant ForSale, so get(5) reports the
      // item as waiting for sale.
      return Waiting;
    }

    public String getTitle() {
      return title;
    }

    public int getCode() {
      return code;
    }
  }

  /**
   * 是否可点击
   */
  public enum ClickStatus {
    UNCLICK(0, "不可点击"), CANCLICK(1, "可点击");

    private String title;
    private int code;

    ClickStatus(int code, String title) {
      this.title = title;
      this.code = code;
    }

    /**
     * Only code 1 is clickable; any other value, including 2, resolves to UNCLICK.
     */
    public static ClickStatus get(int code) {
      for (ClickStatus key : ClickStatus.values()) {
        if (key.getCode() == code) {
          return key;
        }
      }
      return UNCLICK;
    }

    public String getTitle() {
      return title;
    }

    public int getCode() {
      return code;
    }
  }

  /**
   * 绑卡状态
   */
  public enum BindCardStatus {
    Failure(0, "未绑卡"), Success(1, "已绑卡");

    private String title;
    private int code;

    BindCardStatus(int code, String title) {
      this.title = title;
      this.code = code;
    }

    /**
     * The constant named Failure means no card is bound and is also the fallback, e.g. get(3)
     * returns Failure.
     */
    public static BindCardStatus get(int code) {
      for (BindCardStatus key : BindCardStatus.values()) {
        if (key.getCode() == code) {
          return key;
        }
      }
      return Failure;
    }

    public String getTitle() {
      return title;
    }

    public int getCode() {
      return code;
    }
  }

  /**
   * 支付密码设置
   */
  public enum PayPwdStatus {
    /**
     * Codes are the Strings "0" and "1", so an int status has to be converted to its String form
     * before calling get.
     */
    Failure("0", "未设置"), Success("1", "已设置");

    private String title;
    private String code;

    PayPwdStatus(String code, String title) {
      this.title = title;
      this.code = code;
    }

    /**
     * A null, empty or unknown code resolves to Failure, so the password counts as not set.
     * PritatecStatus, EmailStatus and PhoneStatus follow the same rule.
     */
    public static PayPwdStatus get(String code) {
      for (PayPwdStatus key : PayPwdStatus.values()) {
        if (key.getCode().equals(code)) {
          return key;
        }
      }
      return Failure;
    }

    public String getTitle() {
      return title;
    }

    public String getCode() {
      return code;
    }
  }

  /**
   * 高级认证
   */
  public enum PritatecStatus {
    Failure("0", "未验证"), Success("1", "已验证");

    private String title;
    private String code;

    PritatecStatus(String code, String title) {
      this.title = title;
      this.code = code;
    }

    public static PritatecStatus get(String code) {
      for (PritatecStatus key : PritatecStatus.values()) {
        if (key.getCode().equals(code)) {
          return key;
        }
      }
      return Failure;
    }

    public String getTitle() {
      return title;
    }

    public String getCode() {
      return code;
    }
  }

  /**
   * 邮箱验证
   */
  public enum EmailStatus {
    Failure("0", "未验证"), Success("1", "已验证");

    private String title;
    private String code;

    EmailStatus(String code, String title) {
      this.title = title;
      this.code = code;
    }

    public static EmailStatus get(String code) {
      for (EmailStatus key : EmailStatus.values()) {
        if (key.getCode().equals(code)) {
          return key;
        }
      }
      return Failure;
    }

    public String getTitle() {
      return title;
    }

    public String getCode() {
      return code;
    }
  }

  /**
   * 手机验证
   */
  public enum PhoneStatus {
    Failure("0", "未验证"), Success("1", "已验证");

    private String title;
    private String code;

    PhoneStatus(String code, String title) {
      this.title = title;
      this.code = code;
    }

    public static PhoneStatus get(String code) {
      for (PhoneStatus key : PhoneStatus.values()) {
        if (key.getCode().equals(code)) {
          return key;
        }
      }
      return Failure;
    }

    public String getTitle() {
      return title;
    }

    public String getCode() {
      return code;
    }
  }

  /**
   * 实名认证
   */
  public enum RealStatus {
    /**
     * The verified code is "3", not "1", so get("1") returns Failure, the not-verified state.
     */
    Failure("0", "未实名验证"), Success("3", "已验证");

    private String title;
    private String code;

    RealStatus(String code, String title) {
      this.title = title;
      this.code = code;
    }

    /**
     * Uses the same equals-based scan as the other String-coded enums, so null or any text except
     * "3" returns Failure.
     */
    public static RealStatus get(String code) {
      for (RealStatus key : RealStatus.values()) {
        if (key.getCode().equals(code)) {
          return key;
        }
      }
      return Failure;
    }

    public String getTitle() {
      return title;
    }

    public String getCode() {
      return code;
    }
  }
}
