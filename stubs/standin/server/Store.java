// Stand-in backend (see StandInServer): the state the stand-in server keeps in memory, seeded with
// a few products, banners, notices and a start image as data.
package standin.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Store {

    static final String SESSION_COOKIE = "JSESSIONID";

    public static class User {
        public int id;
        public String mobile;
        public String password;
        public String token;
        public String session;
        public String name;
        public double cash;
        /** 1 evaluated; 2 locked (status); 0 none, 1 real name, 2 card bound, 3 depository opened. */
        public int isRisk;
        public int status;
        public int isRealNameAndBindCard;
        public String idNumber;
        public String bankName;
        public String bankCardNumber;
        /** The user who invited this one, 0 for none. */
        public int inviterId;
        /** When the user registered (yyyy-MM-dd HH:mm:ss). */
        public String registeredAt = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
        /** The older screens: the pay password (plain), and the bound card's bank code and branch. */
        public String payPassword;
        public String bankCode;
        public String branch;
        public String email;
        /** The coop ("酷铺") store the user is verified for, null for none. */
        public String coopCode;
    }

    /** A bank of the older card screens' dictionary, with its quick-pay limits. */
    public static class Bank {
        public final String code;
        public final String name;
        public final String singleLimit;
        public final String daysLimit;

        Bank(String code, String name, String singleLimit, String daysLimit) {
            this.code = code;
            this.name = name;
            this.singleLimit = singleLimit;
            this.daysLimit = daysLimit;
        }
    }

    public static class Product {
        public int id;
        public String code;
        public String name;
        public int categoryId;
        public double rate;
        public int term;
        public double minAmount;
        public double maxInvestAmount;
        public double shareAmount;
        public double totalAmount;
        public double soldAmount;
        public String repaymentMethod;
        public int status;
        public int isInvited;
        public int recommandType;
        public String startedBuyAt;

        double surplus() {
            return totalAmount - soldAmount;
        }

        /** Seconds until the sale opens (startedBuyAt), 0 once it is open. */
        long secondsToOpen() {
            try {
                long opens = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(startedBuyAt).getTime();
                return Math.max(0, (opens - System.currentTimeMillis()) / 1000);
            } catch (java.text.ParseException e) {
                return 0;
            }
        }

        /** 2 sold out, 1 waiting for its sale to open, else the status it is given (0 on sale). */
        int status() {
            return surplus() <= 0 ? 2 : secondsToOpen() > 0 ? 1 : status;
        }
    }

    public static class Banner {
        public final String image;
        public final String title;
        public final String url;

        Banner(String image, String title, String url) {
            this.image = image;
            this.title = title;
            this.url = url;
        }
    }

    public static class Notice {
        public int id;
        public String title;
        public String content;
        public String publishedAt;
    }

    public static class Category {
        public final int id;
        public final String title;

        Category(int id, String title) {
            this.id = id;
            this.title = title;
        }
    }

    /** A news article, under one of the news categories. */
    public static class Article {
        public int id;
        public int categoryId;
        public String title;
        public String publishedAt;
        public int viewedCount;
        public String content;
    }

    /** What the version route publishes: its build code, whether it is forced, its notes. */
    public static class AppVersion {
        public int code = 1;
        public int type = 1;
        public String notes = "修复已知问题";
        /** The download page the app's QR code and share point at. */
        public String page = "h5/download";
    }

    /** A coupon the server gave a user (market/coupon screens; an order offers and spends it). */
    public static class Coupon {
        public int id;
        public int userId;
        /** 1 利息券 (amount in yuan), 2 加息券 (amount a yearly rate fraction). */
        public int type = 1;
        public double amount;
        /** The least an order must invest to use it, and the project terms (days) it fits. */
        public double minInvest;
        public int minTerm = 1;
        public int maxTerm = 365;
        public String startedAt = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        public String endedAt = "2027-12-31";
        /** 1 usable, 2 used; a usable coupon past endedAt is expired. */
        public int status = 1;
    }

    /** A partner (coop) coupon: a code good for a number of uses, each worth value yuan. */
    public static class CoopCoupon {
        public String code;
        public int userId;
        public int value;
        public int times;
        public int leftTimes;
        public String validTime = "2027-12-31";
    }

    /** One use of a partner coupon, as the partner's scan recorded it. */
    public static class CoopUse {
        public String couponCode;
        public int ownerId;
        public int scannerId;
        public int times;
        public int money;
        public String orderNumber;
        public String usedAt;
    }

    /** A user's loan. Its status is one of the codes LoanRecordActivity knows (1 awaiting the borrower's confirmation). */
    public static class Loan {
        public int id;
        public int userId;
        public String name;
        public double amount;
        /** Yearly rate (fraction) and term in days. */
        public double rate;
        public int term;
        /** DQHB: principal and interest at the end; XXHB: interest each 30 days, principal at the end. */
        public String repaymentMethod = "XXHB";
        /** The service fee, a fraction of the amount, paid with the repayments. */
        public double feeRate = 0.01;
        public int status = 1;
        public String createdAt = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
        /** Set once the loan is lent (yyyy-MM-dd). */
        public String startInterestAt;
    }

    /** An order of a user for a product: interest is what the product pays, couponInterest the coupon. */
    public static class Order {
        public int id;
        public int userId;
        public int productId;
        public double amount;
        public double interest;
        public double couponInterest;
        public int couponId;
        public String createdAt;
        public String startInterestAt;
        public String endInterestAt;
        /** Repaid: it has left the holding list and its interest counts as earned. */
        public boolean finished;
    }

    /** A line of a user's trade records: sign +1 money in, -1 money out. */
    public static class Record {
        public int userId;
        public String typeName;
        public double amount;
        public int sign;
        public String createdAt;
    }

    /** A bank card a user bound on the older card screens; the user's bankCardNumber is the default one. */
    public static class Card {
        public int id;
        public int userId;
        public String bankCode;
        public String bankName;
        public String account;
        public String branch;
    }

    /** An activity a new user joins at the real-name check: it gives an interest coupon. */
    public static class Activity {
        public String id;
        public String title;
        public double couponAmount;
        public double minInvest;
    }

    public final List<User> users = new ArrayList<>();
    /** The SMS codes the server has "sent", by mobile: a run reads them back here. */
    public final Map<String, String> smsCodes = new LinkedHashMap<>();
    public final List<Product> products = new ArrayList<>();
    public final List<Order> orders = new ArrayList<>();
    public final List<Banner> banners = new ArrayList<>();
    public final List<Notice> notices = new ArrayList<>();
    public final List<Category> categories = new ArrayList<>();
    /** Filter type (0 term, 1 annual rate, 2 repayment method) to its conditions, key to label. */
    public final Map<Integer, Map<String, String>> filters = new LinkedHashMap<>();
    public final AppVersion appVersion = new AppVersion();
    public final List<Category> newsCategories = new ArrayList<>();
    public final List<Article> articles = new ArrayList<>();
    /** The customer-service group the app's chat opens with. */
    public String customerServiceGroup = "kf_djjf_1000";
    public final List<Coupon> coupons = new ArrayList<>();
    public final List<Record> records = new ArrayList<>();
    /** The depository operations that wait for their bank page to be posted, by transUrl token. */
    public final Map<String, Runnable> bankOperations = new LinkedHashMap<>();
    public final List<CoopCoupon> coopCoupons = new ArrayList<>();
    public final List<CoopUse> coopUses = new ArrayList<>();
    public final List<Loan> loans = new ArrayList<>();
    /** The captcha text of mobile/img.html, by the session cookie it was drawn for. */
    public final Map<String, String> captchas = new LinkedHashMap<>();
    public final List<Bank> banks = new ArrayList<>();
    /** The codes of the coop ("酷铺") stores a user can verify for. */
    public final List<String> coopStores = new ArrayList<>();
    public String startImageTitle = "新手福利";
    public int startImageColour = 0x1E88E5;
    /** The page the start image opens. */
    public String startImageUrl = "h5/activity?id=1";
    public final List<Card> cards = new ArrayList<>();
    public final List<Activity> activities = new ArrayList<>();
    /** The plain web pages (h5/<name>, the help center): name to title and text. */
    public final Map<String, String[]> pages = new LinkedHashMap<>();
    /** The status filter of the older "my investments" list: status code to its name ("0" all). */
    public final Map<String, String> investStatuses = new LinkedHashMap<>();
    /** The banks the depository takes: name, card number prefix, single and daily limit. */
    public final List<String[]> depositoryBanks = new ArrayList<>();
    /** Quick recharges waiting for their SMS code, by the payment order number. */
    public final Map<String, Record> quickRecharges = new LinkedHashMap<>();

    Store() {
        categories.add(new Category(1, "新手专享"));
        categories.add(new Category(2, "定期理财"));
        categories.add(new Category(3, "稳健收益"));

        Map<String, String> terms = new LinkedHashMap<>();
        terms.put("", "不限");
        terms.put("0-90", "90天以内");
        terms.put("91-180", "91-180天");
        terms.put("181-9999", "180天以上");
        filters.put(0, terms);
        Map<String, String> rates = new LinkedHashMap<>();
        rates.put("", "不限");
        rates.put("0-0.07", "7%以下");
        rates.put("0.07-0.09", "7%-9%");
        rates.put("0.09-1", "9%以上");
        filters.put(1, rates);
        Map<String, String> methods = new LinkedHashMap<>();
        methods.put("", "不限");
        methods.put("DQHB", "到期还本付息");
        methods.put("XXHB", "先息后本");
        filters.put(2, methods);

        String[] names = {"新手专享 30天", "稳盈 90天", "月月盈 30天", "季季红 120天", "年年丰 365天",
                "安心宝 60天", "鑫享 180天", "聚财 270天", "优选 45天", "长盈 540天", "双季盈 180天", "短期宝 15天"};
        int[] terms2 = {30, 90, 30, 120, 365, 60, 180, 270, 45, 540, 180, 15};
        double[] rates2 = {0.10, 0.075, 0.065, 0.08, 0.095, 0.068, 0.085, 0.09, 0.07, 0.105, 0.082, 0.06};
        for (int i = 0; i < names.length; i++) {
            Product p = new Product();
            p.id = 101 + i;
            p.code = "P" + p.id;
            p.name = names[i];
            p.categoryId = i == 0 ? 1 : 2 + i % 2;
            p.rate = rates2[i];
            p.term = terms2[i];
            p.minAmount = i == 0 ? 100 : 1000;
            p.maxInvestAmount = i == 0 ? 10000 : 500000;
            p.shareAmount = 100;
            p.totalAmount = 1000000 + 100000 * i;
            p.soldAmount = (i * 37 % 10) * 0.1 * p.totalAmount;
            p.repaymentMethod = i % 2 == 0 ? "DQHB" : "XXHB";
            p.isInvited = i == 3 ? 1 : 0;
            p.recommandType = i % 4 == 1 ? 1 : 0;
            p.startedBuyAt = "2026-12-0" + (1 + i % 9) + " 10:00:00";
            products.add(p);
        }
        // The last product opens for sale tomorrow at ten.
        java.util.Calendar tomorrow = java.util.Calendar.getInstance();
        tomorrow.add(java.util.Calendar.DAY_OF_MONTH, 1);
        Product waiting = products.get(products.size() - 1);
        waiting.startedBuyAt = new java.text.SimpleDateFormat("yyyy-MM-dd").format(tomorrow.getTime()) + " 10:00:00";
        waiting.soldAmount = 0;

        banners.add(new Banner("img/banner1.png", "新手福利", "h5/activity?id=1"));
        banners.add(new Banner("img/banner2.png", "安全保障", "h5/safety"));
        banners.add(new Banner("img/banner3.png", "邀请好友", "h5/activity?id=3"));

        banks.add(new Bank("icbc", "中国工商银行", "50000", "100000"));
        banks.add(new Bank("ccb", "中国建设银行", "50000", "200000"));
        banks.add(new Bank("abc", "中国农业银行", "20000", "50000"));
        banks.add(new Bank("cmb", "招商银行", "50000", "50000"));
        coopStores.add("KP0101");
        coopStores.add("KP0102");
        depositoryBanks.add(new String[] {"工商银行", "622202", "50000", "200000"});
        depositoryBanks.add(new String[] {"建设银行", "621700", "20000", "100000"});
        depositoryBanks.add(new String[] {"招商银行", "622588", "50000", "500000"});
        depositoryBanks.add(new String[] {"农业银行", "622848", "10000", "50000"});
        investStatuses.put("0", "全部");
        investStatuses.put("1", "投标中");
        investStatuses.put("3", "还款中");
        investStatuses.put("4", "已回款");

        Activity activity = new Activity();
        activity.id = "ACT01";
        activity.title = "实名认证送10元利息券";
        activity.couponAmount = 10;
        activity.minInvest = 1000;
        activities.add(activity);
        pages.put("activity?id=1", new String[] {"新手福利", "注册并实名认证，即送10元利息券。"});
        pages.put("activity?id=2", new String[] {"风险测评", "完成风险测评，了解适合您的产品。"});
        pages.put("activity?id=3", new String[] {"邀请好友", "每邀请一位好友实名认证，奖励10元。"});
        pages.put("safety", new String[] {"安全保障", "资金由银行存管，专款专用。"});
        pages.put("register-agreement", new String[] {"注册协议", "注册即表示您同意本平台的服务条款。"});
        pages.put("download", new String[] {"下载客户端", "扫码下载最新版本。"});
        pages.put("estimate", new String[] {"风险测评", "请回答以下问题。"});
        pages.put("help", new String[] {"帮助中心", "充值、提现、投资与存管账户的常见问题"});

        String[] titles = {"平台运营报告（11月）", "关于系统升级的公告", "存管账户开通指引"};
        for (int i = 0; i < titles.length; i++) {
            Notice n = new Notice();
            n.id = 1 + i;
            n.title = titles[i];
            n.content = titles[i] + "，详见公告全文。";
            n.publishedAt = "2026-12-1" + i + " 09:00:00";
            notices.add(n);
        }
    }

    User userByToken(String token) {
        for (User user : users) {
            if (token != null && token.equals(user.token)) {
                return user;
            }
        }
        return null;
    }

    User userBySession(String session) {
        for (User user : users) {
            if (session != null && session.equals(user.session)) {
                return user;
            }
        }
        return null;
    }

    public User userById(int id) {
        for (User user : users) {
            if (user.id == id) {
                return user;
            }
        }
        return null;
    }

    public User userByMobile(String mobile) {
        for (User user : users) {
            if (user.mobile.equals(mobile)) {
                return user;
            }
        }
        return null;
    }

    /** A new user, signed out, with the password given (null: none set). */
    public User addUser(String mobile, String password) {
        User user = new User();
        user.id = 10001 + users.size();
        user.mobile = mobile;
        user.password = password;
        users.add(user);
        return user;
    }

    /** Signs the user in: a fresh token for the newer routes and a session for the cookie. */
    public String signIn(User user) {
        user.token = newToken();
        user.session = newToken();
        return user.token;
    }

    Product product(int id) {
        for (Product product : products) {
            if (product.id == id) {
                return product;
            }
        }
        return null;
    }

    /** Gives the user a coupon of the type and amount given, usable until endedAt. */
    public Coupon addCoupon(User user, int type, double amount, double minInvest, String endedAt) {
        Coupon coupon = new Coupon();
        coupon.id = 501 + coupons.size();
        coupon.userId = user.id;
        coupon.type = type;
        coupon.amount = amount;
        coupon.minInvest = minInvest;
        coupon.endedAt = endedAt;
        coupons.add(coupon);
        return coupon;
    }

    /** A loan the user asked for, awaiting the user's confirmation. */
    public Loan addLoan(User user, double amount, double rate, int term, String repaymentMethod) {
        Loan loan = new Loan();
        loan.id = 701 + loans.size();
        loan.userId = user.id;
        loan.name = "借款" + loan.id;
        loan.amount = amount;
        loan.rate = rate;
        loan.term = term;
        loan.repaymentMethod = repaymentMethod;
        loans.add(loan);
        return loan;
    }

    /** Gives the user a partner coupon good for the number of uses given. */
    public CoopCoupon addCoopCoupon(User user, int value, int times) {
        CoopCoupon coupon = new CoopCoupon();
        coupon.code = "KP" + (880001 + coopCoupons.size());
        coupon.userId = user.id;
        coupon.value = value;
        coupon.times = times;
        coupon.leftTimes = times;
        coopCoupons.add(coupon);
        return coupon;
    }

    /** An order of the user on the product, its interest counted from today for the product's term. */
    public Order addOrder(User user, Product product, double amount) {
        Order order = new Order();
        order.id = 5001 + orders.size();
        order.userId = user.id;
        order.productId = product.id;
        order.amount = amount;
        order.interest = Math.round(amount * product.rate * product.term / 365 * 100) / 100.0;
        java.util.Calendar day = java.util.Calendar.getInstance();
        order.createdAt = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(day.getTime());
        order.startInterestAt = new java.text.SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
        day.add(java.util.Calendar.DAY_OF_MONTH, product.term);
        order.endInterestAt = new java.text.SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
        orders.add(order);
        return order;
    }

    /** A line of the user's trade records: sign +1 money in, -1 money out. */
    public Record addRecord(User user, String typeName, double amount, int sign) {
        Record record = new Record();
        record.userId = user.id;
        record.typeName = typeName;
        record.amount = amount;
        record.sign = sign;
        record.createdAt = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
        records.add(record);
        return record;
    }

    /** The user's cards; the card the user holds as default (bankCardNumber) is always among them. */
    public List<Card> cards(User user) {
        List<Card> list = new ArrayList<>();
        boolean hasDefault = false;
        for (Card card : cards) {
            if (card.userId == user.id) {
                list.add(card);
                hasDefault |= card.account.equals(user.bankCardNumber);
            }
        }
        if (!hasDefault && user.bankCardNumber != null) {
            list.add(addCard(user, user.bankCode, user.bankName, user.bankCardNumber, user.branch));
        }
        return list;
    }

    /** Binds a card to the user; the user's default card stays as it is. */
    public Card addCard(User user, String bankCode, String bankName, String account, String branch) {
        Card card = new Card();
        card.id = 301 + cards.size();
        card.userId = user.id;
        card.bankCode = bankCode;
        card.bankName = bankName;
        card.account = account;
        card.branch = branch;
        cards.add(card);
        return card;
    }

    /** Makes the card the user's default: the one recharges and withdrawals go through. */
    public void setDefaultCard(User user, Card card) {
        user.bankCode = card.bankCode;
        user.bankName = card.bankName;
        user.bankCardNumber = card.account;
        user.branch = card.branch;
    }

    static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
